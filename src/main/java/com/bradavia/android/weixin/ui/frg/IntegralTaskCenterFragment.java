/*
 * Shows the points task center: the user's points total, a daily sign-in card, everyday and
 * advanced task rows, and hot exchange goods. Task rows are always drawn from the local database.
 * The task list request from onViewCreated is skipped once cached everyday tasks have been found;
 * a successful download is saved and the rows are redrawn. Every network reply comes back to
 * onResponse, which routes it by the integer id in its first argument. Sign state lives in three
 * preferences and a per-user, per-day database row, so a reopened page can show "signed" without a
 * request. A successful sign updates both stores, the points total and the task rows, while a
 * local broadcast keeps the points label current.
 */
package com.bradavia.android.weixin.ui.frg;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.IntegralRequest;
import com.bradavia.android.weixin.request.TaskListRequest;
import com.bradavia.android.weixin.request.IntegralSignRequest;
import com.bradavia.android.weixin.request.GoodsListRequest;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.IntegralGoodsItemRespEntity;
import com.bradavia.android.weixin.entity.resp.IntegralTaskItemResEntity;
import com.bradavia.android.weixin.entity.resp.UserSignDbEntity;
import com.bradavia.android.weixin.entity.resp.UserSignEntity;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserSignFragment;
import com.google.gson.reflect.TypeToken;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分任务中心
 */
public class IntegralTaskCenterFragment extends MultiStateFragment {

	/**
	 * The view fields below are looked up in bindViews, so they stay null until onViewCreated
	 * runs; the receiver and showSignedState check them for null before use.
	 */
	private LinearLayout							everydayTaskLayout;
	private LinearLayout							advancedTaskLayout;
	private TextView								myIntegralNumberView;
	/**
	 * Wrapper around the advanced task rows; loadAdvancedTasks hides it when the task list is
	 * loaded but holds no advanced task.
	 */
	private LinearLayout							advancedTaskContainer;
	private TextView								mySignDayView;
	private TextView								goldHintView;
	private TextView								mySignView;
	/**
	 * The sign button; it is made unclickable while a sign request is in flight, and made
	 * clickable again in the onResponse branch that handles the sign reply.
	 */
	private LinearLayout							mySignLayout;
	private LinearLayout							exchangeHotLayout;

	/**
	 * Host activity kept by onAttach; showHotGoods reads the screen density from it.
	 */
	private Activity								activity;
	/**
	 * Registered in onCreate and unregistered in onDestroy with the local broadcast manager, so it
	 * lives for the whole fragment lifecycle, not only while the view exists.
	 */
	private TotalScoreReceiver						totalScoreReceiver;
	/** 明日签到可得金币 */
	private String									nextSignGold;
	/** 签到天数 */
	private String									signDays;
	/** 今日日期 */
	private String									todaySignDate;
	/** 上次签到日期 */
	private String									lastSignDate;
	/** 任务列表是否已经加载 */
	private boolean									taskListLoaded	= false;

	/**
	 * Listens for the "ACTION_TOTAL_SCORE" action that onResume fires, so the points label can
	 * change without reloading the page.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_TOTAL_SCORE");
		totalScoreReceiver = new TotalScoreReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(totalScoreReceiver, filter);
	}

	/**
	 * Each return to the front sends a total-score broadcast, and TotalScoreReceiver answers it by
	 * redrawing the points label from IntegralHelper.
	 */
	@Override
	public void onResume() {
		super.onResume();
		IntegralHelper.sendIntegralTotalScoreBroadcast(getActivity());
	}

	/**
	 * Unregisters the receiver set up in onCreate; the null check guards against unregistering one
	 * that was never created.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (ValidateUtils.isNotNull(totalScoreReceiver)) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(totalScoreReceiver);
		}
	}

	/**
	 * The assignment inside the super call stores the attached activity before the base class
	 * handles the attach.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(this.activity = activity);
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_integral_taskcenter, null);
	}

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_back;
	}

	/**
	 * Order matters: bindViews must run first because every later step writes to the bound views.
	 * Cached rows are drawn before the check, since loadEverydayTasks sets taskListLoaded when the
	 * database already holds everyday tasks, and the request is then skipped.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		loadLocalSignState();
		loadIntegralGoods();
		loadEverydayTasks();
		loadAdvancedTasks();
		if (!taskListLoaded) {
			loadTaskList();
		}
	}

	/**
	 * Overrides the base retry; it always asks the server again, whatever taskListLoaded says.
	 */
	@Override
	protected void retry() {
		loadTaskList();
	}

