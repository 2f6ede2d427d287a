/*
 * Defines the readArticle table, whose only column is the integer _id primary key. Each row
 * therefore records a single id, and inserting the same id a second time fails the key constraint.
 * ReadArticleColumn holds that column's name and type, and the create, projection, insert and
 * binding helpers all read from it.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public abstract class ReadArticleContract {

    /**
     * Authority-only URI; CONTENT_URI7 appends "/readArticle" to it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.ReadArticleProvider");

    /**
     * Private, so only the nested table class can extend the contract and nothing can instantiate
     * it.
     */
    private ReadArticleContract() {
    }

    public static final class ReadArticleTable extends ReadArticleContract {

        public static final String TABLE_NAME = "readArticle";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/readarticle-readarticle";
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/readarticle-readarticle";
        private static final String TAG = ReadArticleTable.class.getSimpleName();

        private ReadArticleTable() {
        }

        public static final Uri CONTENT_URI7 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);
        /**
         * A single constant with ordinal 0, so getIndex returns 0, the only position in
         * PROJECTION.
         */
        public static enum ReadArticleColumn implements ProviderColumns.ColumnDefinition {
            ID("_id", "integer");

            private final String columnName;
            private final String columnType;

            private ReadArticleColumn(String columnName, String columnType) {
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

        public static final String[] PROJECTION = {ReadArticleColumn.ID.getColumnName()};

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
                        + ReadArticleColumn.ID.getColumnName() +" "+ ReadArticleColumn.ID.getColumnType() 
                        +", PRIMARY KEY ("+ReadArticleColumn.ID.getColumnName()+")"
                    + ");");

        }

        /**
         * Below version 1, the table and its rows are dropped and recreated. Otherwise there is
         * nothing to migrate, so any oldVersion that differs from newVersion throws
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
         * The one placeholder takes _id, which bindValues binds at index 1.
         */
        static String getInsertSql() {
            return "INSERT INTO " + TABLE_NAME + " ( " + ReadArticleColumn.ID.getColumnName() + " ) VALUES (?)";
        }

        /**
         * values must hold _id as a number, since a null Long from getAsLong cannot be unboxed for
         * bindLong.
         */
        static void bindValues(SQLiteStatement statement, ContentValues values) {
            statement.bindLong(1, values.getAsLong(ReadArticleColumn.ID.getColumnName()));
        }
    }
}
