/*
 * Keeps a local SQLite cache of notices and per-user read state across three tables. The notice
 * table holds id, title and text and is shared by all users. The status table holds each user's
 * time, isRead and isDelete per notice, and the user table holds each account's last sync mark.
 * syncNotices is the main entry: it checks the user row and its mark, prunes or wipes stale data,
 * stores the new mark, then either merges the server list row by row or reloads both tables.
 * getNotices and getLatestNotice join status rows to notice text by noticeId, and each per-user
 * query filters on the userId field.
 */
package com.midario.zztong.hp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.NoticeInfo;
import com.midario.zztong.hp.message.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class NoticeDataHelper {
    private static String DB_NAME = "midario.db";

    /**
     * Passed to SQLiteHelper; a stored database with a lower version runs its onUpgrade, which
     * drops and recreates the notice table.
     */
    private static int DB_VERSION = 3;

    private SQLiteDatabase database;

    private static NoticeDataHelper instance = null;

    /**
     * Account that all per-user status and user queries filter on; read once from AccountManager
     * in the constructor and replaced only by setUserId, so it does not follow later account
     * changes by itself.
     */
    private String userId = null;

    private SQLiteHelper dbHelper;

    /**
     * Opens the writable database at once, so creating the helper may create or upgrade the
     * database file.
     */
    public NoticeDataHelper(Context context) {
        dbHelper = new SQLiteHelper(context, DB_NAME, null, DB_VERSION);
        database = dbHelper.getWritableDatabase();

        // 获取当前登陆的用户ID
        userId = AccountManager.getAccount();
    }

    /**
     * Creates the shared instance on the first call only; the context of later calls is ignored,
     * and the instance keeps the userId it read at that time.
     */
    public static NoticeDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeDataHelper(context);
        }
        return instance;
    }

    /**
     * Passes the notice's own time, so besides isRead the stored time is replaced when non-empty;
     * syncNotices relies on this so the next time comparison for that notice matches.
     */
    public int updateStatusIsRead(NoticeInfo notice, int isRead) {
        return updateStatus(notice.getNoticeId(), notice.getTime(), isRead);
    }

    public int updateStatus(String noticeId, String time, int isRead) {
        // Most methods repeat this check so that calls made after close() reopen the database
        // through the helper instead of using a closed handle.
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        String whereClause = "noticeId=? and userId=?";
        String[] whereArgs = {
                noticeId, userId
        };

        ContentValues updateData = new ContentValues();
        // An empty or null time leaves the stored time unchanged; markAsRead passes an empty
        // string to change only isRead.
        if (!TextUtils.isEmpty(time)) {
            updateData.put("time", time);
        }
        updateData.put("isRead", isRead);
        // Returns the number of rows changed, which is 0 when the current user has no status row
        // for the notice.
        int number = database.update("status", updateData,
                whereClause, whereArgs);
        Logger.log("NoticeDataHelper", "UpdateStatusInfoIsRead" + number);
        return number;
    }

    // whereClause可以为null 或者相应的筛选语句
    public int deleteStatusWhere(String whereClause, String[] whereArgs) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        Logger.log(
                "NoticeDataHelper",
                "NoticeDataHelper删除Status不再列表中的数据sql=" + whereClause);
        // Only status rows are removed, but with a null clause the rows of every user go;
        // syncNotices passes a clause that already limits the delete to one user.
        int number = database.delete("status", whereClause,
                whereArgs);
        Logger.log("NoticeDataHelper", "DelNoticeInfo" + number);
        return number;
    }

    /**
     * Adds a notice row without looking for an existing one, so two calls for the same noticeId
     * leave two rows; syncNotices checks hasNotice first, and its full-reload branch empties the
     * table beforehand.
     */
    public long insertNotice(NoticeInfo info) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        ContentValues newData = new ContentValues();
        newData.put("noticeId", info.getNoticeId());
        newData.put("title", info.getTitle());
        newData.put("text", info.getText());

        // Returns the new row id, or -1 if SQLite rejects the insert.
        long rowId = database.insert("notice", "_id",
                newData);
        Logger.log("NoticeDataHelper", "--1addListNotices" + rowId);
        return rowId;
    }

    /**
     * Closes both the handle and the helper; later calls on this instance reopen through the
     * isOpen check in each method.
     */
    public void close() {
        database.close();
        dbHelper.close();
        Logger.log("CoreService", "----关闭DB");

    }

    // 设置数据库中使用的 用户Id,用来区分每个人的消息
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns true on every path; whichever path runs, localUpdateTime becomes the current user's
     * new mark and items flagged isDelete are kept out of the cache.
     */
    public boolean syncNotices(List<NoticeInfo> list, String localUpdateTime) {

        Logger.log("NoticeDataHelper", "NoticeDataHelper判断用户是否存在--- 1");
        // 判断是否切换账号 如果User表中不存在该用户 则全部插入到notice 和status中
        if (hasUser()) {
            Logger.log("NoticeDataHelper", "NoticeDataHelper用户存在");
            // 如果表中存在则开始比较本地数据
            // 检查本地更新时间是否为空 如果为空则危险 很有可能是第二次登陆 或者是清除数据
            // 获取本地的mark 也就是更新时间
            Logger.log("NoticeDataHelper",
                    "NoticeDataHelper获取用户更新时间--- 3");
            String getUserUpdateTime = getUserUpdateTime();
            // 判断是否为空
            if (TextUtils.isEmpty(getUserUpdateTime)) {
                Logger.log("NoticeDataHelper",
                        "NoticeDataHelper更新时间为空--证明是第二次登陆--做删除本地操作");
                if (list.size() > 0) {
                    String sql = "";
                    // One extra slot holds userId for the trailing userId=? placeholder. For a
                    // list of three, sql becomes ?,?,? and the args are id0, id1, id2, userId, in
                    // placeholder order.
                    String[] noticeIds = new String[list.size() + 1];
                    for (int i = 0; i < list.size(); i++) {
                        noticeIds[i] = list.get(i).getNoticeId();
                        sql += "?";
                        if (i < list.size() - 1) {
                            sql += ",";
                        }
                    }
                    noticeIds[list.size()] = userId;

                    // 需要执行sql 来删除 不在返回列表中的status数据
                    for (int i = 0; i < noticeIds.length; i++) {
                        Logger.log(
                                "NoticeDataHelper",
                                "NoticeDataHelper不是如下数据删除：noticeId="
                                        + noticeIds[i]);
                    }
                    Logger.log("NoticeDataHelper", "NoticeDataHelper----sql=" + sql);

                    // Keeps status rows only for notices the server still returns, including those
                    // it flags deleted, which the merge below then removes.
                    String sqls = "noticeId not in(" + sql
                            + ") and userId=?";

                    // 删除不在列表中的数据 执行sql
                    Logger.log(
                            "NoticeDataHelper",
                            "NoticeDataHelper----sqls=" + sqls);
                    deleteStatusWhere(sqls, noticeIds);

                } else {
                    // 删除Status对应的table 全部的数据
                    // 清空Status对应的table 根据当前的userId
                    deleteAllStatus();

                }
                // Runs after the pruning: it clears other users' marks and, if any notice row
                // remains, empties the notice table and clears its owner's mark.
                resetUpdateTime();
            }

        } else {
            Logger.log("NoticeDataHelper", "NoticeDataHelper用户不存在");
            // 如果表中不存在则直接新增userId 和相关的 UpdateTime
            // 新增一行userId和相关UpdateTime
            Logger.log("NoticeDataHelper", "NoticeDataHelper添加用户----2");

            // Inserted with an empty mark; resetUpdateTime then discards notices left by another
            // account before this one loads.
            insertUser();
            // 做删除本地操作
            resetUpdateTime();

        }

        // 更新本地时间
        setLocalUpdateTime(localUpdateTime);
        // Chooses between merging into existing status rows and a full reload; right after
        // deleteAllStatus above this is false.
        if (hasStatusData()) {
            for (NoticeInfo info : list) {
                // 判断如果是被删除的
                Logger.log("NoticeDataHelper",
                        "NoticeDataHelper后台返回状态是否是Del----12 ");
                if (info.isDelete()) {
                    Logger.log("NoticeDataHelper",
                            "NoticeDataHelper后台返回状态是Del 执行 13 14 ");
                    // Removes the shared notice row, which every user sees, but only the current
                    // user's status row.
                    deleteNoticeAndStatus(info.getNoticeId());
                } else {
                    // 新增或者更新
                    // 判断 Status表中是否存在
                    Logger.log("NoticeDataHelper",
                            "NoticeDataHelper后台返回的NoticeId 是否在Status表中存在 ---15 ");
                    if (hasStatus(info.getNoticeId())) {
                        Logger.log("NoticeDataHelper",
                                "NoticeDataHelper后台返回的NoticeId和时间是否相同---17 ");
                        // 判断 时间是否相同 如果不同则把NoticeStatus中的 IsRead 置成0
                        if (!isSameStatusTime(info.getNoticeId(), info.getTime())) {
                            Logger.log("NoticeDataHelper",
                                    "NoticeDataHelper后台返回的NoticeId和时间 不相同---18 ");
                            updateStatusIsRead(info, 0);
                        }

                    } else {
                        Logger.log("NoticeDataHelper",
                                "NoticeDataHelper后台返回的NoticeId 是否在Status表中不存在 ---16 ");
                        // New status rows start unread and not deleted.
                        insertStatus(info);
                    }

                    // 判断 Notice表中是否存在该Notice
                    Logger.log("NoticeDataHelper",
                            "NoticeDataHelper后台返回的NoticeId 是否在Notice表中存在 ---19 ");
                    // Notice text is rewritten on every sync whether or not it changed.
                    if (hasNotice(info.getNoticeId())) {
                        Logger.log("NoticeDataHelper",
                                "NoticeDataHelper后台返回的NoticeId 是否在Notice表存在 ---20 ");
                        // 更新
                        updateNotice(info);
                    } else {
                        Logger.log("NoticeDataHelper",
                                "NoticeDataHelper后台返回的NoticeId 是否在Notice表不存在 ---21 ");
                        // 新增
                        insertNotice(info);
                    }

                }
            }
        } else {
            // 先删除Notice中所有内容
            deleteAllNotices();

            Logger.log("NoticeDataHelper",
                    "NoticeDataHelper执行第 10步 和11步 ");
            // Full reload: items the server flags deleted are skipped, so they enter neither
            // table.
            for (NoticeInfo info : list) {
                if (!info.isDelete()) {
                    // 获取到返回的所有数据 然后add到 Notice中
                    insertNotice(info);
                    // add到 Status中
                    insertStatus(info);

                }
            }
        }

        return true;
    }

    /**
     * Writes one status row for the current userId without checking for an existing one;
     * syncNotices guards with hasStatus except in the full-reload path, where this user has no
     * status rows.
     */
    public long insertStatus(NoticeInfo info) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        ContentValues newData = new ContentValues();
        newData.put("userId", userId);
        newData.put("noticeId", info.getNoticeId());
        newData.put("time", info.getTime());
        newData.put("isRead", 0);
        newData.put("isDelete", 0);

        long rowId = database.insert("status", "_id",
                newData);
        Logger.log("NoticeDataHelper", "--1addStatusInfo" + rowId);
        return rowId;
    }

    // 获取用户更新时间
    public String getUserUpdateTime() {

        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        String whereClause = "userId=?";
        String[] whereArgs = {
                userId
        };
        Cursor cursor = database.query("user", null,
                whereClause, whereArgs, null, null, null);
        String userUpdateTime = null;
        // Column 2 is updateTime, following the user table order _id, userId, updateTime; the
        // result stays null when no row exists for userId.
        if (cursor.moveToFirst()) {
            userUpdateTime = cursor.getString(2);
        }

        cursor.close();

        return userUpdateTime;

    }

    // 根据Notice的ID获取在Status表中的用户Id
    public String getStatusUserId(String noticeId) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        Logger.log("NoticeDataHelper",
                "NoticeDataHelper根据公告Id 在Status表获取 用户Id --- 5");

        String whereClause = "noticeId=?";
        String[] whereArgs = {
            noticeId
        };

        Cursor cursor = database.query("status", null,
                whereClause, whereArgs, null, null, null);

        String statusUserId = null;
        // Unlike the other status lookups this one is not limited to the current user, so it
        // returns the userId, column 1, of whichever matching row comes first.
        if (cursor.moveToFirst()) {
            statusUserId = cursor.getString(1);
        }

        cursor.close();

        return statusUserId;
    }

    // 判断 状态表中的 时间是否相同
    public boolean isSameStatusTime(String noticeId, String sourceTime) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        String whereClause = "noticeId=? and userId=?";
        String[] whereArgs = {
                noticeId, userId
        };
        Cursor cursor = database.query("status", null,
                whereClause, whereArgs, null, null, null);
        boolean isSame = false;
        // Column 3 is the time column; the result stays false when this user has no status row for
        // the notice.
        if (cursor.moveToFirst()) {
            // 判断 时间
            isSame = sourceTime.equals(cursor.getString(3));
        }

        cursor.close();
        return isSame;
    }

    public int updateNotice(NoticeInfo info) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        // Matched by noticeId alone because notice rows are shared and carry no userId; noticeId
        // itself is rewritten with the same value.
        String whereClause = "noticeId=?";
        String[] whereArgs = {
                info.getNoticeId()
        };
        ContentValues updateData = new ContentValues();
        updateData.put("noticeId", info.getNoticeId());
        updateData.put("title", info.getTitle());
        updateData.put("text", info.getText());
        int number = database.update("notice", updateData,
                whereClause, whereArgs);
        Logger.log("NoticeDataHelper", "UpdateNoticeInfo" + number);
        return number;
    }

    // 根据用户Id 清空 User 表中的现在更新时间

    public int clearUserUpdateTime(String userId) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        String whereClause = "userId=?";
        String[] whereArgs = {
                userId
        };
        ContentValues updateData = new ContentValues();
        // Clears the mark of the given user, not necessarily the current one; resetUpdateTime
        // passes the owner found through the leftover notice.
        updateData.put("updateTime", "");
        int number = database.update("user", updateData,
                whereClause, whereArgs);
        Logger.log(
                "NoticeDataHelper",
                "NoticeDataHelper--置空上一个User表的更新时间 number = "
                        + number + "---7");

        return number;
    }

    // 判断 User 表中是否有当前用户的记录
    public boolean hasUser() {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        String whereClause = "userId=?";
        String[] whereArgs = {
                userId
        };
        Cursor cursor = database.query("user", null,
                whereClause, whereArgs, null, null, null);

        boolean hasUser = false;
        if (cursor.moveToFirst()) {
            hasUser = true;
        }
        cursor.close();
        return hasUser;
    }

    // 设置当前 User 表中的mark 更新时间
    public int setLocalUpdateTime(String time) {
        Logger.log(
                "NoticeDataHelper",
                "NoticeDataHelper 修改当前user表的更新时间---- 8");
        // Returns 0 when the user row is missing; syncNotices inserts that row first on its
        // no-user path.
        return updateUserUpdateTime(userId, time);
    }

    // 更新单个User
    public int updateUserUpdateTime(String userId, String mark) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        String whereClause = "userId=?";
        String[] whereArgs = {
                userId
        };
        ContentValues updateData = new ContentValues();
        updateData.put("updateTime", mark);
        int number = database.update("user", updateData,
                whereClause, whereArgs);
        Logger.log("NoticeDataHelper", "--1updateUserUpdateTime" + number);
        return number;
    }

    // 新增User

    public long insertUser() {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        ContentValues newData = new ContentValues();
        newData.put("userId", userId);
        // The empty mark makes getUserUpdateTime report no completed sync until setLocalUpdateTime
        // stores one.
        newData.put("updateTime", "");

        long rowId = database.insert("user", "_id",
                newData);
        Logger.log("NoticeDataHelper", "--1SaveNoticeInfoInfo" + rowId);
        return rowId;
    }

    // 获取Notice表中第一条记录的NoticeId 没有数据时返回null
    public String getNoticeId() {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        Logger.log("NoticeDataHelper",
                "NoticeDataHelper判断是否有公告信息 --- 4");
        // Reads the table with no order, so the first row is whichever SQLite returns first;
        // resetUpdateTime and getNotices use the result to tell whether any notice is cached, and
        // column 1 is noticeId.
        Cursor cursor = database.query("notice", null, null,
                null, null, null, null);

        String noticeId = null;
        if (cursor.moveToFirst()) {
            noticeId = cursor.getString(1);
        }

        cursor.close();

        return noticeId;

    }

    // 判断当前UserId 下的Status表 是否存在
    public boolean hasStatusData() {
        Logger.log("NoticeDataHelper",
                "NoticeDataHelper根据当前UserId 获取Status表是否有数据---9");
        return hasStatusForUser(userId);
    }

    // 清空除了本身以外的所有用户的更新时间
    public int clearOtherUsersUpdateTime() {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        // Every user row except the current one loses its mark, so each of those accounts takes
        // the stale-data path on its next sync.
        String whereClause = "userId!=?";
        String[] whereArgs = {
                userId
        };
        ContentValues updateData = new ContentValues();
        updateData.put("updateTime", "");
        int number = database.update("user", updateData,
                whereClause, whereArgs);
        Logger.log(
                "NoticeDataHelper",
                "NoticeDataHelper--置空上一个User表的更新时间 number = "
                        + number + "---7");

        return number;
    }

    /**
     * Removes only the current user's row; other users' status rows for the same notice remain.
     */
    public int deleteStatus(String noticeId) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        String sql = "noticeId=? and userId=?";
        String[] args = {
                noticeId, userId
        };

        int number = database.delete("status", sql,
                args);
        Logger.log("NoticeDataHelper", "DelNoticeInfo" + number);
        return number;
    }

    // 重置update更新时间
    public void resetUpdateTime() {
        // 清空别人的更新时间
        clearOtherUsersUpdateTime();

        // The first cached notice id must be read before deleteAllNotices empties the table; its
        // status row supplies a userId whose mark is then cleared. Status rows themselves are left
        // in place.
        String localNoticeId = getNoticeId();
        if (!TextUtils.isEmpty(localNoticeId)) {
            Logger.log("NoticeDataHelper", "NoticeDataHelper更新时间为空");
            String localStatusUserId = getStatusUserId(localNoticeId);
            deleteAllNotices();

            // 清空本地上次 更新时间
            if (localStatusUserId != null) {
                clearUserUpdateTime(localStatusUserId);
            }
        }

    }

    // 判断 状态表中是否存在 通过公告ID 和 当前的userId
    public boolean hasStatus(String noticeId) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        String whereClause = "noticeId=? and userId=?";
        String[] whereArgs = {
                noticeId, userId
        };
        Cursor cursor = database.query("status", null,
                whereClause, whereArgs, null, null, null);
        boolean hasStatus = false;
        if (cursor.moveToFirst()) {
            hasStatus = true;
        }

        cursor.close();

        return hasStatus;
    }

    // 删除本地Status所有的对应userId的数据
    public void deleteAllStatus() {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        String sql = "userId=?";
        String[] args = {
                userId
        };
        int number = database.delete("status", sql,
                args);
        Logger.log("NoticeDataHelper", "NoticeDataHelper删除Status "
                + "表中的所有数据 number" + number + "---");
    }

    /**
     * Takes any userId, unlike the checks that use the field; true when at least one status row
     * exists, soft-deleted ones included.
     */
    public boolean hasStatusForUser(String userId) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        String whereClause = "userId=?";
        String[] whereArgs = {
                userId
        };
        Cursor cursor = database.query("status", null,
                whereClause, whereArgs, null, null, null);
        boolean hasStatus = false;
        if (cursor.moveToFirst()) {
            hasStatus = true;
        }

        cursor.close();

        return hasStatus;
    }

    // 删除Notice 表中所有的数据
    public int deleteAllNotices() {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        // Clears text shared by all users; status rows remain, so getNotice for those ids then
        // returns an empty NoticeInfo.
        int number = database
                .delete("notice", null, null);
        Logger
                .log(
                        "NoticeDataHelper",
                        "NoticeDataHelper删除Notice "
                                + "表中的所有数据 number" + number + "---6");
        return number;
    }

    public void deleteNoticeAndStatus(String noticeId) {
        // 删除Notice表中对应的数据
        deleteNotice(noticeId);
        // 删除Status表中对应的数据
        deleteStatus(noticeId);
    }

    public int deleteNotice(String noticeId) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        String sql = "noticeId=?";
        String[] args = {
            noticeId
        };

        int number = database.delete("notice", sql,
                args);
        Logger.log("NoticeDataHelper", "DelNoticeInfo" + number);
        return number;
    }

    public boolean hasNotice(String noticeId) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        String whereClause = "noticeId=?";
        String[] whereArgs = {
            noticeId
        };
        Cursor cursor = database.query("notice", null,
                whereClause, whereArgs, null, null, null);
        boolean hasNotice = false;
        if (cursor.moveToFirst()) {
            hasNotice = true;
        }

        cursor.close();

        return hasNotice;
    }

    // 根据noticeId 更新本地已读数据
    public int markAsRead(String noticeId) {
        // Returns the rows changed, 0 if the current user has no status row for this notice.
        return updateStatus(noticeId, "", 1);
    }

    // 判断status表中 是否有新消息
    public boolean hasUnread() {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        String whereClause = "isRead=? and userId=? and isDelete = 0";
        // The string "0" matches a stored integer 0 because of the column's integer affinity. Rows
        // soft-deleted by markDeleted do not count.
        String[] selectionArgs = {
                "0", userId
        };
        Cursor cursor = database.query("status", null,
                whereClause, selectionArgs, null, null, null);
        boolean hasNew = false;
        if (cursor.moveToFirst()) {
            hasNew = true;
        }
        cursor.close();
        return hasNew;
    }

    /**
     * Only title and text, columns 2 and 3, are filled; when no notice row matches, the newly
     * constructed NoticeInfo is returned rather than null.
     */
    public NoticeInfo getNotice(String noticeId) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        NoticeInfo info = new NoticeInfo();
        String whereClause = "noticeId=?";
        String[] whereArgs = {
            noticeId
        };
        Cursor cursor = database.query("notice", null,
                whereClause, whereArgs, null, null, null);
        if (cursor.moveToFirst()) {
            info.setTitle(cursor.getString(2));
            info.setText(cursor.getString(3));
        }

        cursor.close();
        return info;
    }

    // 获取显示列表
    public List<NoticeInfo> getStatusList() {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        String whereClause = "userId=? and isDelete = 0";

        String[] whereArgs = {
            userId
        };
        List<NoticeInfo> list = new ArrayList<NoticeInfo>();
        // Sorted by the time column as text, so the order is chronological only when all stored
        // times share one fixed-width format.
        Cursor cursor = database.query("status", null,
                whereClause, whereArgs, null, null, "time DESC");
        if (cursor.moveToFirst()) {
            // 如果userId不为空才添加数据到list
            while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
                NoticeInfo info = new NoticeInfo();
                // Columns follow the status table order _id, userId, noticeId, time, isRead,
                // isDelete, with the flags stored as 0 or 1.
                info.setId(cursor.getString(0));
                info.setUserId(cursor.getString(1));
                info.setNoticeId(cursor.getString(2));
                info.setTime(cursor.getString(3));

                info.setRead(cursor.getInt(4) == 1);
                info.setDelete(cursor.getInt(5) == 1);
                list.add(info);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;
    }

    // 标记删除
    public int markDeleted(String noticeId) {

        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }

        String whereClause = "noticeId=? and userId=?";
        String[] whereArgs = {
                noticeId, userId
        };

        ContentValues updateData = new ContentValues();
        // Soft delete: the row stays, so hasStatus still finds it during sync and a changed time
        // resets only isRead while isDelete stays set; getStatusList and hasUnread skip such rows.
        updateData.put("isDelete", 1);
        updateData.put("isRead", 1); // 被删除了也把状态改为已阅读
        int number = database.update("status", updateData,
                whereClause, whereArgs);
        Logger.log("NoticeDataHelper", "UpdateStatusInfoIsRead" + number);
        return number;
    }

    // 获取最新的 NoticeStatus
    public NoticeInfo getLatestStatus() {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        String whereClause = "userId=?";
        String[] whereArgs = {
            userId
        };
        // Unlike getStatusList this includes soft-deleted rows, and it reads the first row
        // directly, so at least one status row for the current user has to exist.
        Cursor cursor = database.query("status", null,
                whereClause, whereArgs, null, null, "time DESC");
        cursor.moveToFirst();
        NoticeInfo info = new NoticeInfo();
        info.setId(cursor.getString(0));
        info.setUserId(cursor.getString(1));
        info.setNoticeId(cursor.getString(2));
        info.setTime(cursor.getString(3));
        info.setRead(cursor.getInt(4) == 1);
        info.setDelete(cursor.getInt(5) == 1);
        cursor.close();
        return info;
    }

    /**
     * Returns a non-null list of at most 20 entries, newest time first, each with title and text
     * copied from the notice table.
     */
    public List<NoticeInfo> getNotices() {
        List<NoticeInfo> list = null;
        // 此处当更新时间为空 同时Notice 表中存在数据 一定是第二次登陆或者第一次登陆 删除本地数据
        if (TextUtils.isEmpty(getUserUpdateTime())
                && !TextUtils.isEmpty(getNoticeId())) {
            Logger.log("NoticeDataHelper",
                    "NoticeDataHelper由于网络请求失败所以但是不是本用户所以删除该用户的所有数据");
            // 删除Notice表 中所有的数据
            deleteAllNotices();
            list = new ArrayList<NoticeInfo>();
        } else {

            list = getStatusList();
            if (list == null || list.size() == 0) {
                list = new ArrayList<NoticeInfo>();
            } else {
                // 限制查询大小
                int maxListSize = 20; // 限制20条
                if (list.size() > maxListSize) {
                    // Trims the cache: with 25 rows, indices 20 to 24, the five oldest by time,
                    // lose both their status row and their shared notice row. The loop reads the
                    // old list, so it is cleared and requeried only afterwards, giving 20 rows.
                    for (int i = maxListSize; i < list.size(); i++) {
                        // 先删除status数据
                        deleteStatus(list.get(i).getNoticeId());
                        // 再删除notice数据
                        deleteNotice(list.get(i).getNoticeId());
                    }
                    list.clear();
                    list = getStatusList();
                }
                for (NoticeInfo info : list) {
                    // A missing notice row yields an empty NoticeInfo, whose title and text are
                    // copied as they are.
                    NoticeInfo notice = getNotice(info.getNoticeId());
                    info.setText(notice.getText());
                    info.setTitle(notice.getTitle());
                }
            }
        }

        return list;
    }

    // 获取最新的 NoticeStatus Title和Text
    public NoticeInfo getLatestNotice() {
        // Takes the newest status row, soft-deleted ones included, and fills in title and text
        // from the notice table.
        NoticeInfo info = getLatestStatus();
        NoticeInfo notice = getNotice(info.getNoticeId());
        info.setText(notice.getText());
        info.setTitle(notice.getTitle());

        return info;
    }

}
