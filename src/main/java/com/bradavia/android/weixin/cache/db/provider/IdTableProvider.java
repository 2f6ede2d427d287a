/*
 * Backs a content provider with a single-column table of ids in its own SQLite database, opened
 * lazily and reopened if closed. A URI matcher accepts the table path and path/# for one row.
 * Every operation looks up its code first, so any other URI throws. Single-row requests turn the
 * id segment into an "_id = ?" clause that goes before the caller's selection. Writes notify
 * observers of the URI, and batches run inside one transaction.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;

/**
 * A provider of one table of ids in a database of its own, as ReadArticleProvider is: the table
 * holds only _id (integer, the primary key), so a row's existence is its content; the table's path
 * and path/# (one row by _ID) are served. Each subclass names its authority, database and table.
 */
public abstract class IdTableProvider extends ContentProvider
{
	private static final String		TAG					= IdTableProvider.class.getSimpleName();

	public static final int			DATABASE_VERSION	= 1;

	/** URI_MATCHER codes: the whole table, and one row of it. */
	private static final int		TABLE				= 0;
	/**
	 * The two codes are also the indexes into mimeTypes, so their values must stay 0 and 1.
	 */
	private static final int		TABLE_ID			= 1;

	private final String			databaseName;
	private final String			table;
	private final String[]			mimeTypes;
	private final UriMatcher		uriMatcher			= new UriMatcher(UriMatcher.NO_MATCH);

	/** The database. */
	private SQLiteDatabase			database;

	/**
	 * @param mimeName for example "uparticle-uparticle": the table's path gets the dir type and
	 *            path/# the item type, as in the other providers of this package
	 */
	protected IdTableProvider(String authority, String databaseName, String table, String mimeName)
	{
		this.databaseName = databaseName;
		this.table = table;
		// The order matches the codes: index 0 is the dir type for the table, index 1 the item
		// type for one row.
		this.mimeTypes = new String[] { "vnd.android.cursor.dir/" + mimeName, "vnd.android.cursor.item/" + mimeName };
		uriMatcher.addURI(authority, table, TABLE);
		uriMatcher.addURI(authority, table + "/#", TABLE_ID);
	}

	private int getUriType(Uri uri)
	{
		int code = uriMatcher.match(uri);
		if (code < 0)
		{
			// UriMatcher.NO_MATCH is -1, so any URI outside the two patterns ends here.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return code;
	}

	private class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context, String database)
		{
			super(context, database, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.d(TAG, "Creating " + databaseName);
			// With _id as the primary key, inserting an id that is already present fails.
			db.execSQL("CREATE TABLE " + table + " (" + BaseColumns._ID + " integer, PRIMARY KEY (" + BaseColumns._ID + "));");
		}

		/** Version 0 or lower drops every row; any other stored version must equal newVersion. */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			if (oldVersion < 1)
			{
				Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
				db.execSQL("DROP TABLE IF EXISTS " + table + ";");
				onCreate(db);
			}
			else if (oldVersion != newVersion)
			{
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
			}
		}
	}

	/**
	 * Synchronized so that concurrent callers share a single open database; a closed handle is
	 * replaced on the next call.
	 */
	public synchronized SQLiteDatabase getDatabase(Context context)
	{
		if (database == null || !database.isOpen())
		{
			database = new DatabaseHelper(context, databaseName).getWritableDatabase();
			if (database != null)
			{
				database.setLockingEnabled(true);
			}
		}
		return database;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		SQLiteDatabase db = getDatabase(getContext());
		// Single-row deletes take the id from the URI's second segment and combine it with any
		// caller selection.
		int rowsAffected = getUriType(uri) == TABLE_ID
				? db.delete(table, buildIdSelection(selection), buildIdArgs(uri.getPathSegments().get(1), selectionArgs))
				: db.delete(table, selection, selectionArgs);
		// Observers are notified even when no row matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}

	@Override
	public String getType(Uri uri)
	{
		return mimeTypes[getUriType(uri)];
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// Inserting is allowed only on the table path, never on path/#.
		if (getUriType(uri) != TABLE)
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long id = getDatabase(getContext()).insert(table, "foo", values);
		getContext().getContentResolver().notifyChange(uri, null);
		// SQLiteDatabase.insert returns -1 on failure, for example a duplicate id; then null is
		// returned. Id 42 gives ".../upJoke/42".
		return id == -1 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public boolean onCreate()
	{
		// Nothing is opened here; the database opens on first use through getDatabase.
		return true;
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException
	{
		SQLiteDatabase db = getDatabase(getContext());
		// If any operation throws, setTransactionSuccessful is skipped and endTransaction rolls
		// back the whole batch.
		db.beginTransaction();
		try
		{
			final int numOperations = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[numOperations];
			for (int i = 0; i < numOperations; i++)
			{
				// Passing the results so far lets later operations refer back to ids from earlier
				// ones.
				results[i] = operations.get(i).apply(this, results, i);
				// Lets other threads waiting on the database run between operations without ending
				// the transaction.
				db.yieldIfContendedSafely();
			}
			db.setTransactionSuccessful();
			return results;
		}
		finally
		{
			db.endTransaction();
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values)
	{
		if (getUriType(uri) != TABLE)
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		db.beginTransaction();
		try
		{
			// Compiled once and rebound for each value. A duplicate id makes execute throw, which
			// rolls back the whole bulk insert.
			SQLiteStatement statement = db.compileStatement("INSERT INTO " + table + " ( " + BaseColumns._ID + " ) VALUES (?)");
			try
			{
				for (int i = 0; i < values.length; i++)
				{
					// a value without _id throws on unboxing
					statement.bindLong(1, values[i].getAsLong(BaseColumns._ID));
					statement.execute();
					statement.clearBindings();
				}
			}
			finally
			{
				statement.close();
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		context.getContentResolver().notifyChange(uri, null);
		// The count is the number of values given, since all of them were inserted once the
		// transaction commits.
		return values.length;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder)
	{
		SQLiteDatabase db = getDatabase(getContext());
		Cursor c = getUriType(uri) == TABLE_ID
				? db.query(table, projection, buildIdSelection(selection),
						buildIdArgs(uri.getPathSegments().get(1), selectionArgs), null, null, sortOrder)
				: db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
		// Registering the URI lets the cursor learn of the notifyChange calls made by the writes.
		if (c != null && !isTemporary())
		{
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	private String buildIdSelection(String selection)
	{
		StringBuilder builtSelection = new StringBuilder(256);
		builtSelection.append(BaseColumns._ID);
		builtSelection.append(" = ?");
		if (selection != null)
		{
			// For example, selection "x > ?" becomes "_id = ? AND (x > ?)"; the parentheses keep
			// an OR in the caller's clause from escaping the id test.
			builtSelection.append(" AND (");
			builtSelection.append(selection);
			builtSelection.append(')');
		}
		return builtSelection.toString();
	}

	private String[] buildIdArgs(String id, String[] selectionArgs)
	{
		if (selectionArgs == null)
		{
			// The id goes first to match its placeholder: id "5" with args {"3"} gives {"5", "3"}.
			return new String[] { id };
		}
		String[] builtSelectionArgs = new String[selectionArgs.length + 1];
		builtSelectionArgs[0] = id;
		System.arraycopy(selectionArgs, 0, builtSelectionArgs, 1, selectionArgs.length);
		return builtSelectionArgs;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		SQLiteDatabase db = getDatabase(getContext());
		int rowsAffected = getUriType(uri) == TABLE_ID
				? db.update(table, values, buildIdSelection(selection), buildIdArgs(uri.getPathSegments().get(1), selectionArgs))
				: db.update(table, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}
}
