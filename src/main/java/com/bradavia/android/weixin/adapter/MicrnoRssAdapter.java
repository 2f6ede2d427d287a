/*
 * Binds subscribable accounts to a RecyclerView, one row each with alias, memo, logo and a
 * subscribe toggle button. Tapping a row opens that account's article list. Tapping the button
 * either opens login or sends a signed request to subscribe or cancel. On success, the item's
 * `hasscribe` value and `RssSubscribeCache` are both updated, and the button is redrawn.
 * Subscription state is always read through `RssSubscribeCache.isSubscribed`, with the item's
 * `hasscribe` as the second argument. Clicks on the inflated item view go to an optional
 * `OnItemClickListener` with the position stored in the view's tag.
 */
package com.bradavia.android.weixin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.SignedWxUserTypeRequest;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.RssUpdater;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能:订阅号列表适配器
 */
public class MicrnoRssAdapter extends RecyclerView.Adapter<MicrnoRssAdapter.RssViewHolder>  implements View.OnClickListener{

    /**
     * The adapter's own list: `setItems` copies into it, while `getItems` hands out the live list,
     * so outside edits need a notify call to show.
     */
    private List<MicrnoItemResEntity> items = new ArrayList<MicrnoItemResEntity>();

    /**
     * Null means item-view clicks are ignored.
     */
    private OnItemClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(RssViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public RssViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public RssViewHolder createHolder(final ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching, so the parent's layout params
        // apply and RecyclerView adds the view itself. The adapter's `onClick` is attached once
        // per created view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_rss, parent, false);
        view.setOnClickListener(this);
        return new RssViewHolder(view);
    }

    public void bindHolder(final RssViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getWxalias());
        holder.infoView.setText(items.get(position).getMemo());

        // The logo is loaded only when the URL is non-empty and image loading is on. Otherwise the
        // launcher icon is set, which also replaces an image left on a recycled row.
        if(ValidateUtils.isNotEmpty((Object) items.get(position).getLogourl()) && ImageLoadConfig.isImageLoadEnabled()){
            Picasso.with(holder.itemView.getContext()).load(items.get(position).getLogourl()).into(holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_launcher);
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.openMicrnoArticleList(holder.rootLayout.getContext(), items.get(position).getWxuserid());
            }
        });
        // The button's text and selection come from current state before its listener is attached.
        updateSubscribeButton(items.get(position), holder.opView);

        holder.opView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to login and no request is made.
                if (!UserManager.isLogin()) {
                    NavigationHelper.openLogin(holder.rootLayout.getContext());
                } else {
                    // An account the cache sees as subscribed is cancelled; any other is
                    // subscribed.
                    int operateType = RssSubscribeCache.getInstance().isSubscribed(items.get(position).getWxuserid(),
                            ValidateUtils.isNotNull((Object) items.get(position)) ? items.get(position).getHasscribe(): 0)
                            ? ProjectConstants.OperateType.CANCEL_MICRNO_RSS :
                            ProjectConstants.OperateType.TO_MICRNO_RSS;

                    if(operateType == ProjectConstants.OperateType.TO_MICRNO_RSS){
                        // An analytics event is tracked for subscribing only.
                        AppUtils.trackEventByResId(R.string.event_type_subscription, R.string.event_name_sub_rss_new);
                    }

                    LoadingDialog.show(holder.rootLayout.getContext());
                    // The selection is set before the response: true when subscribing, false when
                    // cancelling.
                    holder.opView.setSelected(operateType == ProjectConstants.OperateType.TO_MICRNO_RSS);

                    // The entity is captured now, so the callback works on this entity even if the
                    // row moves or is rebound.
                    final MicrnoItemResEntity item = items.get(position);
                    new HttpRequest().setArgs(new SignedWxUserTypeRequest(operateType,item.getWxuserid())).setCallback(new HttpRequest.ResponseCallback() {
                        @Override
                        public void onResponse(int reqType, String url, RespondEntity resp, Object data, VolleyError error, Object... params) {
                            // The loading dialog is dismissed first on every response path.
                            LoadingDialog.dismiss();

                            // The row's context is cast to `Activity`, so these rows must live in
                            // an Activity context or the cast throws.
                            Activity activity = (Activity) holder.rootLayout.getContext();

                            if (ValidateUtils.isNull(activity)) {
                                return;
                            }

                            // A response code of 300 skips all state changes and shows
                            // `LoginPrompt`.
                            if(300 != resp.getCode()) {
                                boolean isSuccess = resp.isSuccess();
                                // The direction is checked again here, before the cache is
                                // updated, so it matches the click-time choice unless the cache
                                // changed while the request was pending.
                                if (RssSubscribeCache.getInstance().isSubscribed(item.getWxuserid(),
                                        ValidateUtils.isNotNull((Object) item) ? item.getHasscribe() : 0)) {
                                    //取消订阅
                                    if(!isSuccess){
                                        // On failure the method returns before touching the entity
                                        // or the cache.
                                        ToastHelper.show(activity, R.drawable.ic_toast_fail,
                                                AppUtils.getDescriptionFromRespond(activity, R.string.hint_my_rss_fail, resp));
                                        return;
                                    } else {
                                        ToastHelper.show(activity, R.drawable.ic_toast_success,
                                                AppUtils.getDescriptionFromRespond(activity, R.string.hint_my_rss_success, resp));

                                        IntegralHelper.applyIntegralScore(activity, resp.getScore());

                                        // The entity and the cache are set together (0 after
                                        // cancelling, 1 after subscribing) so that later binds and
                                        // `isSubscribed` calls agree.
                                        item.setHasscribe(0);

                                        RssSubscribeCache.getInstance().setSubscription(item.getWxuserid(), 0);
                                    }
                                }else{
                                    //添加订阅
                                    if(!isSuccess){
                                        ToastHelper.show(activity, R.drawable.ic_toast_fail,
                                                AppUtils.getDescriptionFromRespond(activity, R.string.hint_add_rss_fail, resp));
                                        return;
                                    } else {
                                        RssUpdater.showRssHint(activity, resp);
                                        IntegralHelper.applyIntegralScore(activity, resp.getScore());

                                        item.setHasscribe(1);

                                        RssSubscribeCache.getInstance().setSubscription(item.getWxuserid(), 1);
                                    }
                                }
                                // The holder may have been recycled to another row while waiting.
                                // The button is redrawn only if the holder still shows this same
                                // entity, by identity, at a valid position; otherwise the new
                                // row's own bind already set it.
                                int current = holder.getAdapterPosition();
                                if (current != RecyclerView.NO_POSITION && current < items.size() && items.get(current) == item) {
                                    updateSubscribeButton(item, holder.opView);
                                }
                            } else {
                                LoginPrompt.show(activity);
                            }
                        }
                    }).execute();
                }
            }
        });

        // The tag carries the bind-time position, which `onClick` unboxes and reports.
        holder.itemView.setTag(position);
    }

    /**
     * A logged-in user with a subscription sees the cancel label, selected. Every other case,
     * including any logged-out user, sees the add label, unselected.
     */
    private void updateSubscribeButton(MicrnoItemResEntity rss, TextView button) {
        Activity activity = (Activity) button.getContext();

        if (ValidateUtils.isNull(activity)) {
            return;
        }

        if (UserManager.isLogin()) {
            if (RssSubscribeCache.getInstance().isSubscribed(rss.getWxuserid(),
                    ValidateUtils.isNotNull(rss) ? rss.getHasscribe(): 0)) {
                button.setText(activity.getResources().getString(R.string.btn_cancel_account_rss));
                button.setSelected(true);
            } else {
                button.setText(activity.getResources().getString(R.string.btn_add_account_rss));
                button.setSelected(false);
            }
        } else {
            button.setText(activity.getResources().getString(R.string.btn_add_account_rss));
            button.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return ValidateUtils.isNull(items) ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {
        if (null != itemClickListener) {
            // The reported position is the one stored at bind time, which can be stale if items
            // changed without a rebind.
            itemClickListener.onItemClick(view, (int) (view.getTag()));
        }
    }

    public static class RssViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        ImageView iconView;
        TextView nameView;
        TextView infoView;
        TextView opView;

        public RssViewHolder(View v) {
            super(v);

            rootLayout = (RelativeLayout) v.findViewById(R.id.rel_new_rss);
            iconView = (ImageView) v.findViewById(R.id.imv_new_rss_icon);
            nameView = (TextView) v.findViewById(R.id.txv_new_rss_name);
            infoView = (TextView) v.findViewById(R.id.txv_new_rss_info);
            opView = (TextView) v.findViewById(R.id.txv_new_rss_op);
        }
    }

    public void setItemClickListener(OnItemClickListener OnItemClickListener) {
        this.itemClickListener = OnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItems(List<MicrnoItemResEntity> items) {
        // Null or empty input is ignored and the current items are kept, so this method cannot
        // clear the list.
        if(ValidateUtils.isNotNull(items) && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<MicrnoItemResEntity> getItems() {
        return items;
    }
}
