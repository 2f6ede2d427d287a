/*
 * Defines the city table's schema and the SQL helpers that create it, check its version and insert
 * rows. CityColumn is the one list of names and types that the CREATE TABLE text, PROJECTION, the
 * insert statement and value binding all read, in the same order. Rows carry integer code, pcode
 * and sort values and text name, firstletter and flag fields, keyed by _id. onCreate also indexes
 * code. The seven placeholders from getInsertSql are filled by bindValues in enum order.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public abstract class CityContract {

    /**
     * Authority-only URI; CONTENT_URI3 appends "/city" to it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.CityProvider");

    /**
     * Private, so only the nested table class can extend the contract and nothing can instantiate
     * it.
     */
    private CityContract() {
    }

    public static final class CityTable extends CityContract {

        public static final String TABLE_NAME = "city";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/city-city";
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/city-city";
        private static final String TAG = CityTable.class.getSimpleName();

        private CityTable() {
        }

        public static final Uri CONTENT_URI3 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);
        /**
         * Declaration order gives the ordinal returned by getIndex, and PROJECTION, the CREATE
         * TABLE list and the insert columns all follow it. For example, NAME has index 3 and is
         * the fourth projected column.
         */
        public static enum CityColumn implements ProviderColumns.ColumnDefinition {
            ID("_id", "integer"),
            CODE("code", "integer"),
            PCODE("pcode", "integer"),
            NAME("name", "text"),
            FIRSTLETTER("firstletter", "text"),
            FLAG("flag", "text"),
            SORT("sort", "integer");

            private final String columnName;
            private final String columnType;

            private CityColumn(String columnName, String columnType) {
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

        public static final String[] PROJECTION = {CityColumn.ID.getColumnName(), CityColumn.CODE.getColumnName(), CityColumn.PCODE.getColumnName(), CityColumn.NAME.getColumnName(), CityColumn.FIRSTLETTER.getColumnName(), CityColumn.FLAG.getColumnName(), CityColumn.SORT.getColumnName()};

        /**
         * Creates the table with _id as primary key and a secondary index named city_code on the
         * code column; onUpgrade reuses this after a drop.
         */
        public static void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
                        + CityColumn.ID.getColumnName() +" "+ CityColumn.ID.getColumnType() +", "
                        + CityColumn.CODE.getColumnName() + " "+ CityColumn.CODE.getColumnType() +", "
                        + CityColumn.PCODE.getColumnName() + " "+ CityColumn.PCODE.getColumnType() +", "
                        + CityColumn.NAME.getColumnName() + " "+ CityColumn.NAME.getColumnType() +", "
                        + CityColumn.FIRSTLETTER.getColumnName() + " "+ CityColumn.FIRSTLETTER.getColumnType() +", "
                        + CityColumn.FLAG.getColumnName() + " "+ CityColumn.FLAG.getColumnType() +", "
                        + CityColumn.SORT.getColumnName() +" "+ CityColumn.SORT.getColumnType() 
                        +", PRIMARY KEY ("+CityColumn.ID.getColumnName()+")"
                    + ");");

            db.execSQL("CREATE INDEX "+TABLE_NAME + "_code" + " on " + TABLE_NAME +"("+CityColumn.CODE.getColumnName()+");") ;
        }

        /**
         * Only an old version below 1 is handled, by dropping the table with its rows and
         * recreating it. There are no migration steps, so for any other old version the call
         * succeeds only when oldVersion equals newVersion; 1 to 2, for instance, throws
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
         * A plain INSERT, so a row whose _id already exists fails the primary-key constraint
         * instead of replacing the stored row.
         */
        static String getInsertSql() {
            return "INSERT INTO " + TABLE_NAME + " ( " + CityColumn.ID.getColumnName() + ", "
                    + CityColumn.CODE.getColumnName() + ", "
                    + CityColumn.PCODE.getColumnName() + ", "
                    + CityColumn.NAME.getColumnName() + ", "
                    + CityColumn.FIRSTLETTER.getColumnName() + ", "
                    + CityColumn.FLAG.getColumnName() + ", "
                    + CityColumn.SORT.getColumnName() + " ) VALUES (?, ?, ?, ?, ?, ?, ?)";
        }

        /**
         * The integer columns _id, code, pcode and sort must be present. A missing key makes
         * getAsLong return null, and unboxing that null for bindLong throws NullPointerException.
         */
        static void bindValues(SQLiteStatement statement, ContentValues values) {
            statement.bindLong(1, values.getAsLong(CityColumn.ID.getColumnName()));
            statement.bindLong(2, values.getAsLong(CityColumn.CODE.getColumnName()));
            statement.bindLong(3, values.getAsLong(CityColumn.PCODE.getColumnName()));
            String name = values.getAsString(CityColumn.NAME.getColumnName());
            // Null name, firstletter and flag values are stored as empty strings, not SQL NULL.
            statement.bindString(4, name != null ? name : "");
            String firstletter = values.getAsString(CityColumn.FIRSTLETTER.getColumnName());
            statement.bindString(5, firstletter != null ? firstletter : "");
            String flag = values.getAsString(CityColumn.FLAG.getColumnName());
            statement.bindString(6, flag != null ? flag : "");
            statement.bindLong(7, values.getAsLong(CityColumn.SORT.getColumnName()));
        }
    }
}
