/*
 * Serves one SQLite table of followed wxuser records through the ContentProvider interface, as the
 * full table or as one row by _id. Every call resolves its URI to a UriType through URI_MATCHER,
 * takes the lazily opened handle from getDatabase, executes the SQL and notifies observers of the
 * URI it received. Row URIs have an _id test prepended to the selection by buildIdSelection and
 * buildIdArgs. bulkInsert and applyBatch run inside a single transaction, and FollowWxuserTable
 * creates and upgrades the schema via DatabaseHelper.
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

import com.bradavia.android.weixin.cache.db.provider.FollowWxuserContract.FollowWxuserTable;

import java.util.ArrayList;

public final class FollowWxuserProvider extends ContentProvider {
	
	/**
	 * The UriType paths are registered under this authority only, so URIs using any other
	 * authority make getUriType throw.
	 */
	public static final String AUTHORITY="com.bradavia.android.newsflash.provider.FollowWxuserProvider";
	/**
	 * A higher value here makes SQLiteOpenHelper run onUpgrade on existing files at their next
	 * open.
	 */
	public static final int DATABASE_VERSION = 1;
	private static final String TAG = FollowWxuserProvider.class.getSimpleName();
	protected static final String DATABASE_NAME = "FollowWxuserProvider.db";
	/**
	 * 调试的Flag
	 */
	final static boolean DEBUG = false;
	
	/**
	 * Registered paths map to UriType ordinals; an unmatched URI yields -1 because of NO_MATCH.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	
	/**
	 * URI_MATCHER is already assigned when this block runs, so the enum constructors triggered
	 * here can add their paths to it.
	 */
	static
	{
		//完整性校验的URI
		Uri.parse("content://" + AUTHORITY + "/integrityCheck");
		//提前初始化UriType，把所有路径注册到URI_MATCHER
		UriType.values();
	}
	
	/**
	 * The constructor registers each path with the constant's ordinal as its code, and getUriType
	 * indexes the constants array with that code.
	 */
	private static enum UriType
	{
		FOLLOW_WXUSER("followWxuser", "followWxuser", "vnd.android.cursor.dir/followwxuser-followwxuser"),
		/**
		 * "#" accepts one numeric segment, so "followWxuser/3" resolves here while a non-numeric
		 * tail matches nothing.
		 */
		FOLLOW_WXUSER_ID("followWxuser/#", "followWxuser", "vnd.android.cursor.item/followwxuser-followwxuser");
		
		private String table;
		private String mimeType;
		
		private UriType(final String path, final String table, final String mimeType)
		{
			this.table = table;
			this.mimeType = mimeType;
			URI_MATCHER.addURI(AUTHORITY, path, ordinal());
		}
		
		String getTable()
		{
			return this.table;
		}
		
		String getMimeType()
		{
			return this.mimeType;
		}
	}
	
	private static UriType getUriType(Uri uri)
	{
		//1.获取 UriType的
		final int code = URI_MATCHER.match(uri);
		
		if (code < 0)
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		//2.返回的
		return UriType.class.getEnumConstants()[code];
	}
	
	/**
	 * Table creation and upgrades are handed to FollowWxuserTable, chosen by SQLiteOpenHelper from
	 * the stored version and DATABASE_VERSION.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(final Context context, final String databaseName)
		{
			super(context, databaseName, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(final SQLiteDatabase database)
		{
			//1.日志
			Log.d(TAG, "Creating FollowWxuserProvider database");
			//2.创建Table
			FollowWxuserTable.onCreate(database);
		}
		
		@Override
		public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion)
		{
			//1.更新Table
			FollowWxuserTable.onUpgrade(database, oldVersion, newVersion);
		}
		
		@Override
		public void onOpen(final SQLiteDatabase database)
		{
		}
	}
	
	/**
	 * One handle per provider instance, shared by all operations and assigned only in getDatabase.
	 */
	private SQLiteDatabase database;
	/**
	 * 连续一个数据库的句柄，如果为空或者已经关闭再重新开始创建，否则直接返回，是一种延迟的创建方式
	 */
	public synchronized SQLiteDatabase getDatabase(final Context context)
	{
		//1.初始化Database
		if (database == null || !database.isOpen())
		{
			// A missing or closed handle is replaced through a new helper, and getWritableDatabase
			// creates or upgrades the file here; synchronized keeps concurrent first calls from
			// opening it twice.
			database = new DatabaseHelper(context, DATABASE_NAME).getWritableDatabase();
			if (database != null)
			{
				database.setLockingEnabled(true);
			}
		}
		//2.返回Database
		return database;
	}
	/**
	 * ContentProvider创建的时候创建，后面会调用数据库的创建
	 * @see android.content.ContentProvider#onCreate()
	 */
	@Override
	public boolean onCreate()
	{
		// Leaves the database closed; the first operation that calls getDatabase opens it.
		return true;
	}
	/**
	 * 数据删除
	 * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
	 */
	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs)
	{
		// Unknown URIs have already thrown, and both constants have a case below, so rows always
		// ends up as the real count.
		final UriType uriType = getUriType(uri);
		
		final SQLiteDatabase database = getDatabase(getContext());
		int rows = -1;
		switch (uriType)
		{
			case FOLLOW_WXUSER_ID:
				/**
				 * 如果是带ID的，需要处理ID
				 */
				final String id = uri.getPathSegments().get(1);
				// Segment 1 is the number from "followWxuser/#"; id 3 with selection "uid = ?" and
				// args {"x"} deletes with "_id = ? AND (uid = ?)" and {"3", "x"}.
				rows = database.delete(uriType.getTable(), buildIdSelection(selection), buildIdArgs(id, selectionArgs));
				break;

			case FOLLOW_WXUSER:
				/**
				 * 一次删除多条纪录，直接调用delete方法
				 */
				rows = database.delete(uriType.getTable(), selection, selectionArgs);
				break;
		}
		//通知数据发生更改
		getContext().getContentResolver().notifyChange(uri, null);
		
		return rows;
	}

	/**
	 * 获取Uri的Mime Type
	 * @see android.content.ContentProvider#getType(android.net.Uri)
	 */
	@Override
	public String getType(final Uri uri)
	{
		// Returns the dir MIME type for the table URI and the item type for a row URI.
		return getUriType(uri).getMimeType();
	}

	/**
	 * 单条插入
	 * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
	 */
	@Override
	public Uri insert(final Uri uri, final ContentValues values)
	{
		final UriType uriType = getUriType(uri);

		final SQLiteDatabase database = getDatabase(getContext());
		switch (uriType)
		{
			// Only the table URI takes inserts; a row URI like followWxuser/3 reaches default and
			// throws.
			case FOLLOW_WXUSER:
				//如果插入失败，返回-1
				final long id = database.insert(uriType.getTable(), "foo", values);
				
				// On a -1 result null is returned, but observers are still notified; otherwise row
				// 9 produces .../followWxuser/9.
				Uri result = null;
				//如果插入成功
				if (id != -1)
				{
					//集齐那个按照ID添加
					result = ContentUris.withAppendedId(uri, id);
				}
				
				getContext().getContentResolver().notifyChange(uri, null);
				return result;

			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Provides a mechanism whereby large numbers of content operations can be
	 * performed within a single transaction, thereby allowing any data
	 * validation triggers to see a complete result set rather than intermediate
	 * data.
	 */
	@Override
	public ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException
	{
		//1.初始化Database
		final SQLiteDatabase database = getDatabase(getContext());
		
		//2.开始事务
		database.beginTransaction();
		// The transaction commits only if the loop finishes; an exception from any operation makes
		// endTransaction roll back what was not yet committed.
		try
		{
			final int count = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[count];
			//3.执行每一条事务
			for (int i = 0; i < count; ++i)
			{
				// Earlier results are passed in so an operation can refer back to ids they
				// produced; apply dispatches to this provider's own insert, update or delete.
				results[i] = operations.get(i).apply(this, results, i);
				// Can commit the partial batch and begin a new transaction so other threads may
				// run, so a batch that yields is not atomic as a whole.
				database.yieldIfContendedSafely();
			}
			
			database.setTransactionSuccessful();
			return results;
		}
		finally
		{
			database.endTransaction();
		}
	}

	/**
	 * Inserts every row inside one transaction with a single compiled statement from
	 * FollowWxuserTable instead of separate insert calls.
	 */
	@Override
	public int bulkInsert(final Uri uri, final ContentValues[] values)
	{
		//uri类型
		final UriType uriType = getUriType(uri);
		
		final Context context = getContext();
		//初始化Database
		final SQLiteDatabase database = getDatabase(context);

		database.beginTransaction();
		int length;
		try
		{
			switch (uriType)
			{
				// Only the table URI is accepted; anything else throws inside the try, leaving the
				// transaction unmarked and skipping the notification.
				case FOLLOW_WXUSER:
					//插入语句
					final String table = FollowWxuserTable.getInsertSql();
					final SQLiteStatement insert = database.compileStatement(table);
					
					try
					{
						// Each row binds, executes and clears its bindings, so a parameter the
						// next row does not set is not left holding this row's value.
						for (final ContentValues value : values)
						{
							FollowWxuserTable.bindValues(insert, value);
							insert.execute();
							insert.clearBindings();
						}
					}
					finally
					{
						// Closing in finally releases the statement even when a row throws; the
						// exception then skips setTransactionSuccessful and every row is rolled
						// back.
						insert.close();
					}
					
					// The value returned is the input length, not a count of rows confirmed
					// written, so an empty array returns 0 and still triggers a notification.
					database.setTransactionSuccessful();
					//返回values的长度
					length = values.length;
					break;

				default:
					throw new IllegalArgumentException("Unknown URI " + uri);
			}
		}
		finally
		{
			database.endTransaction();
		}
		//正常情况下，插入成功，需要改变uri的状态
		//用户如果配置onChange的 时候，会变回调函数
		context.getContentResolver().notifyChange(uri, null);
		
		return length;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder)
	{
		Cursor cursor = null;

		final UriType uriType = getUriType(uri);
		
		final SQLiteDatabase database = getDatabase(getContext());

		switch (uriType)
		{
			case FOLLOW_WXUSER_ID:
				final String id = uri.getPathSegments().get(1);
				//在selection前加上'_id = ?'，并把id放在参数首位
				cursor = database.query(uriType.getTable(), projection, buildIdSelection(selection), buildIdArgs(id, selectionArgs), null, null, sortOrder);
				break;

			case FOLLOW_WXUSER:
				// The caller's selection, arguments and sort order pass to SQLite unchanged;
				// grouping and having are not used.
				cursor = database.query(uriType.getTable(), projection, selection, selectionArgs, null, null, sortOrder);
				break;
		}
		//如果指针不为空，且不是临时的
		if (cursor != null && !isTemporary())
		{
			//设置NotificationUri
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		
		// Binding the cursor to the request URI lets its observers learn of later notifyChange
		// calls on that URI.
		return cursor;
	}

	/**
	 * The caller's selection is parenthesized so an OR in it stays under the id test: "a = 1 OR b
	 * = 2" becomes "_id = ? AND (a = 1 OR b = 2)"; a null selection leaves "_id = ?".
	 */
	private String buildIdSelection(final String selection)
	{
		final StringBuilder idSelection = new StringBuilder(256);
		
		idSelection.append(BaseColumns._ID);
		idSelection.append(" = ?");
		
		if (selection != null)
		{
			idSelection.append(" AND (");
			idSelection.append(selection);
			idSelection.append(')');
		}
		
		return idSelection.toString();
	}

	/**
	 * Arguments follow buildIdSelection's placeholder order: null gives {id}, and {"x", "y"} with
	 * id "3" gives {"3", "x", "y"}.
	 */
	private String[] buildIdArgs(final String id, final String[] selectionArgs)
	{
		String[] idArgs = null;
		
		if (selectionArgs == null)
		{
			idArgs = new String[] { id };
		}
		else
		{
			final int oldLength = selectionArgs.length;
			idArgs = new String[oldLength + 1];
			idArgs[0] = id;
			System.arraycopy(selectionArgs, 0, idArgs, 1, oldLength);
		}
		
		return idArgs;
	}

	/**
	 * Applies the same id rewriting as query and delete and returns the changed-row count;
	 * observers are notified even when no row changed.
	 */
	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs)
	{
		//UriType标志
		final UriType uriType = getUriType(uri);
		//Database对象
		final SQLiteDatabase database = getDatabase(getContext());
		
		int rows = -1;

		switch (uriType)
		{
			case FOLLOW_WXUSER_ID:
				final String id = uri.getPathSegments().get(1);
				//在selection前加上'_id = ?'，并把id放在参数首位
				rows = database.update(uriType.getTable(), values, buildIdSelection(selection), buildIdArgs(id, selectionArgs));
				break;

			case FOLLOW_WXUSER:
				/**
				 * 一次更新多条纪录，直接调用update方法
				 */
				rows = database.update(uriType.getTable(), values, selection, selectionArgs);
				break;
		}
		
		getContext().getContentResolver().notifyChange(uri, null);
		
		return rows;
	}
	
}