	/**
	 * Every request here passes this fragment as its callback, so all replies land in this switch.
	 * Only the task list branch falls back to toasting the server message, and only when
	 * handleTaskListResponse reports failure.
	 */
	@Override
	public void onResponse(int url, String json, RespondEntity respond, Object data, VolleyError error, Object... errorArgs) {
		switch (url) {
			case 1212:
				openMallPage(respond, json);
				break;
			case 1214:
				if (!handleTaskListResponse(respond, data)) {
					showRespondMessage(respond);
				}
				break;
			case 1215:
				// Re-enables the sign button before the reply is handled, so a later tap still
				// works even if handleSignResponse returns early.
				mySignLayout.setClickable(true);
				handleSignResponse(respond, data);
				break;
			case 1220:
				showHotGoods(data, respond);
				break;
			default:
				break;
		}
	}

	/**
	 * 加载每日任务
	 */
	private void loadEverydayTasks() {
		List<IntegralTaskItemResEntity> list;
		try {
			// Everyday tasks are the cached rows whose type is not 2; loadAdvancedTasks takes
			// exactly the rows of type 2, so between them each cached task is shown once.
			list = DatabaseManager.getInstance().getDatabase()
					.findAll(Selector.from(IntegralTaskItemResEntity.class).where("type", "!=", 2));
			if (ValidateUtils.isNotEmpty(list)) {
				// Finding cached rows marks the list as loaded, which stops onViewCreated from
				// requesting it and lets loadAdvancedTasks hide an empty advanced section.
				taskListLoaded = true;
				showContentView();
				// Clearing first lets this run again after a sign or a fresh download without
				// duplicating rows.
				everydayTaskLayout.removeAllViews();
				for (IntegralTaskItemResEntity entity : list) {
					View itemView = View.inflate(getActivity(), R.layout.item_integral_taskcenter, null);
					itemView.setTag(entity);
					ImageView iconView = (ImageView) itemView.findViewById(R.id.imv_task_icon);
					TextView nameView = (TextView) itemView.findViewById(R.id.txv_task_name);
					TextView progressView = (TextView) itemView.findViewById(R.id.txv_task_progress);
					TextView scoreView = (TextView) itemView.findViewById(R.id.txv_task_score);
					int daytimes = entity.getDaytimes();
					int remaintimes = entity.getRemaintimes();
					// A task with no remaining times gets the finished icon; otherwise the server
					// icon is loaded only when an icon URL is present.
					if (remaintimes == 0) {
						iconView.setImageResource(R.drawable.ic_task_finish);
					} else if (ValidateUtils.isNotEmpty((Object) entity.getIcon())) {
						Picasso.with(getActivity()).load(entity.getIcon()).into(iconView);
					}
					boolean completed = false;
					// True only when remaintimes is 0: with daytimes 3 and remaintimes 0, 3 - 0 ==
					// 3; with remaintimes 1, 3 - 1 gives 2, which is not 3.
					completed = daytimes - remaintimes == daytimes ? true : false;
					nameView.setText(entity.getConfigname());
					// Shows done over total: daytimes 3 and remaintimes 1 give "2/3". The int
					// subtraction runs before the string join because the expression is evaluated
					// left to right.
					progressView.setText(daytimes - remaintimes + "/" + daytimes);
					scoreView.setText("+" + entity.getScore());
					// Name and score take the selected state when the task is finished and
					// progress takes the opposite, so the layout selectors can style finished and
					// open rows differently.
					nameView.setSelected(completed);
					progressView.setSelected(!completed);
					scoreView.setSelected(completed);
					itemView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The entity is read back from the row's tag, so each row's listener
							// acts on its own task.
							IntegralTaskItemResEntity resEntity = (IntegralTaskItemResEntity) v.getTag();
							// Tasks with the "InstallApp" code open the app recommendation page;
							// every other task opens its detail page, keyed by the task id.
							if ("InstallApp".equals(resEntity.getConfigcode())) {
								NavigationHelper.openAppRecommend(IntegralTaskCenterFragment.this.getActivity(), 0);
							} else {
								AppUtils.onEvent(R.string.event_type_integral, R.string.event_name_integral_task_detail);
								Bundle bundle = new Bundle();
								bundle.putInt("KEY_TASK_DETAIL", resEntity.getId());
								NavigationHelper.startDetailActivity(IntegralTaskCenterFragment.this.getActivity(), IntegralTaskDetailFragment.class.getName(), bundle);
							}
						}
					});
					everydayTaskLayout.addView(itemView);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载进阶任务
	 */
	private void loadAdvancedTasks() {
		List<IntegralTaskItemResEntity> list;
		try {
			list = DatabaseManager.getInstance().getDatabase()
					.findAll(Selector.from(IntegralTaskItemResEntity.class).where("type", "=", 2));
			if (ValidateUtils.isNotEmpty(list)) {
				advancedTaskLayout.removeAllViews();
				for (IntegralTaskItemResEntity entity : list) {
					View itemView = View.inflate(getActivity(), R.layout.item_integral_taskcenter, null);
					itemView.setTag(entity);
					ImageView iconView = (ImageView) itemView.findViewById(R.id.imv_task_icon);
					TextView nameView = (TextView) itemView.findViewById(R.id.txv_task_name);
					TextView progressView = (TextView) itemView.findViewById(R.id.txv_task_progress);
					TextView scoreView = (TextView) itemView.findViewById(R.id.txv_task_score);
					if (ValidateUtils.isNotEmpty((Object) entity.getIcon())) {
						Picasso.with(getActivity()).load(entity.getIcon()).into(iconView);
					}
					nameView.setText(entity.getConfigname());
					// Advanced tasks carry no per-day progress, so that text is hidden.
					progressView.setVisibility(View.GONE);
					scoreView.setText("+" + entity.getScore());
					itemView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							IntegralTaskItemResEntity resEntity = (IntegralTaskItemResEntity) v.getTag();
							if ("InstallApp".equals(resEntity.getConfigcode())) {
								NavigationHelper.openAppRecommend(IntegralTaskCenterFragment.this.getActivity(), 0);
							} else {
								AppUtils.onEvent(R.string.event_type_integral, R.string.event_name_integral_task_detail);
								Bundle bundle = new Bundle();
								bundle.putInt("KEY_TASK_DETAIL", resEntity.getId());
								NavigationHelper.startDetailActivity(IntegralTaskCenterFragment.this.getActivity(), IntegralTaskDetailFragment.class.getName(), bundle);
							}
						}
					});
					advancedTaskLayout.addView(itemView);
				}
			} else {
				// The section is hidden only once the task list is known to be loaded; before
				// that, an empty result may just mean nothing is cached yet.
				if (taskListLoaded) {
					advancedTaskContainer.setVisibility(View.GONE);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询热门商品
	 */
	private void loadIntegralGoods() {
		// The reply is parsed as a list of goods entities and handed to onResponse.
		new HttpRequest()
				.setArgs(new GoodsListRequest())
				.setResponseType(new TypeToken<ArrayList<IntegralGoodsItemRespEntity>>() {}.getType())
				.setCallback(this).execute();
	}

	/**
	 * 请求任务列表
	 */
	private void loadTaskList() {
		// The reply is parsed as a list of task entities, the list that handleTaskListResponse
		// saves.
		new HttpRequest()
				.setArgs(new TaskListRequest())
				.setResponseType(new TypeToken<ArrayList<IntegralTaskItemResEntity>>() {}.getType())
				.setCallback(this).execute();
	}

	/**
	 * 绑定控件
	 */
	private void bindViews(View containerView) {
		everydayTaskLayout = (LinearLayout) containerView.findViewById(R.id.lin_everyday_add);
		advancedTaskLayout = (LinearLayout) containerView.findViewById(R.id.lin_advanced_add);
		myIntegralNumberView = (TextView) containerView.findViewById(R.id.txv_myintegral_number);
		mySignDayView = (TextView) containerView.findViewById(R.id.txv_my_sign_day);
		goldHintView = (TextView) containerView.findViewById(R.id.txv_gold_hint);
		mySignView = (TextView) containerView.findViewById(R.id.txv_my_sign);
		mySignLayout = (LinearLayout) containerView.findViewById(R.id.lin_my_sign);
		advancedTaskContainer = (LinearLayout) containerView.findViewById(R.id.cv_integral_advanced);
		exchangeHotLayout = (LinearLayout) containerView.findViewById(R.id.lin_integral_exchange_hot);
		((TextView) containerView.findViewById(R.id.txv_back_title)).setText(R.string.title_integral_taskcenter);

		// All clickable views share clickListener, which tells them apart by view id.
		containerView.findViewById(R.id.imb_back).setOnClickListener(clickListener);
		containerView.findViewById(R.id.rel_money_detail).setOnClickListener(clickListener);
		containerView.findViewById(R.id.txv_integral_des1).setOnClickListener(clickListener);
		containerView.findViewById(R.id.txv_integral_to_exchange).setOnClickListener(clickListener);
		containerView.findViewById(R.id.imv_integral_help).setOnClickListener(clickListener);
		containerView.findViewById(R.id.lin_my_sign).setOnClickListener(clickListener);
		containerView.findViewById(R.id.txv_sign_web).setOnClickListener(clickListener);

		// The points label starts from the stored total, before any broadcast or sign reply
		// refreshes it.
		myIntegralNumberView.setText(String.valueOf(IntegralHelper.getTotalScore()));
	}

	/**
	 * 显示任务列表
	 * 
	 * @param respond
	 *            返回实体
	 * @param data
	 *            任务列表数据
	 */
	private boolean handleTaskListResponse(RespondEntity respond, Object data) {
		boolean isSuccess = false;
		// A null body or a failed reply shows the error view, and the method reports failure.
		if (ValidateUtils.isNull(data) || !respond.isSuccess()) {
			showErroView();
		} else {
			ArrayList<IntegralTaskItemResEntity> list = (ArrayList<IntegralTaskItemResEntity>) data;
			if (ValidateUtils.isNull(list)) {
				showErroView();
			} else if (list.size() == 0) {
				// An empty list shows the empty view with the no-task text and still returns
				// false.
				showEmptyView(getResources().getString(R.string.label_integral_no_task));
			} else if (ValidateUtils.isNotNull(list) && list.size() > 0) {
				try {
					// The tasks are saved before the rows are redrawn because both load methods
					// read only from the database; a DbException leaves isSuccess false.
					DatabaseManager.getInstance().getDatabase().saveOrUpdateAll(list);
					loadEverydayTasks();
					loadAdvancedTasks();
					isSuccess = true;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		// Only a saved, non-empty list returns true; every other path makes onResponse toast the
		// server message.
		return isSuccess;
	}

	/**
	 * 显示接口返回的报错信息
	 * 
	 * @param respond
	 *            返回实体
	 */
	private void showRespondMessage(RespondEntity respond) {
		// Toasts only when the server sent a non-empty message.
		if (ValidateUtils.isNotEmpty((Object) respond.getMessage())) {
			ToastUtils.show(respond.getMessage());
		}
	}

	/**
	 * 请求签到
	 */
	private void requestSign(int costtype) {
		// A logged-out user gets no request at all; the click handler also checks login before
		// calling this.
		if (UserManager.isLogin()) {
			// The reply is parsed into one UserSignEntity, which handleSignResponse reads.
			new HttpRequest()
					.setArgs(new IntegralSignRequest(costtype))
					.setResponseType(new TypeToken<UserSignEntity>() {}.getType())
					.setCallback(this).execute();
		}
	}

	/**
	 * 请求兑换或者热门商品操作
	 */
	private void requestTaskAction(int costtype, String goodsId) {
		// The exchange buttons call this with type 1 and no id, and a hot goods row calls it with
		// type 2 and its exchange URL; unlike the other requests, it sets no response type.
		new HttpRequest()
				.setArgs(new IntegralRequest(costtype, goodsId))
				.setCallback(this).execute();
	}

	/**
	 * 打开商城页面
	 */
	private void openMallPage(RespondEntity respond, String json) {
		// Any exception, malformed JSON included, is logged, and the page stays open.
		try {
			if (respond.isSuccess()) {
				// The mall URL is the "data" field of the raw reply; optString returns a fallback
				// instead of throwing when the field is absent.
				String url = new JSONObject(json).optString("data");
				NavigationHelper.openWebPage(getActivity(), url, "金币商城");
			} else {
				// On failure only a toast is shown, and the mall page is not opened.
				ToastUtils.show("获取商城url失败，点击重试");
			}
		} catch (Exception e) {
			AppLogger.error(e.toString());
		}
	}

	/**
	 * 显示热门兑换
	 */
	private void showHotGoods(Object data, RespondEntity respond) {
		// Replies that arrive after the page is gone are ignored.
		if (isFragmentPageReady()) {
			if (ValidateUtils.isNotNull(data) && respond.isSuccess()) {
				ArrayList<IntegralGoodsItemRespEntity> list = (ArrayList<IntegralGoodsItemRespEntity>) data;
				// The margins are set in dp and converted to pixels: at density 2.0, each 5 dp
				// side margin becomes 10 px.
				float density = activity.getResources().getDisplayMetrics().density;
				for (IntegralGoodsItemRespEntity resEntity : list) {
					View itemView = View.inflate(getActivity(), R.layout.item_integral_mine_hot, null);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Weight 1 on every item lets the goods share the layout's spare space
					// equally.
					params.weight = 1;
					params.setMargins((int) (density * 5), 0, (int) (density * 5), 0);
					itemView.setTag(resEntity);
					ImageView imageView = (ImageView) itemView.findViewById(R.id.imv_hot_image);
					TextView titleView = (TextView) itemView.findViewById(R.id.txv_hot_title);
					Picasso.with(getActivity()).load(resEntity.getImageurl()).into(imageView);
					titleView.setText(resEntity.getName());
					itemView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							AppUtils.onEvent(R.string.event_type_integral, R.string.event_name_integral_hot_goods);
							IntegralGoodsItemRespEntity entity = (IntegralGoodsItemRespEntity) view.getTag();
							requestTaskAction(2, entity.getExchangeurl());
						}
					});
					exchangeHotLayout.addView(itemView, params);
				}
			} else {
				// With no usable data the whole exchange section is hidden; the null check covers
				// a layout without that view.
				View containerLayout = getView().findViewById(R.id.lin_exchange_layout);
				if (ValidateUtils.isNotNull(containerLayout)) {
					containerLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 加载签到状态,先显示本地存储的，再查询本地数据库记录
	 */
	private void loadLocalSignState() {
		// The fallback "IS_TODAY" is not in yyyy-MM-dd form, so before any sign it never equals
		// today and the card keeps its unsigned look.
		lastSignDate = PreferenceHelper.getInstance().getString("IS_TODAY", "IS_TODAY");
		nextSignGold = PreferenceHelper.getInstance().getString("SIGN_GOLD", "");
		Date date = new Date();
		// Uses the same yyyy-MM-dd form that updateSignState stores under "IS_TODAY", so a plain
		// string compare tells whether the last sign was today.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		todaySignDate = formatter.format(date);
		if (lastSignDate.equals(todaySignDate)) {
			signDays = PreferenceHelper.getInstance().readString("SIGN_DAYS");
			// The day count is shown only when the preference held one and the views are bound.
			if (ValidateUtils.isNotNull((Object) signDays) && ValidateUtils.isNotNull(mySignDayView)) {
				showSignedState(signDays);
			}
		}
		// The database row is keyed by the current uid and today's date, so it separates users,
		// which the preference keys do not.
		if (UserManager.isLogin()) {
			try {
				UserSignDbEntity entity = DatabaseManager.getInstance().getDatabase()
						.findFirst(Selector.from(UserSignDbEntity.class)
								.where("uid", "=", UserManager.getUid2())
								.and("date", "=", AppUtils.getCurrentDate()));
				if (ValidateUtils.isNotNull(entity)) {
					// When a row is found, the day count comes from it, while the next-day gold
					// still comes from the preference read above.
					showSignedState(String.valueOf(entity.getSigndays()));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示已签到状态
	 * 
	 * @param signDays
	 *            签到天数
	 */
	@TargetApi(16)
	private void showSignedState(String signDays) {
		// Returns without change when the views are unbound or no day count is known, for example
		// when the preference was never written.
		if (ValidateUtils.isNull(mySignDayView) || ValidateUtils.isEmpty((Object) signDays)) {
			return;
		}
		// Night and day modes use separate green colors and signed backgrounds; setBackground
		// needs API 16, which the annotation declares.
		if (ThemeHelper.isNightMode()) {
			mySignDayView.setTextColor(getResources().getColor(R.color.text_green_light_night));
			mySignView.setTextColor(getResources().getColor(R.color.text_green_light_night));
			mySignLayout.setBackground(getResources().getDrawable(R.drawable.bg_txv_signed_night));
		} else {
			mySignDayView.setTextColor(getResources().getColor(R.color.text_green_light));
			mySignView.setTextColor(getResources().getColor(R.color.text_green_light));
			mySignLayout.setBackground(getResources().getDrawable(R.drawable.bg_txv_signed));
		}
		mySignDayView.setText("已签到");
		// The day count fills the format argument of label_my_sign_number1.
		mySignView.setText(getResources().getString(R.string.label_my_sign_number1, signDays));
		// The gold hint is shown only when a next-day amount is known and is hidden otherwise.
		if (ValidateUtils.isNotEmpty((Object) nextSignGold) && ValidateUtils.isNotNull(goldHintView)) {
			goldHintView.setVisibility(View.VISIBLE);
			goldHintView.setText("明日可得".concat(nextSignGold).concat("金币"));
		} else {
			goldHintView.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理签到数据响应
	 * 
	 * @param respond
	 *            响应实体
	 * @param data
	 *            签到数据
	 */
	private void handleSignResponse(RespondEntity respond, Object data) {
		// A reply with no body is dropped; onResponse has already made the sign button clickable
		// again.
		if (ValidateUtils.isNull(data)) {
			return;
		}
		// 300 表示需要登录
		if (300 == respond.getCode()) {
			LoginPrompt.show(getActivity());
		} else {
			UserSignEntity signEntity = (UserSignEntity) data;
			if (ValidateUtils.isNotNull(signEntity.getScore())) {
				// A score of 0 is treated as already signed today: the local record is added only
				// if missing and the card is updated, but no points are added.
				if (signEntity.getScore() == 0) {
					ToastUtils.show("今日已经签到");
					try {
						UserSignDbEntity entity = DatabaseManager.getInstance().getDatabase()
								.findFirst(Selector.from(UserSignDbEntity.class)
										.where("uid", "=", UserManager.getUid2())
										.and("date", "=", AppUtils.getCurrentDate()));
						if (ValidateUtils.isNull(entity)) {
							saveSignRecord(signEntity.getCurrsigndays());
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					updateSignState(signEntity);
				} else {
					// A positive score is added to the stored total and shown at once.
					IntegralHelper.addTotalScore(signEntity.getScore());
					myIntegralNumberView.setText(String.valueOf(IntegralHelper.getTotalScore()));

					// Sets the cached Sign task to no remaining times, so the redraw below shows
					// it finished without a new download.
					resetSignTask();
					saveSignRecord(signEntity.getCurrsigndays());
					updateSignState(signEntity);
					showSignDialog(signEntity);

					// Both lists are redrawn from the database, which now holds the updated Sign
					// task; each load clears its layout first.
					loadEverydayTasks();loadAdvancedTasks();
				}
			}
		}
	}

	/**
	 * 更新签到状态
	 * 
	 * @param signEntity
	 *            签到数据
	 */
	private void updateSignState(UserSignEntity signEntity) {
		// The preferences and fields are written only when the page is ready and the reply has a
		// day count, so a late reply changes neither the stored state nor the views.
		if (isFragmentPageReady() && ValidateUtils.isNotNull(signEntity.getCurrsigndays()) && ValidateUtils.isNotNull(mySignDayView)) {
			// Storing today under "IS_TODAY" and in lastSignDate makes the click handler and
			// loadLocalSignState treat today as signed.
			PreferenceHelper.getInstance().putString("IS_TODAY", todaySignDate);
			lastSignDate = todaySignDate;
			signDays = String.valueOf(signEntity.getCurrsigndays());
			PreferenceHelper.getInstance().putString("SIGN_DAYS", signDays);
			nextSignGold = String.valueOf(signEntity.getNextsignscore());
			PreferenceHelper.getInstance().putString("SIGN_GOLD", nextSignGold);
			showSignedState(String.valueOf(signEntity.getCurrsigndays()));
		}
	}

	/**
	 * 将本地签到任务的剩余次数置为0
	 */
	private void resetSignTask() {
		try {
			// Looks up the cached task whose config code is "Sign"; when none is cached, nothing
			// changes.
			IntegralTaskItemResEntity entity = DatabaseManager.getInstance().getDatabase()
					.findFirst(Selector.from(IntegralTaskItemResEntity.class)
							.where("configcode", "=", "Sign"));
			if (ValidateUtils.isNotNull(entity)) {
				entity.setRemaintimes(0);
				DatabaseManager.getInstance().getDatabase().update(entity, new String[0]);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存签到到本地数据库
	 * 
	 * @param days
	 *            连续签到天数
	 */
	private void saveSignRecord(int days) {
		// The row holds today's date, the current uid and the day count, the fields that
		// loadLocalSignState and handleSignResponse query by.
		UserSignDbEntity entity = new UserSignDbEntity();
		entity.setDate(AppUtils.getCurrentDate());
		entity.setUid(UserManager.getUid2());
		entity.setSigndays(days);
		try {
			// A DbException is only printed, so the sign display and dialog still go ahead.
			DatabaseManager.getInstance().getDatabase().saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示签到弹窗
	 * 
	 * @param signEntity
	 *            签到数据
	 */
	private void showSignDialog(UserSignEntity signEntity) {
		// Skipped when the page is no longer ready, so no dialog is shown over a closed page.
		if (isFragmentPageReady() && !ValidateUtils.isNull(signEntity)) {
			Bundle bundle = new Bundle();
			// The dialog reads the day count and the points gained from these two keys.
			bundle.putInt("KEY_SIGN_DAY", signEntity.getCurrsigndays());
			bundle.putInt("KEY_SIGN_SCORE", signEntity.getScore());
			DialogUserSignFragment fragment = (DialogUserSignFragment) Fragment.instantiate(getActivity(), DialogUserSignFragment.class.getName(), bundle);
			// Shown through the child fragment manager, which ties the dialog to this fragment's
			// lifecycle.
			fragment.show(getChildFragmentManager(), DialogUserSignFragment.class.getName());
		}
	}

	/** 点击监听者 */
	private View.OnClickListener	clickListener	= new View.OnClickListener() {

												// The field initializer builds this listener when
												// the fragment is constructed, so it already exists
												// when bindViews attaches it.
												@Override
												public void onClick(View v) {
													switch (v.getId()) {
														case R.id.imb_back:
															finish();
															break;
														case R.id.rel_money_detail:
															NavigationHelper.openIntegralDetail(getActivity());
															AppUtils.onEvent(R.string.event_type_integral, R.string.event_name_integral_detail);
															break;
														case R.id.txv_integral_des1:
														// Both exchange views share one branch: request type
														// 1 with no goods id.
														case R.id.txv_integral_to_exchange:
															requestTaskAction(1, null);
															break;
														case R.id.imv_integral_help:
															NavigationHelper.startDetailActivity(getActivity(), TaskHelpFragment.class.getName(), null);
															AppUtils.onEvent(R.string.event_name_integral_task_center, R.string.event_name_integral_help);
															break;
														case R.id.lin_my_sign:
															// For a logged-out user this branch does nothing,
															// and no login prompt is shown.
															if (UserManager.isLogin()) {
																// Blocks a second request once today's date, taken
																// at the tap, matches the last sign date.
																todaySignDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
																if (todaySignDate.equals(lastSignDate)) {
																	ToastUtils.show("今日已经签到");
																} else {
																	// Disabled before sending so a second tap cannot
																	// start another sign request; onResponse re-enables
																	// it when the sign reply arrives.
																	mySignLayout.setClickable(false);
																	requestSign(0);
																	AppUtils.onEvent(R.string.event_name_integral_task_center,
																			R.string.event_name_integral_sign);
																}
															}
															break;
														case R.id.txv_sign_web:
															NavigationHelper.openSignStrategy(getActivity());
															AppUtils.onEvent(R.string.event_name_integral_task_center, R.string.event_name_sign);
															break;
														default:
															break;
													}
												}
											};

	/**
	 * 总积分广播 实现类
	 */
	private class TotalScoreReceiver extends BroadcastReceiver {

		/**
		 * Ignores null intents, other actions and broadcasts that arrive before the view is bound;
		 * otherwise it redraws the label from the stored total.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!ValidateUtils.isNull(intent)
					&& "ACTION_TOTAL_SCORE".equals(intent.getAction())
					&& ValidateUtils.isNotNull(myIntegralNumberView)) {
				myIntegralNumberView.setText(String.valueOf(IntegralHelper.getTotalScore()));
			}
		}
	}
}
