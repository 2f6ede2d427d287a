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

public final class UpArticleProvider extends ContentProvider
{
	/** The Constant TAG. */
	private static final String			TAG							= UpArticleProvider.class.getSimpleName();

	/** The Constant DEBUG. */
	static final boolean				DEBUG						= false;

	/** The Constant DATABASE_NAME. */
	protected static final String		DATABASE_NAME				= "UpArticleProvider.db";

	/** The Constant DATABASE_VERSION. */
	public static final int				DATABASE_VERSION			= 1;
	
	public static final String			AUTHORITY					= "com.bradavia.android.newsflash.provider.UpArticleProvider";

	/** The Constant URI_MATCHER. */
	private static final UriMatcher		URI_MATCHER;

	static
	{
		Uri.parse("content://" + AUTHORITY + "/integrityCheck");
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		UriType.values();
	}

	private enum UriType
	{

		UP_ARTICLE("upArticle", 
		"upArticle", 
		"vnd.android.cursor.item/uparticle-uparticle"), 

		UP_ARTICLE_ID("upArticle/#", 
		"upArticle", 
		"vnd.android.cursor.dir/uparticle-uparticle");

		/** The table name. */
		private String			table;

		/** The mime type. */
		private String			mimeType;

		UriType(String path, String table, String mimeType)
		{
			this.table = table;
			this.mimeType = mimeType;

			URI_MATCHER.addURI(AUTHORITY, path, ordinal());
		}

		String getTable()
		{
			return table;
		}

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

	private class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context, String database)
		{
			super(context, database, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.d(TAG, "Creating UpArticleProvider database");
			UpArticleContract.UpArticleTable.onCreate(db);
		}

		@Override
		public void onOpen(SQLiteDatabase db)
		{

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			UpArticleContract.UpArticleTable.onUpgrade(db, oldVersion, newVersion);
		}
	}

	/** The database. */
	private SQLiteDatabase	database;

	public synchronized SQLiteDatabase getDatabase(Context context)
	{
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
		case UP_ARTICLE_ID:
			rowsAffected = db.delete(table, buildIdSelection(selection),
					buildIdArgs(uri.getPathSegments().get(1), selectionArgs));
			break;
		case UP_ARTICLE:
			rowsAffected = db.delete(table, selection, selectionArgs);
			break;
		default:
			break;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}

	@Override
	public String getType(Uri uri)
	{
		return getUriType(uri).getMimeType();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		UriType uriType = getUriType(uri);
		String table = uriType.getTable();
		Uri insertUri = null;
		SQLiteDatabase db = getDatabase(getContext());
		switch (uriType)
		{
		case UP_ARTICLE:
			long id = -1;
			id = db.insert(table, "foo", values);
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
		return true;
	}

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
		int numValues = 0;
		UriType uriType = getUriType(uri);
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		db.beginTransaction();
		try
		{
			switch (uriType)
			{
			case UP_ARTICLE:
				SQLiteStatement statement = db.compileStatement(UpArticleContract.UpArticleTable
						.getInsertSql());
				numValues = values.length;
				for (int i = 0; i < values.length; i++)
				{
					UpArticleContract.UpArticleTable.bindValues(statement, values[i]);
					statement.execute();
					statement.clearBindings();
				}
				statement.close();
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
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
		case UP_ARTICLE_ID:
			c = db.query(
					table,
					projection,
					buildIdSelection(selection),
					buildIdArgs(uri.getPathSegments().get(1), selectionArgs),
					null,
					null,
					sortOrder);
			break;
		case UP_ARTICLE:
			c = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			break;
		}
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
			builtSelection.append(" AND (");
			builtSelection.append(selection);
			builtSelection.append(')');
		}
		return builtSelection.toString();
	}

	private String[] buildIdArgs(String id, String[] selectionArgs)
	{
		String[] builtSelectionArgs = null;
		if (selectionArgs == null)
		{
			builtSelectionArgs = new String[] { id };
		}
		else
		{
			int idSelctionLength = selectionArgs.length + 1;
			builtSelectionArgs = new String[idSelctionLength];
			builtSelectionArgs[0] = id;
			System.arraycopy(selectionArgs, 0, builtSelectionArgs, 1, idSelctionLength - 1);
		}
		return builtSelectionArgs;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		UriType uriType = getUriType(uri);
		String table = uriType.getTable();
		SQLiteDatabase db = getDatabase(getContext());
		int rowsAffected = -1;
		switch (uriType)
		{
		case UP_ARTICLE_ID:
			rowsAffected = db.update(table, values, buildIdSelection(selection), 
					buildIdArgs(uri.getPathSegments().get(1), selectionArgs));
			break;
		case UP_ARTICLE:
			rowsAffected = db.update(table, values, selection, selectionArgs);
			break;
		default:
			break;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}

}
