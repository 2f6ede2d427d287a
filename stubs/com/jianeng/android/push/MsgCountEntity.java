package com.jianeng.android.push;

/**
 * Stand-in for the jianeng push library (not served by any registry): the unread message counts
 * that the badges show, kept as the single row with id 1 of the entity database.
 */
public class MsgCountEntity {

    private int id = 1;
    private int systemMsgCount;
    private int commentMsgCount;

    public int getMsgCount() {
        return systemMsgCount + commentMsgCount;
    }

    public int getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setSystemMsgCount(int systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }

    public int getCommentMsgCount() {
        return commentMsgCount;
    }
}
