/*
 * Checks CacheStore's save, load, remove and expiry through a CacheCallBackImpl whose callback
 * copies its three arguments into fields for the assertions.
 */
package com.bradavia.android.weixin.cache.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bradavia.android.weixin.impl.CacheCallBackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String key;
    private String value;
    /**
     * Boxed so that null means the callback has not run yet.
     */
    private Boolean expired;

    private final CacheCallBackImpl callBack = new CacheCallBackImpl() {
        @Override
        public void onCacheResult(String key, String jsonString, boolean expired) {
            CacheStoreTest.this.key = key;
            CacheStoreTest.this.value = jsonString;
            CacheStoreTest.this.expired = expired;
        }
    };

    @Test
    public void aSavedPageComesBackUnderItsKeyUntilRemoved() {
        String page = "{\"success\":true,\"total\":2,\"data\":[{\"id\":1},{\"id\":2}]}";
        CacheStore.saveCache(context, "KEY_RECOMMEND_ARTICLE_LIST3", page);

        CacheStore.load(context, "KEY_RECOMMEND_ARTICLE_LIST3", callBack);
        assertEquals("KEY_RECOMMEND_ARTICLE_LIST3", key);
        assertEquals(page, value);
        assertEquals(Boolean.FALSE, expired);

        CacheStore.remove(context, "KEY_RECOMMEND_ARTICLE_LIST3");
        // value still held the page, so assertNull passes only if this load called back again with
        // null; expired turning true shows the same.
        CacheStore.loadCache(context, "KEY_RECOMMEND_ARTICLE_LIST3", callBack);
        assertNull(value);
        assertEquals(Boolean.TRUE, expired);
    }

    @Test
    public void anOldPageIsReportedExpired() {
        CacheStore.save(context, "KEY_CHANNEL_LSIT", "[]");
        File dir = new File(context.getFilesDir(), "CacheStore");
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // Backdating the single stored file by EXPIRE_TIME plus one second makes it older than the
        // limit; setLastModified returns false if the date could not be set.
        assertTrue(files[0].setLastModified(System.currentTimeMillis() - CacheStore.EXPIRE_TIME - 1000));

        CacheStore.load(context, "KEY_CHANNEL_LSIT", callBack);
        // An expired page still comes back with its content, flagged rather than dropped.
        assertEquals("[]", value);
        assertEquals(Boolean.TRUE, expired);
    }
}
