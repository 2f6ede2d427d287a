/*
 * Serves the upvoted-article id table under AUTHORITY, with its own database file and the
 * uparticle MIME name. All content handling is inherited from IdTableProvider.
 */
package com.bradavia.android.weixin.cache.db.provider;

/**
 * Upvoted articles: the table UpArticleContract.UpArticleTable.TABLE_NAME, kept by IdTableProvider.
 */
public final class UpArticleProvider extends IdTableProvider
{
	public static final String	AUTHORITY	= "com.bradavia.android.newsflash.provider.UpArticleProvider";

	public UpArticleProvider()
	{
		super(AUTHORITY, "UpArticleProvider.db", UpArticleContract.UpArticleTable.TABLE_NAME, "uparticle-uparticle");
	}
}
