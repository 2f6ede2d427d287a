package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

/**
 * Schema of the upComment table: the ids of the comments the user has praised.
 */
public final class UpCommentTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.UpCommentProvider");

    public static final String TABLE_NAME = "upComment";
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/upcomment-upcomment";
    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/upcomment-upcomment";
    private static final String TAG = UpCommentTable.class.getSimpleName();

    private UpCommentTable() {
    }

    public static final Uri contentUri2 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);

    public static enum UpCommentColumn implements ProviderColumns.ColumnDefinition {
        ID("_id", "integer");

        private final String columnName;
        private final String columnType;

        private UpCommentColumn(String columnName, String columnType) {
            this.columnName = columnName;
            this.columnType = columnType;
        }

        @Override
        public int getIndex() {
            return ordinal();
        }

        @Override
        public String getColumnName() {
            return columnName;
        }

        @Override
        public String getColumnType() {
            return columnType;
        }
    }

    public static final String[] projection = {UpCommentColumn.ID.getColumnName()};

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + " ("
                    + UpCommentColumn.ID.getColumnName() + " " + UpCommentColumn.ID.getColumnType()
                    + ", PRIMARY KEY (" + UpCommentColumn.ID.getColumnName() + ")"
                + ");");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            Log.i(TAG, "Upgrading from version " +
                    oldVersion + " to " +
                    newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            onCreate(db);
        } else if (oldVersion != newVersion) {
            throw new IllegalStateException("Error upgrading the database to version " +
                    newVersion);
        }
    }

    static String getInsertSql() {
        return "INSERT INTO " + TABLE_NAME + " ( " + UpCommentColumn.ID.getColumnName() + " ) VALUES (?)";
    }

    static void bindValues(SQLiteStatement statement, ContentValues values) {
        statement.bindLong(1, values.getAsLong(UpCommentColumn.ID.getColumnName()));
    }
}
