/*
 * Names the Intent extra keys that carry a goods item's id, title and share URL, and its category
 * name and id, between screens.
 */
package com.bradavia.android.weixin.extras;

public class IntentKeys {

    public static final class GoodsKeys {
        public static final String goodsIdKey = "KEY_GOODS_ID";
        public static final String goodsTitleKey = "KEY_GOODS_TITLE";
        public static final String goodsShareUrlKey = "KEY_GOODS_SHAREURL";
        public static final String categoryNameKey = "KEY_GOODS_CATEGORY_NAME";
        public static final String categoryIdKey = "KEY_GOODS_CATEGORY_ID";
    }
}
