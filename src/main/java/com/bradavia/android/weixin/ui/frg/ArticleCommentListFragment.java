/*
 * Shows an article's comments together with a separately paged list of hot comments, both fed into
 * one CommentListAdapter. Responses arrive in onResponse and are routed by uniqueId: 1010 goes to
 * bindComments and handleLoadResult, and 1016 goes to bindHotComments. The adapter calls back
 * through the operate interface for taps, replies and up-votes. A tapped comment is held in
 * selectedComment and its reply fields until an action from the popup menu or the reply dialog
 * consumes them, and clearReplyTarget then resets them. Pull-to-refresh, retry and a successful
 * post all reset both page counters and reload both lists.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.CommentListAdapter;
import com.bradavia.android.weixin.request.CommentReplyRequest;
import com.bradavia.android.weixin.request.CommentSupportRequest;
import com.bradavia.android.weixin.request.ArticleCommentListRequest;
import com.bradavia.android.weixin.request.HotCommentListRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleCommentItemRespEntity;
import com.bradavia.android.weixin.util.FloatingHintAnimator;
import com.bradavia.android.weixin.cache.ReadIdCache;
import com.bradavia.android.weixin.impl.ArticleCommentOperateImpl;
import com.bradavia.android.weixin.impl.ArticleCommentResultImpl;
import com.bradavia.android.weixin.ui.dialog.ReportDialog;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.bradavia.android.weixin.log.AppLogger;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.List;

/**
 * 评论列表Fragment
 */
