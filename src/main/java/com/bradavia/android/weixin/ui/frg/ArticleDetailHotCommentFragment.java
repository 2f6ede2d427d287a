/*
 * Loads the article's comments page by page into a list that is sized to fit all its rows, and
 * handles per-comment actions: support, reply, copy and report. loadComments requests the current
 * pageIndex, and onResponse passes the body to parseComments. parseComments replaces the list for
 * page 0, appends for later pages, and resizes the list. Tapping a comment opens a popup whose
 * buttons act on selectedComment; reply, copy and report read that field and the reply fields,
 * then resetReplyState clears them. A successful reply from the send dialog reloads from page 0.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.CommentListAdapter;
import com.bradavia.android.weixin.cache.ReadIdCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleCommentItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.impl.ArticleCommentOperateImpl;
import com.bradavia.android.weixin.impl.ArticleCommentResultImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.ArticleCommentListRequest;
import com.bradavia.android.weixin.request.CommentReplyRequest;
import com.bradavia.android.weixin.request.CommentSupportRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.dialog.ReportDialog;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment;
import com.bradavia.android.weixin.util.FloatingHintAnimator;
import com.bradavia.android.weixin.widget.LoadCommentListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ClipboardUtils;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Description 文章详情回复列表
 */
public class ArticleDetailHotCommentFragment extends BaseFragment implements ArticleCommentOperateImpl,
		ArticleCommentResultImpl {
	private RelativeLayout			commentContainer;
	private LoadCommentListView		commentListView;
	private CommentListAdapter		commentAdapter;
	private ArticleDetailDataRespEntity	detailEntity;
	private PopupWindow				popupWindow;

	private ArticleCommentItemRespEntity	selectedComment;

	/**
	 * Zero-based page of the latest comment request. Load-more raises it, a failed request lowers
	 * it again, and a successful reply resets it to 0.
	 */
	private int						pageIndex		= 0;
	// 评论类型
	private int						commentType		= 0;
	// 回复唯一id
	private int						replyCommentId	= 0;
	// 回复用户Id
	private int						replyUid		= 0;
	// 回复内容前缀
	private String					replyPrefix		= "";
	// 复制内容
	private String					copyContent		= "";

	public LoadCommentListView getCommentListView() {
		return this.commentListView;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.loadArguments();
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_article_detail_hot_comment, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.initViews(view);
		this.loadComments();
	}

	@Override
	public void onResponse(final int loadType, final String responseString, RespondEntity result, Object extras,
			final VolleyError volleyError, final Object... objects) {
		switch (loadType) {
			case 1010:
				// A failed load-more rolls pageIndex back, so the next load-more asks for the same
				// page again; a failed first page stays at 0. parseComments still runs either way
				// and returns early when the body is empty.
				if (null != volleyError && this.pageIndex > 0) {
					this.pageIndex--;
					this.commentListView.stopLoading();
				}
				this.parseComments(responseString);
				break;

			default:
				break;
		}
	}

	/**
	 * Method Description: 获取参数
	 */
	private void loadArguments() {
		// 解析数据
		final Bundle bundle = this.getArguments();

		if (!ValidateUtils.isNull(bundle)) {
			this.detailEntity = bundle.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
		}
	}

	/**
	 * Method Description: 初始控件
	 */
	private void initViews(final View rootView) {
		this.commentContainer = (RelativeLayout) rootView.findViewById(R.id.lin_article_detail_hot_comments_container);
		this.commentListView = (LoadCommentListView) rootView.findViewById(R.id.lsv_load_more);

		this.commentListView.setFocusable(false);
		this.commentAdapter = new CommentListAdapter(this.getActivity(), this);
		this.commentAdapter.setShowMore(false);
		this.commentListView.setAdapter(this.commentAdapter);

		this.commentListView.setLoadMoreListener(this.loadMoreListener);
		this.commentContainer.setVisibility(View.GONE);
	}

	/**
	 * Method Description: 加载评论列表
	 */
	private void loadComments() {
		// Requires a non-null detailEntity. The page requested is whatever pageIndex holds at call
		// time, so callers set pageIndex first.
		new HttpRequest()
				.setRequest(new ArticleCommentListRequest(this.detailEntity.getId(), this.pageIndex))
				.setType(new TypeToken<List<ArticleCommentItemRespEntity>>() {}.getType())
				.setListener(this).execute();
	}

	/**
	 * Method Description: 解析回复列表
	 * 
	 * @param data
	 */
	private void parseComments(final String data) {
		// Also stops once the fragment has no activity, so the adapter and list are not touched
		// after detaching.
		if (ValidateUtils.isEmpty((Object) data) || ValidateUtils.isNull(this.getActivity())) {
			return;
		}
		String tData = "";
		int tTotal = 0;

		try {
			// The body is an object: its data member holds the comment array, read as JSON text,
			// and its total member is the count of all comments. A malformed body leaves tData
			// empty, and the method returns at the next check.
			tData = new JSONObject(data).optString("data");
			tTotal = new JSONObject(data).optInt("total");
		} catch (final Exception e) {
			e.printStackTrace();
		}

		if (ValidateUtils.isEmpty((Object) tData)) {
			return;
		}

		final List<ArticleCommentItemRespEntity> tComments = (List<ArticleCommentItemRespEntity>) JsonUtil
				.fromJson(tData, new TypeToken<List<ArticleCommentItemRespEntity>>() {}.getType());

		if (ValidateUtils.isNull(tComments)) {
			return;
		}

		this.commentContainer.setVisibility(View.VISIBLE);

		// Page 0 replaces the shown comments, so a reload after a reply starts fresh; later pages
		// are appended.
		if (0 == this.pageIndex) {
			this.commentAdapter.setComments(tComments);

		} else {
			this.commentAdapter.appendComments(tComments);
		}
		// 是否有更多内容 已加载内容小于拉取列表总数，并且本次拉取加载内容大于0
		boolean tHasMore = this.commentAdapter.getCommentCount() < tTotal && tComments.size() != 0;

		// E.g. total 25 with 20 loaded after a 10-item page enables load-more. An empty page
		// disables it even when fewer than total are loaded.
		this.commentListView.setPullLoadEnable(tHasMore);

		// 动态设置listview高度
		final int totalCount = this.commentAdapter.getCount();
		// The list is given the summed height of all its rows, so it shows every comment without
		// scrolling itself.
		int tHeight = 0;
		// rows are measured at the list's width, so that long comments wrap as they will be shown
		final int tWidthSpec = this.commentListView.getWidth() > 0
				? View.MeasureSpec.makeMeasureSpec(this.commentListView.getWidth(), View.MeasureSpec.EXACTLY) : 0;
		// 迭代加载
		for (int i = 0; i < totalCount; i++) {
			// Each row is built fresh with no recycled view. A width spec of 0 (list not yet laid
			// out) and the height spec 0 are both UNSPECIFIED, so rows take their natural size.
			final View listItem = this.commentAdapter.getView(i, null, this.commentListView);
			// 通知listView子View去测量自己的高度
			listItem.measure(tWidthSpec, 0);
			// 获得子Item的高度
			tHeight += listItem.getMeasuredHeight();
		}

		// The height is the rows plus the dividers between them. E.g. 3 rows of 120px with a 2px
		// divider give 360 + 2*2 = 364px. Math.max keeps an empty list at exactly 0.
		final ViewGroup.LayoutParams params = this.commentListView.getLayoutParams();
		// 计算出listView所有子Item的高度和=listView的真实高度
		params.height = tHeight + this.commentListView.getDividerHeight() * Math.max(0, this.commentAdapter.getCount() - 1);
		// 修改布局参数,完成listView的高度动态设置
		this.commentListView.setLayoutParams(params);
	}

	/**
	 * Method Description: 顶操作
	 * 
	 * @param commentId
	 */
	private void sendCommentSupport(final int commentId) {
		// Sends a support request for one comment, with the arguments 3 and 1 and the extra 3
		// passed as given. The response comes back to onResponse, which handles no load type but
		// 1010.
		new HttpRequest()
				.setRequest(new CommentSupportRequest(3, commentId, 1))
				.setExtra(Integer.valueOf(3))
				.setListener(this).execute();
	}

	/**
	 * Method Description: 加载更多回调
	 */
	private LoadCommentListView.LoadMoreListener	loadMoreListener	= new LoadCommentListView.LoadMoreListener() {

												@Override
												public void onLoadMore() {
													// pageIndex is advanced first so that loadComments
													// asks for the next page; onResponse undoes this if
													// the request fails.
													pageIndex++;

													loadComments();
												}
											};

	@Override
	public void onArticleHotCommentLoadMore() {

	}

	@Override
	public void onArticleCommentClick(final View view, final int position) {
		try {
			final ArticleCommentItemRespEntity tCommentItem = this.commentAdapter.getItem(position);
			if (!ValidateUtils.isNull(tCommentItem) && -1 != tCommentItem.getId()) {
				// Ownership is decided by matching the nickname against the logged-in user. Owners
				// get a popup without Reply and Report.
				final String tNickName = tCommentItem.getNickname();
				// 是否是自己
				final boolean mIsOwner = UserManager.isLogin()
						&& UserManager.getNickname2().equals(tNickName);

				boolean tShowReaded = false;

				// The first visible row gets the popup placed under it (showReaded true); any
				// other row gets it at the row's top.
				if (this.commentListView.getFirstVisiblePosition() != position) {
					tShowReaded = false;

				} else {
					tShowReaded = true;
				}

				this.showPopup(tCommentItem, view, tShowReaded, mIsOwner);
			}

		} catch (final Exception e) {
			AppLogger.logError(e.toString());
		}
	}

	@Override
	public void onArticleComment(final View view, final int position) {
		try {
			final ArticleCommentItemRespEntity tCommentItem = this.commentAdapter.getItem(position);
			if (!ValidateUtils.isNull(tCommentItem) && -1 != tCommentItem.getId()) {
				final String tNickName = tCommentItem.getNickname();
				// 自己的评论不回复
				final boolean mIsOwner = UserManager.isLogin()
						&& UserManager.getNickname2().equals(tNickName);

				// For another user's comment, the target is stored in selectedComment before
				// replyToComment runs, because replyToComment reads it. Any open popup is then
				// closed.
				if (!mIsOwner) {
					this.selectedComment = tCommentItem;
					this.replyToComment();

					if (ValidateUtils.isNotNull(this.popupWindow) && this.popupWindow.isShowing()) {
						this.popupWindow.dismiss();
					}
				}
			}

		} catch (final Exception e) {
			AppLogger.logError(e.toString());
		}
	}

	@Override
	public void onArticleCommentUpOperate(final View targetView, final int position) {
		AppUtils.trackEventByResId(R.string.event_type_comment, R.string.event_name_comment_up);

		final ArticleCommentItemRespEntity p_entity = this.commentAdapter.getItem(position);

		if (ValidateUtils.isNull(p_entity)) {
			return;
		}

		// Both the load-more row (id -1) and the logged-in user's own comment stop here with the
		// same hint toast. Own comments are matched by uid here, not by nickname.
		final int commentId = p_entity.getId();

		// -1为加载更多项
		if (-1 == commentId) {
			ToastUtils.show(this.getString(R.string.hint_hit_seft));
			return;

		} else if (UserManager.isLogin()
				&& p_entity.getUid() == UserManager.getUid2()) {
			ToastUtils.show(this.getString(R.string.hint_hit_seft));
			return;
		}

		final TypedValue tv = new TypedValue();
		final Activity context = this.getActivity();

		if (ValidateUtils.isNull(context)) {
			return;
		}

		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			TypedValue.complexToDimensionPixelSize(tv.data, this.getResources().getDisplayMetrics());
		}

		final int[] location = new int[2];
		targetView.getLocationOnScreen(location);

		// The floating hint starts at the button's horizontal center, three button heights above
		// its top. E.g. a 60x40px button at screen (100, 500) starts it at (130, 380).
		final float startX = location[0] + targetView.getWidth() / 2;
		final float startY = location[1] - targetView.getHeight() * 3;

		FloatingHintAnimator.show(this.getActivity(), this.commentListView, targetView, startX, startY);

		// 顶
		this.sendCommentSupport(commentId);

		ReadIdCache.getInstance().addId(commentId);

		ToastUtils.show(this.getString(R.string.hint_hit_success));

		// The count is raised locally right after the request is sent, without waiting for the
		// server's answer, and the row is redrawn from the changed entity.
		p_entity.setSupportcount(p_entity.getSupportcount() + 1);
		this.commentAdapter.refresh(p_entity, position);
		this.commentAdapter.notifyDataSetChanged();
	}

	/**
	 * Method Description: 初始化ListViewPopup选择项
	 * 
	 * @param commentEntity
	 * @param anchor ListView锚点
	 */
	private void showPopup(final ArticleCommentItemRespEntity commentEntity, final View anchor,
			final boolean showReaded, final boolean isOwner) {

		if (ValidateUtils.isNull(commentEntity) || ValidateUtils.isNull(anchor)) {
			return;
		}

		// Stored before the popup opens, because the popup's reply, copy and report actions read
		// this field instead of receiving the comment.
		this.selectedComment = commentEntity;

		final View popupView = this.createPopupView(isOwner);

		if (ValidateUtils.isNull(popupView)) {
			return;
		}

		this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// A background drawable, together with outside-touchable and focusable, lets a tap outside
		// the popup or the back key close it.
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(
				android.R.color.transparent)));
		this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// 设置外部可点击
		this.popupWindow.setOutsideTouchable(true);
		// 获得焦点
		this.popupWindow.setFocusable(true);
		this.popupWindow.setTouchable(true);

		final int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		int tYPos = location[1];

		// With showReaded true, the popup goes below the anchor (its top plus its height) with the
		// bg_comment_pop_up background. Otherwise it sits at the anchor's top with
		// bg_comment_pop_down.
		if (showReaded) {
			this.popupWindow.getContentView().setBackgroundResource(R.drawable.bg_comment_pop_up);
			tYPos += anchor.getHeight();

		} else {
			this.popupWindow.getContentView().setBackgroundResource(R.drawable.bg_comment_pop_down);
		}

		// 刷新状态
		this.popupWindow.update();
		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				if (!ValidateUtils.isNull(ArticleDetailHotCommentFragment.this.commentAdapter)) {
					ArticleDetailHotCommentFragment.this.commentAdapter.notifyDataSetChanged();
				}
			}
		});
		this.popupWindow.showAtLocation(anchor, Gravity.TOP, 0, tYPos);
	}

	/**
	 * Method Description: 创建popupView
	 * 
	 * @param isOnwer 是否是自己
	 * @return
	 */
	private View createPopupView(final boolean isOnwer) {
		final View p_popupView = LayoutInflater.from(this.getActivity()).inflate(R.layout.pop_article_comment_list,
				null);

		/* 回复 */
		final TextView p_txvReply = (TextView) p_popupView.findViewById(R.id.txv_pop_article_comment_reply);
		/* 复制 */
		final TextView p_txvCopy = (TextView) p_popupView.findViewById(R.id.txv_pop_article_comment_copy);
		/* 举报 */
		final TextView p_txvReport = (TextView) p_popupView.findViewById(R.id.txv_pop_article_comment_report);

		p_txvCopy.setOnClickListener(this.popupClickListener);
		p_txvReply.setOnClickListener(this.popupClickListener);
		p_txvReport.setOnClickListener(this.popupClickListener);

		// Reply and Report are shown only for other users' comments; Copy's visibility is not
		// changed here.
		p_txvReply.setVisibility(isOnwer ? View.GONE : View.VISIBLE);
		p_txvReport.setVisibility(!isOnwer ? View.VISIBLE : View.GONE);

		return p_popupView;
	}

	/**
	 * Method Description: ListViewItemPopupWindow
	 */
	private View.OnClickListener	popupClickListener	= new View.OnClickListener() {

													@Override
													public void onClick(final View view) {
														// Each popup action runs first and then closes the
														// popup if it is still showing.
														switch (view.getId()) {
															case R.id.txv_pop_article_comment_reply:
																ArticleDetailHotCommentFragment.this.replyToComment();

																if (ValidateUtils.isNotNull(ArticleDetailHotCommentFragment.this.popupWindow)
																		&& ArticleDetailHotCommentFragment.this.popupWindow
																				.isShowing()) {
																	ArticleDetailHotCommentFragment.this.popupWindow
																			.dismiss();
																}

																break;

															case R.id.txv_pop_article_comment_copy:

																ArticleDetailHotCommentFragment.this.copyComment();

																if (ValidateUtils.isNotNull(ArticleDetailHotCommentFragment.this.popupWindow)
																		&& ArticleDetailHotCommentFragment.this.popupWindow
																				.isShowing()) {
																	ArticleDetailHotCommentFragment.this.popupWindow
																			.dismiss();
																}
																break;

															case R.id.txv_pop_article_comment_report:

																ArticleDetailHotCommentFragment.this.reportComment();

																if (ValidateUtils.isNotNull(ArticleDetailHotCommentFragment.this.popupWindow)
																		&& ArticleDetailHotCommentFragment.this.popupWindow
																				.isShowing()) {
																	ArticleDetailHotCommentFragment.this.popupWindow
																			.dismiss();
																}
																break;

															case R.id.edt_article_comment_input:

																ArticleDetailHotCommentFragment.this.showReplyDialog();
																break;

															default:
																break;
														}
													}
												};

	/**
	 * Method Description: 回复评论
	 */
	private void replyToComment() {
		if (ValidateUtils.isNull(this.getActivity())) {
			return;
		}

		// The target is copied into the reply fields and handed to the dialog by showReplyDialog,
		// and only then cleared by resetReplyState. Resetting first would send ids of 0 and an
		// empty prefix. E.g. a nickname abc gives the prefix @abc:.
		if (ValidateUtils.isNotNull(this.selectedComment)) {
			this.replyCommentId = this.selectedComment.getId();
			this.replyUid = this.selectedComment.getUid();
			this.replyPrefix = "@".concat(this.selectedComment.getNickname()).concat(":");

			this.showReplyDialog();
			this.resetReplyState();
		}
	}

	/**
	 * Method Description: 显示评论会话框
	 */
	private void showReplyDialog() {
		if (!this.isFragmentPageReady()) {
			return;
		}

		final FragmentManager fragmentManager = this.getChildFragmentManager();
		final String dialogSend = DialogArticleCommentSendFragment.class.getName();

		// 回复评论
		DialogArticleCommentSendFragment sendFragment = (DialogArticleCommentSendFragment) fragmentManager
				.findFragmentByTag(dialogSend);

		// An existing dialog found by its class-name tag is reused, otherwise a new one is
		// created. Either way it receives the current reply target before show.
		if (ValidateUtils.isNull(sendFragment)) {
			sendFragment = (DialogArticleCommentSendFragment) Fragment.instantiate(this.getActivity(), dialogSend);
		}

		sendFragment.setReplyTarget(this.detailEntity.getId(), this.replyCommentId, this.replyUid, this.replyPrefix);
		sendFragment.show(fragmentManager, dialogSend);
	}

	/**
	 * Method Description: 回复结果回调
	 */
	@Override
	public void handleCommentSuccessResult() {
		if (this.isFragmentPageReady()) {
			// pageIndex is reset to 0 so the reload replaces the list instead of appending to it.
			this.pageIndex = 0;
			this.loadComments();
		}
	}

	/**
	 * Method Description: 重置回复状态
	 */
	private void resetReplyState() {
		// Clears the target and every reply and copy field, so a dialog opened without a selected
		// comment starts with ids of 0 and no prefix.
		this.selectedComment = null;
		this.replyCommentId = 0;
		this.replyUid = 0;
		this.replyPrefix = "";
		this.copyContent = "";
	}

	/**
	 * Method Description: 举报
	 */
	private void reportComment() {
		final Activity activity = this.getActivity();

		if (ValidateUtils.isNull(activity)) {
			return;
		}

		AppUtils.trackEventByResId(R.string.event_type_comment, R.string.event_name_comment_report);

		final ReportDialog dialog = new ReportDialog(activity, R.style.CustomDialog,
				new ReportDialog.ReportDialogListener() {

					@Override
					public void onReport(final int reason, final String content) {
						// sendReport runs before resetReplyState because it reads selectedComment
						// for the id. The success toast is shown without waiting for the server.
						ArticleDetailHotCommentFragment.this.sendReport(reason, content);
						ToastHelper.show(activity, R.drawable.ic_toast_success, R.string.hint_report_success);
						ArticleDetailHotCommentFragment.this.resetReplyState();
					}

				});

		dialog.show();
	}

	private void sendReport(final int reason, final String content) {
		// Falls back to the current replyCommentId when no comment is selected.
		if (ValidateUtils.isNotNull(this.selectedComment)) {
			this.replyCommentId = this.selectedComment.getId();
		}

		new HttpRequest()
				.setRequest(new CommentReplyRequest(3, this.replyCommentId, reason, content))
				.setListener(this).execute();
	}

	/**
	 * Method Description: 复制
	 */
	private void copyComment() {
		final FragmentActivity activity = this.getActivity();

		if (ValidateUtils.isNull(activity)) {
			return;
		}

		if (ValidateUtils.isNotNull(this.selectedComment)) {
			// Copies the selected comment's text; with no comment selected, whatever copyContent
			// holds is copied.
			this.copyContent = this.selectedComment.getContent();
		}

		AppUtils.trackEventByResId(R.string.event_type_comment, R.string.event_name_comment_copy);

		ClipboardUtils.copyText(activity, this.copyContent);
		ToastHelper.show(activity, R.drawable.ic_toast_success, R.string.hint_copy_success);
		this.resetReplyState();
	}
}
