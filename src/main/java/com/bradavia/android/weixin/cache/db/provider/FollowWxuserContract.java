/*
 * Defines a two-column table that pairs each _id with an integer wxuserid, plus the helpers that
 * create the table, check its version and insert rows. FollowWxuserColumn supplies the names and
 * types that every SQL string and PROJECTION read, in declaration order. The table has a primary
 * key on _id and no secondary index.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public abstract class FollowWxuserContract {

    /**
     * Authority-only URI; CONTENT_URI4 appends "/followWxuser" to it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.FollowWxuserProvider");

    private FollowWxuserContract() {
    }

    public static final class FollowWxuserTable extends FollowWxuserContract {

        public static final String TABLE_NAME = "followWxuser";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/followwxuser-followwxuser";
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/followwxuser-followwxuser";
        private static final String TAG = FollowWxuserTable.class.getSimpleName();

        private FollowWxuserTable() {
        } 

        public static final Uri CONTENT_URI4 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);
        /**
         * Ordinals 0 and 1 match the PROJECTION positions and the insert placeholders, so getIndex
         * can index a cursor built from PROJECTION.
         */
        public static enum FollowWxuserColumn implements ProviderColumns.ColumnDefinition {
            ID("_id", "integer"),
            WXUSERID("wxuserid", "integer");

            private final String columnName;
            private final String columnType;

            private FollowWxuserColumn(String columnName, String columnType) {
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

        public static final String[] PROJECTION = {FollowWxuserColumn.ID.getColumnName(), FollowWxuserColumn.WXUSERID.getColumnName()};

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
                        + FollowWxuserColumn.ID.getColumnName() +" "+ FollowWxuserColumn.ID.getColumnType() +", "
                        + FollowWxuserColumn.WXUSERID.getColumnName() +" "+ FollowWxuserColumn.WXUSERID.getColumnType() 
                        +", PRIMARY KEY ("+FollowWxuserColumn.ID.getColumnName()+")"
                    + ");");

        }

        /**
         * Below version 1, the table is dropped with its rows and rebuilt. Otherwise no migration
         * step exists, so any oldVersion that differs from newVersion throws
         * IllegalStateException.
         */
        public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < 1) {
                Log.i(TAG, "Upgrading from version " +
                        oldVersion + " to " +
                        newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                onCreate(db);
            } else {
                int currentVersion = oldVersion;

                if (currentVersion != newVersion) {
                    throw new IllegalStateException("Error upgrading the database to version " +
                            newVersion);
                }
            }
        }

        /**
         * Placeholder 1 takes _id and placeholder 2 takes wxuserid, the same indexes bindValues
         * uses. Because this is a plain INSERT, a duplicate _id fails the key constraint.
         */
        static String getInsertSql() {
            return "INSERT INTO " + TABLE_NAME + " ( " + FollowWxuserColumn.ID.getColumnName() + ", "
                    + FollowWxuserColumn.WXUSERID.getColumnName() + " ) VALUES (?, ?)";
        }

        /**
         * Both values must be present and numeric, since getAsLong returns null otherwise and that
         * null cannot be unboxed for bindLong.
         */
        static void bindValues(SQLiteStatement statement, ContentValues values) {
            statement.bindLong(1, values.getAsLong(FollowWxuserColumn.ID.getColumnName()));
            statement.bindLong(2, values.getAsLong(FollowWxuserColumn.WXUSERID.getColumnName()));
        }
    }
}
