package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

/**
 * Schema holder for the upJoke table: the ids of the jokes the user has voted up.
 */
public abstract class UpJokeContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.UpJokeProvider");

    private UpJokeContract() {
    }

    public static final class UpJokeTable extends UpJokeContract {

        public static final String TABLE_NAME = "upJoke";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/upjoke-upjoke";
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/upjoke-upjoke";
        private static final String TAG = UpJokeTable.class.getSimpleName();

        private UpJokeTable() {
        }

        public static final Uri contentUri3 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);

        public static enum UpJokeColumn implements ProviderColumns.ColumnDefinition {
            ID("_id", "integer");

            private final String columnName;
            private final String columnType;

            private UpJokeColumn(String columnName, String columnType) {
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

        public static final String[] projection = {UpJokeColumn.ID.getColumnName()};

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME
                    + " ("
                        + UpJokeColumn.ID.getColumnName() + " " + UpJokeColumn.ID.getColumnType()
                        + ", PRIMARY KEY (" + UpJokeColumn.ID.getColumnName() + ")"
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
            return "INSERT INTO " + TABLE_NAME + " ( " + UpJokeColumn.ID.getColumnName() + " ) VALUES (?)";
        }

        static void bindValues(SQLiteStatement statement, ContentValues values) {
            statement.bindLong(1, values.getAsLong(UpJokeColumn.ID.getColumnName()));
        }
    }
}
