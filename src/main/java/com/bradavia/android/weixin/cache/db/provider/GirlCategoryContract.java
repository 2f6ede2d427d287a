/*
 * Defines the girlCategory table's schema and the SQL helpers that create it, enforce its version
 * and insert rows. GirlCategoryColumn is the single list of eight columns: text name, aliasname,
 * flag and icon, and integer sort, type and pid, keyed by _id. Table creation, PROJECTION, the
 * insert statement and bindValues all follow the enum's order. No secondary index is created. A
 * statement compiled from getInsertSql must be bound through bindValues, whose indexes match its
 * eight placeholders.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public abstract class GirlCategoryContract {

    /**
     * Authority-only URI; CONTENT_URI5 appends "/girlCategory" to it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.GirlCategoryProvider");

    /**
     * Private, so only the nested table class can extend the contract and nothing can instantiate
     * it.
     */
    private GirlCategoryContract() {
    }

    public static final class GirlCategoryTable extends GirlCategoryContract {

        public static final String TABLE_NAME = "girlCategory";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/girlcategory-girlcategory";
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/girlcategory-girlcategory";
        private static final String TAG = GirlCategoryTable.class.getSimpleName();

        private GirlCategoryTable() {
        }

        public static final Uri CONTENT_URI5 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);
        /**
         * Declaration order is the column order everywhere. For example, PID has ordinal 6, so
         * getIndex returns 6, the seventh entry in PROJECTION and the seventh insert placeholder.
         */
        public static enum GirlCategoryColumn implements ProviderColumns.ColumnDefinition {
            ID("_id", "integer"),
            NAME("name", "text"),
            ALIASNAME("aliasname", "text"),
            FLAG("flag", "text"),
            SORT("sort", "integer"),
            TYPE("type", "integer"),
            PID("pid", "integer"),
            ICON("icon", "text");

            private final String columnName;
            private final String columnType;

            private GirlCategoryColumn(String columnName, String columnType) {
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

        public static final String[] PROJECTION = {GirlCategoryColumn.ID.getColumnName(), GirlCategoryColumn.NAME.getColumnName(), GirlCategoryColumn.ALIASNAME.getColumnName(), GirlCategoryColumn.FLAG.getColumnName(), GirlCategoryColumn.SORT.getColumnName(), GirlCategoryColumn.TYPE.getColumnName(), GirlCategoryColumn.PID.getColumnName(), GirlCategoryColumn.ICON.getColumnName()};

        /**
         * Builds the CREATE TABLE text from each constant's name and type. A changed type string
         * therefore only shapes tables created here, because onUpgrade has no step that alters
         * existing columns.
         */
        public static void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
                        + GirlCategoryColumn.ID.getColumnName() +" "+ GirlCategoryColumn.ID.getColumnType() +", "
                        + GirlCategoryColumn.NAME.getColumnName() + " "+ GirlCategoryColumn.NAME.getColumnType() +", "
                        + GirlCategoryColumn.ALIASNAME.getColumnName() + " "+ GirlCategoryColumn.ALIASNAME.getColumnType() +", "
                        + GirlCategoryColumn.FLAG.getColumnName() + " "+ GirlCategoryColumn.FLAG.getColumnType() +", "
                        + GirlCategoryColumn.SORT.getColumnName() +" "+ GirlCategoryColumn.SORT.getColumnType() +", "
                        + GirlCategoryColumn.TYPE.getColumnName() +" "+ GirlCategoryColumn.TYPE.getColumnType() +", "
                        + GirlCategoryColumn.PID.getColumnName() +" "+ GirlCategoryColumn.PID.getColumnType() +", "
                        + GirlCategoryColumn.ICON.getColumnName() +" "+ GirlCategoryColumn.ICON.getColumnType() 
                        +", PRIMARY KEY ("+GirlCategoryColumn.ID.getColumnName()+")"
                    + ");");

        }

        /**
         * Below version 1, the table and its rows are dropped and recreated. For any other old
         * version no migration exists, so the call throws IllegalStateException unless oldVersion
         * already equals newVersion.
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
         * Columns are listed in enum order, matching bindValues indexes 1 to 8. As a plain INSERT,
         * a duplicate _id fails the primary-key constraint.
         */
        static String getInsertSql() {
            return "INSERT INTO " + TABLE_NAME + " ( " + GirlCategoryColumn.ID.getColumnName() + ", "
                    + GirlCategoryColumn.NAME.getColumnName() + ", "
                    + GirlCategoryColumn.ALIASNAME.getColumnName() + ", "
                    + GirlCategoryColumn.FLAG.getColumnName() + ", "
                    + GirlCategoryColumn.SORT.getColumnName() + ", "
                    + GirlCategoryColumn.TYPE.getColumnName() + ", "
                    + GirlCategoryColumn.PID.getColumnName() + ", "
                    + GirlCategoryColumn.ICON.getColumnName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        }

        /**
         * The integer columns _id, sort, type and pid must be present. getAsLong returns null for
         * a missing key, and unboxing it for bindLong throws NullPointerException.
         */
        static void bindValues(SQLiteStatement statement, ContentValues values) {
            statement.bindLong(1, values.getAsLong(GirlCategoryColumn.ID.getColumnName()));
            String name = values.getAsString(GirlCategoryColumn.NAME.getColumnName());
            // Null name, aliasname, flag and icon values are each stored as an empty string rather
            // than SQL NULL.
            statement.bindString(2, name != null ? name : "");
            String aliasname = values.getAsString(GirlCategoryColumn.ALIASNAME.getColumnName());
            statement.bindString(3, aliasname != null ? aliasname : "");
            String flag = values.getAsString(GirlCategoryColumn.FLAG.getColumnName());
            statement.bindString(4, flag != null ? flag : "");
            statement.bindLong(5, values.getAsLong(GirlCategoryColumn.SORT.getColumnName()));
            statement.bindLong(6, values.getAsLong(GirlCategoryColumn.TYPE.getColumnName()));
            statement.bindLong(7, values.getAsLong(GirlCategoryColumn.PID.getColumnName()));
            String icon = values.getAsString(GirlCategoryColumn.ICON.getColumnName());
            statement.bindString(8, icon != null ? icon : "");
        }
    }
}
