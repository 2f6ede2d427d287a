/*
 * Shows a poll as a row or column of clickable options, or as a list of titles with percentage
 * bars, inside one frame. setVoteData must run first: it stores the poll, copies its options, sums
 * their vote counts, and builds one of the two views. Tapping an option shows a loading dialog and
 * sends a VoteRequest with this view as the callback. On an accepted reply, the reply's vote state
 * is merged into the stored poll, the bars are rebuilt with animation, and the optional listener
 * is told.
 */
package com.bradavia.android.weixin.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.bradavia.android.weixin.entity.resp.VoteItemEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.VoteRequest;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
    * @ClassName: VoteContainerView
    * @Description: 投票选项与投票结果的容器控件
    *
 */
public class VoteContainerView extends FrameLayout implements HttpRequest.ResponseCallback {
	/********************************成员变量*************************************/
	private TopVoteItemRespEntity voteInfo;
	/********************************模块组件*************************************/
	private LinearLayout resultLayout;
	/**
	 * Its orientation is not fixed here; each call to buildOptionViews sets it from the poll's row
	 * setting.
	 */
	private LinearLayout optionLayout;
	
	/**
	 * Copy of the current poll's options; indexes into this list are what click listeners pass to
	 * submitVote.
	 */
	private  List<VoteItemEntity> voteItems=new ArrayList<VoteItemEntity>();
	private VoteResultListener resultCallBack;
	/**
	 * Sum of all options' vote counts, recomputed with voteItems and used as the divisor for the
	 * bars.
	 */
	private int totalVotes = 0;

	/********************************构造方法*************************************/
	public VoteContainerView(Context context) {
		this(context, null);
	}

