/*
 * Builds a payment-success screen in code from three fragment arguments: the goods title, a goods
 * id and a share URL. onCreate reads them into fields. onCreateView lays out a result line, the
 * title and up to three full-width buttons. The button listeners use those fields to share the
 * goods, open its detail, or finish.
 */
package com.bradavia.android.weixin.widget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 支付成功: shown after a goods purchase went through. Names the goods and offers to share it, to
 * look at it again, or to go back.
 */
public class PaySuccessFragment extends BaseFragment {

    private String goodsTitle;
    private int goodsId;
    private String shareUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields stay null and 0, and the view still builds, showing an
        // empty title and no share button.
        Bundle arguments = getArguments();
        if (ValidateUtils.isNotNull(arguments)) {
            goodsTitle = arguments.getString("KEY_GOODS_TITLE");
            // This id is the value the view-goods button passes on.
            goodsId = arguments.getInt("KEY_GOODS_CATEGORY_ID");
            shareUrl = arguments.getString("KEY_GOODS_SHAREURL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 2 the padding is 48px, so the root gets 96px on top and 48px on the
        // other sides.
        int padding = (int) (24 * density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding * 2, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView result = new TextView(getActivity());
        result.setText("支付成功");
        result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        result.setTextColor(Color.rgb(0x00, 0xA0, 0x8E));
        root.addView(result);

        TextView goods = new TextView(getActivity());
        goods.setText(ValidateUtils.isEmpty((Object) goodsTitle) ? "" : goodsTitle);
        goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        goods.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        goods.setGravity(Gravity.CENTER);
        goods.setPadding(0, padding / 2, 0, padding);
        root.addView(goods);

        // The share button appears only with a non-empty share URL, since shareGoods puts that URL
        // in the shared text.
        if (ValidateUtils.isNotEmpty((Object) shareUrl)) {
            root.addView(createButton("分享给好友", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareGoods();
                }
            }));
        }
        root.addView(createButton("查看商品", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods detail for goodsId before calling finish().
                NavigationHelper.openGoodsDetail(getActivity(), goodsId);
                finish();
            }
        }));
        root.addView(createButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        return root;
    }

    /**
     * Each button fills the width and sits 8dp below the view before it, which is 16px at density
     * 2.
     */
    private Button createButton(String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
        button.setLayoutParams(params);
        return button;
    }

    private void shareGoods() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the title, a space, then the URL: title "Tea" and URL "u" give "Tea u". With
        // no title it is the URL alone.
        intent.putExtra(Intent.EXTRA_TEXT, (ValidateUtils.isEmpty((Object) goodsTitle) ? "" : goodsTitle + " ") + shareUrl);
        // Wraps the send intent in a chooser so the user picks the app to share with.
        startActivity(Intent.createChooser(intent, "分享给好友"));
    }
}
