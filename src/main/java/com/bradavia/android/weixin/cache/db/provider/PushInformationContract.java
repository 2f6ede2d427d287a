/*
 * Defines the pushInformation table, which holds an integer articleId and a text data column per
 * _id, together with helpers that create it, enforce its version and insert rows.
 * PushInformationColumn provides the names and types that every SQL string and PROJECTION read, in
 * declaration order. onCreate also indexes articleId. The three placeholders from getInsertSql are
 * filled by bindValues in that same order.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public abstract class PushInformationContract {

    /**
     * Authority-only URI; CONTENT_URI6 appends "/pushInformation" to it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.PushInformationProvider");

    /**
     * Private, so only the nested table class can extend the contract and nothing can instantiate
     * it.
     */
    private PushInformationContract() {
    }

    public static final class PushInformationTable extends PushInformationContract {

        public static final String TABLE_NAME = "pushInformation";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/pushinformation-pushinformation";
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/pushinformation-pushinformation";
        private static final String TAG = PushInformationTable.class.getSimpleName();

        private PushInformationTable() {
        }

        public static final Uri CONTENT_URI6 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);
        /**
         * Ordinals 0, 1 and 2 for ID, ARTICLE_ID and DATA match both the PROJECTION positions and
         * the insert placeholder order.
         */
        public static enum PushInformationColumn implements ProviderColumns.ColumnDefinition {
            ID("_id", "integer"),
            ARTICLE_ID("articleId", "integer"),
            DATA("data", "text");

            private final String columnName;
            private final String columnType;

            private PushInformationColumn(String columnName, String columnType) {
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

        public static final String[] PROJECTION = {PushInformationColumn.ID.getColumnName(), PushInformationColumn.ARTICLE_ID.getColumnName(), PushInformationColumn.DATA.getColumnName()};

        /**
         * Creates the table keyed by _id, then a secondary index named pushInformation_articleId
         * on articleId; onUpgrade reuses this after a drop.
         */
        public static void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
                        + PushInformationColumn.ID.getColumnName() +" "+ PushInformationColumn.ID.getColumnType() +", "
                        + PushInformationColumn.ARTICLE_ID.getColumnName() + " "+ PushInformationColumn.ARTICLE_ID.getColumnType() +", "
                        + PushInformationColumn.DATA.getColumnName() + " "+ PushInformationColumn.DATA.getColumnType() 
                        +", PRIMARY KEY ("+PushInformationColumn.ID.getColumnName()+")"
                    + ");");

            db.execSQL("CREATE INDEX "+TABLE_NAME + "_articleId" + " on " + TABLE_NAME +"("+PushInformationColumn.ARTICLE_ID.getColumnName()+");") ;
        }

        /**
         * Below version 1, the table is dropped with all rows and rebuilt. With no migration
         * steps, any other oldVersion must already equal newVersion, or IllegalStateException is
         * thrown.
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
         * A plain INSERT, so inserting an _id that already exists fails the primary-key constraint
         * rather than overwriting the row.
         */
        static String getInsertSql() {
            return "INSERT INTO " + TABLE_NAME + " ( " + PushInformationColumn.ID.getColumnName() + ", "
                    + PushInformationColumn.ARTICLE_ID.getColumnName() + ", "
                    + PushInformationColumn.DATA.getColumnName() + " ) VALUES (?, ?, ?)";
        }

        /**
         * _id and articleId must be present and numeric, because a null Long from getAsLong cannot
         * be unboxed for bindLong.
         */
        static void bindValues(SQLiteStatement statement, ContentValues values) {
            statement.bindLong(1, values.getAsLong(PushInformationColumn.ID.getColumnName()));
            statement.bindLong(2, values.getAsLong(PushInformationColumn.ARTICLE_ID.getColumnName()));
            String data = values.getAsString(PushInformationColumn.DATA.getColumnName());
            // A null or missing data value is stored as an empty string.
            statement.bindString(3, data != null ? data : "");
        }
    }
}
