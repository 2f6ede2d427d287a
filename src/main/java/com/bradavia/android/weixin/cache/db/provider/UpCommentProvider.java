package com.bradavia.android.weixin.cache.db.provider;

/**
 * Upvoted comments: the table UpCommentTable.TABLE_NAME, kept by IdTableProvider.
 */
public final class UpCommentProvider extends IdTableProvider
{
	public static final String	AUTHORITY	= "com.bradavia.android.newsflash.provider.UpCommentProvider";

	public UpCommentProvider()
	{
		super(AUTHORITY, "UpCommentProvider.db", UpCommentTable.TABLE_NAME, "upcomment-upcomment");
	}
}
