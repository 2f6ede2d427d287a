/*
 * Shows the vote attached to an article detail as one row inside a fixed container. onCreate reads
 * the parcelled detail from the arguments first, so onViewCreated can already test the vote. The
 * container is hidden when the vote is missing, has id 0 or has an empty title. Otherwise the row
 * comes from an ArticleListAdapter holding only that vote and is added to a LinearLayout instead
 * of a ListView. Because of that, an observer on the adapter rebinds the same row view when the
 * adapter reports a change.
 */
package com.bradavia.android.weixin.ui.frg;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 详情投票界面类
 */
public class ArticleDetailVoteFragment extends BaseFragment{
	/***文章详情实体*/
	private ArticleDetailDataRespEntity articleDetail;
	/***文章投票实体*/
	private TopVoteItemRespEntity voteInfo;
	/***投票适配器*/
	private ArticleListAdapter voteAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_article_detail_vote, container,false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LinearLayout linVote = (LinearLayout)view.findViewById(R.id.lin_article_vote);
		// 如果没有投票项不显示
		if (ValidateUtils.isNull(voteInfo) || (voteInfo.getId() == 0) || ValidateUtils.isEmpty((Object) voteInfo.getTitle())) {
			// GONE also removes the block from layout, so it leaves no blank space.
			linVote.setVisibility(View.GONE);
			return;
		}
		addVoteView(view);
	}
	
	@SuppressWarnings("unchecked")
    private void readArguments(){
		Bundle args = getArguments();
    	if (!ValidateUtils.isNull(args)) {
    		articleDetail = (ArticleDetailDataRespEntity)args.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
    		// With no arguments, both fields stay null and onViewCreated hides the vote block.
    		voteInfo = articleDetail.getVoteinfo();
		}
    }
	
	/**
	 * 添加投票
	 * */
	private void addVoteView(View view){
		@SuppressWarnings("unchecked")
		LinearLayout linVoteDetail = (LinearLayout) view.findViewById(R.id.lin_article_vote_detail);
		voteAdapter = new ArticleListAdapter(getActivity(), this);
		// The adapter is emptied and then given the vote at position 0, the only position this
		// fragment ever asks it for.
		voteAdapter.clearItems();
		voteAdapter.insertItem(voteInfo, 0);
		// A null convertView makes the adapter create a fresh row; it is kept so the observer can
		// rebind into this same view.
		final View voteRow = voteAdapter.getView(0, null, null);
		linVoteDetail.addView(voteRow);
		// A vote's answer refreshes the adapter; with no list bound, the row is bound again here.
		voteAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// The returned view is discarded, so the refresh shows only because voteRow is
				// passed in as the view to reuse.
				voteAdapter.getView(0, voteRow, null);
			}
		});
	}
}
