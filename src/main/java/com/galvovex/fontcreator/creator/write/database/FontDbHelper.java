/*
 * SQLite helper for the app's font database, stored in the file founderfontcreator.db at schema
 * version 7. On creation, buildStatements assembles CREATE and INSERT text into static fields, and
 * onCreate then executes five of the CREATE statements: char sort, user chars, tb_GRZK_download,
 * page info and PDF download. On upgrade, only tables whose names contain the user chars or page
 * info table names are dropped before onCreate runs again. Because every CREATE uses IF NOT
 * EXISTS, the other tables keep their rows.
 */
package com.galvovex.fontcreator.creator.write.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.BaseDatabaseHelper;

public class FontDbHelper extends BaseDatabaseHelper {
	private static String databaseName(){
		return "founderfontcreator.db";
	}

	/**
	 * The drop strings are fixed literals, but the create and insert strings stay null until
	 * buildStatements fills them, so they must not be read before onCreate has run.
	 */
	private static String dropFontDownloadSql = "DROP TABLE IF EXISTS tb_fontdownload";
	private static String createFontDownloadSql;
	private static String dropLocalFontSql = "DROP TABLE IF EXISTS tb_localfont";
	private static String createLocalFontSql;
	private static String dropWantFontSql = "DROP TABLE IF EXISTS tb_wantfont";
	private static String createWantFontSql;
	private static String dropFontCharSortSql = "DROP TABLE IF EXISTS tb_fontcharsort";
	private static String createFontCharSortSql;
	private static String insertLocalFontSql;
	private static String insertFontDownloadSql;
	private static String dropUserCharsSql = "DROP TABLE IF EXISTS tb_usercreatedfontcharsinfo";
	private static String createUserCharsSql;
	private static String dropGrzkDownloadSql = "DROP TABLE IF EXISTS tb_GRZK_download";
	private static String createGrzkDownloadSql;	
	private static String dropPageInfoSql = "DROP TABLE IF EXISTS tb_usercreatedfont_page_info";
	private static String createPageInfoSql;
	private static String createUserPdfSql;

	/**
	 * Uses the application context, so the helper can be built without an Activity; the cursor
	 * factory is null and the schema version is 7.
	 */
	public FontDbHelper() {
		super(MainApplication.getContext(), databaseName(), null, 7);
	}
	
	@Override  
	public void onCreate(SQLiteDatabase db) {
		Logger.logVerbose("DbHelper", "onCreate");
		// Statements are built here rather than in a static initializer, so the user id embedded
		// in the two INSERT strings is whatever UserSession holds when the database is created.
		buildStatements();

		// No statement here references another table, and each is CREATE IF NOT EXISTS, so
		// re-running after an upgrade skips any table that survived.
		db.execSQL(createFontCharSortSql);
		db.execSQL(createUserCharsSql);
		db.execSQL(createGrzkDownloadSql);
		db.execSQL(createPageInfoSql);
		db.execSQL(createUserPdfSql);	

		Logger.logVerbose("DbHelper", "onCreate finish");
	}

