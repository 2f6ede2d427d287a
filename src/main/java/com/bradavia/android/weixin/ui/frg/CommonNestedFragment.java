/*
 * Hosts another fragment under a back-button title bar. In onCreate it reads a title and a
 * fragment class name from its arguments; once the view exists it sets the title, falling back to
 * a default string, and puts the named fragment into its own container through the child fragment
 * manager. The nested fragment receives the same arguments bundle, so callers can pass data to it
 * through this host. Without a class name the host closes itself.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * @Description:带标题的常用Fragment，用于嵌套加载其它Fragment
 * @File:CommonNestedFragment.java
 * @Encoding UTF-8
 * 
 */
public class CommonNestedFragment extends BaseFragment
{
	/**
	 * 标题
	 */
	private String			webTitle;
	/**
	 * 要加载的Framgent
	 */
	private String			fragmentName;

	private View.OnClickListener	backClickListener	= new View.OnClickListener()
												{
													@Override
													public void onClick(View v)
													{
														switch (v.getId())
														{
															case R.id.imb_back:
																finish();
																break;
															default:
																break;
														}
													}
												};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments are read in onCreate so both fields are set before onViewCreated uses them; a
		// null bundle leaves both null.
		readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.frg_common_nested_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		loadNestedFragment();
	}

	/***************************************************************************
	 * <b>Function Description </b> 读取参数
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	private void readArguments()
	{
		Bundle arguments = getArguments();
		if (!ValidateUtils.isNull(arguments))
		{
			webTitle = arguments.getString("KEY_WEB_TITLE");
			fragmentName = arguments.getString("KEY_FRAGMENT_NAME");
		}
	}

	/***************************************************************************
	 * <b>Function Description </b> 初始化界面
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	private void initViews(View mContainer)
	{
		// 设置事件监听
		mContainer.findViewById(R.id.imb_back).setOnClickListener(backClickListener);
		if (ValidateUtils.isNotEmpty((Object) webTitle))
		{
			( (TextView) mContainer.findViewById(R.id.txv_back_title) ).setText(webTitle);
		}
		else
		{
			( (TextView) mContainer.findViewById(R.id.txv_back_title) ).setText(R.string.title_detail);
		}
	}

	/***************************************************************************
	 * <b>Function Description </b> 加载嵌套的Fragment
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	private void loadNestedFragment()
	{
		if (ValidateUtils.isEmpty((Object) fragmentName))
		{
			// A null or empty class name leaves nothing to show, so the screen is closed.
			finish();
		}
		else
		{
			FragmentActivity fragmentActivity = getActivity();
			// Instantiation needs a context; a detached fragment skips loading without error.
			if (!ValidateUtils.isNull(fragmentActivity))
			{
				FragmentManager fm = getChildFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// The class is instantiated by name, so it must exist and be a Fragment with a
				// public no-argument constructor, or this call throws.
				Fragment nestedFragment = Fragment.instantiate(fragmentActivity, fragmentName, getArguments());
				ft.replace(R.id.frl_nested_fragment, nestedFragment);
				// Allowing state loss lets the commit proceed even if state was already saved; the
				// nested fragment may then be missing after a restore.
				ft.commitAllowingStateLoss();
			}
		}
	}
}
