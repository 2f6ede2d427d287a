/*
 * Looks up the detail banner placement through AdManager.findPlace, which returns it only when it
 * is valid and has its unions sorted, then walks those unions in order and gives the first Baidu
 * or Google union its banner in the container. The adapter that was used is stored under its
 * activity, so the later lifecycle calls reach the right banner: resume and pause act only on a
 * Google banner, while destroy drops the entry and tears down either kind. Call init before the
 * lifecycle methods; for an activity with no entry they do nothing.
 */
package com.android.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.ads.baidu.BaiduAdAdapter;
import com.android.ads.bean.AdInfoEntity;
import com.android.ads.google.GoogleAdAdapter;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 详情页横幅广告: shows the detail banner placement through its union's adapter, one adapter per
 * activity, and hands the activity's lifecycle on to that adapter's banner.
 */
public class Ads {

    private static Ads instance;

    /**
     * WeakHashMap holds its activity keys weakly, so an entry can vanish once the activity is
     * otherwise unreachable; values are typed Object because a Baidu or a Google adapter may be
     * stored.
     */
    private final Map<Activity, Object> adapters = new WeakHashMap<Activity, Object>();

    private Ads() {
    }

    public static synchronized Ads getInstance() {
        if (instance == null) {
            instance = new Ads();
        }
        return instance;
    }

    public void init(Activity activity, ViewGroup container) {
        AdInfoEntity place = AdManager.findPlace(activity, AdManager.PLACE_DETAIL_BANNER);
        if (place == null) {
            return;
        }
        // The first union in sort order whose type is Baidu or Google wins; other types, such as
        // GDT (7), are skipped, and if none match, nothing is shown and no entry is stored.
        for (AdInfoEntity.AdUnionsBean union : place.getAdUnions()) {
            if (union.getUnionType() == AdManager.UNION_BAIDU) {
                BaiduAdAdapter adapter = new BaiduAdAdapter(activity);
                adapter.showBanner(container, union.getUnionAppKey(), union.getUnionPlaceId(),
                        AdManager.countEntity(place, union));
                adapters.put(activity, adapter);
                return;
            }
            if (union.getUnionType() == AdManager.UNION_GOOGLE) {
                GoogleAdAdapter adapter = new GoogleAdAdapter(activity);
                adapter.showBanner(container, union.getUnionPlaceId(), AdManager.countEntity(place, union));
                adapters.put(activity, adapter);
                return;
            }
        }
    }

    public void resume(Activity activity) {
        Object adapter = adapters.get(activity);
        // Only a Google banner takes pause and resume here; a Baidu adapter is left alone.
        if (adapter instanceof GoogleAdAdapter) {
            ((GoogleAdAdapter) adapter).resumeBanner();
        }
    }

    public void pause(Activity activity) {
        Object adapter = adapters.get(activity);
        if (adapter instanceof GoogleAdAdapter) {
            ((GoogleAdAdapter) adapter).pauseBanner();
        }
    }

    public void destroy(Activity activity) {
        // Removing rather than reading means a second destroy for the same activity finds null and
        // does nothing.
        Object adapter = adapters.remove(activity);
        if (adapter instanceof BaiduAdAdapter) {
            ((BaiduAdAdapter) adapter).destroyBanner();
        } else if (adapter instanceof GoogleAdAdapter) {
            ((GoogleAdAdapter) adapter).destroyBanner();
        }
    }
}
