/*
 * Wraps the app's SQLite helper as one shared instance and manages the tables behind handwritten
 * font creation: a shared seed table of characters, a shared seed table of template pages,
 * per-user, per-font copies of both named with a "_userid_fontId" suffix, a per-font table under a
 * "tb_font_" prefix, the tb_GRZK_download table and the PDF download table. Seed tables are filled
 * on demand from CacheUtil's character list and the info.cfg asset. rebuildCharTable and
 * rebuildPageTable then copy them into per-font tables, and these must run before per-font queries
 * or updates find any rows. Writers set written and status per code and stamp update_time; after a
 * batch change they recompute the current threshold in FontConfig from per-category written
 * counts. Readers such as getDisplayChars and getPageInfos read that threshold back to choose
 * which categories to return. Most methods catch their own exceptions and return a default (empty
 * list, zero, false, null or empty string) instead of throwing.
 */
package com.galvovex.fontcreator.creator.write.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.GRZK_Download_Info;
import com.galvovex.fontcreator.creator.camera.ActivityPersonalFontCreateCameraTakePic;
import com.galvovex.fontcreator.creator.camera.CharItem;
import com.galvovex.fontcreator.creator.camera.PageInfo;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.CacheUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Singleton access to the user font creation tables.
 */
public class UserFontDatabase extends FontDbHelper {

    /**
     * Single shared instance, created lazily by databaseName and handed out by both accessors; the
     * private constructor keeps other code from making a second one.
     */
    private static UserFontDatabase instance;

    private UserFontDatabase() {}

    /**
     * Monitor object that databaseName synchronizes on, so two threads calling it at once cannot
     * each create an instance.
     */
    private static String lock = "";

    /**
     * Creates the instance on first call inside the synchronized block and returns the same object
     * on every later call; getInstance simply delegates here, so both names yield the identical
     * helper.
     */
    public static UserFontDatabase databaseName() {
        synchronized (lock) {
            if (instance == null) {
                instance = new UserFontDatabase();
            }
            return instance;
        }

    }

    /**
     * Alias for databaseName; callers may use either and share the same instance and database
     * connection.
     */
    public static UserFontDatabase getInstance() {
        return databaseName();
    }

