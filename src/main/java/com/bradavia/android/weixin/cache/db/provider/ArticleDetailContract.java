/*
 * Defines the schema for the article-detail table and the SQL helpers that create it, migrate it
 * and insert rows into it. The ArticleDetailColumn enum supplies each column's name and SQLite
 * type. onCreate, onUpgrade, PROJECTION, getInsertSql and bindValues all build their text from
 * that enum, so the four columns appear in the same order everywhere. getInsertSql and bindValues
 * form a pair: a statement compiled from the first has four placeholders, which the second fills
 * in enum order. onUpgrade rebuilds the table one version step at a time and checks that it ends
 * on the requested version.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public abstract class ArticleDetailContract {

    /**
     * Base URI holding only the provider authority; the table's own URI appends the table name to
     * it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.ArticleDetailProvider");

    /**
     * Private, so nothing can instantiate the contract, and only the nested table class can extend
     * it because it can reach this constructor as a member.
     */
    private ArticleDetailContract() {
    }

    public static final class ArticleDetailTable extends ArticleDetailContract {

        public static final String TABLE_NAME = "articleDetail";
        /**
         * Item and dir MIME types use Android's single-row and multi-row cursor prefixes.
         */
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/articledetail-articledetail";
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/articledetail-articledetail";
        private static final String TAG = ArticleDetailTable.class.getSimpleName();

        private ArticleDetailTable() {
        }

        /**
         * CONTENT_URI followed by "/articleDetail", addressing the table itself.
         */
        public static final Uri CONTENT_URI2 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);
        /**
         * Single source of column names and SQLite types. Declaration order fixes each ordinal,
         * and PROJECTION, the CREATE TABLE column list and the insert placeholders all follow it,
         * so reordering the constants shifts all of them together.
         */
        public static enum ArticleDetailColumn implements ProviderColumns.ColumnDefinition {
            ID("_id", "integer"),
            ARTICLE_DETAIL("articleDetail", "text"),
            CREATE_DATE("createDate", "integer"),
            SROLL_POSITION("srollPosition", "integer");

            private final String columnName;
            private final String columnType;

            private ArticleDetailColumn(String columnName, String columnType) {
                this.columnName = columnName;
                this.columnType = columnType;
            }

            @Override
            public int getIndex() {
                // Equals the column's position in PROJECTION. For example, CREATE_DATE has ordinal
                // 2 and is the third projected column, so the value can index a cursor built from
                // PROJECTION.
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

        public static final String[] PROJECTION = {ArticleDetailColumn.ID.getColumnName(), ArticleDetailColumn.ARTICLE_DETAIL.getColumnName(), ArticleDetailColumn.CREATE_DATE.getColumnName(), ArticleDetailColumn.SROLL_POSITION.getColumnName()};

        /**
         * Creates the table in its newest four-column form with _id as primary key, plus an index
         * on the article text column; onUpgrade also calls this after dropping the table.
         */
        public static void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME 
                    + " ("
                        + ArticleDetailColumn.ID.getColumnName() +" "+ ArticleDetailColumn.ID.getColumnType() +", "
                        + ArticleDetailColumn.ARTICLE_DETAIL.getColumnName() + " "+ ArticleDetailColumn.ARTICLE_DETAIL.getColumnType() +", "
                        + ArticleDetailColumn.CREATE_DATE.getColumnName() +" "+ ArticleDetailColumn.CREATE_DATE.getColumnType() +", "
                        + ArticleDetailColumn.SROLL_POSITION.getColumnName() +" "+ ArticleDetailColumn.SROLL_POSITION.getColumnType() 
                        +", PRIMARY KEY ("+ArticleDetailColumn.ID.getColumnName()+")"
                    + ");");

            db.execSQL("CREATE INDEX "+TABLE_NAME + "_articleDetail" + " on " + TABLE_NAME +"("+ArticleDetailColumn.ARTICLE_DETAIL.getColumnName()+");") ;
        }

        /**
         * Migrates one step at a time, and each block raises currentVersion by one. From 1 to 3,
         * both blocks run and currentVersion ends at 3, matching newVersion. From 1 to 2, both
         * blocks still run and end at 3, so the final check throws IllegalStateException.
         */
        public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version below 1 skips migration entirely: the table and all its rows are dropped
            // and rebuilt through onCreate.
            if (oldVersion < 1) {
                Log.i(TAG, "Upgrading from version " +
                        oldVersion + " to " +
                        newVersion + ", data will be lost!");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                onCreate(db);
            } else {
                int currentVersion = oldVersion;

                // Version 2 adds the createDate column, filled with -1 for existing rows
                if (currentVersion < 2) {
                    // Rebuilds through a temporary table: create the new shape, copy the rows,
                    // drop the old table, then rename. The rename must come after the drop,
                    // because the old name has to be free first.
                    db.execSQL("CREATE TABLE articleDetail_tmp"
                                    + " ("
                                        + ArticleDetailColumn.ID.getColumnName() +" "+ ArticleDetailColumn.ID.getColumnType() + ", "
                                        + ArticleDetailColumn.ARTICLE_DETAIL.getColumnName() + " "+ ArticleDetailColumn.ARTICLE_DETAIL.getColumnType() + ", "
                                        + ArticleDetailColumn.CREATE_DATE.getColumnName() +" "+ ArticleDetailColumn.CREATE_DATE.getColumnType()
                                        +", PRIMARY KEY ("+ArticleDetailColumn.ID.getColumnName()+")"
                                    + ");"
                            );
                    // The copy fills the temporary table by column position, so the literal -1
                    // lands in the new createDate column for every existing row.
                    db.execSQL("INSERT INTO  articleDetail_tmp "
                                    + "SELECT " + ArticleDetailColumn.ID.getColumnName() + " " + ArticleDetailColumn.ID.getColumnType() + ", "
                                    + ArticleDetailColumn.ARTICLE_DETAIL.getColumnName() + " " + ArticleDetailColumn.ARTICLE_DETAIL.getColumnType()+", "
                                    + "-1" + " FROM " + TABLE_NAME + ";"
                            );
                    db.execSQL("DROP TABLE " + TABLE_NAME + ";");
                    db.execSQL("ALTER TABLE articleDetail_tmp RENAME TO " + TABLE_NAME + ";");
                    currentVersion++;
                }
                // Version 3 adds the srollPosition column, filled with -1 for existing rows
                if (currentVersion < 3) {
                    // Same rebuild with all four columns, so a row carried over from version 1
                    // ends with both createDate and srollPosition set to -1.
                    db.execSQL("CREATE TABLE articleDetail_tmp"
                                    + " ("
                                        + ArticleDetailColumn.ID.getColumnName() +" "+ ArticleDetailColumn.ID.getColumnType() +", "
                                        + ArticleDetailColumn.ARTICLE_DETAIL.getColumnName() + " "+ ArticleDetailColumn.ARTICLE_DETAIL.getColumnType() +", "
                                        + ArticleDetailColumn.CREATE_DATE.getColumnName() +" "+ ArticleDetailColumn.CREATE_DATE.getColumnType() +", "
                                        + ArticleDetailColumn.SROLL_POSITION.getColumnName() +" "+ ArticleDetailColumn.SROLL_POSITION.getColumnType() 
                                        +", PRIMARY KEY ("+ArticleDetailColumn.ID.getColumnName()+")"
                                    + ");"
                            );
                    db.execSQL("INSERT INTO  articleDetail_tmp "
                                    + "SELECT " + ArticleDetailColumn.ID.getColumnName() + " " + ArticleDetailColumn.ID.getColumnType() + ", "
                                    + ArticleDetailColumn.ARTICLE_DETAIL.getColumnName() + " " + ArticleDetailColumn.ARTICLE_DETAIL.getColumnType()+", "
                                    + ArticleDetailColumn.CREATE_DATE.getColumnName() + " " + ArticleDetailColumn.CREATE_DATE.getColumnType()+", "
                                    + "-1" + " FROM " + TABLE_NAME + ";"
                            );
                    db.execSQL("DROP TABLE " + TABLE_NAME + ";");
                    db.execSQL("ALTER TABLE articleDetail_tmp RENAME TO " + TABLE_NAME + ";");
                    currentVersion++;
                }
                if (currentVersion != newVersion) {
                    throw new IllegalStateException("Error upgrading the database to version " +
                            newVersion);
                }
            }
        }

        /**
         * Names the columns explicitly, so placeholder n always matches bind index n in
         * bindValues, whatever order the table itself declares.
         */
        static String getInsertSql() {
            return "INSERT INTO " + TABLE_NAME + " ( " + ArticleDetailColumn.ID.getColumnName() + ", "
                    + ArticleDetailColumn.ARTICLE_DETAIL.getColumnName() + ", "
                    + ArticleDetailColumn.CREATE_DATE.getColumnName() + ", "
                    + ArticleDetailColumn.SROLL_POSITION.getColumnName() + " ) VALUES (?, ?, ?, ?)";
        }

        /**
         * The three integer columns must be present in values. getAsLong returns null for a
         * missing or unconvertible key, and unboxing that null for bindLong throws
         * NullPointerException.
         */
        static void bindValues(SQLiteStatement statement, ContentValues values) {
            statement.bindLong(1, values.getAsLong(ArticleDetailColumn.ID.getColumnName()));

            String articleDetail = values.getAsString(ArticleDetailColumn.ARTICLE_DETAIL.getColumnName());
            // A null or missing article text is stored as an empty string rather than SQL NULL.
            statement.bindString(2, articleDetail != null ? articleDetail : "");
            statement.bindLong(3, values.getAsLong(ArticleDetailColumn.CREATE_DATE.getColumnName()));
            statement.bindLong(4, values.getAsLong(ArticleDetailColumn.SROLL_POSITION.getColumnName()));
        }
    }
}
