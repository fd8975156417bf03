/*
 * Stores one guest key per account name in the "guetrues" table of a SQLite database, and keeps a
 * single shared instance that holds an open writable database. Each method reopens the database if
 * it has been closed, then runs one query or write keyed on the "_userName" column. save looks up
 * the current account's key to choose between update and insert. update always targets the account
 * from AccountManager.getAccount, not a name passed in.
 */
package com.midario.zztong.hp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;

public class GuestrueDao {

    private SQLiteHelper helper;
    private SQLiteDatabase database;
    private static String dbName = "midario.db";
    private static int dbVersion = 3;
    private Context context;
    private static GuestrueDao instance = null;

    private GuestrueDao(Context con) {
        this.context = con;
        helper = new SQLiteHelper(con, dbName, null, dbVersion);
        database = helper.getWritableDatabase();

    }

    /**
     * Creates the instance lazily on the first call, so only the first caller's context is kept
     * and the context passed on later calls is ignored.
     */
    public static GuestrueDao getInstance(Context con) {
        if (instance == null) {
            instance = new GuestrueDao(con);
        }
        return instance;
    }

    /**
     * Returns true when an existing row changed or a new row was inserted.
     */
    public boolean save(String guestKey) {
        boolean success = false;
        if (database.isOpen() == false) {
            database = helper.getWritableDatabase();
        }
        String username = AccountManager.getAccount();
        String key_search = findKeyByUser(username);

        // A stored key that is null or empty updates an existing row if there is one, else inserts.
        if (!TextUtils.isEmpty(key_search)) {
            success = update(guestKey);
        } else {
            // An empty account name skips the update and goes straight to insert, so that row is
            // stored under the empty or null name.
            success = !TextUtils.isEmpty(username) && update(guestKey);
            if (!success) {
                ContentValues values = new ContentValues();
                values.put("_userName", username);
                values.put("_guestruekey", guestKey);
                // SQLiteDatabase.insert returns the new row id, or -1 on failure, so a result
                // above zero means the row was written.
                success = database.insert("guetrues", "_id", values) > 0;
            }
        }
        return success;
    }

    public boolean update(String key) {
        boolean success = false;
        if (database.isOpen() == false) {
            database = helper.getWritableDatabase();
        }
        ContentValues values = new ContentValues();
        values.put("_guestruekey", key);
        // The result counts matched rows, so it is false when no row exists for the current
        // account, even if the key is unchanged.
        success = database.update("guetrues", values, "_userName = ?", new String[] {
            AccountManager.getAccount()
        }) > 0;
        return success;
    }

    public String findKeyByUser(String username) {
        String key = null;
        if (database.isOpen() == false) {
            database = helper.getWritableDatabase();
        }
        Logger.log("result", "查询---findGuestrueKeyByName-----username：" + username);
        // Checked after the reopen above, so an empty name returns null without querying.
        if (TextUtils.isEmpty(username) || database == null || database.isOpen() == false) {
            return null;
        }
        Cursor cursor = database.query("guetrues", new String[] {
            "*"
        }, "_userName = ?", new String[] {
            username
        }, null, null, null);

        // Only the first matching row is read; any further rows for the same name are ignored.
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex("_guestruekey");
            key = cursor.getString(index);
        }
        cursor.close();

        return key;
    }

    public boolean deleteByUser(String username) {
        boolean success = false;
        if (database.isOpen() == false) {
            database = helper.getWritableDatabase();
        }
        if (TextUtils.isEmpty(username) || database == null || database.isOpen() == false)
            return false;

        // delete returns the number of removed rows, and zero means no row matched the name.
        int result = database.delete("guetrues", "_userName = ?", new String[] {
            username
        });
        if (result > 0)
            success = true;
        return success;
    }
}
