/*
 * Lists system messages stored in the local database. onViewCreated sets up the list and adapter,
 * then asks SystemMsgSync to sync with this fragment as callback. onDone then reads the stored
 * rows, ordered by timestamp with the descending flag set, keeps those with status 1, and shows
 * them or an empty view. retry reruns onDone, and onDestroy resets the saved system message count
 * to zero.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.SystemMsgAdapter;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.SystemMsgSync;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.jianeng.android.database.DatabaseManager;
import com.jianeng.android.push.MsgCountEntity;
import com.jianeng.android.push.MsgCountStore;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgListFragment extends MultiStateFragment implements View.OnClickListener, SystemMsgSync.SyncCallback
{
	private LoadMoreListView listView;

	private SystemMsgAdapter adapter;

	@Override
	protected int getMenuBarLayoutId()
	{
		return R.id.rel_title_back;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.frg_system_msg_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		initViews(view);

		// Must come after initViews, since onDone fills the adapter created there.
		SystemMsgSync.sync(getActivity(), this);
	}

	@Override
	public void onDestroy()
	{
		// Leaving the screen marks the system messages as read by saving a count of zero.
		MsgCountEntity entity = MsgCountStore.load();
		entity.setSystemMsgCount(0);
		MsgCountStore.save(getActivity(), entity);
		super.onDestroy();
	}

	@Override
	protected void retry()
	{
		// Retry only re-reads the local database; it does not start another sync.
		onDone();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imb_back:
			{
				finish();
			}
				break;
		}
	}

	@Override
	public void onDone()
	{
		List<SystemMsgRespEntity> list = null;

		try
		{
			// A DbException is logged and leaves list null, which then takes the empty-view
			// branch.
			list = DatabaseManager.getInstance().getDatabase()
					.findAll(Selector.from(SystemMsgRespEntity.class).orderBy("timestamp", true));
		}
		catch (DbException e)
		{
			AppLogger.logError(e.toString());
		}

		// A null or empty result shows the empty message layout instead of the list.
		if (ValidateUtils.isEmpty(list))
		{
			showCustomView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_message, null));
		}
		else
		{
			List<SystemMsgRespEntity> normalList = new ArrayList<SystemMsgRespEntity>();
			for (SystemMsgRespEntity entity : list)
			{
				// Only rows with status 1 are shown. If every row has another status, an empty
				// list is added and the empty content is still shown.
				if (entity.getStatus() == 1)
				{
					normalList.add(entity);
				}
			}
			adapter.add(normalList);
			showContentView();
		}
	}

	private void initViews(View view)
	{
		view.findViewById(R.id.imb_back).setOnClickListener(this);
		((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_system_msg);

		this.listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		this.listView.setPullLoadEnable(false); // 不支持下拉加载

		int padding = (int) getResources().getDimension(R.dimen.article_list_padding);
		int divider = (int) getResources().getDimension(R.dimen.article_list_divider);

		this.listView.setDivider(null);
		// getDimension returns pixels, and the cast truncates them. With the divider drawable
		// removed, a 5px dimension gives a 10px gap between items.
		this.listView.setDividerHeight(divider * 2);
		this.listView.addHeader();

		adapter = new SystemMsgAdapter(getActivity());
		this.listView.setAdapter(adapter);
	}
}
