package com.bradavia.android.weixin.cache.db.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Schema holder for the upJoke table of UpJokeProvider: the ids of the jokes the user has voted up.
 */
public abstract class UpJokeContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.bradavia.android.newsflash.provider.UpJokeProvider");

    private UpJokeContract() {
    }

    public static final class UpJokeTable extends UpJokeContract {

        public static final String TABLE_NAME = "upJoke";

        private UpJokeTable() {
        }

        public static final Uri contentUri3 = Uri.parse(CONTENT_URI + "/" + TABLE_NAME);

        public static final String[] projection = {BaseColumns._ID};
    }
}
