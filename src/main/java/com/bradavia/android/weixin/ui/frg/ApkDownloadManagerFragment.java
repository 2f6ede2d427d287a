/*
 * Shows the download tasks split into a downloaded list (status 16) and a pending list, kept in
 * sync by a listener registered with the download manager singleton from onCreate to onDestroy.
 * Each change rebuilds both lists from the manager's tasks, sorts pending ones by numeric id, and
 * updates counts, adapters and visibility. Edit mode hides the pending list, shows the delete bar
 * and puts the downloaded adapter into selection. Deletions run on a background thread that
 * deletes files and removes tasks while the listener is detached, then re-attach it on the UI
 * thread unless the fragment is destroyed, and refresh.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.DownloadedApkAdapter;
import com.bradavia.android.weixin.adapter.ToDownloadAdapter;
import com.bradavia.android.weixin.download.DownloadListener2;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @description: 我的下载管理
 */
public class ApkDownloadManagerFragment extends BaseFragment
{
	private ListView	toDownloadList;
	private ListView	downloadedList;

	private TextView	toDownloadCount;
	private TextView	downloadedCount;
	private ImageButton operateButton;
	private LinearLayout deleteBar;
	private DownloadedApkAdapter downloadedAdapter;
	private ToDownloadAdapter toDownloadAdapter;
	/**
	 * True while the delete bar is shown and the downloaded adapter is selectable; changed only by
	 * toggleEditMode.
	 */
	private boolean editMode;
	/**
	 * Read by the deletion thread's UI callback so the listener is not re-added after onDestroy
	 * removed it.
	 */
	private boolean destroyed;

	/**
	 * Both lists are cleared and refilled on each refresh; the same instances are handed to the
	 * adapters.
	 */
	private List<DownloadTask> toDownloadItems = new ArrayList<DownloadTask>();
	private List<DownloadTask> downloadedItems = new ArrayList<DownloadTask>();
	
	private View.OnClickListener actionClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
			case R.id.btn_apk_download_delete_all:
				confirmDeleteAll();
				break;