    /**
     * 检查表是否存在
     */
    public boolean tableExists(String tablename) {
        // A null name returns false before any database access; other names are trimmed and bound
        // as a query argument, so surrounding spaces do not affect the match.
        if (tablename == null)
            return false;
        boolean tableExists = false;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            // sqlite_master holds one row per schema object, so a count above zero for type
            // 'table' with this name means the table exists; any exception leaves the result
            // false.
            String table_sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
            Cursor cursor = database.rawQuery(table_sql, new String[]{tablename.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    tableExists = true;
                }
            }
        } catch (Exception ex) {

        }
        return tableExists;
    }

    /**
     * Looks up the download row for one user and one font id; returns null when no row matches or
     * the query throws.
     */
    public GRZK_Download_Info getDownloadInfo(int user_id, int fontId) {
        Cursor cursor = null;
        GRZK_Download_Info downloadInfo = null;
        try {
            cursor = query("tb_GRZK_download",
                    null, "userid=? and _id=?",
                    new String[] {
                            user_id + "", fontId + "",
                    });
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Each pass builds a new object, so if several rows matched, the values of the
                // last row read are the ones returned.
                do {
                    downloadInfo = new GRZK_Download_Info();
                    downloadInfo.setFont_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    downloadInfo
                            .setCurrent_size(cursor.getInt(cursor.getColumnIndex("currentsize")));
                    downloadInfo.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    downloadInfo.setTotal_size(cursor.getInt(cursor.getColumnIndex("totalsize")));
                    downloadInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                    // The stored date is read as a long and turned into its decimal string,
                    // because the info object keeps the date as text.
                    downloadInfo.setDate(cursor.getLong(cursor.getColumnIndex("date")) + "");
                    downloadInfo.setUser_id(cursor.getInt(cursor.getColumnIndex("userid")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadInfo;
    }

    /**
     * Sets only the state column for the row matching both font id and user id; nothing is
     * inserted when no row matches, and failures are logged and swallowed.
     */
    public void updateFontState(int fontId, int state, int user_id) {
        try {
            Logger.logInfo("DbTool", "updateFontState   fontid=" + fontId + "   state=" + state + "user_id=" + user_id);
            ContentValues values = new ContentValues();
            values.put("state", state);
            // Both ids are ints, so the where clause is built by concatenation, e.g. fontId 7 and
            // user 12 give "_id = 7 and userid = 12".
            update("tb_GRZK_download", values, "_id = " + fontId
                    + " and userid = " + user_id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes state and totalsize together in one update, so both columns change in the same
     * statement for the matching user and font row.
     */
    public void updateFontStateAndTotalSize(int user_id, int fontId, int state, int totalSize) {
        try {
            ContentValues values = new ContentValues();
            values.put("state", state);
            values.put("totalsize", totalSize);
            update("tb_GRZK_download", values, "_id = " + fontId
                    + " and userid = " + user_id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes state and currentsize in one update, then logs the values; the log happens only when
     * the update call returns without throwing.
     */
    public void updateFontStateAndDownloadSize(int user_id, int fontId, int state, int currentSize) {
        try {
            ContentValues values = new ContentValues();
            values.put("state", state);
            values.put("currentsize", currentSize);
            update("tb_GRZK_download", values, "_id = " + fontId
                    + " and userid = " + user_id, null);
            Logger.logVerbose("", "updateFontStateAndDowlnoadSize   state=" + state + "fontid=" + fontId + "downloadSize=" + currentSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only currentsize for progress reporting and leaves state as it is; the error-level
     * log line runs before the update and so appears even if the update fails.
     */
    public void updateFontDownloadSize(int user_id, int fontId, int currentSize) {
        Logger.logError("","DB updateFontDownloadSize download size = " + currentSize +"   fontid=" + fontId);
        try {
            ContentValues values = new ContentValues();
            values.put("currentsize", currentSize);
            update("tb_GRZK_download", values, "_id = " + fontId
                    + " and userid = " + user_id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询未写的一级字汇
     */
    public ArrayList<CacheUtil.CharEntry> getUnwrittenLevel1Chars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        // Per-font character tables are named by suffixing the user id and font id, e.g. user 12
        // and font 3 give tb_usercreatedfontcharsinfo_12_3; the table must already exist from
        // rebuildCharTable or the query throws and an empty list comes back.
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            cursor = query(table, null,
                    "written=0 and category=1 ", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Column positions follow the schema created in rebuildCharTable: 0 code, 1
                    // fontchar, 2 pinyin, 3 shengdiao, 4 category; changing that column order
                    // would shift every CharEntry built here.
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }

    /**
     * 查询未写的二级字汇
     */
    public ArrayList<CacheUtil.CharEntry> getUnwrittenLevel2Chars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // Same read as the category 1 method, restricted to unwritten rows of category 2.
            cursor = query(table, null,
                    "written=0 and category=2 ", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }

    /**
     * 查询未写的三级字汇
     */
    public ArrayList<CacheUtil.CharEntry> getUnwrittenLevel0Chars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // Category 0 holds the entries that seedCharTable places after index 1851, so this
            // returns the unwritten rows of that last tier.
            cursor = query(table, null,
                    "written=0 and category=0 ", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }

    /**
     * 统计一级字汇书写成功数量
     */
    public int countWrittenLevel1(int userid, int font_id) {
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + font_id;
        Cursor cursor = null;
        int count = 0;
        try {
            // Only the number of matching rows matters; the cursor is counted and closed without
            // reading any column.
            cursor = query(table, null,
                    "written=1 and category=1 ", null);
            if (cursor == null)
                return count;
            // A null cursor returns 0 early, and the finally block still runs, so no cursor is
            // left open on either path.
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;

    }

    /**
     * Counts written rows in category 2; markCharsWritten and updateWrittenStatus combine this
     * with the other two counts to pick the threshold.
     */
    public int countWrittenLevel2(int userid, int font_id) {
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + font_id;
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = query(table, null,
                    "written=1 and category=2 ", null);
            if (cursor == null)
                return count;
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;

    }

    /**
     * Counts written rows in category 0; any value above zero sends the threshold logic into its
     * last branch.
     */
    public int countWrittenLevel0(int userid, int font_id) {
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + font_id;
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = query(table, null,
                    "written=1 and category=0 ", null);
            if (cursor == null)
                return count;
            count = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * 获取一级字汇中书写成功的字汇
     */
    public ArrayList<CacheUtil.CharEntry> getWrittenLevel1Chars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // Written rows of category 1 only, mapped into CharEntry objects with the same column
            // positions as the other readers.
            cursor = query(table, null,
                    "written =1 and category =1 ", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }

    /**
     * 获取二级和三级书写成功的字汇
     * category !=1
     */
    public ArrayList<CacheUtil.CharEntry> getWrittenNotLevel1Chars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // A category other than 1 covers both 2 and 0, the two values seedCharTable assigns
            // besides 1.
            cursor = query(table, null,
                    "written =1 and category !=1 ", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }

    /**
     * 获取一级和二级书写成功的字汇
     * category !=0
     */
    public ArrayList<CacheUtil.CharEntry> getWrittenNotLevel0Chars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // A category other than 0 covers categories 1 and 2, i.e. the rows seedCharTable
            // places at indices below 1851.
            cursor = query(table, null,
                    "written =1 and category !=0 ", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }

    /**
     * 获取级别为0的已书写字汇
     */
    public ArrayList<CacheUtil.CharEntry> getWrittenLevel0Chars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // Written rows of category 0 only.
            cursor = query(table, null,
                    "written =1 and category =0 ", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }



    /**
     * 统计字已书写的总数
     */
    public int countWritten(int userid, int font_id) {
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + font_id;
        Cursor cursor = null;
        int count = 0;
        try {
            // Counts written rows in every category; this is the total of the three per-category
            // counts.
            cursor = query(table, null,
                    "written =1 ", null);
            // An empty or null result returns 0, otherwise the row count is returned directly from
            // inside the try, and the finally block closes the cursor after that value is taken.
            if (cursor == null || cursor.getCount() <= 0)
                return count;
            else {
                return cursor.getCount();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;

    }

    /**
     * 按当前阈值获取要显示的汉字
     */
    public ArrayList<CacheUtil.CharEntry> getDisplayChars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // The threshold stored in FontConfig picks the category filter: 0 shows only category
            // 1, 898 shows categories 1 and 2, and any other value (markCharsWritten sets 1851 or
            // 6886) shows all rows.
            int threshold = FontConfig.getInstance().getCurrentThreshold(userid, fontId);
            if (threshold == 0) {
                cursor = query(table, null,
                        "category =1 ", null);
            } else if (threshold == 898) {
                cursor = query(table, null,
                        "category !=0 ", null);
            } else {
                // Passing no selection returns every row of the per-font table.
                cursor = query(table, null,
                        null, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }

    /**
     * 获取一级字汇
     */
    public ArrayList<CacheUtil.CharEntry> getLevel1Chars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // All category 1 rows, written or not.
            cursor = query(table, null,
                    "category =1 ", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }

    /**
     * 获取二级字汇
     */
    public ArrayList<CacheUtil.CharEntry> getLevel2Chars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // All category 2 rows, written or not.
            cursor = query(table, null,
                    "category =2 ", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }

    /**
     * 获取3级字汇
     */
    public ArrayList<CacheUtil.CharEntry> getLevel0Chars(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<CacheUtil.CharEntry> temp = new ArrayList<CacheUtil.CharEntry>();
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // All category 0 rows, written or not.
            cursor = query(table, null,
                    "category =0 ", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    temp.add(new CacheUtil.CharEntry(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(4)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;

    }

    /**
     * 根据书写状态和分类查询范围查询最后一个书写的字汇
     */
    public String getLastFontChar(int userid, int fontId, int category){
        Cursor cursor = null;
        String temp = "";
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // Takes only fontchar and update_time for written rows of the given category; the
            // category is bound as a string argument, e.g. 2 becomes "2".
            cursor = queryOrdered(table, new String[] { "fontchar","update_time" },
                    "written=? and category = ? ", new String[] { "1","" + category }, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // queryOrdered is passed no ordering, so the character returned is the one in the
                // cursor's final row; with no match the method returns an empty string.
                cursor.moveToPosition(cursor.getCount()-1);
                temp = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;
    }

    /**
     * 查询最近写过的N个code
     */
    public String getRecentWrittenCodes(int userid, int fontId, String limit){
        Cursor cursor = null;
        String temp = "";
        String table = "tb_usercreatedfontcharsinfo_" + userid + "_" + fontId;
        try {
            // Orders written rows by update_time newest first and passes limit through as text,
            // e.g. "10" keeps at most ten rows; a null limit leaves the count to queryOrdered.
            cursor = queryOrdered(table, new String[] { "code","update_time" },
                    "written=1 ", null, "update_time DESC",limit);
            if (cursor != null && cursor.getCount() > 0) {
                // A fresh cursor sits before its first row, so moveToNext visits every row,
                // including the first.
                while (cursor.moveToNext()){
                    temp = temp + "\\u" + cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            temp = "";
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;
    }

    /**
     * Counts rows in the shared seed character table; rebuildCharTable and charsToCodes treat 0
     * (empty table or a failed query) as the cue to run seedCharTable first.
     */
    public int buildStatements() {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = query("tb_usercreatedfontcharsinfo",
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * Counts rows in the shared seed page table; rebuildPageTable seeds it when this returns 0.
     */
    public int countPageRows() {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = query("tb_usercreatedfont_page_info",
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * Recreates the per-font character table from the shared seed table, seeding that table first
     * if it is empty; dropping the old table discards any written and status values it held.
     */
    public void rebuildCharTable(int user_id, int fontId) {
        try {
            // Must run before the copy below, otherwise the INSERT ... SELECT would copy no rows
            // into the new table.
            if (buildStatements() <= 0) {
                seedCharTable();
            }
            String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
            // Dropping first means the following CREATE TABLE IF NOT EXISTS always builds the
            // schema below, never reusing an older layout.
            String dropStatement = "DROP TABLE IF EXISTS " + table;
            //获取可写的数据库
            SQLiteDatabase db = getWritableDatabase();
            //删除表
            db.execSQL(dropStatement);
            //重新创建表
            StringBuffer buf = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
            // Column order here is what every reader relies on by index (CharEntry uses 0–4,
            // CharItem uses 0, 1, 5, 6, 7); code is the primary key, so each code can appear once
            // per font.
            buf.append(table + " (")
                    .append("code" + " TEXT not null, ")
                    .append("fontchar" + " TEXT not null, ")
                    .append("pinyin" + " TEXT not null, ")
                    .append("shengdiao" + " TEXT not null, ")
                    .append("category" + " integer, ")
                    .append("written" + " integer, ")
                    .append("status" + " integer, ")
                    .append("page_num" + " integer, ")
                    .append("update_time" + " long, ")
                    .append("primary key (" + "code" + ")); ");
            db.execSQL(buf.toString());
            // select * copies columns by position, so the seed table must have the same column
            // order as the schema above or values land in the wrong columns.
            StringBuffer buf2 = new StringBuffer("insert into " + table + " select * from tb_usercreatedfontcharsinfo");
            db.execSQL(buf2.toString());
            // seedCharTable inserts no update_time, so the copied rows are stamped with the
            // current time right after the copy.
            touchUpdateTime(user_id, fontId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same drop, create and copy cycle as rebuildCharTable, but for the page table, and without
     * stamping any time column.
     */
    public void rebuildPageTable(int user_id, int fontId) {
        try {
            // Seeds the shared page table from the info.cfg asset when it holds no rows, so the
            // copy below has data.
            if (countPageRows() <= 0) {
                seedPageTable();
            }
            String table = "tb_usercreatedfont_page_info_" + user_id + "_" + fontId;
            String dropStatement = "DROP TABLE IF EXISTS " + table;
            //获取可写的数据库
            SQLiteDatabase db = getWritableDatabase();
            //删除表
            db.execSQL(dropStatement);
            //重建表
            StringBuffer buf = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
            // PageInfo readers depend on this order: 0 page_index, 1 img_path, 2 category, 3
            // chars, 4 status, 5 date.
            buf.append(table + " (")
                    .append("page_index" + " TEXT not null, ")
                    .append("img_path" + " TEXT, ")
                    .append("category" + " integer, ")
                    .append("chars" + " TEXT not null, ")
                    .append("status" + " integer, ")
                    .append("date" + " TEXT not null ); ");
            db.execSQL(buf.toString());
            // Copies by column position from the shared page table, so both tables need the same
            // column order.
            StringBuffer buf2 = new StringBuffer("insert into " + table + " select * from tb_usercreatedfont_page_info");
            db.execSQL(buf2.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets update_time to now on every row of the per-font character table, since no where clause
     * is given.
     */
    private void touchUpdateTime(int user_id, int fontId) {
        String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
        try {
            ContentValues values = new ContentValues();
            values.put("update_time", System.currentTimeMillis());
            update(table, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将字的书写状态改为已书写或未书写
     */
    public void markWritten(int user_id, int fontId, int written) {
        // Applies one written value to every row of the per-font table; resetCharCodes uses it
        // with 0 to clear the table before marking chosen codes.
        String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
        try {
            ContentValues values = new ContentValues();
            values.put("written", written);
            // Status follows written: 0 when cleared, 3 when written, the same pairing that
            // updateStatusForCode applies in reverse (status 3 sets written to 1).
            if (written == 0) {
                values.put("status", 0);
            } else
                values.put("status", 3);
            // A null where clause means the update covers the whole table.
            update(table, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the shared seed character table from CacheUtil's list, assigning category and page
     * number by each entry's position in that list.
     */
    public void seedCharTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ArrayList<CacheUtil.CharEntry> chars = CacheUtil.getCharEntries();
            // An empty source list writes nothing, and a later buildStatements call still reports
            // 0.
            if (chars.size() > 0) {
                try {
                    // All inserts share one transaction; if any step throws, endTransaction runs
                    // without the success mark and every insert of this call is rolled back.
                    db.beginTransaction();
                    for (int i = 0; i < chars.size(); i++) {
                        CacheUtil.CharEntry entry = chars.get(i);
                        ContentValues values = new ContentValues();
                        values.put("code", entry.code);
                        values.put("fontchar", entry.fontChar);
                        values.put("pinyin", entry.pinyin);
                        values.put("shengdiao", entry.shengdiao);
                        // Position decides the category: indices 0–897 get 1, 898–1850 get 2, and
                        // all later indices get 0, e.g. index 900 is category 2.
                        if (i < 898) {
                            values.put("category", 1);
                        } else if (i < 1851) {
                            values.put("category", 2);
                        } else
                            values.put("category", 0);

                        values.put("written", 0);
                        values.put("status", 0);
                        // Page numbers come from the entry's list position, so the list order must
                        // stay stable for page_num to match the pages seeded by seedPageTable.
                        values.put("page_num", pageNumForIndex(i));
                        // CONFLICT_IGNORE skips a row whose insert would violate a constraint, so
                        // running the seed again does not replace rows already present.
                        db.insertWithOnConflict("tb_usercreatedfontcharsinfo", null,
                                values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    // Marks the transaction for commit only after every entry is inserted;
                    // endTransaction in the finally block then commits.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Maps a position in the character list to a page number starting at 1, with 16 entries per
     * page inside each range; out-of-range positions give 0.
     */
    private int pageNumForIndex(int index) {
        // Negative indices and indices of 6886 or more give page 0, which no seeded page uses.
        if (index < 0 || index >= 6886) return 0;
        // Indices 0–774 fill pages 1–49: index 0 gives 1, index 774 gives 774/16+1 = 49; page 49
        // holds only indices 768–774.
        if (index < 775) return index / 16 + 1;
        // Indices 775–897 restart counting at page 50: (775-768-7)/16+50 = 50 and (897-775)/16+50
        // = 57.
        if (index < 898) return (index - 768 - 7) / 16 + 49 + 1;
        // Indices 898–1850 fill pages 58–117: 898 gives 58, 1850 gives (952/16)+58 = 117.
        if (index < 1851) return ((index - 898) / 16 + 57 + 1);
        // Indices 1851–6885 fill pages 118–432: 1851 gives 118, 6885 gives (5034/16)+118 = 432,
        // the last page seedPageTable creates.
        if (index < 6886) return ((index - 1851) / 16 + 117 + 1);
        return 0;
    }

    /**
     * Fills the shared page table with pages 1 to 432, taking each page's characters from one line
     * of the info.cfg asset.
     */
    public void seedPageTable() {
        try {
            String s = ActivityPersonalFontCreateCameraTakePic.readAssetText(MainApplication.getInstance().getApplicationContext(),
                    "info.cfg");
            // Lines are split on CRLF, so line n of the asset becomes the chars of page n; a file
            // with fewer than 432 lines throws inside the loop and the transaction rolls back.
            String[] pages = s.split("\r\n");
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                // Pages are numbered from 1, so pages[i - 1] reads the matching line from the
                // zero-based array.
                for (int i = 1; i <= 432; i++) {
                    ContentValues values = new ContentValues();
                    // Page indexes are zero-padded to three digits, e.g. 7 becomes "007";
                    // updatePageImages relies on this when it reads three characters from a file
                    // name.
                    values.put("page_index", String.format("%03d", i));
                    values.put("img_path", "");
                    values.put("date", "0");
                    if (i != 0) values.put("chars", pages[i - 1]);
                    values.put("status", 0);
                    // Pages 1–57 get category 1, 58–117 category 2 and 118–432 category 0, the
                    // same ranges pageNumForIndex gives to the character categories.
                    if (i <= 57) values.put("category", 1);
                    else if (i <= 117) values.put("category", 2);
                    else values.put("category", 0);
                    // Existing pages are kept, since a conflicting insert is ignored rather than
                    // replaced.
                    db.insertWithOnConflict("tb_usercreatedfont_page_info", null,
                            values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 更新指定字的书写状态和更新时间
     */
    public void updateWrittenByCode(int user_id, int fontId, String code, int written) {
        // Updates one code's written flag and stamps update_time, which getRecentWrittenCodes
        // sorts by.
        try {
            String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
            ContentValues values = new ContentValues();
            values.put("written", written);
            values.put("update_time", System.currentTimeMillis());
            // The code is uppercased with Locale.US before matching, e.g. "1a2b" matches the row
            // "1A2B"; Locale.US keeps the case mapping independent of the device language.
            update(table, values, "code" + " = '"
                    + code.toUpperCase(Locale.US) + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same update as updateWrittenByCode, but against the tb_font_ table that createFontCharTable
     * builds for the font.
     */
    public void updateWrittenInFontTable(int user_id, int fontId, String code, int written) {
        try {
            String table = "tb_font_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
            ContentValues values = new ContentValues();
            values.put("written", written);
            values.put("update_time", System.currentTimeMillis());
            update(table, values, "code" + " = '"
                    + code.toUpperCase(Locale.US) + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one written value to a list of codes inside a transaction, deletes each code's glyph
     * PNG, reports progress to the handler, then recomputes the font's threshold in FontConfig.
     */
    public void markCharsWritten(int user_id, int fontId, ArrayList<String> codes, int written, Handler handler) {
        String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;

        // One ContentValues object is reused for every code; it holds only written and
        // update_time, so nothing from one iteration leaks into another's update.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = getWritableDatabase();
        // Glyph files are named by the uppercased code plus ".png" inside this directory, e.g.
        // code "1a2b" maps to path + "1A2B.png".
        String path = GlyphFiles.getCharBmpDir(fontId + "");
        try {
            db.beginTransaction();

            for (int i = 0; i < codes.size(); i++) {
                values.put("written", written);
                values.put("update_time", System.currentTimeMillis());
                db.update(table, values, "code" + " = '"
                        + codes.get(i).toUpperCase(Locale.US) + "'", null);
                Logger.logInfo("delete pic path", path + codes.get(i).toUpperCase(Locale.US) + ".png");
                // The glyph image is removed whatever written value is applied, so both marking
                // and unmarking drop the stored bitmap.
                File file = new File(path + codes.get(i).toUpperCase(Locale.US) + ".png");
                if (file.exists()) {
                    file.delete();
                    Logger.logInfo("delete successful", "path + codes.get(i).toUpperCase(Locale.US).png");
                }
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    // Progress runs from just above 5 up to 100 in integer steps: with 4 codes
                    // arg1 is 28, 52, 76 and 100; an empty list never enters the loop, so there is
                    // no division by zero.
                    msg.arg1 = 5 + ((i + 1) * 95) / codes.size();
                    handler.sendMessage(msg);
                }

            }
            // Marks the updates for commit; the actual commit happens in endTransaction in the
            // finally block.
            db.setTransactionSuccessful();
            // Both image caches are cleared so removed glyphs are not shown from cached copies.
            ImageLoader.getInstance().clearDiscCache();
            ImageLoader.getInstance().clearMemoryCache();
            // Counts use the session's user id rather than the user_id parameter; they run on the
            // same connection before endTransaction, so they already see this batch's updates.
            int countWriteLevel1 = countWrittenLevel1(UserSession.getInstance().getUserId(), fontId);
            int countWriteLevel2 = databaseName().countWrittenLevel2(UserSession.getInstance().getUserId(), fontId);
            int countWriteLevel0 = databaseName().countWrittenLevel0(UserSession.getInstance().getUserId(), fontId);

            int user_id1 = UserSession.getInstance().getUserId();
            // With nothing written outside category 1, the threshold becomes 898 only when exactly
            // 898 category 1 rows are written, otherwise 0; e.g. 500 written gives 0.
            if(countWriteLevel2 == 0 && countWriteLevel0 ==0 ){
                if(countWriteLevel1 == 898)
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 898);
                else
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 0);
            }else if(countWriteLevel0 ==0){
                // With category 2 started and category 0 empty, a combined 1851 written gives
                // 1851, any other total gives 898; e.g. 898 + 900 = 1798 gives 898.
                if(countWriteLevel1+countWriteLevel2 == 1851)
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 1851);
                else
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 898);
            }else{
                // Once any category 0 row is written, the threshold is 6886 only when all three
                // counts sum to 6886, otherwise 1851.
                if(countWriteLevel1+countWriteLevel2+countWriteLevel0 == 6886)
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 6886);
                else{
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 1851);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();

        }
    }

    /**
     * Same flow as markCharsWritten without deleting glyph files, and it also sets status
     * alongside written.
     */
    public void updateWrittenStatus(int user_id, int fontId, ArrayList<String> codes, int written, Handler handler) {
        String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (int i = 0; i < codes.size(); i++) {
                values.put("written", written);
                // Status follows written exactly as in markWritten: 0 for unwritten, 3 for
                // written.
                if (written == 0) values.put("status", 0);
                else values.put("status", 3);
                values.put("update_time", System.currentTimeMillis());
                db.update(table, values, "code" + " = '"
                        + codes.get(i).toUpperCase(Locale.US) + "'", null);

                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = 5 + ((i + 1) * 95) / codes.size();
                    handler.sendMessage(msg);
                }
            }
            // Commit mark, cache clearing and threshold recomputation follow in the same order as
            // markCharsWritten, using the session user's counts.
            db.setTransactionSuccessful();
            ImageLoader.getInstance().clearDiscCache();
            ImageLoader.getInstance().clearMemoryCache();
            // Counted after the updates so the threshold reflects this batch.
            int countWriteLevel1 = countWrittenLevel1(UserSession.getInstance().getUserId(), fontId);
            int countWriteLevel2 = databaseName().countWrittenLevel2(UserSession.getInstance().getUserId(), fontId);
            int countWriteLevel0 = databaseName().countWrittenLevel0(UserSession.getInstance().getUserId(), fontId);

            int user_id1 = UserSession.getInstance().getUserId();
            // Same three-branch threshold choice as markCharsWritten: 0 or 898 while only category
            // 1 is written, 898 or 1851 once category 2 has rows, 1851 or 6886 once category 0 has
            // rows.
            if(countWriteLevel2 == 0 && countWriteLevel0 ==0 ){
                if(countWriteLevel1 == 898)
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 898);
                else
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 0);
            }else if(countWriteLevel0 ==0){
                if(countWriteLevel1+countWriteLevel2 == 1851)
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 1851);
                else
                FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 898);
            }else{
                if(countWriteLevel1+countWriteLevel2+countWriteLevel0 == 6886)
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 6886);
                else{
                    FontConfig.getInstance().setCurrentThreshold(user_id1, fontId, 1851);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Looks up the uppercased code; a missing row, missing table or query error all read as not
     * written.
     */
    public boolean isCharWritten(int user_id, int fontId, String code) {
        Cursor cursor = null;
        int written = 0;
        try {
            String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
            cursor = query(table, null,
                    "code=? ", new String[]{code.toUpperCase(Locale.US)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                written = cursor.getInt(cursor.getColumnIndex("written"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // Only a stored value of exactly 1 counts as written.
        return written == 1;
    }

    /**
     * Reads the status column for one code; a missing row leaves status 0, so the result is false.
     */
    public boolean isCharPrepared(int user_id, int fontId, String code) {
        Cursor cursor = null;
        int status = 0;
        try {
            String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
            cursor = query(table, null,
                    "code=? ", new String[]{code.toUpperCase(Locale.US)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                status = cursor.getInt(cursor.getColumnIndex("status"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // Status 2 or higher counts as prepared, so status 3, which the writers pair with written
        // = 1, also returns true.
        return status >= 2;
    }

    /**
     * A page counts as having an image when its img_path is non-null and non-empty; seeded pages
     * start with an empty path and so return false.
     */
    public boolean hasPageImage(int user_id, int fontId, String pageNum) {
        Cursor cursor = null;
        boolean has = false;
        try {
            String table = "tb_usercreatedfont_page_info_" + user_id + "_" + fontId;
            cursor = query(table, null,
                    "page_index=? ", new String[]{pageNum.toUpperCase(Locale.US)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex("img_path"));
                // A null or empty path, a missing page or a query error all give false.
                if (path != null && path.length() > 0) has = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return has;
    }


    /**
     * 插入个人化下载信息
     */
    public boolean saveDownloadInfo(GRZK_Download_Info downloadInfo, boolean isOk) {
        // Copies every field of the download info into one row; isOk chooses between the helper's
        // insert and insertIgnore.
        Cursor cursor = null;
        try {
            ContentValues cv = new ContentValues();
            cv.put("userid", downloadInfo.getUser_id());
            cv.put("_id", downloadInfo.getFont_id());
            cv.put("currentsize", downloadInfo.getCurrent_size());
            cv.put("totalsize", downloadInfo.getTotal_size());
            cv.put("state", downloadInfo.getState());
            cv.put("path", downloadInfo.getPath());
            cv.put("date", downloadInfo.getDate());

            // The two branches differ only in which insert helper is called; both receive the same
            // values.
            if (isOk) {
                insert("tb_GRZK_download", cv);
            } else {
                insertIgnore("tb_GRZK_download", cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // The result is false on every path, including a successful insert.
        return false;
    }

    /**
     * 将文本中的字转换为字汇码并加入codes；返回第一个找不到的字，全部找到时返回空串
     */
    public String charsToCodes(String textBuffer, ArrayList<String> codes) {
        // Ensures the shared seed table has rows before looking characters up in it.
        if (buildStatements() <= 0) seedCharTable();
        // When codes is null a local list is used, so the caller receives only the returned string
        // and not the codes.
        if (codes == null) codes = new ArrayList<String>();
        // Walks the text one char at a time, so a character outside the Basic Multilingual Plane
        // is looked up as two separate surrogate halves.
        for (int i = 0; i < textBuffer.length(); i++) {
            char ch = textBuffer.charAt(i);
            Cursor cursor = null;
            try {
                // Each character is looked up in the shared seed table, not in a per-font table,
                // so the result does not depend on user or font.
                cursor = query("tb_usercreatedfontcharsinfo",
                        new String[]{"fontchar", "code"}, "fontchar" + " = ?", new String[]{ch + ""});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToNext();
                    String code = cursor.getString(cursor
                            .getColumnIndex("code"));
                    codes.add(code);

                } else {
                    // Stops at the first character with no row and returns it; codes found before
                    // it stay in the list, e.g. for "ab" with only "a" known, codes gains a's code
                    // and "b" is returned.
                    return ch + "";
                }
            } catch (Exception e) {
                // A query error for one character is logged and the loop moves on, so that
                // character adds no code and does not count as missing.
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return "";
    }

    /**
     * Reads pages for the font, filtered by the same threshold rule as getDisplayChars but applied
     * to the page table's category column.
     */
    public ArrayList<PageInfo> getPageInfos(int userid, int fontId) {
        Cursor cursor = null;
        ArrayList<PageInfo> temp = new ArrayList<PageInfo>();
        String table = "tb_usercreatedfont_page_info_" + userid + "_" + fontId;
        try {
            // Threshold 0 keeps category 1 pages (1–57), 898 keeps categories 1 and 2 (pages
            // 1–117), and any other value keeps all pages.
            int threshold = FontConfig.getInstance().getCurrentThreshold(userid, fontId);
            if (threshold == 0) {
                cursor = query(table, null,
                        "category =1 ", null);
            } else if (threshold == 898) {
                cursor = query(table, null,
                        "category !=0 ", null);
            } else {
                cursor = query(table, null,
                        null, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Positions follow the page schema from rebuildPageTable: page_index,
                    // img_path, category, chars, status, date.
                    temp.add(new PageInfo(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getInt(2), cursor.getString(3),
                                    cursor.getInt(4), cursor.getString(5)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;
    }

    /**
     * Returns the single page whose page_index matches, e.g. "007"; null when absent or on error.
     */
    public PageInfo getPageInfo(int user_id, int fontId, String pageNum) {
        Cursor cursor = null;
        PageInfo pageInfo = null;
        try {
            String table = "tb_usercreatedfont_page_info_" + user_id + "_" + fontId;
            cursor = query(table, null,
                    "page_index=? ", new String[]{pageNum.toUpperCase(Locale.US)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                pageInfo = new PageInfo(
                        cursor.getString(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getString(3),
                        cursor.getInt(4), cursor.getString(5));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return pageInfo;
    }


    /**
     * Updates status per code, one update per code without a transaction, so an exception part way
     * leaves earlier codes changed; the result is true on every path.
     */
    public boolean updateStatusForCodes(int user_id, int fontId, int status, ArrayList<String> codes) {
        try {
            String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
            for (int i = 0; i < codes.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("status", status);
                // Status 3 also marks the code written, keeping the pairing that markWritten and
                // updateWrittenStatus apply in the other direction.
                if (status == 3) values.put("written", "1");
                update(table, values, "code" + " = '"
                        + codes.get(i).toUpperCase(Locale.US) + "'", null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Single-code form of updateStatusForCodes with the same status 3 rule; returns true even if
     * the update failed.
     */
    public boolean updateStatusForCode(int user_id, int fontId, int status, String code) {
        try {
            String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
            ContentValues values = new ContentValues();
            values.put("status", status);
            if (3 == status)
                values.put("written", "1");
            update(table, values, "code" + " = '"
                    + code.toUpperCase(Locale.US) + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Stores each image path on the page named by the first three characters of its file name;
     * null or empty paths are skipped.
     */
    public boolean updatePageImages(int user_id, int fontId, ArrayList<String> paths) {
        try {
            String table = "tb_usercreatedfont_page_info_" + user_id + "_" + fontId;
            for (int i = 0; i < paths.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("img_path", paths.get(i));
                if (paths.get(i) != null && paths.get(i).length() > 0) {
                    // 文件名的前三位是页码
                    int index1 = paths.get(i).lastIndexOf('/') + 1;
                    // The page index is the three characters right after the last slash, e.g.
                    // "/a/b/007_x.jpg" gives "007"; a path with no slash takes its first three
                    // characters.
                    int index2 = index1 + 3;
                    if (index1 >= 0 && index2 >= 0) {
                        // A file name shorter than three characters throws on substring, which
                        // stops the loop and leaves later paths unsaved.
                        update(table, values, "page_index" + " = '"
                                + paths.get(i).substring(index1, index2) + "'", null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same file-name rule as updatePageImages, but also writes one shared status value to each
     * matched page.
     */
    public boolean updatePageStatusAndImages(int user_id, int fontId, int status, ArrayList<String> paths) {
        try {
            String table = "tb_usercreatedfont_page_info_" + user_id + "_" + fontId;
            for (int i = 0; i < paths.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("status", status);
                values.put("img_path", paths.get(i));
                if (paths.get(i) != null && paths.get(i).length() > 0) {
                    int index1 = paths.get(i).lastIndexOf('/') + 1;
                    int index2 = index1 + 3;
                    if (index1 >= 0 && index2 >= 0) {
                        update(table, values, "page_index" + " = '"
                                + paths.get(i).substring(index1, index2) + "'", null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Matches page_index exactly as given, without uppercasing, so the caller must pass the padded
     * form such as "007".
     */
    public boolean updatePageStatus(int user_id, int fontId, int status, String pageNumber) {
        try {
            String table = "tb_usercreatedfont_page_info_" + user_id + "_" + fontId;
            ContentValues values = new ContentValues();
            values.put("status", status);
            update(table, values, "page_index" + " = '"
                    + pageNumber + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Turns decimal code strings into four-digit uppercase hex, e.g. "255" becomes "00FF" and
     * "4096" becomes "1000", then makes these the only written codes of the font.
     */
    public boolean resetCharCodes(int user_id, int fontId, ArrayList<String> codes) {
        try {
            for (int i = 0; i < codes.size(); i++) {
                if (codes.get(i) != null && codes.get(i).length() > 0) {
                    // The caller's list is changed in place; a non-numeric entry throws, leaving
                    // earlier entries converted and the database untouched.
                    codes.set(i, String.format("%04X", Integer.valueOf(codes.get(i))));
                }
            }
            // Clears written and status on every row first, so only the codes passed in end up
            // written.
            UserFontDatabase.databaseName().markWritten(user_id, fontId, 0);
            // Marks the converted codes written with status 3 and no progress handler; this call
            // also recomputes the threshold from the session user's counts.
            UserFontDatabase.databaseName().updateWrittenStatus(user_id, fontId,
                    codes, 1, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Creates the PDF download table if it is missing; the primary key is font_id plus level, so
     * user_id does not take part in uniqueness.
     */
    public void createPdfTable() {
        try {
            StringBuffer buf = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
            // Column order here matters to resetDownloadingPdf, which reads positions 0 to 3 as
            // user_id, font_id, level and downloading.
            buf.append("tb_user_download_pdf" + " (")
                    .append("user_id" + " integer not null, ")
                    .append("font_id" + " integer , ")
                    .append("level" + " integer , ")
                    .append("downloading" + " integer not null, ")
                    .append("path" + " TEXT not null, ").append("primary key ( " + "font_id" + "," + "level" + ")); ");
            String table = buf.toString();
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(table);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or replaces one PDF download record inside a transaction, then reads the downloading
     * flag back.
     */
    public void saveDownloadPdf(int user_id, int fontId, int level, int downloading, String path) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("user_id", user_id);
                values.put("font_id", fontId);
                values.put("level", level);
                values.put("downloading", downloading);
                values.put("path", path);

                // CONFLICT_REPLACE means a second save for the same font_id and level overwrites
                // the earlier row, whoever its user was.
                db.insertWithOnConflict("tb_user_download_pdf", null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
            }
            // The boolean from this call is not used; the call only logs the stored downloading
            // value.
            isPdfDownloading(user_id,fontId,level);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the downloading flag on the row matching all three keys; nothing changes when no row
     * matches.
     */
    public void updatePdfDownloading(int user_id, int fontId, int level, int downloading) {
        try {
            ContentValues values = new ContentValues();
            values.put("downloading", downloading);
            update("tb_user_download_pdf", values, "user_id" + " = " + user_id + " and " + "font_id" + " = " + fontId + " and " + "level" + " = " + level, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a matching row has downloading equal to 1; a missing row or an error gives
     * false.
     */
    public boolean isPdfDownloading(int user_id, int fontId, int level) {
        Cursor cursor = null;
        int downloading = 0;
        try {
            cursor = query("tb_user_download_pdf", new String[]{"downloading"},
                    "user_id" + "=" + user_id + " and " + "font_id" + "=" + fontId + " and " + "level" + "=" + level, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                downloading = cursor.getInt(cursor.getColumnIndex("downloading"));
                Logger.logError("isPDFDownloading~~~~~~",downloading + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return downloading == 1;
    }

    /**
     * True when any row matches the user, font and level, regardless of its downloading value.
     */
    public boolean hasPdfRecord(int user_id, int fontId, int level) {
        Cursor cursor = null;
        try {
            cursor = query("tb_user_download_pdf", null,
                    "user_id" + "=" + user_id + " and " + "font_id" + "=" + fontId + " and " + "level" + "=" + level, null);
            if (cursor != null && cursor.getCount() > 0) return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    /**
     * Clears the downloading flag on every record that has it set to 1, leaving the other records
     * unchanged.
     */
    public void resetDownloadingPdf() {
        Cursor cursor = null;
        try {
            cursor = query("tb_user_download_pdf", null,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Reads by position, relying on the column order from createPdfTable.
                    int user_id = cursor.getInt(0);
                    int fontId = cursor.getInt(1);
                    int level = cursor.getInt(2);
                    int downloading = cursor.getInt(3);
                    if (downloading == 1) {
                        // Updates run one at a time while this cursor is still open over the same
                        // table.
                        updatePdfDownloading(user_id, fontId, level, 0);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Builds the tb_font_ table for a font from the given entries, replacing any earlier table of
     * that name; pinyin and shengdiao are not stored here.
     */
    public void createFontCharTable(int user_id, int fontId, ArrayList<CacheUtil.CharEntry> chars) {
        try {
            String table = "tb_font_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
            // The old table is dropped before creation, so its rows and written flags are
            // discarded.
            String dropStatement = "DROP TABLE IF EXISTS " + table;
            //获取可写的数据库
            SQLiteDatabase db = getWritableDatabase();
            //删除表
            db.execSQL(dropStatement);
            //重新创建表
            StringBuffer buf = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
            // The primary key is fontId, which the insert below never fills.
            buf.append(table + " (")
					.append("fontId integer, ")
                    .append("code" + " TEXT not null, ")
                    .append("fontchar" + " TEXT not null, ")
                    .append("category" + " integer, ")
                    .append("written" + " integer, ")
                    .append("status" + " integer, ")
                    .append("page_num" + " integer, ")
                    .append("update_time" + " long, ")
                    .append("primary key (fontId" + ")); ");
            db.execSQL(buf.toString());
            if (chars.size() > 0) {
                try {
                    db.beginTransaction();
                    for (int i = 0; i < chars.size(); i++) {
                        CacheUtil.CharEntry entry = chars.get(i);
                        // Each row gets category 4, written 0, status 0 and page_num 0; code and
                        // fontchar are placed between single quotes in the statement text.
                        StringBuffer buf1 = new StringBuffer("insert into " + table + " (");
                        buf1.append("code" + ",")
                                .append("fontchar" + ",")
                                .append("category" + ",")
                                .append("written" + ",")
                                .append("status" + ",")
                                .append("page_num" + ") values ( ")
                                .append("'" + entry.code + "',")
                                .append("'" + entry.fontChar + "',")
                                .append(4 + ",")
                                .append(0 + ",")
                                .append(0 + ",")
                                .append(0 + ");"
                        );
                        db.execSQL(buf1.toString());
                    }
                    // Stamps all inserted rows with the current time inside the same transaction,
                    // so the stamp is rolled back with the inserts if a later step throws.
                    touchFontUpdateTime(user_id, fontId);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets update_time to now on every row of the tb_font_ table for this user and font.
     */
    private void touchFontUpdateTime(int user_id, int font_id) {
        String table = "tb_font_usercreatedfontcharsinfo_" + user_id + "_" + font_id;
        try {
            ContentValues values = new ContentValues();
            values.put("update_time", System.currentTimeMillis());
            update(table, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据页面的字汇集合所有字汇码，统计未写的字汇数目
     */
    public int countUnwritten(int user_id, int fontId, ArrayList<String> codes) {
        // Counts how many of the given codes are already written and returns the rest, e.g. 16
        // codes with 5 written gives 11.
        String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
        Cursor cursor = null;
        int count = 0;
        try {
            for (int i = 0; i < codes.size(); i++) {
                if (cursor != null) cursor.close();
                // Codes are matched as given, without uppercasing; the previous cursor is closed
                // before each new query so only one is open at a time.
                cursor = query(table, null,
                        "written =? and code=?", new String[]{"1", codes.get(i)});
                if (cursor != null && cursor.getCount() > 0)
                    count++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // On an error the count found so far is used, so codes not checked are treated as
        // unwritten.
        return codes.size() - count;
    }

    /**
     * 查询页码为pageNum的指定页码区域内未写的字汇码
     */
    public ArrayList<String> getUnwrittenCodesOnPage(int user_id, int fontId, int pageNum) {
        // Returns the codes of unwritten rows whose page_num equals the given page, e.g. page 50
        // lists the unwritten codes among the entries pageNumForIndex put there.
        String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
        Cursor cursor = null;
        ArrayList<String> result = new ArrayList<String>();
        try {
            // The page number is an int and is appended straight into the where clause.
            cursor = query(table, null,
                    "written =0 and page_num="+ pageNum, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst(); // 指向第一条数据
                do{
                    String code = cursor.getString(cursor.getColumnIndex("code"));
                    result.add(code);
                }while(cursor.moveToNext()); // 向后遍历,直到遍历完查询结果
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * 查询页码为pageNum的指定页码下的所有字汇
     */
    public ArrayList<CharItem> getCharsOnPage(int user_id, int fontId, int pageNum) {
        // Returns every character row on one page, written or not.
        Cursor cursor = null;
        ArrayList<CharItem> temp = new ArrayList<CharItem>();
        String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
        try {
            cursor = query(table, null,
                    "page_num="+ pageNum, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Positions follow the rebuildCharTable schema: 0 code, 1 fontchar, 5 written,
                    // 6 status, 7 page_num.
                    temp.add(new CharItem(
                                    cursor.getString(0), cursor.getString(1),
                                    cursor.getInt(5), cursor.getInt(6), cursor.getInt(7)
                            )
                    );
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temp;
    }

    /**
     * 获取各页已写的总数
     */
    public ArrayList<Integer> getPageCharCounts(int user_id, int fontId) {
        // Builds a list whose element i-1 holds the written count of page i, for pages 1 to 432.
        ArrayList<Integer> pageCounts = new ArrayList<Integer>();
        String table = "tb_usercreatedfontcharsinfo_" + user_id + "_" + fontId;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        // One count(*) query per page, so this runs 432 queries on a single readable connection.
        for (int i = 1; i <= 432; i++) {
            try {
                // count(*) always yields one row, so each page adds exactly one number, 0 when
                // none of its rows are written.
                cursor = db.rawQuery("select count(*) from " + table + " where written=1 and page_num="+i, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    pageCounts.add(new Integer(cursor.getInt(0)));
                } else {
                    pageCounts.add(new Integer(0));
                }
            } catch (Exception e) {
                // An error stops the loop, so the list can be shorter than 432 and the remaining
                // pages have no entry.
                break;
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return pageCounts;
    }

    /**
     * 获取状态不为4的第一页的页码
     */
    public String getFirstUnfinishedPage(int userId, int fontId) {
        // Returns the page_index of the first page whose status is not 4, or an empty string when
        // every page has status 4 or the query fails.
        String table = "tb_usercreatedfont_page_info_" + userId + "_" + fontId;
        Cursor cursor = null;
        String pageNum = "";
        try {
            SQLiteDatabase db = getReadableDatabase();
            // "limit 0,1" skips no rows and returns at most one; with no ORDER BY the first page
            // is whichever row the query yields first.
            cursor = db.rawQuery("select page_index from " + table + " where status!=4 limit 0,1", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                pageNum = cursor.getString(0);
            }
        } catch (Exception e) {
        }
        return pageNum;
    }
}
