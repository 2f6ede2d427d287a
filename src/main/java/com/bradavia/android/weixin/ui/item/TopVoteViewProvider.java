/*
 * Binds a headline vote entry, with an optional linked article and a two-option poll, into a
 * recycled list row, and sends the user's vote. getItemView reuses or inflates the row and fills
 * it from a TopVoteItemRespEntity. It treats the poll as voted when the server says so or when
 * VoteCacheManager holds a local record, then draws either percentages and the chosen option or a
 * neutral split with active buttons. A button tap goes through voteOption, which posts a
 * VoteRequest with this object as callback. onResponse then merges the returned counts into the
 * shared topVote, swaps it into the adapter, saves the vote locally and flags its position so the
 * next bind of that row animates the result once.
 */
package com.bradavia.android.weixin.ui.item;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.cache.VoteCacheEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.bradavia.android.weixin.entity.resp.VoteItemEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.HttpRequest.ResponseCallback;
import com.bradavia.android.weixin.request.VoteRequest;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.frg.AllVotesFragment;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.util.VoteCacheManager;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.bradavia.android.weixin.widget.VoteResultView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

/**
 * 
 * 头条投票视图处理类
 */
public class TopVoteViewProvider implements OnClickListener, ResponseCallback, ViewProviderImp {
	/**
	 * Shared by every instance: set to the voted row on a response and reset to -1 when that row
	 * next binds with results, so the result animation plays only once.
	 */
	private static int lastVotedPosition = -1;

	private ArticleListAdapter adapter;
	private Context context;
	/**
	 * Holds the entity from the most recent getItemView call; voteOption and handleVoteResponse
	 * read and update this one object.
	 */
	private TopVoteItemRespEntity topVote;

	@Override
	public void setAdapter(BaseAdapter adapter) {
		// Casts without checking, so passing any other adapter type throws ClassCastException.
		this.adapter = (ArticleListAdapter) adapter;
	}

	@Override
	public void setCallBack(Fragment fragment) {
	}