	public VoteContainerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoteContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 初始化Views
		initViews();
	}

	/********************************接口方法*************************************/
	public interface VoteResultListener {
		public void onVoteResult(TopVoteItemRespEntity info);
	}

	/********************************复写方法*************************************/
	@Override
	public void onResponse(int requestCode, String requestUrl, RespondEntity entity,
			Object dataBean, VolleyError error, Object... tags) {
		// 处理网络结果
		handleVoteResponse(entity, dataBean);
	}

	/********************************成员方法*************************************/
	/**
	 *  初始化Views
	    * @Title: initViews 
	    * @Description: void
	 */
	private void initViews(){
		resultLayout = new LinearLayout(getContext());
		optionLayout = new LinearLayout(getContext());

		resultLayout.setOrientation(LinearLayout.VERTICAL);
		// 添加子布局
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both layouts share the frame; the build methods switch their visibility so only one of
		// them shows.
		addView(resultLayout, params);
		addView(optionLayout, params);
	}
	 
	/**
	 *  更新投票选项数据
	    * @Title: updateVoteItems 
	    * @Description: void
	 */
	private void updateVoteItems() {
		// Without poll data the previous items and total are kept as they are.
		if (CheckUtils.isNull(voteInfo)) {
			return;
		}

		List<VoteItemEntity> voteDatas = voteInfo.getOptions();
		voteItems.clear();
		voteItems.addAll(voteDatas);
		totalVotes = 0;
		for (VoteItemEntity entity : voteItems) {
			totalVotes += entity.getVotecount();
		}
	}

	/**
	 *  构建投票选项View
	    * @Title: buildOptionViews 
	    * @Description: void
	 */
	private void buildOptionViews() {
		// Both layouts are emptied so a rebuild never keeps views from an earlier poll or result.
		optionLayout.removeAllViews();
		resultLayout.removeAllViews();
		optionLayout.setVisibility(VISIBLE);
		resultLayout.setVisibility(GONE);
		// A row setting of 1 puts all options side by side; any other value stacks them.
		optionLayout.setOrientation(voteInfo.getOptionrows()==1?LinearLayout.HORIZONTAL:LinearLayout.VERTICAL);
		// The weight of 1 makes options share the width evenly when the layout is horizontal.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		// Converts 3dp to pixels, e.g. 6px at density 2; option padding adds a further 5 raw
		// pixels above and below.
		int margin = (int) (3 * getResources().getDisplayMetrics().density);
		params.setMargins(margin, margin, margin, margin);
		for(VoteItemEntity entity:voteItems) {
			VoteOptionView optionView = new VoteOptionView(getContext());
			optionView.setTag(entity.getId());
			optionView.setText(entity.getTitle());
			optionView.setPadding(margin, margin+5, margin, margin+5);
			optionView.setGravity(Gravity.CENTER);
			optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			optionView.setOnClickListener(new OptionClickListener(voteItems.indexOf(entity)));
			optionLayout.addView(optionView, params);
		}
	}

	/**
	 *  显示投票结果View
	    * @Title: showResultViews 
	    * @Description: void
	    * @param @param needAnim
	 */
	private void showResultViews(boolean needAnim) {
		optionLayout.removeAllViews();
		resultLayout.removeAllViews();
		optionLayout.setVisibility(GONE);
		resultLayout.setVisibility(VISIBLE);
		// The vote result holds the ids the user voted for, separated by commas; they are compared
		// as strings with each option's id.
		String[] votedArr = voteInfo.getVoteresult().split(",");
		int totalPercent = 0;
		for (int i = 0; i < voteItems.size(); i++) {
			VoteItemEntity voteItem = voteItems.get(i);
			VoteResultView voteResultView = new VoteResultView(getContext());
			int percent = 0;
			voteResultView.setTag(voteItem.getId());
			// The bar draws only the percentage, so the option's title sits above it.
			TextView titleView = new TextView(getContext());
			titleView.setText(voteItem.getTitle());
			// With no votes at all, options get equal shares instead of dividing by zero.
			if (totalVotes != 0) {
				if (i != voteItems.size() - 1) {// 不是最后一项
					// Integer division rounds down, so the last option takes the remainder,
					// keeping the sum at 100; counts 1,1,1 give 33, 33 and 34.
					percent = voteItem.getVotecount() * 100 / totalVotes;
				} else {
					percent = 100 - totalPercent;
				}
				voteResultView.setPer((float)percent/100);
			} else {
				if (i != voteItems.size() - 1) {
					// Three options with no votes also give 33, 33 and 34.
					percent = 100 / voteItems.size();
				} else {
					percent = 100 - totalPercent;
				}
				voteResultView.setPer((float)percent/100);
			}
			totalPercent += percent;
			resultLayout.addView(titleView);
			resultLayout.addView(voteResultView);
			// Only a refresh after voting animates; the initial display passes false.
			if (needAnim) {
				voteResultView.startAnimation();
			}
			// The option the user voted for has a bold title.
			if (!CheckUtils.isEmpty((Object) votedArr)) {
				for(String s : votedArr) {
					if (s.equals(String.valueOf(voteItem.getId()))) {
						titleView.setTypeface(null, Typeface.BOLD);
						break;
					}
				}
			}
		}
	}

	/**
	 *   提交投票
	    * @Title: submitVote 
	    * @Description: void
	    * @param @param voteIndex
	 */
	private void submitVote(int voteIndex) {
		// 提交投票请求--等待网络结果的返回
		if(voteIndex<0 || voteIndex>voteItems.size()-1){
			return;
		}
		VoteItemEntity voteItem = voteItems.get(voteIndex);
		VoteRequest vote = new VoteRequest(
				voteInfo.getId(),voteItem.getId());
		// This view is the callback, so the reply arrives in onResponse and then
		// handleVoteResponse.
		new HttpRequest().setConfig(vote).setResponseType(new VoteResponseHandler(this).getResponseType()).setCallback(this).execute();
	}

	/**
	 *  处理投票结果
	    * @Title: handleVoteResponse 
	    * @Description: void
	    * @param @param entity
	    * @param @param dataBean
	 */
	private void handleVoteResponse(RespondEntity entity, Object dataBean) {
		// 隐藏投票中
		LoadingDialog.dismiss();
		// Code 300 means the login has expired; the prompt needs an Activity, so other contexts
		// just close the dialog.
		if (300 == entity.getCode()) {
			// 登录失效处理
			if (getContext() instanceof Activity) {
				LoginPrompt.show((Activity) getContext());
			}
		} else {
			// The server's description is shown as a toast only when the reply carries data.
			if (!CheckUtils.isEmpty((Object) entity.getDataString())) {
				if (CheckUtils.isNotEmpty((Object) entity.getDescription())) {
					ToastUtils.show(entity.getDescription());
				}
				if (entity.isSuccess() && !CheckUtils.isEmpty(dataBean)) {
					TopVoteItemRespEntity result = (TopVoteItemRespEntity) dataBean;
					int resultCode = result.getResultcode();
					// Only result codes 1001, 1005 and 1006 refresh the view; any other code
					// leaves the current display unchanged.
					if (resultCode == 1001 
							|| resultCode == 1005 || resultCode == 1006) {
						// Only the vote state and options are copied into the stored poll, so its
						// other fields, such as the id used by later requests, stay as they were.
						voteInfo.setHasvote(result.getHasvote());
						voteInfo.setOptions(result.getOptions());
						voteInfo.setVoteresult(result.getVoteresult());
						updateVoteItems();
						showResultViews(true);
						if (CheckUtils.isNotNull(resultCallBack)) {
							resultCallBack.onVoteResult(voteInfo);
						}
					}
				}
			}
		}
	}

	/**
	 *  设置投票选项，当前是否已投, 是否已经显示结果
	    * @Title: setVoteData 
	    * @Description: void
	    * @param @param result 网络请求返回结果
	    * @param @param showResult 默认是否显示结果
	 */
	public void setVoteData(TopVoteItemRespEntity result, boolean showResult) {
		// A null result leaves the view and its stored poll unchanged.
		if(CheckUtils.isNull(result)) {
			return;
		}
		this.voteInfo = result;
		updateVoteItems();
		if (showResult) {
			showResultViews(false);
		} else {
			buildOptionViews();
		}
	}
	
	/**
	 *  设置投票回调
	    * @Title: setVoteResultCallBack 
	    * @Description: void
	    * @param @param callback
	 */
	public void setVoteResultCallBack(VoteResultListener callback) {
		resultCallBack = callback;
	}

	/********************************内部类*************************************/
	class OptionClickListener implements OnClickListener {

		/**
		 * Position of this option in voteItems when the option views were built.
		 */
		private int optionIndex;

		public OptionClickListener(int index) {
			optionIndex = index;
		}

		@Override
		public void onClick(View v) {
			// 显示投票中的加载框
			LoadingDialog.show(getContext());
			submitVote(optionIndex);
		}
	}
}