@SuppressWarnings("deprecation")
public class ArticleCommentListFragment extends MultiStateFragment implements
		ArticleCommentOperateImpl, ArticleCommentResultImpl {
	private SwipeRefreshLayout swipeRefresh;// 下拉刷新控件

	private LoadMoreListView listView;// 评论列表
	private CommentListAdapter adapter;// 评论列表适配器
	private View emptyView;// 空数据显示View
	private PopupWindow popupWindow;// 评论操作PopupWindow
	/**
	 * Footer row added in initViews. It is shown by bindComments once no further normal pages
	 * remain.
	 */
	private View bottomHintView;

	/**
	 * Advanced by the list's load-more. The hot page has its own counter, advanced through
	 * onArticleHotCommentLoadMore.
	 */
	private int page = 0;// 普通评论页码
	private int hotPage = 0;// 热门评论页码
	private int articleId = 0;// 文章ID

	private int replyId = 0;// 评论ID
	private int replyUid = 0;// 回复用户ID
	private String replyPrefix = "";// 回复前缀
	/**
	 * Target of the next reply, copy or report. It is set from a tapped row and reset by
	 * clearReplyTarget once an action has used it.
	 */
	private ArticleCommentItemRespEntity selectedComment;
	private String copiedContent = "";

	// **********************************************************************
	/**
	 * 点击事件监听器
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imb_back:
				finish();
				break;
			case R.id.edt_article_comment_input:
				// The input field is not focusable, so tapping it opens the send dialog. With no
				// comment selected, the dialog gets the reply fields in whatever state
				// clearReplyTarget last left them.
				showReplyDialog();
				break;
			case R.id.txv_pop_article_comment_reply:
				prepareReply();
				if (ValidateUtils.isNotNull(popupWindow)
						&& popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				break;
			case R.id.txv_pop_article_comment_copy:
				copyComment();
				if (ValidateUtils.isNotNull(popupWindow)
						&& popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				break;
			case R.id.txv_pop_article_comment_report:
				reportComment();
				if (ValidateUtils.isNotNull(popupWindow)
						&& popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 下拉刷新监听器
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Both counters are reset so both bind methods replace the adapter contents rather
			// than appending.
			page = 0;
			hotPage = 0;
			loadComments();
			loadHotComments();
		}
	};
	/**
	 * 分页监听器
	 */
	private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Only normal comments page through the list's load-more. Hot comments page through
			// the adapter callback instead.
			page++;
			loadComments();
		}
	};

	// **********************************************************************
	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_back;
	}

	// **********************************************************************
	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_article_comment_list, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		readArguments();
		initViews(view);
		loadComments();
		loadHotComments();
	}

	// **********************************************************************
	@Override
	public void retry() {
		page = 0;
		hotPage = 0;
		loadComments();
		loadHotComments();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int uniqueId, String methodName,
			RespondEntity respondEntity, Object data, VolleyError error,
			Object... params) {
		switch (uniqueId) {
		case 1010:
			// handleLoadResult runs even when binding added nothing, so the refresh spinner and
			// load-more footer are always stopped.
			handleLoadResult(bindComments(respondEntity, data));
			break;
		case 1016:
			// The adapter is redrawn here only when bindHotComments returns false, meaning the
			// data was null or the response was unsuccessful.
			if (!bindHotComments(respondEntity, data)) {
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	// **********************************************************************
	@Override
	public void onArticleCommentClick(View innerView, int position) {
		try {
			ArticleCommentItemRespEntity resultItem = adapter.getItem(position);
			if (!ValidateUtils.isNull(resultItem)
					&& -1 != resultItem.getId()) {
				String nickName = resultItem.getNickname();
				// Ownership is decided by comparing the logged-in nickname with the row's
				// nickname. An own comment gets a menu without the reply and report entries.
				boolean isSelf = UserManager.isLogin()
						&& UserManager.getNickname2().equals(nickName);
				// When the tapped row is the first visible one, showPopupMenu places the menu
				// below the row rather than above it.
				boolean isFirst = listView.getFirstVisiblePosition() == position;
				showPopupMenu(resultItem, innerView, isFirst, isSelf);
			}
		} catch (Exception e) {
			AppLogger.logError(e.toString());
		}
	}

	@Override
	public void onArticleComment(View innerView, int position) {
		try {
			ArticleCommentItemRespEntity resultItem = adapter.getItem(position);
			if (!ValidateUtils.isNull(resultItem)
					&& -1 != resultItem.getId()) {
				String nickName = resultItem.getNickname();
				boolean isSelf = UserManager.isLogin()
						&& UserManager.getNickname2().equals(nickName);
				// Tapping reply on one's own comment does nothing.
				if (!isSelf) {
					selectedComment = resultItem;
					prepareReply();
					if (ValidateUtils.isNotNull(popupWindow)
							&& popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logError(e.toString());
		}
	}

	@Override
	public void onArticleCommentUpOperate(View innerView, int position) {
		// 事件统计
		com.bradavia.android.weixin.helper.AppUtils.trackEventByResId(R.string.event_type_comment,
				R.string.event_name_comment_up);

		ArticleCommentItemRespEntity resultItem = adapter.getItem(position);
		if (!ValidateUtils.isNull(resultItem)) {
			// 评论ID
			int commentId = resultItem.getId();
			// An id of -1 gets the same hint as voting for one's own comment, and no request is
			// sent.
			if (-1 == commentId) {
				ToastUtils.show(getString(R.string.hint_hit_seft));
			} else {
				int uId = resultItem.getUid();
				/**
				 * 如果登陆回复用户为自己，不能顶
				 */
				if (UserManager.isLogin()
						&& UserManager.getUid2() == uId) {
					ToastUtils.show(getString(R.string.hint_hit_seft));
				} else {
					// 获取屏幕顶部所需偏移量
					TypedValue tv = new TypedValue();
					Activity activity = getActivity();
					if (ValidateUtils.isNull(activity)) {
						return;
					}
					// The action bar height is subtracted below so the floating hint lines up with
					// the tapped view. It is 0 when the theme does not resolve the attribute.
					int actionBarHeight = activity.getTheme()
							.resolveAttribute(android.R.attr.actionBarSize, tv,
									true) ? TypedValue.complexToDimensionPixelSize(
							tv.data, getResources().getDisplayMetrics())
							: 0;

					// 获取控件坐标
					int[] thumb = new int[2];
					innerView.getLocationOnScreen(thumb);
					// Centres the hint horizontally and places it one view-height above the view.
					// For example, a view at screen (100, 500) that is 40 wide and 30 high, with a
					// 56 px action bar, gives left 120 and top 414.
					float left = thumb[0] + innerView.getWidth()
							/ 2;
					float top = thumb[1] - actionBarHeight
							- innerView.getHeight();

					FloatingHintAnimator.show(getActivity(), swipeRefresh,
							innerView, left, top);
					// The count is raised locally straight after sending, without waiting for the
					// server's answer. The id is also recorded in ReadIdCache.
					supportComment(commentId);
					ReadIdCache.getInstance().addId(commentId);
					ToastUtils.show(getString(R.string.hint_hit_success));
					resultItem.setSupportcount(resultItem.getSupportcount() + 1);
					adapter.refresh(resultItem, position);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onArticleHotCommentLoadMore() {
		hotPage++;
		loadHotComments();
	}

	@Override
	public void handleCommentSuccessResult() {
		// Skips the refresh when the page is not ready, since it touches views.
		if (isFragmentPageReady()) {
			if (!ValidateUtils.isEmpty(emptyView)) {
				((RelativeLayout) swipeRefresh.getParent())
						.removeView(emptyView);
				emptyView = null;
			}
			// Jumps to the top so the new comment, loaded as part of page 0, is in view.
			listView.setSelection(0);
			refreshListener.onRefresh();
		}
	}

	// **********************************************************************

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */

	private void initViews(View view) {
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);

		// The hint footer is added before setAdapter and starts hidden. bindComments toggles its
		// visibility.
		bottomHintView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_list_bottom_hint, null);
		bottomHintView.setVisibility(View.GONE);
		listView.addFooterView(bottomHintView);
		listView.setFooterDividersEnabled(false);

		adapter = new CommentListAdapter(getActivity(),
				ArticleCommentListFragment.this);
		listView.setAdapter(adapter);
		swipeRefresh.setOnRefreshListener(refreshListener);
		listView.setLoadMoreListener(loadMoreListener);

		view.findViewById(R.id.imb_back).setOnClickListener(itemClickListener);
		EditText editText = ((EditText) view
				.findViewById(R.id.edt_article_comment_input));
		// Keeps the keyboard from opening on this field; the click listener shows the dialog
		// instead.
		editText.setFocusableInTouchMode(false);
		editText.setFocusable(false);
		editText.clearFocus();
		editText.setOnClickListener(itemClickListener);
		((TextView) view.findViewById(R.id.txv_back_title))
				.setText(R.string.title_comment);
	}

	/**
	 * 空评论时显示提示语
	 */
	private void showEmptyCommentView() {
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity)) {
			return;
		}
		listView.setPullLoadEnable(false);
		// Any previous empty view is removed first so repeated empty results do not stack copies.
		if (ValidateUtils.isNotNull(emptyView)) {
			((RelativeLayout) swipeRefresh.getParent()).removeView(emptyView);
		}
		emptyView = LayoutInflater.from(activity).inflate(
				R.layout.view_empty_comment, listView, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The empty view is sized to the RelativeLayout around swipeRefresh but kept above the
		// comment input bar.
		params.addRule(RelativeLayout.ABOVE, R.id.inc_comment_input);
		((RelativeLayout) swipeRefresh.getParent()).addView(emptyView, params);
	}

	/**
	 * 读取传递过来的参数
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (ValidateUtils.isNull(bundle)) {
			return;
		}
		// articleId stays 0 when no bundle was passed.
		articleId = bundle.getInt("KEY_ARTICLE_ID");
	}

	/**
	 * 加载评论数据
	 */
	private void loadComments() {
		new HttpRequest()
				.setRequest(new ArticleCommentListRequest(articleId, page))
				.setType(new TypeToken<List<ArticleCommentItemRespEntity>>() {
				}.getType()).setListener(this).send();
	}

	/**
	 * 加载热门评论数据
	 */
	private void loadHotComments() {
		new HttpRequest()
				.setRequest(new HotCommentListRequest(articleId, hotPage))
				.setType(new TypeToken<List<ArticleCommentItemRespEntity>>() {
				}.getType()).setListener(this).send();
	}

	/**
	 * 举报评论
	 * 
	 * @param reportType
	 *            举报类型
	 * @param content
	 *            举报内容
	 */
	private void replyToComment(int reportType, String content) {
		if (ValidateUtils.isNotNull(selectedComment)) {
			replyId = selectedComment.getId();
		}
		// replyId comes from selectedComment when one is set; otherwise the last stored value is
		// used. The type is fixed at 3 and is sent together with the report type and text.
		int type = 3;
		new HttpRequest().setRequest(
				new CommentReplyRequest(type, replyId, reportType, content))
				.setListener(ArticleCommentListFragment.this).send();
	}

	/**
	 * 支持评论
	 * 
	 * @param commentId
	 *            评论ID
	 */
	private void supportComment(int commentId) {
		// Fixed type 3 and action 1 are sent with the comment id. The response reaches onResponse
		// but matches neither routed id.
		int type = 3;
		int action = 1;
		new HttpRequest()
				.setRequest(new CommentSupportRequest(type, commentId, action)).setListener(this)
				.send();
	}

	/**
	 * 绑定评论数据
	 * 
	 * @param respondEntity
	 *            服务器响应结果
	 * @param data
	 *            数据
	 * @return 是否加载成功
	 */
	private boolean bindComments(RespondEntity respondEntity, Object data) {
		boolean isShow = true;
		boolean isSuccess = respondEntity.isSuccess();
		if (ValidateUtils.isNull(data)) {
			// With null data the adapter and footer are left unchanged, and the server's success
			// flag decides between the empty and error views.
			return isSuccess;
		}
		@SuppressWarnings("unchecked")
		List<ArticleCommentItemRespEntity> commentList = (List<ArticleCommentItemRespEntity>) data;
		int total = respondEntity.getTotal();
		// The adapter's show-more flag is turned on whenever the server total is 50 or more.
		adapter.setShowMore(total >= 50);
		if (page == 0) {
			adapter.setComments(commentList);
		} else {
			adapter.appendComments(commentList);
		}
		// Load-more stays on only while fewer comments are held than the server total and the
		// latest page was not empty. For example, with total 45 and 40 held it stays on; a page of
		// 5 brings the count to 45, which turns it off and shows the footer hint.
		isShow = adapter.getCommentCount() < respondEntity.getTotal()
				&& commentList.size() != 0;
		listView.setPullLoadEnable(isShow);
		if (!isShow) {
			// The hint only appears when the list actually has rows.
			if (adapter.getCount() != 0) {
				bottomHintView.setVisibility(View.VISIBLE);
			}
		} else {
			bottomHintView.setVisibility(View.GONE);
		}
		return isSuccess;
	}

	/**
	 * 绑定热评数据
	 * 
	 * @param respondEntity
	 *            服务器响应结果
	 * @param data
	 *            数据
	 * @return 是否加载成功
	 */
	private boolean bindHotComments(RespondEntity respondEntity, Object data) {
		// Null data counts as a failure regardless of the response's own success flag.
		boolean isSuccess = false;
		if (ValidateUtils.isNull(data)) {
			return isSuccess;
		}
		isSuccess = respondEntity.isSuccess();
		@SuppressWarnings("unchecked")
		List<ArticleCommentItemRespEntity> resultItems = (List<ArticleCommentItemRespEntity>) data;
		// Hot comments are kept as the adapter's pending list: page 0 replaces it and later pages
		// append.
		if (hotPage == 0) {
			adapter.setPendingComments(resultItems);
		} else {
			adapter.appendPendingComments(resultItems);
		}
		return isSuccess;
	}

	/**
	 * 处理后评论加载结果
	 * 
	 * @param isSuccess
	 *            是否加载成功
	 */
	private void handleLoadResult(boolean isSuccess) {
		// An empty adapter with a successful response shows the content view with the
		// empty-comment hint; a failed response shows the full error view.
		if (adapter.getCount() == 0) {
			if (isSuccess) {
				showContentView();
				showEmptyCommentView();
			} else {
				showErroView();
			}
		} else {
			// a failed later page is asked for again on the next load-more
			if (!isSuccess && page > 0) {
				page--;
			}
			showContentView();
			// Removes the empty hint left over from an earlier empty result now that rows exist.
			if (ValidateUtils.isNotNull(emptyView)) {
				((RelativeLayout) swipeRefresh.getParent()).removeView(emptyView);
				emptyView = null;
			}
		}
		// Both loading indicators are stopped in every branch.
		swipeRefresh.setRefreshing(false);
		listView.stopLoading();
	}

	// **********************************************************************
	/**
	 * 显示评论操作菜单
	 * 
	 * @param comment
	 *            评论
	 * @param anchor
	 *            锚View
	 * @param isFirst
	 *            是否显示在第一行
	 * @param self
	 *            是否为自己的评论
	 */
	private void showPopupMenu(ArticleCommentItemRespEntity comment,
			View anchor, boolean isFirst, boolean self) {
		if (ValidateUtils.isNull(comment) || ValidateUtils.isNull(anchor)) {
			return;
		}
		// Stored before the view is built so the popup's reply, copy and report handlers know
		// which comment they act on.
		selectedComment = comment;
		View view = createPopupView(self);
		if (ValidateUtils.isNull(view)) {
			return;
		}
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The transparent background goes with the outside-touchable setting, so a tap outside the
		// menu closes it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(android.R.color.transparent)));
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		int[] positions = new int[2];
		anchor.getLocationOnScreen(positions);
		int top = positions[1];
		// For the first visible row the menu uses the upward-pointing background and sits below
		// the row. Otherwise it uses the downward-pointing background and sits at the row's top.
		if (isFirst) {
			popupWindow.getContentView().setBackgroundResource(
					R.drawable.bg_comment_pop_up);
			top += anchor.getHeight();
		} else {
			popupWindow.getContentView().setBackgroundResource(
					R.drawable.bg_comment_pop_down);
		}
		popupWindow.update();
		popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Redraws the list on dismiss so row state touched while the menu was open
						// is shown.
						if (!ValidateUtils.isNull(adapter)) {
							ArticleCommentListFragment.this.adapter
									.notifyDataSetChanged();
						}
					}
				});
		popupWindow.showAtLocation(anchor, Gravity.TOP, 0, top);
	}

	/**
	 * 构建R.layout.pop_article_comment_list
	 * 
	 * @param self
	 *            是否为自己
	 * @return
	 */
	private View createPopupView(boolean self) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_article_comment_list, null);
		TextView reply = (TextView) view
				.findViewById(R.id.txv_pop_article_comment_reply);
		TextView copy = (TextView) view
				.findViewById(R.id.txv_pop_article_comment_copy);
		TextView report = (TextView) view
				.findViewById(R.id.txv_pop_article_comment_report);
		copy.setOnClickListener(itemClickListener);
		reply.setOnClickListener(itemClickListener);
		report.setOnClickListener(itemClickListener);
		// Own comments only offer copy; reply and report are hidden.
		reply.setVisibility(self ? View.GONE : View.VISIBLE);
		report.setVisibility(self ? View.GONE : View.VISIBLE);
		return view;
	}

	/**
	 * 举报评论
	 */
	private void reportComment() {
		final Activity activity = getActivity();
		if (ValidateUtils.isNull(activity)) {
			return;
		}

		// 事件统计
		com.bradavia.android.weixin.helper.AppUtils.trackEventByResId(R.string.event_type_comment,
				R.string.event_name_comment_report);

		new ReportDialog(activity, R.style.CustomDialog,
				new ReportDialog.ReportDialogListener() {
					@Override
					public void onReport(int reportType, String content) {
						// replyToComment reads selectedComment when the dialog reports, so the
						// target is cleared only after the request is built.
						replyToComment(reportType, content);
						ToastHelper.show(activity,
								R.drawable.ic_toast_success,
								R.string.hint_report_success);
						clearReplyTarget();
					}
				}).show();
	}

	/**
	 * 复制评论内容
	 */
	private void copyComment() {
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity)) {
			return;
		}
		// Without a selected comment the clipboard gets whatever copiedContent last held.
		if (ValidateUtils.isNotNull(selectedComment)) {
			copiedContent = selectedComment.getContent();
		}
		// 事件统计
		com.bradavia.android.weixin.helper.AppUtils.trackEventByResId(R.string.event_type_comment,
				R.string.event_name_comment_copy);

		AppUtils.copyToClipboard(activity, copiedContent);
		ToastHelper.show(activity, R.drawable.ic_toast_success,
				R.string.hint_copy_success);
		clearReplyTarget();
	}

	/**
	 * 准备回复评论
	 */
	private void prepareReply() {
		if (ValidateUtils.isNull(getActivity())) {
			return;
		}

		// The reply fields are filled before showReplyDialog hands them to the dialog, and cleared
		// only afterwards. Clearing first would send the dialog empty reply values.
		if (ValidateUtils.isNotNull(selectedComment)) {
			replyId = selectedComment.getId();
			replyUid = selectedComment.getUid();
			// For example, nickname "amy" gives the prefix "@amy:".
			replyPrefix = "@".concat(selectedComment.getNickname()).concat(":");
			showReplyDialog();
			clearReplyTarget();
		}
	}

	/**
	 * Resets every piece of reply and copy state so the next action starts with no target.
	 */
	private void clearReplyTarget() {
		selectedComment = null;
		replyId = 0;
		replyUid = 0;
		replyPrefix = "";
		copiedContent = "";
	}

	/**
	 * 显示评论输入对话框
	 */
	private void showReplyDialog() {
		if (!isFragmentPageReady()) {
			return;
		}
		FragmentManager manager = getChildFragmentManager();
		String tag = DialogArticleCommentSendFragment.class.getName();
		// An existing dialog found by tag in the child fragment manager is reused rather than
		// added twice; only when none is found is a new one instantiated by class name.
		DialogArticleCommentSendFragment dialog = (DialogArticleCommentSendFragment) manager
				.findFragmentByTag(tag);
		if (ValidateUtils.isNull(dialog)) {
			dialog = (DialogArticleCommentSendFragment) Fragment
					.instantiate(getActivity(), tag);
		}
		// The current reply fields are passed on every show, so a reused dialog also gets the
		// latest target.
		dialog.setReplyTarget(articleId, replyId, replyUid, replyPrefix);
		dialog.show(manager, tag);
	}
}