	@Override
	public View getItemView(View convertView, LayoutInflater inflater, final int position, Object data) {
		VoteViewHolder viewHolder = null;
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag()) && convertView.getTag() instanceof VoteViewHolder) {
			viewHolder = ((VoteViewHolder) convertView.getTag());
		} else {
			convertView = inflater.inflate(R.layout.item_top_vote_list, null);
			viewHolder = new VoteViewHolder();
			viewHolder.articleLayout = (RelativeLayout) convertView.findViewById(R.id.rel_vote_article);
			viewHolder.articleImage = (ListArticleImageView) convertView.findViewById(R.id.imv_vote_article);
			viewHolder.articleTitle = (TextView) convertView.findViewById(R.id.txv_vote_article_title);
			viewHolder.voteListTitle = (TextView) convertView.findViewById(R.id.txv_vote_list_title);
			viewHolder.voteListMemo = (TextView) convertView.findViewById(R.id.txv_vote_list_memo);
			viewHolder.voteListMore = (TextView) convertView.findViewById(R.id.txv_vote_list_more);
			viewHolder.voteListCount = (TextView) convertView.findViewById(R.id.txv_vote_list_count);
			viewHolder.voteListLayout = (LinearLayout) convertView.findViewById(R.id.lin_vote_list);
			viewHolder.resultView = (VoteResultView) convertView.findViewById(R.id.view_vote_list);
			viewHolder.expireIcon = (ImageView) convertView.findViewById(R.id.imv_vote_isexpire);

			viewHolder.leftOptionTitle = (TextView) convertView.findViewById(R.id.txv_vote_left);
			viewHolder.rightOptionTitle = (TextView) convertView.findViewById(R.id.txv_vote_right);
			viewHolder.leftOptionResult = (TextView) convertView.findViewById(R.id.txv_vote_op_left);
			viewHolder.rightOptionResult = (TextView) convertView.findViewById(R.id.txv_vote_op_right);
			viewHolder.leftButton = (LinearLayout) convertView.findViewById(R.id.lin_vote_left);
			viewHolder.rightButton = (LinearLayout) convertView.findViewById(R.id.lin_vote_right);
			viewHolder.leftSelectedIcon = (ImageView) convertView.findViewById(R.id.imv_vote_left);
			viewHolder.rightSelectedIcon = (ImageView) convertView.findViewById(R.id.imv_vote_right);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.articleImage.getLayoutParams();
			// Article image height is 3/7 of the screen width in integer math: 1080 px wide gives
			// 1080 * 3 / 7 = 462 px.
			lp.height = inflater.getContext().getResources().getDisplayMetrics().widthPixels * 3 / 7;
			viewHolder.articleImage.setLayoutParams(lp);
			convertView.setTag(viewHolder);
		}
		// Overwritten on every bind; click handlers and the response handler use the context of
		// the last bound row.
		context = convertView.getContext();
		try {
			topVote = (TopVoteItemRespEntity) data;

			// Any non-zero isexpire value counts as expired.
			boolean isVoteExpire = topVote.getIsexpire() != 0;
			viewHolder.expireIcon.setVisibility(isVoteExpire ? View.VISIBLE : View.GONE);

			ArticleItemContaierRespEntity infoContainerRespEntity = topVote.getArticleinfo();
			if (ValidateUtils.isNotNull(infoContainerRespEntity)) {
				final ArticleItemRespEntity article = infoContainerRespEntity.getArticleinfo();
				String title = article.getTitle();
				if (ValidateUtils.isNotEmpty((Object) title)) {
					viewHolder.articleTitle.setText(title);
				}

				String imverUrl = article.getLargepic();
				if (ValidateUtils.isNotEmpty((Object) imverUrl) && ImageLoadConfig.isImageLoadEnabled()) {
					try {
						Picasso.with(context).load(imverUrl).into(viewHolder.articleImage);
						// The article area is made visible only after the load call returns
						// without an exception.
						viewHolder.articleLayout.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						AppLogger.logError(e.toString());
					}
				} else {
					viewHolder.articleImage.setImageDrawable(null);
					viewHolder.articleLayout.setVisibility(View.GONE);
				}
				viewHolder.articleLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_vote_article);
						int topicId = article.getTopicid();
						// A non-zero topic id opens the topic screen; otherwise the article opens
						// and the adapter's items are cached around this position, or null when no
						// adapter is set.
						if (topicId != 0) {
							NavigationHelper.openSpecialDetail(context, topicId);
						} else {
							NavigationHelper.openArticleWithType(context, article.getId(), article.getTargeturl(), article.getContentmark());
							ArticleListHelper.cacheNearbyArticles(context, position, ValidateUtils.isNotNull(adapter) ? adapter.getItems() : null);
						}
					}
				});
			} else {
				viewHolder.articleLayout.setVisibility(View.GONE);
			}

			if (ValidateUtils.isNotEmpty((Object) topVote.getTitle())) {
				String title = topVote.getTitle();
				if (ValidateUtils.isNotEmpty((Object) title)) {
					viewHolder.voteListTitle.setText(title + "");
				}

				final String detailUrl = topVote.getDetailurl();
				if (ValidateUtils.isNotEmpty((Object) detailUrl)) {
					viewHolder.voteListTitle.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							NavigationHelper.openUri((Activity) context, detailUrl);
							AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_vote_detail);
						}
					});
				}
			}

			String memo = topVote.getMemo();
			viewHolder.voteListMemo.setText(memo);
			// An empty memo hides its view instead of leaving a blank line.
			viewHolder.voteListMemo.setVisibility(ValidateUtils.isEmpty((Object) memo) ? View.GONE : View.VISIBLE);

			viewHolder.voteListCount.setText(topVote.getVotecount() + "");
			viewHolder.voteListLayout.setVisibility(topVote.isShowvotecount() ? View.VISIBLE : View.GONE);
			// The more link is hidden only when getMore() is exactly 1; every other value shows
			// it.
			viewHolder.voteListMore.setVisibility(1 == topVote.getMore() ? View.GONE : View.VISIBLE);
			// This provider is the listener, and its onClick dispatches on the view id.
			viewHolder.voteListMore.setOnClickListener(this);

			boolean hasVoted = topVote.getHasvote() != 0;
			// 未投票时读取本地保存的投票结果
			if (!hasVoted) {
				VoteCacheEntity voteCache = VoteCacheManager.findVoteById(topVote.getId());
				// A locally saved vote counts as voted, and its saved option id takes the place of
				// the server's vote result.
				hasVoted = ValidateUtils.isNotNull(voteCache);
				if (hasVoted) {
					topVote.setVoteresult(voteCache.getOptionId());
				}
			}

			// At least two options are required; with fewer, get(1) throws and the outer catch
			// leaves the row partly bound.
			final List<VoteItemEntity> optionList = topVote.getOptions();
			// Both buttons are wired first; the expired and already voted branches below clear
			// these listeners again.
			viewHolder.leftButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					voteOption(0, position);
				}
			});
			viewHolder.rightButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					voteOption(1, position);
				}
			});
			viewHolder.leftOptionTitle.setText(optionList.get(0).getTitle());
			viewHolder.rightOptionTitle.setText(optionList.get(1).getTitle());
			// Reset on every bind because recycled rows may still show the previous row's
			// selection.
			viewHolder.leftSelectedIcon.setVisibility(View.GONE);
			viewHolder.rightSelectedIcon.setVisibility(View.GONE);

			// 已过期
			if (isVoteExpire) {
				if (ThemeHelper.isNightMode()) {
					viewHolder.rightButton.setBackgroundResource(R.drawable.btn_vote_gray_night);
					viewHolder.leftButton.setBackgroundResource(R.drawable.btn_vote_gray_night);
				} else {
					viewHolder.rightButton.setBackgroundResource(R.drawable.btn_vote_gray);
					viewHolder.leftButton.setBackgroundResource(R.drawable.btn_vote_gray);
				}
				viewHolder.leftButton.setOnClickListener(null);
				viewHolder.rightButton.setOnClickListener(null);
			}
			// 未过期
			else {
				if (ThemeHelper.isNightMode()) {
					viewHolder.rightButton.setBackgroundResource(R.drawable.btn_vote_blue_night);
					viewHolder.leftButton.setBackgroundResource(R.drawable.btn_vote_red_night);
				} else {
					viewHolder.rightButton.setBackgroundResource(R.drawable.btn_vote_blue);
					viewHolder.leftButton.setBackgroundResource(R.drawable.btn_vote_red);
				}

				String resultId = topVote.getVoteresult();
				// Only the first comma-separated id is compared with the options below.
				String[] resultIds = resultId.split(",");
				// 用户已投票
				if (hasVoted && ValidateUtils.isNotEmpty(resultIds)) {
					int totalCount = optionList.get(0).getVotecount() + optionList.get(1).getVotecount();
					// The percentage uses integer division before being stored as a float: counts
					// 3 and 5 give 300 / 8 = 37, shown as 37.0% and 63.0%.
					float leftPer = optionList.get(0).getVotecount() * 100 / totalCount;

					if (position == lastVotedPosition) {
						// Animates only the row flagged by the last vote response, then clears the
						// flag so later binds draw the result without animation.
						viewHolder.resultView.startAnimation();
						lastVotedPosition = -1;
					} else {
						viewHolder.resultView.stopAnimation();
					}
					viewHolder.resultView.setPer(leftPer / 100);
					viewHolder.leftOptionResult.setText(leftPer + "%" + optionList.get(0).getTitle());
					viewHolder.rightOptionResult.setText(optionList.get(1).getTitle() + (100 - leftPer) + "%");

					if (resultIds.length > 0) {
						if (ThemeHelper.isNightMode()) {
							viewHolder.rightButton.setBackgroundResource(R.drawable.btn_vote_gray_night);
							viewHolder.leftButton.setBackgroundResource(R.drawable.btn_vote_gray_night);
						} else {
							viewHolder.rightButton.setBackgroundResource(R.drawable.btn_vote_gray);
							viewHolder.leftButton.setBackgroundResource(R.drawable.btn_vote_gray);
						}

						// Option ids are compared as strings against the first entry of the
						// result; if neither matches, no selection icon is shown.
						if (resultIds[0].equals(optionList.get(0).getId() + "")) {
							viewHolder.leftSelectedIcon.setVisibility(View.VISIBLE);
						} else if (resultIds[0].equals(optionList.get(1).getId() + "")) {
							viewHolder.rightSelectedIcon.setVisibility(View.VISIBLE);
						}
					}
					viewHolder.leftButton.setOnClickListener(null);
					viewHolder.rightButton.setOnClickListener(null);
				}
				// 用户未投票
				else {
					// Without a vote the bar sits at an even split and both labels show "--%".
					viewHolder.resultView.setPer(0.5f);
					viewHolder.leftOptionResult.setText("--%" + optionList.get(0).getTitle());
					viewHolder.rightOptionResult.setText(optionList.get(1).getTitle() + "--%");
				}
			}
		} catch (Exception e) {
			AppLogger.logError(e.toString());
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txv_vote_list_more:
			NavigationHelper.startDetailActivity(context, AllVotesFragment.class.getName(), null);
			AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_more_vote);
			break;
		default:
			break;
		}
	}

	private void voteOption(int index, int position) {
		// Ignores any index outside the current option list, so no dialog or request is made for
		// it.
		if (index >= 0 && index <= topVote.getOptions().size() - 1) {
			LoadingDialog.show(context);

			VoteItemEntity entity = topVote.getOptions().get(index);
			// Posts the vote for this poll's id and the chosen option's id, asks for the reply to
			// be parsed as TopVoteItemRespEntity, and passes the row position as an argument so
			// the callback knows which row to update.
			new HttpRequest()
			.setRequest(new VoteRequest(topVote.getId(), entity.getId()))
			.setResponseType(
					new TypeToken<TopVoteItemRespEntity>() {
					}.getType()).setCallback(this)
					.setArgs(position).execute();
		}
	}

	@Override
	public void onResponse(int statusCode, String url, RespondEntity response, Object data, VolleyError error, Object... extra) {
		switch (statusCode) {
		// Only status 5001 is handled; other statuses return without dismissing the loading
		// dialog.
		case 5001:
			// Expects the first extra argument to be the Integer position that voteOption supplied
			// through setArgs.
			int position = (Integer) extra[0];
			lastVotedPosition = position;
			handleVoteResponse(response, data, position);
			break;
		default:
			break;
		}
	}

	private void handleVoteResponse(RespondEntity response, Object data, int position) {
		LoadingDialog.dismiss();
		// A code of 300 only shows the login prompt, and only when the stored context is an
		// Activity.
		if (300 == response.getCode()) {
			if (context instanceof Activity) {
				LoginPrompt.show((Activity) context);
			}
		}
		else {
			// Nothing is shown or merged when the reply has an empty data string.
			if (!ValidateUtils.isEmpty((Object) response.getDataString())) {
				if (ValidateUtils.isNotEmpty((Object) response.getDescription())) {
					ToastUtils.show(response.getDescription());
				}
				if (response.isSuccess() && !ValidateUtils.isEmpty(data)) {
					TopVoteItemRespEntity r = (TopVoteItemRespEntity) data;
					int resultCode = r.getResultcode();
					// The vote is applied only for result codes 1001, 1005 or 1006; any other code
					// leaves the entity unchanged.
					if (resultCode == 1001 || resultCode == 1005 || resultCode == 1006) {
						topVote.setHasvote(r.getHasvote());
						topVote.setOptions(r.getOptions());
						topVote.setVoteresult(r.getVoteresult());
						// The type is set to 5 before the entity replaces the item at the voted
						// position.
						topVote.setType(5);

						if (ValidateUtils.isNotNull(adapter)) {
							adapter.replaceItem(topVote, position);
							adapter.notifyDataSetChanged();
						}

						// Saving locally lets later binds treat this poll as voted even when the
						// server's hasvote flag is 0.
						VoteCacheManager.saveVote(context, topVote.getId(), topVote.getVoteresult());
						AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_vote);
					}
				}
			}
		}
	}

	class VoteViewHolder {
		RelativeLayout articleLayout;
		ListArticleImageView articleImage;
		TextView articleTitle;
		TextView voteListTitle;
		TextView voteListMemo;
		TextView voteListMore;
		TextView voteListCount;
		ImageView expireIcon;

		TextView leftOptionTitle;
		TextView rightOptionTitle;
		TextView leftOptionResult;
		TextView rightOptionResult;
		LinearLayout leftButton;
		LinearLayout rightButton;
		VoteResultView resultView;

		LinearLayout voteListLayout;
		ImageView leftSelectedIcon;
		ImageView rightSelectedIcon;
	}
}
