/*
 * Holds one notice and builds a list of notices from a parsed response body. parseNotices fills
 * only noticeId, title, text and time from each entry. The record id, user id, read flag and
 * deleted flag are left for callers to set through the setters. toString prints every field.
 */
package com.midario.zztong.hp.model;

import android.text.TextUtils;

import com.midario.framework.ResponseParser;

import lua.table.data.model.DataMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知实体.
 */
public class NoticeInfo implements Serializable {

    // 区分是否被删除
    private boolean isDelete = false;
    // 区分是否读取
    private boolean isRead;

    private String id;// 记录id
    private String userId;
    private String noticeId;
    private String title;
    private String time;
    private String text;

    /**
     * 从响应信息中解析出 通知信息列表
     */
    public static List<NoticeInfo> parseNotices(DataMap body, String itemsStr) {
        List<NoticeInfo> noticeInfos = new ArrayList<NoticeInfo>();
        // The list is read only when itemsStr is a non-empty run of decimal digits whose value is
        // above zero: "3" reads the list, while "0", "-1" or "abc" give an empty result.
        if (!TextUtils.isEmpty(itemsStr) && TextUtils.isDigitsOnly(itemsStr) && Integer.parseInt(itemsStr) > 0) {
            // The "list" value must be a DataMap, which ResponseParser.getList turns into one
            // DataMap per notice; without it the result stays empty.
            DataMap listMap = (DataMap) body.get("list");
            List<DataMap> dataMaps;
            if (listMap != null) {
                dataMaps = ResponseParser.getList(listMap);
                for (DataMap dataMap : dataMaps) {
                    NoticeInfo noticeInfo = new NoticeInfo();
                    String noticeId = (String) dataMap.get("noticeId");
                    String title = (String) dataMap.get("title");
                    // The response key "content" becomes the notice's text field.
                    String content = (String) dataMap.get("content");
                    String time = (String) dataMap.get("time");
                    noticeInfo.setNoticeId(noticeId);
                    noticeInfo.setTitle(title);
                    noticeInfo.setText(content);
                    noticeInfo.setTime(time);

                    noticeInfos.add(noticeInfo);
                }
            }

        }
        // Never null: every skipped case returns an empty list.
        return noticeInfos;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isRead() {
        return isRead;
    }

    @Override
    public String toString() {
        return "NoticeInfo [id=" + id + ", userId=" + userId + ", noticeId=" + noticeId + ", title="
            + title + ", time=" + time + ", text=" + text + ", isRead=" + isRead + ", isDelete=" + isDelete + "]";
    }
}
