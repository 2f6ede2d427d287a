/*
 * Binds a joke row with content rendered from HTML, the source site name and an upvote count, and
 * forwards taps on the count to the callback fragment along with the row position. The fragment
 * comes from setCallBack and is used by every row bound afterward. A joke already in IdSetCache
 * shows its count plus one and its count view is disabled.
 */
package com.bradavia.android.weixin.ui.item;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.IdSetCache;
import com.bradavia.android.weixin.entity.resp.JokeItemRespEnitty;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.JokeOperateImpl;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.ValidateUtils;

public class JokeViewProvider implements ViewProviderImp {
	private Fragment fragment = null;

	@Override
	public View getItemView(View convertView, LayoutInflater inflater,
			final int position, Object item) {
		// Only a null convertView triggers inflation, so a recycled view passed here must come
		// from this layout: the tag cast below sits outside the try.
		if (ValidateUtils.isNull(convertView)) {
			convertView = inflater.inflate(R.layout.item_top_joke_list, null);
			JokeHolder holder = new JokeHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.imv_joke_list_img);
			holder.content = (TextView) convertView
					.findViewById(R.id.txv_joke_list_content);
			holder.source = (TextView) convertView
					.findViewById(R.id.txv_joke_list_source);
			holder.upCount = (TextView) convertView
					.findViewById(R.id.txv_joke_list_up);
			convertView.setTag(holder);
		}
		JokeHolder holder = (JokeHolder) convertView.getTag();
		try {
			TopArticleItemContainerRespEntity container = (TopArticleItemContainerRespEntity) item;
			JokeItemRespEnitty jokeInfo = container.getJoke();

			boolean isUped = IdSetCache.getInstance().containsId(
					jokeInfo.getId());
			holder.content.setText(Html.fromHtml(jokeInfo.getContent()));
			holder.source.setText(jokeInfo.getSitename());
			// For example, supportcount 12 shows 13 once this joke's id is in IdSetCache, and the
			// view is then disabled at the end of the binding so it cannot be tapped again.
			holder.upCount
					.setText(isUped ? String.valueOf((jokeInfo
							.getSupportcount() + 1)) : String.valueOf(jokeInfo
							.getSupportcount()));
			holder.upCount.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps are dropped when no callback was set or when it does not implement
					// JokeOperateImpl.
					if (!ValidateUtils.isNull(fragment)
							&& (fragment instanceof JokeOperateImpl)) {
						((JokeOperateImpl) fragment).onJokeUpOperate(v,
								position);
					}
				}
			});
			holder.upCount.setEnabled(!isUped);


		} catch (Exception e) {
			AppLogger.logError(e.toString());
		}
		return convertView;
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {

	}

	@Override
	public void setCallBack(Fragment fragment) {
		this.fragment = fragment;
	}

	static class JokeHolder {
		TextView content;
		TextView source;
		TextView upCount;
		ImageView image;
	}
}
