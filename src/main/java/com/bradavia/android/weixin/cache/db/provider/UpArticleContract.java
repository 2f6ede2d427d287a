/*
 * Defines the upArticle table, which stores nothing but an integer _id primary key, so a row marks
 * one id and a repeated plain insert of that id fails the constraint. UpArticleColumn supplies the
 * single column name and type, and table creation, PROJECTION, the insert statement and binding
 * all use it.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public abstract class UpArticleContract {

    /**
     * Authority-only URI; CONTENT_URI8 appends "/upArticle" to it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.UpArticleProvider");

    /**
     * Private, so only the nested table class can extend the contract and nothing can instantiate
     * it.
     */
    private UpArticleContract() {
    }

    public static final class UpArticleTable extends UpArticleContract {

        public static final String TABLE_NAME = "upArticle";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/uparticle-uparticle";
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/uparticle-uparticle";
        private static final String TAG = UpArticleTable.class.getSimpleName();

        private UpArticleTable() {
        }

        public static final Uri CONTENT_URI8 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);
        /**
         * The only constant has ordinal 0, which getIndex returns and which is its position in
         * PROJECTION.
         */
        public static enum UpArticleColumn implements ProviderColumns.ColumnDefinition {
            ID("_id", "integer");

            private final String columnName;
            private final String columnType;

            private UpArticleColumn(String columnName, String columnType) {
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

        public static final String[] PROJECTION = {UpArticleColumn.ID.getColumnName()};

        public static void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
                        + UpArticleColumn.ID.getColumnName() +" "+ UpArticleColumn.ID.getColumnType() 
                        +", PRIMARY KEY ("+UpArticleColumn.ID.getColumnName()+")"
                    + ");");

        }

        /**
         * Dropping and recreating happens only for an old version below 1, and those rows are
         * lost. No migration steps exist, so any other mismatch between oldVersion and newVersion
         * throws IllegalStateException.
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
         * A single placeholder for _id, bound at index 1 by bindValues.
         */
        static String getInsertSql() {
            return "INSERT INTO " + TABLE_NAME + " ( " + UpArticleColumn.ID.getColumnName() + " ) VALUES (?)";
        }

        /**
         * _id must be present and numeric in values; otherwise getAsLong yields null, and unboxing
         * it for bindLong throws NullPointerException.
         */
        static void bindValues(SQLiteStatement statement, ContentValues values) {
            statement.bindLong(1, values.getAsLong(UpArticleColumn.ID.getColumnName()));
        }
    }
}
