package com.bradavia.android.weixin.widget;

import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 投票结果解析: the type the vote reply's data is read as, for the vote view that sent it.
 */
public class VoteResponseHandler
{
	private final VoteContainerView	voteView;

	public VoteResponseHandler(VoteContainerView voteView)
	{
		this.voteView = voteView;
	}

	public Type getResponseType()
	{
		return new TypeToken<TopVoteItemRespEntity>()
		{
		}.getType();
	}
}
