package com.bradavia.android.weixin.cache.db.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Schema of the upComment table of UpCommentProvider: the ids of the comments the user has praised.
 */
public final class UpCommentTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.UpCommentProvider");

    public static final String TABLE_NAME = "upComment";

    private UpCommentTable() {
    }

    public static final Uri contentUri2 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);

    public static final String[] projection = {BaseColumns._ID};
}
