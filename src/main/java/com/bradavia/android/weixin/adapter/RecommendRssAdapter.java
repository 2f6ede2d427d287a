/*
 * Backs a RecyclerView of recommended accounts; each cell is a third of the screen wide and holds
 * a logo, a name and a subscribe toggle. The adapter keeps its own copy of the account list,
 * filled by setItems. bindHolder wires each cell so that tapping it opens the account's article
 * list, and tapping the toggle either sends the user to login or sends a subscribe or cancel
 * request. Subscription state is read from RssSubscribeCache together with the account's hasscribe
 * field, and the response handler updates both the entity and the cache. Button redraws after a
 * response go through redrawIfBound, which first checks that the holder still shows the same
 * account.
 */
package com.bradavia.android.weixin.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.SignedWxUserTypeRequest;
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
 * <p/>
 * 类描述：推荐微号适配器
 */
public class RecommendRssAdapter extends
        RecyclerView.Adapter<RecommendRssAdapter.RecommendRssViewHolder> implements
        View.OnClickListener {

    /**
     * Never null: setItems only refills this list, so getItemCount's null check always takes the
     * size branch.
     */
    private List<MicrnoItemResEntity> items = new ArrayList<MicrnoItemResEntity>();
    /**
     * Optional; onClick calls it only when it is set.
     */
    private OnItemClickListener listener = null;

    @Override
    public RecommendRssViewHolder onCreateViewHolder(ViewGroup patent, int viewType) {
        return inflateHolder(patent, viewType);
    }

    @Override
    public void onBindViewHolder(RecommendRssViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return ValidateUtils.isNull(items) ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {

        if (null != listener) {
            // Reads the position from the tag that bindHolder sets on the item view, so it works
            // only for views that went through bindHolder. The tag is the position at bind time.
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored and the current items stay. Otherwise the contents are
     * copied in, replacing the old ones, and the whole list is redrawn.
     */
    public void setItems(List<MicrnoItemResEntity> items) {

        if (ValidateUtils.isNotNull(items) && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Changing it without notifying the adapter leaves
     * the cells out of step with the data.
     */
    public List<MicrnoItemResEntity> getItems() {
        return items;
    }

    public RecommendRssViewHolder inflateHolder(ViewGroup patent, int viewType) {

        Context context = patent.getContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_recomend_rss, patent, false);
        // The adapter itself is the click listener, so taps on the whole cell reach onClick and
        // from there the OnItemClickListener.
        view.setOnClickListener(this);

        return new RecommendRssViewHolder(view);
    }

    public void bindHolder(final RecommendRssViewHolder holder, final int position) {

        holder.name.setText(items.get(position).getWxalias());

        // With no logo URL, or with image loading off, the launcher icon is set instead. This
        // replaces whatever logo a recycled cell showed before.
        if (ValidateUtils.isNotEmpty((Object) items.get(position).getLogourl())
                && ImageLoadConfig.isImageLoadEnabled()) {

            Picasso.with(holder.itemView.getContext())
                    .load(items.get(position).getLogourl()).into(holder.icon);
        } else {
            holder.icon.setImageResource(R.drawable.ic_launcher);
        }

        // Tapping the cell opens the account's article list by its wxuserid.
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigationHelper.openMicrnoArticleList(holder.root.getContext(),
                        items.get(position).getWxuserid());

            }
        });

        // Draws the toggle's text and selected state for the current login and subscription state
        // before the click handler is attached.
        updateSubscribeButton(items.get(position), holder.subscribeButton);

        holder.subscribeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Logged-out users are sent to login and no request is made.
                if (!UserManager.isLogin()) {

                    NavigationHelper.openLogin(holder.root.getContext());
                } else {

                    // The cache answer decides the direction of the request: subscribed means this
                    // tap cancels, otherwise it subscribes. The entity's hasscribe value is passed
                    // along with the id.
                    boolean isSelected = RssSubscribeCache.getInstance()
                            .isSubscribed(
                                    items.get(position).getWxuserid(),
                                    ValidateUtils.isNotNull((Object) items.get(position)) ? items
                                            .get(position).getHasscribe() : 0);
                    int operateType = isSelected ? ProjectConstants.OperateType.CANCEL_MICRNO_RSS
                            : ProjectConstants.OperateType.TO_MICRNO_RSS;

                    // A subscription event is tracked only when subscribing.
                    if (operateType == ProjectConstants.OperateType.TO_MICRNO_RSS) {

                        AppUtils.trackEventByResId(
                                R.string.event_type_subscription,
                                R.string.event_name_sub_rss_xb);
                    }

                    // The entity is captured now, so the response handler works on this account
                    // even if the list or this holder's position changes before the answer
                    // arrives.
                    final MicrnoItemResEntity item = items.get(position);
                    LoadingDialog.show(holder.root.getContext());
                    // The selected state changes at once, before the server answers. Every
                    // response redraws the button from the cache while it still shows this item.
                    holder.subscribeButton
                            .setSelected(operateType == ProjectConstants.OperateType.TO_MICRNO_RSS);
                    new HttpRequest()
                            .setArgs(
                                    new SignedWxUserTypeRequest(operateType,
                                            items.get(position).getWxuserid()))
                            .setCallback(new HttpRequest.ResponseCallback() {

                                @Override
                                public void onResponse(int aid, String url,
                                                       RespondEntity respondEntity, Object model,
                                                       VolleyError error, Object... args) {

                                    // The dialog is dismissed before any other check, so it closes
                                    // even when the handler returns early.
                                    LoadingDialog.dismiss();
                                    Activity context = (Activity) holder.root
                                            .getContext();

                                    if (ValidateUtils.isNull(context)) {

                                        return;
                                    }

                                    // Code 300 shows the login prompt and leaves the cache
                                    // untouched. The redraw then turns the toggle back to the
                                    // cached state.
                                    if (300 == respondEntity.getCode()) {

                                        LoginPrompt.show(context);
                                        redrawIfBound(holder, item);
                                    } else {

                                        boolean isDone = respondEntity
                                                .isSuccess();
                                        // The cache is read before it is updated below, so
                                        // isSelected still holds the state from before this
                                        // request: true means the request was a cancel, false
                                        // means a subscribe.
                                        boolean isSelected = RssSubscribeCache
                                                .getInstance()
                                                .isSubscribed(
                                                        item.getWxuserid(),
                                                        ValidateUtils
                                                                .isNotNull((Object) item) ? item
                                                                .getHasscribe()
                                                                : 0);

                                        if (isSelected) {

                                            // A failed cancel shows the server's description and
                                            // redraws the toggle back to subscribed, undoing the
                                            // early change.
                                            if (!isDone) {

                                                ToastHelper
                                                        .show(
                                                                context,
                                                                R.drawable.ic_toast_fail,
                                                                AppUtils.getDescriptionFromRespond(
                                                                        context,
                                                                        R.string.hint_my_rss_fail,
                                                                        respondEntity));
                                                redrawIfBound(holder, item);
                                                return;
                                            } else {

                                                ToastHelper
                                                        .show(
                                                                context,
                                                                R.drawable.ic_toast_success,
                                                                AppUtils.getDescriptionFromRespond(
                                                                        context,
                                                                        R.string.hint_my_rss_success,
                                                                        respondEntity));
                                                IntegralHelper
                                                        .applyIntegralScore(
                                                                context,
                                                                respondEntity
                                                                        .getScore());
                                                // Both the entity field and the cache entry are
                                                // cleared, so a later bind of this account reads
                                                // unsubscribed from either source.
                                                item.setHasscribe(0);
                                                RssSubscribeCache
                                                        .getInstance()
                                                        .setSubscription(
                                                                item.getWxuserid(),
                                                                0);
                                            }
                                        } else {

                                            // A failed subscribe shows the failure description and
                                            // redraws, which turns the toggle back off.
                                            if (!isDone) {

                                                ToastHelper
                                                        .show(
                                                                context,
                                                                R.drawable.ic_toast_fail,
                                                                AppUtils.getDescriptionFromRespond(
                                                                        context,
                                                                        R.string.hint_add_rss_fail,
                                                                        respondEntity));
                                                redrawIfBound(holder, item);
                                                return;
                                            } else {

                                                RssUpdater.showRssHint(context,
                                                        respondEntity);
                                                IntegralHelper
                                                        .applyIntegralScore(
                                                                context,
                                                                respondEntity
                                                                        .getScore());
                                                // On success, after the subscription hint and the
                                                // score update, the entity and the cache are both
                                                // marked subscribed with 1.
                                                item.setHasscribe(1);
                                                RssSubscribeCache
                                                        .getInstance()
                                                        .setSubscription(
                                                                item.getWxuserid(),
                                                                1);
                                            }
                                        }

                                        // Reached only on success, because both failure branches
                                        // return after their own redraw.
                                        redrawIfBound(holder, item);
                                    }
                                }
                            }).execute();
                }
            }
        });

        // onClick reads this position tag. It is set on every bind, so a recycled item view
        // carries its new position.
        holder.itemView.setTag(position);
    }

    /**
     * Sets the label and selected state. When logged out it always shows the add label,
     * unselected, whatever the cache says. When logged in it shows the cancel label, selected, if
     * the account is subscribed, and the add label otherwise. The button's context must be an
     * Activity for the cast.
     */
    private void updateSubscribeButton(MicrnoItemResEntity entity,
                                       TextView button) {

        Activity context = (Activity) button.getContext();

        if (ValidateUtils.isNull(context)) {

            return;
        }

        if (!UserManager.isLogin()) {

            button.setText(context.getResources().getString(
                    R.string.btn_add_account_rss));
            button.setSelected(false);
        } else {

            if (RssSubscribeCache.getInstance().isSubscribed(
                    entity.getWxuserid(),
                    ValidateUtils.isNotNull(entity) ? entity.getHasscribe() : 0)) {

                button.setText(context.getResources().getString(
                        R.string.btn_cancel_account_rss));
                button.setSelected(true);
            } else {

                button.setText(context.getResources().getString(
                        R.string.btn_add_account_rss));
                button.setSelected(false);
            }
        }
    }

    /**
     * Redraws only when the holder is still bound and its current position holds the same entity
     * object. Example: a response for account A arrives after the holder was recycled to show
     * account B at position 5. items.get(5) is B, not A, so B's button is left alone. NO_POSITION
     * covers unbound holders, and the size check guards against a shorter list.
     */
    private void redrawIfBound(RecommendRssViewHolder holder, MicrnoItemResEntity entity) {
        int current = holder.getAdapterPosition();
        if (current != RecyclerView.NO_POSITION && current < items.size()
                && items.get(current) == entity) {
            updateSubscribeButton(entity, holder.subscribeButton);
        }
    }

    public interface OnItemClickListener {

        /**
         * Receives the clicked item view and its bound position.
         */
        public abstract void onItemClick(View view, int position);
    }

    public static class RecommendRssViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        ImageView icon;
        TextView name;
        TextView subscribeButton;

        public RecommendRssViewHolder(View itemView) {
            super(itemView);

            this.root = (RelativeLayout) itemView
                    .findViewById(R.id.rel_recomend_rss);
            this.icon = (ImageView) itemView
                    .findViewById(R.id.imv_recomend_rss_icon);
            this.name = (TextView) itemView
                    .findViewById(R.id.txv_recomend_rss_name);
            this.subscribeButton = (TextView) itemView
                    .findViewById(R.id.txv_recomend_rss_op);

            ViewGroup.LayoutParams rootLayoutParams = root.getLayoutParams();
            // Each cell takes a third of the screen width in pixels, for example 360 on a screen
            // 1080 wide, so three cells span the width.
            rootLayoutParams.width = root.getContext().getResources().getDisplayMetrics().widthPixels / 3;
            root.setLayoutParams(rootLayoutParams);
        }
    }
}
