/*
 * Lists system messages in one of four layouts, chosen by which picture fields a message has:
 * large picture, picture list, small picture or none. getView sends each position to a builder for
 * its layout. The builder reuses a recycled row only when the row's tag holds the matching holder
 * type; otherwise it inflates the layout and sizes the image views. Each builder then calls
 * bindItem for the shared text, time, link visibility and tap handling, and afterwards loads its
 * own images with Picasso. Items and the context come from BaseListAdapter's getItem and
 * getContext.
 */
package com.bradavia.android.weixin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

/**
 * 系统消息适配器
 */
public class SystemMsgAdapter extends BaseListAdapter<SystemMsgRespEntity> {
	public SystemMsgAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		SystemMsgRespEntity item = getItem(position);
		// Checked in order large picture, picture list, small picture: a message with both a
		// picture list and a small picture gets 1 (multi-picture).
		return ValidateUtils.isNotEmpty((Object) item.getLargepic()) ? 0 : ValidateUtils.isNotEmpty((Object) item
				.getPiclist()) ? 1 : ValidateUtils.isNotEmpty((Object) item.getSmallpic()) ? 2
				: 3;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the four codes 0 to 3 that getItemViewType can return.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every code from getItemViewType has a case, so convertView is always replaced by a
		// builder's result.
		int itemType = getItemViewType(position);
		switch (itemType) {
		case 0:
			convertView = getLargePicView(position, convertView, parent);
			break;
		case 1:
			convertView = getMultiPicView(position, convertView, parent);
			break;
		case 2:
			convertView = getSinglePicView(position, convertView, parent);
			break;
		case 3:
			convertView = getNullPicView(position, convertView, parent);
			break;
		}
		return convertView;
	}

	private View getLargePicView(int position, View convertView, ViewGroup parent) {
		LargePicHolder holder = null;
		// A recycled row whose tag is missing or belongs to another layout is discarded and the
		// layout is inflated fresh.
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag())
				&& convertView.getTag() instanceof LargePicHolder) {
			holder = (LargePicHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_system_msg_large_pic, null);
			holder = new LargePicHolder();
			holder.time = (TextView) convertView.findViewById(R.id.txv_system_msg_large_pic_time);
			holder.title = (TextView) convertView.findViewById(R.id.txv_system_msg_large_pic_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.imv_system_msg_large_pic_icon);
			holder.desc = (TextView) convertView.findViewById(R.id.txv_system_msg_large_pic_desc);
			holder.browseNow = (TextView) convertView.findViewById(R.id.txv_system_msg_large_pic_browse_now);
			holder.divider = convertView.findViewById(R.id.view_horizontal_line);

			LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
			// Height follows screen width: on a 1080 px wide screen the large picture is 1080 * 3
			// / 7 = 462 px tall.
			iconParams.height = getContext().getResources().getDisplayMetrics().widthPixels * 3 / 7;
			holder.icon.setLayoutParams(iconParams);

			convertView.setTag(holder);
		}

		SystemMsgRespEntity item = getItem(position);
		try {
			bindItem(item, holder, convertView);
			String largePicUrl = item.getLargepic();
			if (ValidateUtils.isNotEmpty((Object) largePicUrl)) {
				Picasso.with(getContext()).load(largePicUrl)
						.into(holder.icon);
			}else{
				// Clears the image so a reused row does not keep another message's picture.
				holder.icon.setImageDrawable(null);
			}
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}
		return convertView;
	}

	private View getMultiPicView(int position, View convertView, ViewGroup parent) {
		MultiPicHolder holder = null;
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag())
				&& convertView.getTag() instanceof MultiPicHolder) {
			holder = (MultiPicHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_system_msg_multi_pic, null);
			holder = new MultiPicHolder();
			holder.time = (TextView) convertView
					.findViewById(R.id.txv_system_msg_multi_pic_time);
			holder.title = (TextView) convertView
					.findViewById(R.id.txv_system_msg_multi_pic_title);
			holder.icon1 = (ImageView) convertView
					.findViewById(R.id.imv_system_msg_multi_pic_icon_1);
			holder.icon2 = (ImageView) convertView
					.findViewById(R.id.imv_system_msg_multi_pic_icon_2);
			holder.icon3 = (ImageView) convertView
					.findViewById(R.id.imv_system_msg_multi_pic_icon_3);
			holder.desc = (TextView) convertView
					.findViewById(R.id.txv_system_msg_multi_pic_desc);
			holder.browseNow = (TextView) convertView
					.findViewById(R.id.txv_system_msg_multi_pic_browse_now);
			holder.divider = convertView.findViewById(R.id.view_horizontal_line);

			// 设置宽高一致度比例
			int padding = (int) (44.0F * getContext().getResources().getDisplayMetrics().density);
			int len = (getContext().getResources().getDisplayMetrics().widthPixels - padding) / 3;
			int height = len * 3 / 5;
			RelativeLayout.LayoutParams iconParams1 = (RelativeLayout.LayoutParams) holder.icon1
					.getLayoutParams();
			iconParams1.width = len;
			iconParams1.height = height;
			holder.icon1.setLayoutParams(iconParams1);

			RelativeLayout.LayoutParams iconParams2 = (RelativeLayout.LayoutParams) holder.icon2
					.getLayoutParams();
			iconParams2.width = len;
			iconParams2.height = height;
			holder.icon2.setLayoutParams(iconParams2);

			RelativeLayout.LayoutParams iconParams3 = (RelativeLayout.LayoutParams) holder.icon3
					.getLayoutParams();
			iconParams3.width = len;
			iconParams3.height = height;
			holder.icon3.setLayoutParams(iconParams3);

			convertView.setTag(holder);
		}

		SystemMsgRespEntity item = getItem(position);
		try {
			bindItem(item, holder, convertView);
			String picList = item.getPiclist();
			// split takes a regular expression, so the dollar sign is escaped to split on the
			// literal '$'.
			String[] piclist = picList.split("\\$");
			// With image loading off, all three slots are cleared and nothing is requested.
			boolean imageOn = ImageLoadConfig.isImageLoadEnabled();
			if (imageOn) {
				// With fewer than three entries, the earlier icons are already loaded when the
				// index fails. The inner catch logs it, and the remaining icons stay cleared.
				holder.icon1.setImageDrawable(null);
				holder.icon2.setImageDrawable(null);
				holder.icon3.setImageDrawable(null);
				try {
					Picasso.with(getContext()).load(piclist[0])
							.into(holder.icon1);
					Picasso.with(getContext()).load(piclist[1])
							.into(holder.icon2);
					Picasso.with(getContext()).load(piclist[2])
							.into(holder.icon3);
				} catch (Exception e) {
					AppLogger.log(e.toString());
				}
			} else {
				holder.icon1.setImageDrawable(null);
				holder.icon2.setImageDrawable(null);
				holder.icon3.setImageDrawable(null);
			}
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}
		return convertView;
	}

	private View getSinglePicView(int position, View convertView, ViewGroup parent) {
		SinglePicHolder holder = null;
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag())
				&& convertView.getTag() instanceof SinglePicHolder) {
			holder = (SinglePicHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_system_msg_single_pic, null);
			holder = new SinglePicHolder();
			holder.time = (TextView) convertView.findViewById(R.id.txv_system_msg_single_pic_time);
			holder.icon = (ImageView) convertView.findViewById(R.id.imv_system_msg_single_pic_icon);
			holder.title = (TextView) convertView.findViewById(R.id.txv_system_msg_single_pic_title);
			holder.desc = (TextView) convertView.findViewById(R.id.txv_system_msg_single_pic_desc);
			holder.browseNow = (TextView) convertView.findViewById(R.id.txv_system_msg_single_pic_browse_now);
			holder.divider = convertView.findViewById(R.id.view_horizontal_line);

			LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) holder.icon
					.getLayoutParams();
			// 设置宽高一致度比例
			int padding = (int) (44.0F * getContext().getResources().getDisplayMetrics().density);
			int len = (getContext().getResources().getDisplayMetrics().widthPixels - padding) / 3;
			int height = len * 3 / 5;
			iconParams.width = len;
			iconParams.height = height;
			holder.icon.setLayoutParams(iconParams);

			convertView.setTag(holder);
		}

		SystemMsgRespEntity item = getItem(position);
		try {
			bindItem(item, holder, convertView);
			String link = item.getSmallpic();
			if (ValidateUtils.isNotEmpty((Object) link)) {
				Picasso.with(getContext()).load(link).into(holder.icon);
			}else{
				holder.icon.setImageDrawable(null);
			}
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}
		return convertView;
	}

	/**
	 * Only text is bound here; there is no image view to size or load.
	 */
	private View getNullPicView(int position, View convertView, ViewGroup parent) {
		NullPicHolder holder = null;
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag())
				&& convertView.getTag() instanceof NullPicHolder) {
			holder = (NullPicHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_system_msg_null_pic, null);
			holder = new NullPicHolder();
			holder.time = (TextView) convertView.findViewById(R.id.txv_system_msg_null_pic_time);
			holder.title = (TextView) convertView.findViewById(R.id.txv_system_msg_null_pic_title);
			holder.desc = (TextView) convertView.findViewById(R.id.txv_system_msg_null_pic_desc);
			holder.browseNow = (TextView) convertView.findViewById(R.id.txv_system_msg_null_pic_browse_now);
			holder.divider = convertView.findViewById(R.id.view_horizontal_line);

			convertView.setTag(holder);
		}

		SystemMsgRespEntity item = getItem(position);
		try {
			bindItem(item, holder, convertView);
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}
		return convertView;
	}

	/**
	 * Binds the fields common to all four layouts. A null or non-numeric timestamp is logged and
	 * leaves the time blank, and the url part is still bound.
	 */
	private void bindItem(SystemMsgRespEntity xitem, ViewHolder holder, View convertView) {
		holder.title.setText(xitem.getTitle());
		holder.desc.setText(xitem.getListreview());
		try {
			// The timestamp string must parse as a long before AppUtils.formatDate formats it with
			// the given pattern.
			holder.time.setText(AppUtils.formatDate(Long.valueOf(Long.parseLong(xitem
					.getTimestamp())), "yyyy年MM月dd日 HH:mm:ss"));
		} catch (NumberFormatException e) {
			holder.time.setText("");
			AppLogger.log(e.toString());
		}
		
		final String url = xitem.getUrl(); 
        // The browse label and divider appear only when the message has a url, but the tap
        // listener below is set in every case.
        holder.browseNow.setVisibility(ValidateUtils.isNotEmpty((Object) url) ? View.VISIBLE : View.GONE);
        holder.divider.setVisibility(ValidateUtils.isNotEmpty((Object) url) ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getContext must be an Activity, or this cast throws ClassCastException on tap;
				// the url passed may be empty or null.
				NavigationHelper.openUri((Activity) getContext(), url);
			}
		});
	}

	/**
	 * The shared base lets bindItem fill the same five fields for every layout; each subclass adds
	 * only its image views.
	 */
	class ViewHolder {
		TextView	time;
		TextView	title;
		TextView	desc;
		TextView	browseNow;
		View		divider;
	}

	class LargePicHolder extends ViewHolder {
		ImageView	icon;
	}

	class MultiPicHolder extends ViewHolder {
		ImageView	icon1;
		ImageView	icon2;
		ImageView	icon3;
	}

	class SinglePicHolder extends ViewHolder {
		ImageView	icon;
	}

	/**
	 * Adds no fields, but as a separate class it makes the instanceof check in getNullPicView
	 * reject holders that belong to the picture layouts.
	 */
	class NullPicHolder extends ViewHolder {
	}
}
