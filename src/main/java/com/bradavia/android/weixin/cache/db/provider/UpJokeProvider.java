/*
 * Serves the upvoted-joke id table under AUTHORITY, with its own database file and the upjoke MIME
 * name. Storage and URI handling come from IdTableProvider.
 */
package com.bradavia.android.weixin.cache.db.provider;

/**
 * Upvoted jokes: the table UpJokeContract.UpJokeTable.TABLE_NAME, kept by IdTableProvider.
 */
public final class UpJokeProvider extends IdTableProvider
{
	public static final String	AUTHORITY	= "com.bradavia.android.newsflash.provider.UpJokeProvider";

	public UpJokeProvider()
	{
		super(AUTHORITY, "UpJokeProvider.db", UpJokeContract.UpJokeTable.TABLE_NAME, "upjoke-upjoke");
	}
}
