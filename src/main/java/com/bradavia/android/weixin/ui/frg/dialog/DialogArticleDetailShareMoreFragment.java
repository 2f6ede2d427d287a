/*
 * Shows a bottom sheet that lists every installed activity accepting plain-text ACTION_SEND and
 * sends the article's title and link to the one the user taps. onCreate reads the share payload
 * from the arguments. loadData turns the activities from queryShareActivities into AppInfoEntity
 * rows through queryShareApps and hands them to the adapter. onItemClick builds an explicit intent
 * from the tapped row. Tapping the cancel button, tapping outside, or tapping any row dismisses
 * the sheet.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.AppShareAdapter;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.req.AppInfoEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.BaseDialogFragment;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享应用界面
 */
public class DialogArticleDetailShareMoreFragment extends BaseDialogFragment
    implements
      View.OnClickListener,
      AdapterView.OnItemClickListener
{

	/**
	 * Assigned in initViews; initListeners and loadData both dereference it, so it must be bound
	 * before they run.
	 */
	private GridView shareGrid;

	/**
	 * Stays null when no arguments bundle was given; onItemClick reads its title and share URL.
	 */
	private ShareEntity shareEntity;

	/**
	 * Keeps rows in the order queryShareApps produced, so onItemClick can map a grid position
	 * straight back to an app.
	 */
	private AppShareAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		readArguments();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.pop_share;
	}

	@Override
	protected void setupDialog(Dialog dialog)
	{
		// ARGB value 0 is fully transparent, so only the layout's own background is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setGravity(Gravity.BOTTOM);
	    // The screen width is used for both window dimensions, giving a square sheet; a 1080 px
	    // wide screen yields a 1080 x 1080 window pinned to the bottom edge.
	    DisplayMetrics dm = new DisplayMetrics();  
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int screenWidth = dm.widthPixels;//获取屏幕宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (screenWidth);   /*设置宽度*/
        lp.height = (int) (screenWidth);   /*设置高度*/
		dialog.getWindow().setAttributes(lp);
		// 设置动画
		dialog.getWindow().setWindowAnimations(R.style.DialogAnimSlideBottom);
		// Lets a tap outside the sheet close it, in addition to the cancel button.
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void initViews(View parent)
	{
		shareGrid = (GridView) findView(R.id.grv_share_app);
	}

	@Override
	protected void initListeners(View parent)
	{
		// onClick does nothing but dismiss, so this button is a plain cancel.
		findView(R.id.btn_share_cancel).setOnClickListener(this);
		shareGrid.setOnItemClickListener(this);
	}

	@Override
	protected void loadData()
	{
		// Each row carries the package and class name that onItemClick later uses to address the
		// intent.
		List<AppInfoEntity> shareAppList = queryShareApps();
		adapter = new AppShareAdapter(getActivity());
		adapter.add(shareAppList);
		shareGrid.setAdapter(adapter);
	}

	@Override
	public void onClick(View v)
	{
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id)
	{
		try
		{
			// Setting the component makes the intent explicit, so it goes only to the tapped
			// activity and no system chooser appears.
			Intent intent = new Intent(Intent.ACTION_SEND);
			AppInfoEntity entity = adapter.getItem(position);
			intent.setComponent(new ComponentName(
			        entity.getAppPkgName(),
			        entity.getAppLauncherClassName()));
			intent.setType("text/plain");
			// The text is the title, a newline, then the URL; for title "A" and URL value u it
			// becomes "A\nu".
			intent.putExtra(Intent.EXTRA_TEXT, shareEntity.getTitle().concat("\n").concat(shareEntity.getShareUrl()));
			// Starts the target activity in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			// Reached when the chosen activity can no longer be resolved, for example after its
			// app was removed; the error is only logged.
			AppLogger.logError(e.toString());
		}
		// Runs whether the launch succeeded or not, so a tap always closes the sheet.
		dismiss();
	}

	/**
	 * 读取分享参数
	 */
	private void readArguments()
	{
		Bundle bundle = getArguments();
		// Without a bundle the method returns early and shareEntity is left null.
		if (ValidateUtils.isNull(bundle))
		{
			return;
		}
		shareEntity = bundle.getParcelable("KEY_SHARE_ENTITY");
	}

	/**
	 * 查询分享Apps
	 * @return List<AppInfoEntity>
	 */
	private List<AppInfoEntity> queryShareApps()
	{
		List<AppInfoEntity> entityList = new ArrayList<AppInfoEntity>();
		PackageManager pm = getActivity().getPackageManager();
		// 获得所有的符合分享的activity
		List<ResolveInfo> activities = this.queryShareActivities(getActivity());
		// A null result from the package query is passed on as null; an empty result gives an
		// empty list.
		if (activities == null)
		{
			return null;
		}

		AppInfoEntity entity = null;
		// 遍历所有可分享的activity
		for (ResolveInfo info : activities)
		{
			// Builds one entity per resolved activity, with the label and icon loaded through the
			// PackageManager for display in the grid.
			entity = new AppInfoEntity();
			entity.setAppPkgName(info.activityInfo.packageName);
			entity.setAppLauncherClassName(info.activityInfo.name);
			entity.setAppName(info.loadLabel(pm).toString());
			entity.setAppIcon(info.loadIcon(pm));
			entityList.add(entity);
		}
		return entityList;
	}
	
	  /**
	   * Asks the PackageManager for activities matching an implicit ACTION_SEND with the default
	   * category and type text/plain, which is the same action and type onItemClick later sends;
	   * flags 0 apply no extra filtering.
	   */
	  public List<ResolveInfo> queryShareActivities(Context context) 
	  {
	        List<AppInfoEntity> apps = new ArrayList<AppInfoEntity>();
	        Intent intent = new Intent(Intent.ACTION_SEND, null);
	        intent.addCategory(Intent.CATEGORY_DEFAULT);
	        intent.setType("text/plain");
	        return context.getPackageManager().queryIntentActivities(intent, 0);
	    }

}