			case R.id.btn_apk_download_delete_select:
				deleteSelected();
				break;
			case R.id.imb_download_manager_back:
				finish();
				break;
			case R.id.txv_download_manager_edit:
			// The text label and the icon both toggle edit mode.
			case R.id.imb_download_manager_operate:
				toggleEditMode();
				break;
			default:
				break;
			}
		}
	};

	private DownloadListener2 downloadListener = new DownloadListener2()
	{
		@Override
		public void onDownloadChanged(DownloadTask task)
		{
			// The listener is added in onCreate before bindViews creates the adapters, so changes
			// arriving earlier, or with a null task, are ignored.
			if(ValidateUtils.isNull(downloadedAdapter)||ValidateUtils.isNull(toDownloadAdapter)||ValidateUtils.isNull(task))
			{
				return;
			}

			refreshLists();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered on a singleton, so it must be removed in onDestroy or the manager keeps
		// calling this fragment.
		DownloadManager2.getInstance().addListener(downloadListener);
	}

	@Override
	public void onDestroy()
	{
		// Set before removal so an in-flight deletion callback does not register the listener
		// again.
		destroyed = true;
		DownloadManager2.getInstance().removeListener(downloadListener);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.frg_apk_download_manager, container, false);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Runs after bindViews because refreshLists needs the adapters and count views.
        refreshLists();
	}

	private void bindViews(View view)
	{
		downloadedList = (ListView) view.findViewById(R.id.lsv_apk_is_download);
		toDownloadList = (ListView)view.findViewById(R.id.lsv_apk_to_download);
		downloadedCount = (TextView)view.findViewById(R.id.txv_apk_has_download_count);
		toDownloadCount = (TextView)view.findViewById(R.id.txv_apk_to_download_count);
		operateButton = (ImageButton) view.findViewById(R.id.imb_download_manager_operate);
		deleteBar = (LinearLayout) view.findViewById(R.id.lin_apk_download_delete);

		view.findViewById(R.id.imb_download_manager_back).setOnClickListener(actionClickListener);
		view.findViewById(R.id.btn_apk_download_delete_all).setOnClickListener(actionClickListener);
		view.findViewById(R.id.btn_apk_download_delete_select).setOnClickListener(actionClickListener);
		operateButton.setOnClickListener(actionClickListener);
		view.findViewById(R.id.txv_download_manager_edit).setOnClickListener(actionClickListener);

		downloadedAdapter = new DownloadedApkAdapter(getActivity());
		downloadedList.setAdapter(downloadedAdapter);
		// The pending adapter gets this fragment, whose public deleteApk removes a single task.
		toDownloadAdapter = new ToDownloadAdapter(getActivity(), this);
		toDownloadList.setAdapter(toDownloadAdapter);

		updateOperateButton();
	}

	/**
	 * @功能描述：刷新“已下载”和“待下载”列表
	 */
	private void refreshLists()
	{
		FragmentActivity activity = getActivity();
		if(ValidateUtils.isNull(activity))
		{
			return;
		}

		// Each task goes to exactly one list: status 16 is downloaded, any other status is
		// pending.
		List<DownloadTask> downloadedApks = DownloadManager2.getInstance().getTasks();
		downloadedItems.clear();
		toDownloadItems.clear();
		for(DownloadTask task:downloadedApks)
		{
			if(task.getStatus()== 16)
			{
				downloadedItems.add(task);
			}
			else
			{
				toDownloadItems.add(task);
			}
		}

		// Pending tasks are ordered ascending by id parsed as an int, so every id must be numeric
		// or parseInt throws.
		Collections.sort(toDownloadItems,new Comparator(){
			public int compare(Object arg0,Object arg1){
				DownloadTask apk1=(DownloadTask)arg0;
				DownloadTask apk2=(DownloadTask)arg1;

				return compareByCode(apk1,apk2);
			}

			public int compareByCode(DownloadTask apk1,DownloadTask apk2) {
				return (Integer.parseInt(apk1.getId()) >
						Integer.parseInt(apk2.getId())) ? 1 : -1;
			}
		});

		if(ValidateUtils.isNotEmpty(downloadedItems))
		{
			// Counts show in full-width brackets, e.g. three tasks give "（3）".
			downloadedCount.setText("（"+downloadedItems.size()+"）");
		}
		else
		{
			downloadedCount.setText("（0）");
		}

		if(ValidateUtils.isNotEmpty(toDownloadItems))
		{
			toDownloadCount.setText("（"+toDownloadItems.size()+"）");
		}
		else
		{
			toDownloadCount.setText("（0）");
		}

		downloadedAdapter.refresh(downloadedItems);
		toDownloadAdapter.refresh(toDownloadItems);

		// The empty view is added only once, when both lists are empty and none is set; later the
		// ListView shows or hides it by itself. The list's parent must be a LinearLayout for the
		// cast.
		if(ValidateUtils.isEmpty(downloadedItems)&&ValidateUtils.isEmpty(toDownloadItems)&&downloadedList.getEmptyView()==null)
		{
			View view = LayoutInflater.from(activity).inflate(R.layout.view_empty_apk_download, downloadedList, false);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			((LinearLayout)downloadedList.getParent()).addView(view,param);
			downloadedList.setEmptyView(view);
		}

		// Reapplies pending-list visibility now that its row count may have changed.
		updateDeleteBar();
	}

	private void updateOperateButton()
	{
		if(!ValidateUtils.isNull(getActivity()))
		{
			int resId;
			// The icon is chosen from the current night-mode setting on every call.
			if(ThemeHelper.isNightMode())
			{
				resId = R.drawable.ic_apk_download_manager_delete_normal_night;
			}
			else
			{
				resId = R.drawable.ic_apk_download_manager_delete_normal;
			}

			operateButton.setImageResource(resId);
			// Edit mode shows the icon and hides the edit label; otherwise the reverse. getView()
			// is only non-null after the view exists.
			if(editMode)
			{
				operateButton.setVisibility(View.VISIBLE);
				getView().findViewById(R.id.txv_download_manager_edit).setVisibility(View.GONE);

			}
			else
			{
				getView().findViewById(R.id.txv_download_manager_edit).setVisibility(View.VISIBLE);
				operateButton.setVisibility(View.GONE);
			}
		}
	}

	private void toggleEditMode()
	{
		if(ValidateUtils.isNull(getActivity()))
		{
			return;
		}

		// Entering edit mode is refused when both lists are empty; leaving it is always allowed.
		if(!editMode&&downloadedAdapter.getCount()==0&&toDownloadAdapter.getCount()==0)
		{
			ToastUtils.show("没有下载");
			return;
		}

		editMode = !editMode;
		updateOperateButton();
		deleteBar.setVisibility(editMode?View.VISIBLE:View.GONE);
		toDownloadList.setVisibility(editMode?View.GONE:View.VISIBLE);
		downloadedAdapter.setEditMode(editMode);
		// Called last because it reapplies the pending list's visibility, hiding it in edit mode
		// or when empty.
		updateDeleteBar();
	}

	/**
	 * @功能描述：删除全部APK文件
	 */
	private void confirmDeleteAll()
	{
		FragmentActivity activity = getActivity();
		if(ValidateUtils.isNull(activity))
		{
			return;
		}

		// The list is taken when the dialog is built, and the confirm button deletes exactly those
		// tasks.
		final List<DownloadTask> items = downloadedAdapter.getItemList();
		if(ValidateUtils.isEmpty(items))
		{
			ToastUtils.show("没有任何下载");
			return;
		}

		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		CustomDialog dialog = builder.setTitleRes(R.string.label_delete_all_download_apk_title)
				.setMessageRes(R.string.label_delete_all_download_apk_message)
				.setPositiveButtonRes(android.R.string.ok,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								deleteApks(items);
							}
						})
				.setNegativeButtonRes(android.R.string.cancel, null)
				.create();
		dialog.show();
	}

	/**
	 * @功能描述：删除选中
	 */
	private void deleteSelected()
	{
		if(ValidateUtils.isNull(getActivity()))
		{
			return;
		}

		// Only rows checked in the downloaded adapter are removed.
		List<DownloadTask> removeItems = downloadedAdapter.getSelectedItems();
		if(ValidateUtils.isEmpty(removeItems))
		{
			ToastUtils.show("未选中任何项");
		}
		else
		{
			deleteApks(removeItems);
		}
	}

	private void updateDeleteBar()
	{
		if(ValidateUtils.isNull(getActivity()))
		{
			return;
		}

		// Hides the pending list in edit mode or when it has no rows. Otherwise it is shown.
		if(editMode||toDownloadAdapter.getCount()==0)
		{
			toDownloadList.setVisibility(View.GONE);
		}
		else
		{
			toDownloadList.setVisibility(View.VISIBLE);
		}

	}

	private void deleteApks(final List<DownloadTask> apks)
	{
		final Activity activity = getActivity();
		// Does nothing when detached or given no tasks, so no loading dialog or listener change
		// happens then.
		if(ValidateUtils.isNull(activity)||ValidateUtils.isEmpty(apks))
		{
			return;
		}

		// 删除期间显示加载提示，并暂停监听下载变化
		LoadingDialog.show(activity);
		DownloadManager2.getInstance().removeListener(downloadListener);

		// File deletion and task removal run off the UI thread.
		new Thread(new Runnable(){
			@Override
			public void run()
			{
				for(DownloadTask task:apks)
				{
					try {
							// A missing file is skipped, but the task is still removed from the
							// manager.
							File apkFile = new File(task.getFilePath());
						if(apkFile.exists())
						{
							apkFile.delete();
						}
						DownloadManager2.getInstance().removeTask(task);
					}
					catch (Exception e)
					{
						AppLogger.logError(e.toString());
					}
				}
				// The activity is captured before the thread starts and used to post back to the
				// UI thread.
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// The listener is re-added on the UI thread, after all removals finish and
						// only if the fragment is not destroyed, so the refresh below runs once
						// rather than per removed task.
						if(!destroyed)
						{
							DownloadManager2.getInstance().addListener(downloadListener);
						}
						LoadingDialog.dismiss();
						// The list is rebuilt here because the listener was off during the
						// removals.
						refreshLists();
						updateDeleteBar();
						//已经处于编辑态时，没有任何下载，退出编辑态。
						if(editMode&&ValidateUtils.isEmpty(downloadedAdapter.getItemList()))
						{
							toggleEditMode();
						}
						// The success toast shows even when some tasks failed and were only
						// logged.
						ToastUtils.show("删除成功");
					}
				});
			}
		}).start();
	}

	/**
	 * Wraps one task in a list so it takes the same background deletion path; a null task is
	 * ignored.
	 */
	public void deleteApk(DownloadTask task)
	{
		if(ValidateUtils.isNull(task))
		{
			return;
		}

		List<DownloadTask> apks = new ArrayList<DownloadTask>();
		apks.add(task);
		deleteApks(apks);
	}

}
