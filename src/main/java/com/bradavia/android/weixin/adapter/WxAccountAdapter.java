/*
 * Lists accounts as rows with an avatar, name, rank tag, verification icon and subscribe button,
 * in one of two layouts chosen by mode. Rows are reused through a holder kept in the view tag.
 * Mode decides once for each inflated row whether the button or the publish time is shown, and
 * each bind fills the rest from the item and from RssSubscribeCache. When logged in, button taps
 * pass the item to the RssMicrnoOperateImpl; otherwise they open login. Row taps open the
 * account's article list.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.impl.RssMicrnoOperateImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.widget.ListMicronoImageView;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

/**
 * <p>类描述：微号列表适配器</p>
 */
public class WxAccountAdapter extends BaseListAdapter<MicrnoItemResEntity> {

    //region fields
    private RssMicrnoOperateImpl operateImpl;
    // 1: subscribe button and subscriber count; otherwise latest article title and publish time
    private int mode;
    //endregion

    //region constructors
    public WxAccountAdapter(Context context, RssMicrnoOperateImpl listener) {
        super(context);

        operateImpl = listener;
        // The two-argument constructor gives mode 1.
        mode = 1;
    }

    public WxAccountAdapter(Context context, RssMicrnoOperateImpl listener, int mode) {
        super(context);

        operateImpl = listener;
        this.mode = mode;
    }
    //endregion

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        WxAccountViewHolder holder = null;
        if (ValidateUtils.isNull(contentView)) {

            contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_rss_wxaccount_list, parent, false);
            holder = new WxAccountViewHolder();
            holder.operateButton = (Button) contentView.findViewById(R.id.btn_rss_wxaccount_operate);
            holder.avatar = (ListMicronoImageView) contentView.findViewById(R.id.imb_rss_wxaccount_avatar);
            holder.nickname = (TextView) contentView.findViewById(R.id.txv_rss_account_nickname);
            holder.subCount = (TextView) contentView.findViewById(R.id.txv_rss_account_sub_num);
            holder.rankView = (TextView) contentView.findViewById(R.id.txv_rss_microno_list_rank);
            holder.authIcon = (ImageView) contentView.findViewById(R.id.imv_rss_microno_list_auth);
            holder.publishTime = (TextView) contentView.findViewById(R.id.txv_rss_wxaccount_latest_publish_time);
            holder.divider = contentView.findViewById(R.id.view_horizontal_line);

            // Mode is fixed for the adapter, so setting these visibilities only when a row is
            // inflated is enough. Other modes hide the button but keep its space; mode 1 removes
            // the publish time.
            if (mode != 1) {

                holder.operateButton.setVisibility(View.INVISIBLE);
            } else {

                holder.publishTime.setVisibility(View.GONE);
            }

            contentView.setTag(holder);
        } else {

            holder = (WxAccountViewHolder) contentView.getTag();
        }

        // Any exception while binding, including a bad rank flag, is logged and the row is
        // returned as it stands.
        try {

            getContext().getResources();
            // A null item at this position leaves the row showing the views of whatever it
            // displayed before.
            final MicrnoItemResEntity item = getItem(position);
            if (ValidateUtils.isNotNull(item)) {

                if (ValidateUtils.isNotEmpty((Object) item.getLogourl())
                        && ImageLoadConfig.isImageLoadEnabled()) {

                    Picasso.with(getContext()).load(item.getLogourl()).into(holder.avatar);
                }else {

                    holder.avatar.setImageResource(R.drawable.ic_launcher);
                }

                holder.nickname.setText(item.getWxalias());

                // Subscription state is read from the cache with the item's hasscribe passed in.
                // It drives both the button's selected state and its label.
                boolean isSubscribe = RssSubscribeCache.getInstance().isSubscribed(item.getWxuserid(), item.getHasscribe());
                String subState = isSubscribe ? "已订阅" : "+ 订阅";

                holder.operateButton.setSelected(isSubscribe);
                holder.operateButton.setText(subState);

                if (mode != 1) {

                    holder.subCount.setText(item.getLatestarticletitle());
                } else {

                    // When subscribed, the shown count adds one to the server's subcount; for
                    // example, 99 becomes "100人订阅".
                    int subCountNum = isSubscribe ? item.getSubcount() + 1 : item.getSubcount();

                    String subCount = String.valueOf(subCountNum);
                    holder.subCount.setText(subCount.concat("人订阅"));
                }

                //region auth
                setAuthIcon(holder.authIcon, item.getIsauth());
                //endregion

                //region rank tag
                setRankTag(holder.rankView, item.getFlag());
                //endregion

                //region operate
                holder.operateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Logged-in taps go to operateImpl and are skipped when it is null.
                        // Logged-out taps open login.
                        if (UserManager.isLogin()) {

                            if (!ValidateUtils.isNull(operateImpl)) {

                                operateImpl.onMicrnoRssOperate(item);
                            }
                        } else {

                            NavigationHelper.openLogin(getContext());
                        }
                    }
                });

                // Set in every mode, though mode 1 keeps this view hidden.
                holder.publishTime.setText(AppUtils.formatRelativeTime(item.getLatestarticlepublishdate()));
                //endregion

                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NavigationHelper.openMicrnoArticleList(getContext(), item.getWxuserid());
                    }
                });
            }
        } catch (Exception ex) {

            AppLogger.logError(ex.toString());
        }

        return contentView;
    }


    /**
     * 0 hides the icon and 1 shows it. Any other value leaves the visibility from the earlier bind
     * or from the layout.
     */
    private void setAuthIcon(ImageView authIcon, int isAuth) {
        if (ValidateUtils.isNull(authIcon) || ValidateUtils.isNull(isAuth)) {
            return;
        }

        switch (isAuth) {

            case 0:

                authIcon.setVisibility(View.GONE);
                break;

            case 1:

                authIcon.setVisibility(View.VISIBLE);
                break;

            default:

                break;
        }
    }

    /**
     * Shows a rank tag taken from the first comma-separated part of flag. Tag 1 shows 热 on the red
     * background, tag 2 shows 荐 on the blue background, and any other value hides the view.
     * Examples: "1,3" gives tag 1, while an empty flag or ",2" has an empty first part, so the tag
     * is 0 and the view stays hidden. A null flag returns before any change. A first part that is
     * not a number throws NumberFormatException, which getView catches.
     */
    private void setRankTag(TextView rankView, String flag) {
        if (ValidateUtils.isNull(rankView) || ValidateUtils.isNull((Object) flag)) {
            return;
        }

        if (ValidateUtils.isEmpty((Object) flag)) {

            rankView.setVisibility(View.GONE);
        } else {

            rankView.setVisibility(View.VISIBLE);
        }

        String[] flags = flag.split(",");
        int tag = ValidateUtils.isNotEmpty((Object) flags[0]) ? Integer.parseInt(flags[0]) : 0;
        switch (tag) {

            case 1:

                rankView.setText("热");
                rankView.setBackgroundResource(R.drawable.ic_wxaccount_rank_red);
                break;

            case 2:

                rankView.setText("荐");
                rankView.setBackgroundResource(R.drawable.ic_wxaccount_rank_blue);
                break;

            default:

                rankView.setVisibility(View.GONE);
                break;
        }
    }

    //region helper class
    static class WxAccountViewHolder {
        ListMicronoImageView avatar;
        Button operateButton;
        TextView nickname;
        TextView subCount;
        TextView rankView;
        ImageView authIcon;
        TextView publishTime;

        View divider;
    }
    //endregion
}