	@Override  
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try{
			String[] args = null;
			Cursor cur = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' order by name", args);

			while( cur.moveToNext() )
			{		
				String name = cur.getString(0);
				// indexOf matches substrings, so a table whose name merely contains one of these
				// names is dropped too; for example, tb_usercreatedfontcharsinfo_old goes as well
				// as tb_usercreatedfontcharsinfo.
				if( name.indexOf("tb_usercreatedfontcharsinfo") >= 0 )
					db.execSQL("DROP TABLE IF EXISTS " + name);
				if( name.indexOf("tb_usercreatedfont_page_info") >= 0 )
					db.execSQL("DROP TABLE IF EXISTS " + name);
			}
		}catch(Exception e){

		}
		// Any exception from listing or dropping is swallowed, so onCreate still runs: dropped
		// tables are re-created empty, while tables never dropped stay as they are.
		onCreate(db);
	}	

	private void buildStatements()
	{
		StringBuffer sqlBuffer;
		// tb_fontdownload, tb_localfont and tb_wantfont are keyed by (_id, userid), so the same
		// font id can appear once for each user.
		sqlBuffer = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("tb_fontdownload")
				.append(" (").append("_id").append(" INTEGER, ").append("fontname").append(" TEXT, ")
				.append("path").append(" TEXT, ")
				.append("currentsize").append(" integer, ").append("totalsize").append(" integer, ")
				.append("date").append(" long, ").append("userid").append(" integer, ").append("state").append(" integer, ")
				.append("primary key (").append("_id").append(", ")
				.append("userid").append(")); ");
		createFontDownloadSql = sqlBuffer.toString();
		
		sqlBuffer = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("tb_localfont")
				.append(" (").append("_id").append(" INTEGER, ").append("fontname").append(" TEXT not null, ")
				.append("selected").append(" integer, ").append("userid").append(" integer, ")
				.append("brush_type").append(" TEXT not null, ").append("brush_width").append(" TEXT not null, ")
				.append("file_name").append(" TEXT not null, ").append("pic_file_name").append(" TEXT not null, ")
				.append("font_pressmode").append(" TEXT not null, ")
				.append("completetime").append(" long, primary key (").append("_id").append(", ")
				.append("userid").append(")); ");
		createLocalFontSql = sqlBuffer.toString();
		
		sqlBuffer = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("tb_wantfont")
				.append(" (").append("_id").append(" INTEGER, ").append("userid").append(" integer, ")
				.append("primary key (").append("_id").append(", ")
				.append("userid").append(")); ");
		createWantFontSql = sqlBuffer.toString();
		
		sqlBuffer = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("tb_fontcharsort")
				.append(" (").append("code").append(" TEXT not null, ").append("fontchar").append(" TEXT not null, ")
				.append("pinyin").append(" TEXT not null, ").append("shengdiao").append(" TEXT not null); ");
		createFontCharSortSql = sqlBuffer.toString();
		
		// The values are baked in as literals, with the current user id appended as a number and
		// the font and file names wrapped in double quotes inside the SQL text.
		sqlBuffer = new StringBuffer().append("INSERT INTO ").append("tb_localfont")
				.append(" ( ").append("_id").append(", ").append("fontname").append(", ")
				.append("selected").append(", ").append("userid").append(", ")
				.append("brush_type").append(", ").append("brush_width").append(", ")
				.append("file_name").append(", ").append("pic_file_name").append(", ")
				.append("font_pressmode").append(", ").append("completetime").append(")")
				.append(" values ( ").append("3, \"").append("静蕾体").append("\", ").append("1, ").append(UserSession.getInstance().getUserId())
				.append(", ").append("1, ").append("12, \"").append("FZJLJW.TTF").append("\", \"").append("fzjl.png").append("\", \"").append("0")
				.append("\", ").append("1442048400000").append(");");		
		insertLocalFontSql = sqlBuffer.toString();
		// The full INSERT text, including the user id, is written to the error log.
		Logger.logError("DbHelper", insertLocalFontSql);
		
		sqlBuffer = new StringBuffer().append("INSERT INTO ").append("tb_fontdownload")
				.append(" ( ").append("_id").append(", ").append("fontname").append(", ")
				.append("currentsize").append(", ").append("totalsize").append(", ")
				.append("state").append(", ").append("path").append(", ")
				.append("date").append(", ").append("userid").append(")")
				.append(" values ( ").append("3, \"").append("静蕾体").append("\", ").append("0, ").append("0, ").append("2,")
				.append("\"\", ").append("1442048400000, ").append(UserSession.getInstance().getUserId()).append(");");		
		insertFontDownloadSql = sqlBuffer.toString();
		Logger.logError("DbHelper", insertFontDownloadSql);
		
		// The primary key is code alone, so this table holds at most one row per character code
		// whatever the user.
		sqlBuffer = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("tb_usercreatedfontcharsinfo")
				.append(" (").append("code").append(" TEXT not null, ").append("fontchar").append(" TEXT not null, ")
				.append("pinyin").append(" TEXT not null, ").append("shengdiao").append(" TEXT not null, ")
				.append("category").append(" integer, ")
				.append("written").append(" integer, ").append("status").append(" integer, ")
				.append("page_num").append(" integer, ")
				.append("update_time").append(" long, primary key (").append("code").append(")); ");
		createUserCharsSql = sqlBuffer.toString();
		
		// Same columns as tb_fontdownload minus fontname, with the key order flipped to (userid,
		// _id).
		sqlBuffer = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("tb_GRZK_download")
				.append(" (").append("userid").append(" integer, ").append("_id").append(" INTEGER, ")
				.append("path").append(" TEXT, ")
				.append("currentsize").append(" integer, ").append("totalsize").append(" integer, ")
				.append("date").append(" long, ").append("state").append(" integer, ")
				.append("primary key (").append("userid").append(", ")
				.append("_id").append(")); ");
		createGrzkDownloadSql = sqlBuffer.toString();
		
		// Neither this table nor the PDF table below declares a primary key, so duplicate rows are
		// accepted; date here is TEXT, unlike the long date columns elsewhere.
		sqlBuffer = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("tb_usercreatedfont_page_info")
				.append(" (").append("page_index").append(" TEXT not null, ").append("img_path").append(" TEXT, ")
				.append("category").append(" integer, ").append("chars").append(" TEXT not null, ")
				.append("status").append(" integer, ").append("date").append(" TEXT not null ); ");
		createPageInfoSql = sqlBuffer.toString();
		
		sqlBuffer = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("tb_user_download_pdf")
				.append(" (").append("user_id").append(" integer not null, ").append("font_id").append(" integer not null, ")
				.append("level").append(" integer not null, ").append("downloading").append(" integer not null, ")
				.append("path").append(" TEXT not null ); ");
		createUserPdfSql = sqlBuffer.toString();
	}
}
