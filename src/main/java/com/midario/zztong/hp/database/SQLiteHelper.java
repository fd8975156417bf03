/*
 * Defines the SQLite schema that NoticeDataHelper reads by column position: notice, user and
 * status tables, plus a guetrues table that NoticeDataHelper does not use. SQLiteOpenHelper calls
 * onCreate for a new database and onUpgrade when the stored version is lower than the one passed
 * in.
 */
package com.midario.zztong.hp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midario.zztong.hp.log.Logger;

public class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        Logger.info("result", "-----------SQLiteHelper-----------------");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indices NoticeDataHelper uses, so reordering columns
        // changes what its getString calls read.
        db.execSQL("CREATE TABLE IF NOT EXISTS notice(_id integer primary key,"
                + "noticeId varchar," + "title varchar," + "text varchar"
                + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS user(_id integer primary key,"
                + "userId varchar," + "updateTime varchar"
                + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS status(_id integer primary key,"
                + "userId varchar," + "noticeId varchar,"
                + "time varchar," + "isRead integer," + "isDelete integer"
                + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS guetrues(_id integer primary key autoincrement," +
                "_userName varchar,_guestruekey varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only notice is dropped; since every CREATE uses IF NOT EXISTS, user, status and guetrues
        // keep their rows and columns.
        db.execSQL("DROP TABLE IF EXISTS notice");
        onCreate(db);
        Logger.log("Database", "onUpgrade");
    }

}
