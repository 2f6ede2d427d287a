/*
 * Keeps records in the readArticle SQLite table and serves them through a content provider that
 * handles a collection URI and a URI for one row by numeric id. Requests go through a static
 * UriMatcher whose entries the UriType constants register, giving the table and MIME type for the
 * call. One writable database, opened on demand and shared by every method, carries all reads and
 * writes. Single-row requests are filtered through buildIdSelection and buildIdArgs. Write methods
 * notify the content resolver on their URI, and query registers its cursor on it.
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

public final class ReadArticleProvider extends ContentProvider
{
	/** The Constant TAG. */
	private static final String			TAG							= ReadArticleProvider.class.getSimpleName();

	/** The Constant DEBUG. */
	static final boolean				DEBUG						= false;

	/** The Constant DATABASE_NAME. */
	protected static final String		DATABASE_NAME				= "ReadArticleProvider.db";

	/** The Constant DATABASE_VERSION. */
	public static final int				DATABASE_VERSION			= 1;
	
	public static final String			AUTHORITY					= "com.bradavia.android.newsflash.provider.ReadArticleProvider";

	/** The Constant URI_MATCHER. */
	private static final UriMatcher		URI_MATCHER;

	static
	{
		Uri.parse("content://" + AUTHORITY + "/integrityCheck");
		// Created before values() because initializing UriType runs constructors that call addURI
		// on this matcher; reversing the two lines would hit a null matcher.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		// Creating the enum constants registers their URIs with the matcher
		UriType.values();
	}

	/**
	 * The Enum UriType.
	 */
	private enum UriType
	{

		READ_ARTICLE("readArticle", 
		"readArticle", 
		"vnd.android.cursor.dir/readarticle-readarticle"), 

		/**
		 * "#" matches a numeric segment only, so "readArticle/15" maps here while other paths fall
		 * through to NO_MATCH; rows come from the same table as the collection.
		 */
		READ_ARTICLE_ID("readArticle/#", 
		"readArticle", 
		"vnd.android.cursor.item/readarticle-readarticle");

		/** The table name. */
		private String			table;

		/** The mime type. */
		private String			mimeType;

		/**
		 * The ordinal doubles as the match code, so getUriType relies on the declaration order of
		 * the constants.
		 */
		UriType(String path, String table, String mimeType)
		{
			this.table = table;
			this.mimeType = mimeType;

			// Add this URI to the matcher
			URI_MATCHER.addURI(AUTHORITY, path, ordinal());
		}

		/**
		 * Gets the table.
		 * 
		 * @return the table
		 */
		String getTable()
		{
			return table;
		}

		/**
		 * Gets the mime type.
		 * 
		 * @return the mime type
		 */
		String getMimeType()
		{
			return mimeType;
		}
	}

	private static UriType getUriType(Uri uri)
	{
		int code = URI_MATCHER.match(uri);
		if (code < 0)
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		else
		{
			return UriType.class.getEnumConstants()[code];
		}
	}

	/**
	 * The Class DatabaseHelper.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context, String database)
		{
			super(context, database, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.d(TAG, "Creating ReadArticleProvider database");
			// Runs once, when the database file is new; the table is created by the contract
			// class.
			ReadArticleContract.ReadArticleTable.onCreate(db);
		}

		@Override
		public void onOpen(SQLiteDatabase db)
		{

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Triggered by a DATABASE_VERSION higher than the stored one; raise it together with
			// migration steps in the contract.
			ReadArticleContract.ReadArticleTable.onUpgrade(db, oldVersion, newVersion);
		}
	}

	/** The database. */
	private SQLiteDatabase	database;

	/**
	 * Synchronized so at most one handle is opened at a time; an open handle is reused, and a
	 * closed or missing one is rebuilt with a new helper.
	 */
	public synchronized SQLiteDatabase getDatabase(Context context)
	{
		// we were just getting the context, so a new instance is not necessary.
		// we just want to make sure the database is open.
		if (database == null || !database.isOpen())
		{
			database = new DatabaseHelper(context, DATABASE_NAME).getWritableDatabase();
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
		UriType uriType = getUriType(uri);
		String table = uriType.getTable();
		SQLiteDatabase db = getDatabase(getContext());
		int rowsAffected = -1;
		switch (uriType)
		{
		case READ_ARTICLE_ID:
			// "readArticle/15" yields segments ["readArticle","15"]; segment 1 fills the first
			// placeholder in "_id = ? AND (selection)".
			rowsAffected = db.delete(table, buildIdSelection(selection),
					buildIdArgs(uri.getPathSegments().get(1), selectionArgs));
			break;
		case READ_ARTICLE:
			rowsAffected = db.delete(table, selection, selectionArgs);
			break;
		default:
			break;
		}
		// Sent even if nothing matched the selection.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}

	@Override
	public String getType(Uri uri)
	{
		return getUriType(uri).getMimeType();
	}

	/**
	 * Inserts are accepted on the collection URI alone; an id URI throws before writing or
	 * notifying.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		UriType uriType = getUriType(uri);
		String table = uriType.getTable();
		Uri insertUri = null;
		SQLiteDatabase db = getDatabase(getContext());
		switch (uriType)
		{
		case READ_ARTICLE:
			long id = -1;
			id = db.insert(table, "foo", values);
			// SQLiteDatabase.insert signals failure with -1, which becomes null; row id 3 becomes
			// ".../readArticle/3".
			insertUri = id == -1 ? null : ContentUris.withAppendedId(uri, id);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return insertUri;
	}

	@Override
	public boolean onCreate()
	{
		// Does no disk work; getDatabase opens the file when the first operation arrives.
		return true;
	}

	/**
	 * Executes the batch within one transaction; each operation calls back into this provider, and
	 * the results array lets later operations read earlier results through back-references. An
	 * exception skips setTransactionSuccessful, and endTransaction rolls back the uncommitted
	 * part.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException
	{
		SQLiteDatabase db = getDatabase(getContext());
		db.beginTransaction();
		try
		{
			final int numOperations = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[numOperations];
			for (int i = 0; i < numOperations; i++)
			{
				results[i] = operations.get(i).apply(this, results, i);
				// When other threads wait, SQLiteDatabase commits the operations so far, lets them
				// run, and starts a new transaction.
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

	/**
	 * Binds each row to one precompiled insert inside a single transaction, so one bad row
	 * discards all rows and the exception propagates without notification.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values)
	{
		int numValues = 0;
		UriType uriType = getUriType(uri);
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		db.beginTransaction();
		try
		{
			switch (uriType)
			{
			case READ_ARTICLE:
				SQLiteStatement statement = db.compileStatement(ReadArticleContract.ReadArticleTable
						.getInsertSql());
				try
				{
					// Counts the array rather than confirmed inserts; an empty array returns 0 and
					// still notifies.
					numValues = values.length;
					for (int i = 0; i < values.length; i++)
					{
						ReadArticleContract.ReadArticleTable.bindValues(statement, values[i]);
						statement.execute();
						// Resets all bindings to NULL, so a value bindValues does not set for this
						// row cannot carry over from the one before.
						statement.clearBindings();
					}
				}
				finally
				{
					// Closes the compiled statement whether or not the loop completed.
					statement.close();
				}
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
			// Reached only when every row has executed; skipping it makes endTransaction roll back
			// the inserts.
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		// notify all listeners of changes and return itemsCreated
		context.getContentResolver().notifyChange(uri, null);
		return numValues;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder)
	{
		Cursor c = null;
		UriType uriType = getUriType(uri);
		String table = uriType.getTable();
		SQLiteDatabase db = getDatabase(getContext());
		switch (uriType)
		{
		// Id queries combine "_id = ?" with the caller's selection; collection queries pass
		// everything straight to SQLiteDatabase.query.
		case READ_ARTICLE_ID:
			c = db.query(
					table,
					projection,
					buildIdSelection(selection),
					buildIdArgs(uri.getPathSegments().get(1), selectionArgs),
					null,
					null,
					sortOrder);
			break;
		case READ_ARTICLE:
			c = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			break;
		}
		// The cursor watches the request URI so later notifyChange calls from the write methods
		// reach its observers; temporary provider instances skip this.
		if (c != null && !isTemporary())
		{
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	/**
	 * Build selection for a single item using the Id field.
	 * 
	 * @param selection
	 *          Selection params. null is acceptable
	 * @return selection string to filter on Id for a single item
	 */
	private String buildIdSelection(String selection)
	{
		// Given "title = ?" this returns "_id = ? AND (title = ?)", and given null just "_id = ?".
		// The bracketing stops an OR in the caller's clause from escaping the id filter.
		StringBuilder builtSelection = new StringBuilder(256);
		builtSelection.append(BaseColumns._ID);
		builtSelection.append(" = ?");
		if (selection != null)
		{
			builtSelection.append(" AND (");
			builtSelection.append(selection);
			builtSelection.append(')');
		}
		return builtSelection.toString();
	}

	/**
	 * Build arguments for a single item using the Id field.
	 * 
	 * @param id
	 *          Id segement of selection arguements for the selection string built with buildIdSelection
	 * @param selectionArgs
	 * @return the id followed by the given selection arguments
	 */
	private String[] buildIdArgs(String id, String[] selectionArgs)
	{
		String[] builtSelectionArgs = null;
		if (selectionArgs == null)
		{
			builtSelectionArgs = new String[] { id };
		}
		else
		{
			// Prepends the id to a copy of the caller's arguments: id "15" with ["x","y"] gives
			// ["15","x","y"].
			int idSelctionLength = selectionArgs.length + 1;
			builtSelectionArgs = new String[idSelctionLength];
			builtSelectionArgs[0] = id;
			System.arraycopy(selectionArgs, 0, builtSelectionArgs, 1, idSelctionLength - 1);
		}
		return builtSelectionArgs;
	}

	/**
	 * Follows the same URI rules as delete, using the caller's filter for the collection or the
	 * _id filter plus that filter for one row.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		UriType uriType = getUriType(uri);
		String table = uriType.getTable();
		SQLiteDatabase db = getDatabase(getContext());
		int rowsAffected = -1;
		switch (uriType)
		{
		case READ_ARTICLE_ID:
			rowsAffected = db.update(table, values, buildIdSelection(selection), 
					buildIdArgs(uri.getPathSegments().get(1), selectionArgs));
			break;
		case READ_ARTICLE:
			rowsAffected = db.update(table, values, selection, selectionArgs);
			break;
		default:
			break;
		}
		// Always notifies, whatever the number of changed rows.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}

}
