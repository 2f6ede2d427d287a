package com.android.ads;

import android.app.Activity;
import android.content.Context;

import com.android.ads.baidu.BaiduAdAdapter;
import com.android.ads.bean.AdCountEntity;
import com.android.ads.bean.AdInfoEntity;
import com.android.ads.bean.AdSP;
import com.android.ads.splash.SplashAdManager;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

/**
 * 广告入口: the placements kept by AdSP choose the union, and the union's adapter shows the ad.
 */
public class AdManager {

    /** placeId of the launch placement and of the article detail banner placement. */
    public static final int PLACE_LAUNCH = 1;
    public static final int PLACE_DETAIL_BANNER = 2;

    /** unionType of a placement's union: the SDK whose adapter serves it (7, GDT, as in the feed's ad rows). */
    public static final int UNION_BAIDU = 1;
    public static final int UNION_GOOGLE = 2;
    public static final int UNION_GDT = 7;

    /** The placements shipped with the app, cached when none are. */
    private static final String PLACES_ASSET = "ads.json";

    private static AdManager instance;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Called once from the application: caches the shipped placements when none are cached.
     */
    public void init(Context context) {
        if (ValidateUtils.isNotEmpty(AdSP.getADInfo(context))) {
            return;
        }
        try {
            InputStream in = context.getAssets().open(PLACES_ASSET);
            AdSP.cacheADInfo(context, new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the launch placement's first union that a splash adapter serves; the adapter then
     * opens targetClass and closes activity, whether or not an ad comes.
     *
     * @return true when the move to the next screen is left to the adapter
     */
    public boolean showAd(Activity activity, Class<?> targetClass) {
        AdInfoEntity place = findPlace(activity, PLACE_LAUNCH);
        if (place == null) {
            return false;
        }
        for (AdInfoEntity.AdUnionsBean union : place.getAdUnions()) {
            if (union.getUnionType() == UNION_BAIDU) {
                new BaiduAdAdapter(activity).showSplash(targetClass, union.getUnionAppKey(),
                        union.getUnionPlaceId(), union.getHasLogoCover(), countEntity(place, union));
                return true;
            }
            if (union.getUnionType() == UNION_GDT) {
                new SplashAdManager(activity, targetClass).showNativeAd(union.getUnionAppKey(),
                        union.getUnionPlaceId(), union.getHasLogoCover(), countEntity(place, union));
                return true;
            }
        }
        return false;
    }

    /**
     * The valid placement with this placeId, its unions in sort order, or null.
     */
    static AdInfoEntity findPlace(Context context, int placeId) {
        List<AdInfoEntity> places = AdSP.getADInfo(context);
        if (places == null) {
            return null;
        }
        for (AdInfoEntity place : places) {
            if (place.getPlaceId() == placeId && place.getIsValid() == 1 && place.getAdUnions() != null) {
                Collections.sort(place.getAdUnions(), new Comparator<AdInfoEntity.AdUnionsBean>() {
                    @Override
                    public int compare(AdInfoEntity.AdUnionsBean a, AdInfoEntity.AdUnionsBean b) {
                        return a.getSort() - b.getSort();
                    }
                });
                return place;
            }
        }
        return null;
    }

    static AdCountEntity countEntity(AdInfoEntity place, AdInfoEntity.AdUnionsBean union) {
        AdCountEntity entity = new AdCountEntity();
        entity.setAdId(String.valueOf(place.getAdId()));
        entity.setUnionId(union.getUnionId());
        return entity;
    }
}
