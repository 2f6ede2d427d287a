/*
 * Builds a channel list from the cached selected and unselected channels, keeps only types 0 and
 * 1, puts two built-in entries in front, and shows a child fragment in
 * R.id.frl_rss_manager_wxaccount_list for whichever entry is chosen. onCreate reads the starting
 * index from the arguments, and onViewCreated passes the cached channels to setupChannels, which
 * wires the views and shows the first child. Item clicks then call switchFragment, which keeps
 * child fragments by tag (the channel name) and hides the previous one instead of removing it.
 * selectedPosition and selectedTag are the shared state that keeps the list highlight in step with
 * the child on screen. Entry 0 opens MyRssMicrnoListFragment and needs a logged-in user; any other
 * entry opens RssMicrnoListFragment with that entry's channel id.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.RssCategoryAdapter;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：订阅列表
 */

public class RssManagetFragment extends BaseFragment
{
    /** 界面元素 */
    private ListView            mListView;

    /** 适配器 */
    private RssCategoryAdapter  mAdapter;

    /** 选中索引 -- 默认为0 */
    private int                 selectedPosition    = 0;
    
    /**
     * Tag of the child fragment now shown; switchFragment hides the fragment under this tag before
     * showing the next one, and it stays null until the first switch.
     */
    private String   		selectedTag;
    /*
     * 生命周期
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, since setupChannels branches on the selectedPosition read
        // here.
        initArguments();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.frg_rss_manager, container, false);
    }
    

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.bg_gray));
      //加载数据
        List<ChannelItemRespEntity> datas = new ArrayList<ChannelItemRespEntity>();
        // Selected channels are added first so they follow the two built-in entries in list order;
        // a new list is built because setupChannels removes and inserts entries.
        datas.addAll(ChannelCache.getInstance().getSelectedChannels());
        datas.addAll(ChannelCache.getInstance().getUnselectedChannels());
        setupChannels(datas);
    }
    
    /*
     * 界面元素
     */
    private void initView(View view)
    {
        // Reached only from setupChannels after its early-return checks, so the list and buttons
        // are wired only once channel data is known to be non-empty.
        mListView = (ListView)view.findViewById(R.id.lsv_rss_manager_category);
        mAdapter = new RssCategoryAdapter(getActivity(), this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
        // Both buttons share one listener, which tells them apart by view id.
        view.findViewById(R.id.imb_rss_search).setOnClickListener(onBackSearchClickListener);
        view.findViewById(R.id.imb_rss_manager_back).setOnClickListener(onBackSearchClickListener);
    }

    /*
     * 初始化参数
     */
    private void initArguments()
    {
        Bundle arguments = getArguments();

        if (!ValidateUtils.isNull(arguments))
        {
            // getInt yields 0 when the key is absent, which starts on the first built-in entry.
            selectedPosition = arguments.getInt("KEY_RSS_SELECTED_POSITION");
        }
    }
    
    /** 切换显示分组fragmnt */
    private void switchFragment(String className,String tag,Bundle bundle)
    {
    	// Child fragments live in this fragment's own manager, so they follow its lifecycle.
    	FragmentManager fm = getChildFragmentManager();
    	FragmentTransaction ft = fm.beginTransaction();
    	// A channel visited before keeps its fragment and loaded list and is only shown again; the
    	// bundle is used only when the fragment is first created. Because tags are channel names,
    	// two entries with the same name share one fragment.
    	Fragment fragment = fm.findFragmentByTag(tag);
    	if(ValidateUtils.isNull(fragment)){
    		fragment = Fragment.instantiate(getActivity(), className, bundle);
    		ft.add(R.id.frl_rss_manager_wxaccount_list,fragment,tag);    		
    	} 
    	// On the first switch selectedTag is null, so nothing is hidden.
    	if (ValidateUtils.isNotEmpty((Object) selectedTag))
        {	
			Fragment oldFragment = fm.findFragmentByTag(selectedTag);
			if(ValidateUtils.isNotNull(oldFragment)){
				ft.hide(oldFragment);
			}
		}  	
    	ft.show(fragment);
    	// commitAllowingStateLoss lets the switch run even after the host has saved its state, at
    	// the cost of the change not being restored.
    	ft.commitAllowingStateLoss();
    	// Recorded after the commit so the next switch knows which fragment to hide.
    	selectedTag = tag;
    	
    }


    /*
     * 获得选中索引
     */
    public int getSelectedPosition()
    {
        // Gives read access to the highlighted index; onItemClick and setupChannels set it and
        // then the adapter is refreshed.
        return selectedPosition;
    }
    
    /**
     * 点击listItem
     */
    private AdapterView.OnItemClickListener onItemClickListener               = new AdapterView.OnItemClickListener()
                                                          {

                                                              @Override
                                                              public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                                              {
                                                                  ChannelItemRespEntity chanNel = (ChannelItemRespEntity)mAdapter.getItem(position);
                                                                  if (!ValidateUtils.isNull(chanNel))
                                                                  {
                                                                      String tage = chanNel.getName();
                                                                      // Position 0 is the first built-in entry from
                                                                      // setupChannels; when no user is logged in, the
                                                                      // login screen opens and the selection stays as it
                                                                      // was.
                                                                      if(position == 0)
                                                                      {
                                                                    	  if(!UserManager.isLogin())
                                                                    	  {
                                                                    		  NavigationHelper.openLogin(getActivity());
                                                                    		  return;
                                                                    	  }
                                                                    	  String name = MyRssMicrnoListFragment.class.getName();
                                                                    	  switchFragment(name, tage, null);
                                                                      }
                                                                      else
                                                                      {
                                                                    	  // For position 1 this id is "-1", which
                                                                    	  // RssMicrnoListFragment handles with a request that
                                                                    	  // carries no channel id.
                                                                    	  String channelId = chanNel.getId();
                                                                    	 
                                                                    	  String name = RssMicrnoListFragment.class.getName();
                                                                    	  Bundle bundle = new Bundle();
                                                                    	  bundle.putString("KEY_CHANNEL_ID", channelId);
                                                                    	  switchFragment(name,tage,bundle);
                                                                      }
                                                                      // Updated only after a switch, then
                                                                      // notifyDataSetChanged redraws the list so the
                                                                      // highlight follows.
                                                                      selectedPosition = position;
                                                                      mAdapter.notifyDataSetChanged();
                                                                      // Logs an analytics event whose name is the
                                                                      // formatted event-name resource with the channel
                                                                      // name inserted.
                                                                      AppUtils.trackEvent("\u8ba2\u9605", 
                                                                    		  String.format(ProjectApplication.getInstance().getString(R.string.event_name_rss_categroy), 
                                                                    		  chanNel.getName()));
                                                                      
                                                                  }
                                                              }
                                                          };
    /**
     * 安卓订阅页面返回和搜索点击事件
     */
     private View.OnClickListener onBackSearchClickListener = new View.OnClickListener()
     {

         @Override
         public void onClick(View v)
         {
             switch (v.getId())
             {
                 case R.id.imb_rss_manager_back:
                     finish();
                     break;
                 case R.id.imb_rss_search:
                     NavigationHelper.openSearchIndex((Context) getActivity(), (Bundle) null);
                     AppUtils.trackEventByResId(R.string.event_type_rss, R.string.event_name_rss_search);
                     break;
                 default:
                     break;
             }

         }
     };
    /*
     * 设置分类
     */
    private boolean setupChannels(List<ChannelItemRespEntity> datas)
    {
        boolean isSetup = false;

        // With no activity or no cached channels, nothing is wired and false is returned; the
        // caller ignores the result.
        if (ValidateUtils.isNull(getActivity()) || ValidateUtils.isEmpty(datas))
        {
            return isSetup;
        }
        //只保留类型为0或1的分类
        List<ChannelItemRespEntity> tempDatas = new ArrayList<ChannelItemRespEntity>();
        // Collects, then removes, entries whose type is neither 0 nor 1; for example, types [0, 2,
        // 1] leave [0, 1].
        for (int i = 0; i < datas.size(); i++) {
        	ChannelItemRespEntity data  = datas.get(i);
			if(data.getType() != 0 && 1 != data.getType())
				tempDatas.add(data);
		}
        if(ValidateUtils.isNotEmpty(tempDatas))
        	datas.removeAll(tempDatas);
        
        ChannelItemRespEntity.Builder builder = new ChannelItemRespEntity.Builder();
        // Two built-in entries are inserted at index 0 and then 1, both with id "-1", so they
        // always precede the cached channels in this order.
        builder.setName("\u6211\u7684\u8ba2\u9605");
        builder.setId("-1");
        datas.add(0, builder.getChannelItemRespEntity());
        
      
        ChannelItemRespEntity.Builder builder1 = new ChannelItemRespEntity.Builder();
        builder1.setName("\u70ed\u95e8\u8ba2\u9605");
        builder1.setId("-1");
        datas.add(1, builder1.getChannelItemRespEntity());
        // getView() returns the view from onCreateView, which exists here because setupChannels is
        // called from onViewCreated.
        initView(getView());
        mAdapter.refresh(datas);
        // 显示初始分组
        if(UserManager.isLogin())
        {
        	// Logged in: any nonzero starting index, for example 3, collapses to 1 and shows the
        	// second built-in entry; only index 0 shows the first.
        	if(selectedPosition!=0)
        	{
        		//显示热点栏目
        		selectedPosition = 1;
        		ChannelItemRespEntity channel = datas.get(1);
        		String tag = channel.getName();
        		String channelId = channel.getId();
        		Bundle bundle = new Bundle();
        		bundle.putString("KEY_CHANNEL_ID", channelId);
        		String name = RssMicrnoListFragment.class.getName();
        		switchFragment(name, tag, bundle);
        	}
        	else
        	{
        		selectedPosition = 0;
        		ChannelItemRespEntity channel = datas.get(0);
        		String name = MyRssMicrnoListFragment.class.getName();
        		switchFragment(name, channel.getName(), null);
        	}
        		
        }
        else
        {
        	// Not logged in: always starts on entry 1, whatever the argument said, since entry 0
        	// requires login.
        	selectedPosition = 1;
        	ChannelItemRespEntity channel = datas.get(1);
        	String tag = channel.getName();
        	String channelId = channel.getId();
        	Bundle bundle = new Bundle();
        	bundle.putString("KEY_CHANNEL_ID", channelId);
        	String name = RssMicrnoListFragment.class.getName();
        	switchFragment(name,tag,bundle);
        }
        
        isSetup = true;
        return isSetup;
    }
}
