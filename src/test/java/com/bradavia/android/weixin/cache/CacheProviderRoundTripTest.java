/*
 * Round-trips data through the content providers behind three caches. For the two id caches,
 * release followed by loadIds stands for the restart, so containsId can only succeed from rows
 * read back. The city test polls the provider's row count because saveCities may return before its
 * rows are written. It then loads a second CityCache from the database and saves an overlapping
 * list through it.
 */
package com.bradavia.android.weixin.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.bradavia.android.weixin.cache.db.provider.CityContract;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The id and city caches write through the providers the manifest registers, and read the rows
 * back after a restart of the cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class CacheProviderRoundTripTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aCollectedIdSurvivesAReloadUntilRemoved() {
        CollectIdCache.getInstance().addId(1024);
        CollectIdCache.getInstance().release();
        CollectIdCache.getInstance().loadIds(context);
        assertTrue(CollectIdCache.getInstance().containsId(1024));

        // Removal must reach the provider too, or the reload would bring 1024 back.
        CollectIdCache.getInstance().removeId(1024);
        CollectIdCache.getInstance().release();
        CollectIdCache.getInstance().loadIds(context);
        assertFalse(CollectIdCache.getInstance().containsId(1024));
    }

    @Test
    public void aReadCommentIdSurvivesAReload() {
        ReadIdCache.getInstance().addId(77);
        // The id is added twice; the test checks only that it is found after the reload and that
        // its neighbour 78 is not.
        ReadIdCache.getInstance().addId(77);
        ReadIdCache.getInstance().release();
        ReadIdCache.getInstance().loadIds(context);
        assertTrue(ReadIdCache.getInstance().containsId(77));
        assertFalse(ReadIdCache.getInstance().containsId(78));
    }

    @Test
    public void theCityListIsStoredAndLoadedBack() throws InterruptedException {
        List<CityItemRespEntity> cities = new ArrayList<CityItemRespEntity>();
        cities.add(city(110000, "北京", "B"));
        cities.add(city(310000, "上海", "S"));
        new CityCache().saveCities(cities);

        // saveCities writes on a thread of its own
        for (int i = 0; i < 200 && countCities() < 2; i++) {
            // Waits at most 200 rounds of 25 ms, about 5 seconds, and stops as soon as both rows
            // are there; the assertions below report any shortfall.
            Thread.sleep(25);
        }
        // A second instance is used so that the list checked below is the one loadFromDb reads.
        CityCache reloaded = new CityCache();
        reloaded.loadFromDb();
        List<String> names = new ArrayList<String>();
        for (CityItemRespEntity city : reloaded.getCityList()) {
            names.add(city.getCode() + " " + city.getName());
        }
        assertTrue(names.toString(), names.contains("110000 北京"));
        assertTrue(names.toString(), names.contains("310000 上海"));
        assertEquals(2, names.size());

        // a later full list updates the cached cities and adds the new ones
        List<CityItemRespEntity> later = new ArrayList<CityItemRespEntity>();
        later.add(city(310000, "上海", "S"));
        later.add(city(440100, "广州", "G"));
        reloaded.saveCities(later);
        for (int i = 0; i < 200 && countCities() < 3; i++) {
            Thread.sleep(25);
        }
        // Three rows means 北京 from the first save is kept, while 上海 is matched again rather than
        // stored twice.
        assertEquals(3, countCities());
        // Index 1 holds 广州, the same place it has in the list just saved.
        assertEquals("广州", reloaded.getCityList().get(1).getName());
    }

    private int countCities() {
        // Counts rows straight through the ContentResolver, apart from any cache instance.
        Cursor cursor = context.getContentResolver().query(CityContract.CityTable.CONTENT_URI3,
                CityContract.CityTable.PROJECTION, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    private static CityItemRespEntity city(int code, String name, String letter) {
        CityItemRespEntity city = new CityItemRespEntity();
        city.setCode(code);
        city.setName(name);
        city.setFirstletter(letter);
        return city;
    }
}
