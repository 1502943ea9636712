/*
 * Base for SQLite helpers that runs each insert and update in its own transaction and offers plain
 * queries; subclasses still supply onCreate and onUpgrade. The write methods are synchronized on
 * the helper, but the queries are not, and they return open cursors that the caller must close.
 * Errors during writes are printed and show only in the returned id or count.
 */
package com.galvovex.fontcreator.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper{
	
	public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    private synchronized long insertWithConflict(String tableName, ContentValues values,
                                                 int conflictAlgorithm) {
        // Stays 0 if insertWithOnConflict throws; a conflict or failure that it reports itself
        // comes back as -1.
        long id = 0;
        SQLiteDatabase db = getWritableDatabase();
        try{
        	db.beginTransaction();
            id = db.insertWithOnConflict(tableName, null, values, conflictAlgorithm);
            // Without this mark, endTransaction in the finally block rolls the insert back.
            db.setTransactionSuccessful();
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	db.endTransaction();
        }
        return id;
    }

	public long insert(String tableName, ContentValues values){
    	// CONFLICT_REPLACE deletes a row that clashes on a unique or primary key and then inserts
    	// the new one.
    	return insertWithConflict(tableName,values,SQLiteDatabase.CONFLICT_REPLACE);
    }
    
	public long insertIgnore(String tableName, ContentValues values){
    	// CONFLICT_IGNORE keeps the existing row when a key clashes, and the returned id is then
    	// -1.
    	return insertWithConflict(tableName,values,SQLiteDatabase.CONFLICT_IGNORE);
    }

    public synchronized int update(String tableName, ContentValues values, String whereClause, String[] whereArgs){
    	// The count of changed rows; it is 0 when nothing matched or when the update threw. A null
    	// whereClause updates every row.
    	int row = 0;
    	SQLiteDatabase db = getWritableDatabase();
    	try{
    		db.beginTransaction();
    		row = db.update(tableName, values, whereClause, whereArgs);
    		db.setTransactionSuccessful();
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		db.endTransaction();
    	}
    	return row;
    }

    public Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs){
    	SQLiteDatabase mDb = getReadableDatabase();
    	Cursor cur = mDb.query(tableName, columns, selection, selectionArgs,
    		      null , null , null);
    	return cur;
    }
    public Cursor queryOrdered(String tableName, String[] columns, String selection, String[] selectionArgs, String orderBy,String limit){
        SQLiteDatabase mDb = getReadableDatabase();
        // limit is an SQL LIMIT string such as "20", and orderBy is a clause without the ORDER BY
        // keyword; null leaves either one out.
        Cursor cur = mDb.query(tableName, columns, selection, selectionArgs,
                null , null , orderBy,limit);
        return cur;
    }
    
}
