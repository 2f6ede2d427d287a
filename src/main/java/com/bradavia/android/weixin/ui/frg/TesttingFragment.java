/*
 * Debug screen for switching the API host at runtime. It shows the current host in an edit box.
 * Applying a host sets ProjectConstants, saves it as TEST_HOST and appends it to a history list.
 * The history persists in the private "test" preferences as a count under "num" plus entries keyed
 * "1" to that count; tapping an entry copies it back into the box. Clear wipes that history, and
 * two checkboxes persist the keep-alive and timeout flags.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;

public class TesttingFragment extends BaseFragment
{
	/** 地址输入框 */
	private EditText hostEditText;

	/** 历史记录列表 */
	ListView listView;

	private SharedPreferences prefs;

	/** 默认0 */
	private int historyCount = 0;

	private ArrayList<String> historyList;

	private ArrayAdapter historyAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.frg_testting, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	private void initViews(View view)
	{
		view.findViewById(R.id.imb_back).setOnClickListener(buttonClickListener);
		((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.btn_setting_test);

		hostEditText = (EditText) view.findViewById(R.id.ed_testting);

		hostEditText.setText(ProjectConstants.Url.getAPI_HOST());

		view.findViewById(R.id.btn_testting).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.btn_testting_clear).setOnClickListener(buttonClickListener);

		this.historyList = new ArrayList<String>();
		// listview
		this.listView = (ListView) view.findViewById(R.id.lv_testting);
		// 获得SharedPreferences对象（一个SharedPreferences对象封装了一个持久化的文件，只能被该应用访问）
		prefs = this.getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
		// Rebuilds the list from keys "1" to num. For example, num 3 reads "1", "2" and "3", and a
		// missing key yields the placeholder "无效地址".
		historyCount = prefs.getInt("num", 0);
		for (int i = 0; i < historyCount; i++)
		{
			String url;
			url = prefs.getString(String.valueOf(i + 1), "无效地址");
			historyList.add(url);
		}
		// The adapter wraps historyList itself, so adding or clearing the list and calling
		// notifyDataSetChanged updates the view.
		historyAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_expandable_list_item_1, historyList);
		this.listView.setAdapter(historyAdapter);
		this.listView.setOnItemClickListener(itemClickListener);
		final CheckBox keepAliveBox = (CheckBox) view.findViewById(R.id.chb_test_keep_alive);
		// Click listeners, unlike checked-change listeners, do not fire on this programmatic
		// setChecked, so only user taps save the flag.
		keepAliveBox.setChecked(PreferenceHelper.getInstance().getBoolean("KEY_IS_ENABLE_KEEY_ALIVE", true));
		keepAliveBox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// By the time onClick runs, the box has already toggled, so isChecked() is the new
				// value.
				PreferenceHelper.getInstance().putBoolean("KEY_IS_ENABLE_KEEY_ALIVE", keepAliveBox.isChecked());
			}
		});

		final CheckBox timeOutBox = (CheckBox) view.findViewById(R.id.chb_set_timeout_time);
		timeOutBox.setChecked(PreferenceHelper.getInstance().getBoolean("NEED_TIME_OUT", false));
		timeOutBox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PreferenceHelper.getInstance().putBoolean("NEED_TIME_OUT", timeOutBox.isChecked());
			}
		});
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The list has no header, so position indexes historyList directly.
			hostEditText.setText(historyList.get(position));
		}
	};

	private View.OnClickListener buttonClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.imb_back:
				{
					finish();
				}
					break;
				// 测试
				case R.id.btn_testting:
				{
					// The trimmed text takes effect at once and is also saved under TEST_HOST. The
					// same host applied twice is appended twice.
					ProjectConstants.Url.setAPI_HOST(hostEditText.getText().toString().trim());
					PreferenceHelper.getInstance().putString("TEST_HOST", hostEditText.getText().toString().trim());
					ToastUtils.showLong("测试地址".concat("    ").concat(ProjectConstants.Url.getAPI_HOST()));

					// 保存数据
					SharedPreferences.Editor editor = prefs.edit();
					// Incremented before writing so the new entry's key equals the new count, for
					// example count 2 becomes 3 and the entry is stored under "3".
					historyCount++;
					editor.putInt("num", historyCount);
					editor.putString(String.valueOf(historyCount), ProjectConstants.Url.getAPI_HOST()); // 存入时字符串对应的key为1、2、3、4……
					// commit() writes synchronously, so the entry is on disk before the list
					// updates.
					editor.commit(); // 提交
					// 更新列表
					historyList.add(ProjectConstants.Url.getAPI_HOST());
					historyAdapter.notifyDataSetChanged();
				}
					break;
				// 清除
				case R.id.btn_testting_clear:
				{
					// 清除所有数据
					SharedPreferences.Editor editor = prefs.edit();
					// Clears only the "test" history file; the TEST_HOST preference and the active
					// host stay as they are.
					editor.clear();
					editor.commit();
					// Resetting the count makes the next applied host start again at key "1".
					historyCount = 0;
					// 更新列表
					historyList.clear();
					historyAdapter.notifyDataSetChanged();
				}
					break;
			}

		}
	};
}
