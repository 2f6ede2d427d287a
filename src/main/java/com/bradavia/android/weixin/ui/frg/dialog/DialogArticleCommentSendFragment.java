/*
 * Shows a bottom sheet that collects an article comment or a reply and posts it to the server. A
 * host calls setReplyTarget to set the article and, for a reply, the parent comment, floor and
 * hint. The hint is applied at once if the input exists, or later in loadData. Each text change
 * enables or disables the send button. A tap validates the trimmed text, takes the reply or
 * new-comment path, and sends an ArticleCommentRequest with this fragment as the callback. A
 * status 1011 response resets the reply target, notifies the parent fragment and closes the
 * dialog.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.net.request.ArticleCommentRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.impl.ArticleCommentResultImpl;
import com.bradavia.android.weixin.impl.ArticleDetailContainerImpl;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.ui.base.BaseDialogFragment;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * 发布文章评论
 */
public class DialogArticleCommentSendFragment extends BaseDialogFragment implements TextWatcher, View.OnClickListener
{
	private EditText	commentInput;// 评论文章输入框
	private Button		sendButton;// 评论按钮

	/**
	 * A non-empty hint also marks reply mode: sendComment takes the reply path only when this and
	 * parentCommentId are both set.
	 */
	private String		hintText		= "";		// 提示文字
	private int			replyFloor		= 0;		// 楼层
	private int			parentCommentId	= 0;		// 父评论ID
	/**
	 * Set only by setReplyTarget and kept by resetInput, so a comment made after a successful one
	 * still goes to the same article.
	 */
	private int			articleId		= 0;		// 新闻ID

	@Override
	protected void setupDialog(Dialog dialog)
	{
		// A transparent background, bottom gravity and a width equal to the display's pixel width
		// make the dialog a full-width strip at the bottom of the screen.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// 获取屏幕宽度，dialog宽度与屏幕同宽
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = screenWidth;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.dialog_article_comment_send;
	}

	@Override
	protected void initViews(View container)
	{
		sendButton = (Button) findView(R.id.btn_dlg_article_comment_send);
		commentInput = (EditText) findView(R.id.edt_dlg_article_comment_input);
		// Starts disabled; onTextChanged enables it once there is something to send.
		sendButton.setEnabled(false);
		// The keyboard request is posted to run 200 ms later instead of immediately, so it is made
		// after the dialog has had time to show the field.
		commentInput.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				InputMethodManager manager = (InputMethodManager) ProjectApplication.getInstance().getSystemService(Activity.INPUT_METHOD_SERVICE);
				manager.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 200);
	}

	@Override
	protected void initListeners(View container)
	{
		sendButton.setOnClickListener(this);
		commentInput.addTextChangedListener(this);
	}

	@Override
	protected void loadData()
	{
		// Applies a hint given to setReplyTarget before the views existed; updateHint skips while
		// commentInput is null.
		updateHint();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_dlg_article_comment_send:
				sendComment(view);
				break;
			default:
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		String enterVal = commentInput.getText().toString();
		// 未输入内容时以提示文字校验
		boolean isValidComment = isValidComment(ValidateUtils.isNotEmpty((Object) enterVal) == false ? hintText : enterVal);
		// With an empty field and a non-empty reply hint the button is enabled, because the hint
		// is what gets checked; a field holding only spaces is checked itself and leaves the
		// button disabled after trimming.
		sendButton.setEnabled(isValidComment);
	}

	@Override
	public void afterTextChanged(Editable s) { }

	@Override
	public void onResponse(int status, String message, RespondEntity entity, Object data, VolleyError volleyError, Object... tag)
	{
		switch (status)
		{
			// Only status 1011 is handled; any other status leaves the loading dialog and this
			// dialog as they are.
			case 1011:
			{
				boolean commentResult = handleCommentResult(entity);
				if (commentResult == false)
				{
					// A false result, whether from an unsuccessful entity or a detached fragment,
					// goes to ResponseHelper; the dialog is closed in both outcomes.
					ResponseHelper.handleEntity(getActivity(), entity);
				}
				dismissAllowingStateLoss();
				break;

			}
			default:
			{
				break;
			}
		}

	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// 取消时收起输入法并且重置焦点
		if (ValidateUtils.isNotNull(commentInput) && ValidateUtils.isNotNull(getActivity()))
		{
			// Focus is turned off before the keyboard is hidden, so the field cannot take focus
			// again while the window closes; both steps are skipped if the view or activity is
			// gone.
			commentInput.setFocusable(false);
			commentInput.clearFocus();
			((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.onDismiss(dialog);
	}

	/**
	 * 验证有效性
	 */
	private boolean isValidComment(String input)
	{
		// Rejects null, empty and whitespace-only text: "  " passes the first check, but its
		// trimmed form "" fails the second.
		return !ValidateUtils.isEmpty((Object) input) && !ValidateUtils.isEmpty((Object) input.trim());
	}

	/**
	 * 重置输入
	 */
	private void resetInput()
	{
		// Returns the dialog to new-comment mode by clearing the reply fields; articleId is left
		// as set.
		commentInput.setText("");
		replyFloor = 0;
		parentCommentId = 0;
		hintText = "";
	}

	/**
	 * 发送评论
	 */
	private void sendComment(final View view)
	{
		final Activity activity = getActivity();
		if (ValidateUtils.isNull(activity) == true)
		{
			return;
		}

		// The trimmed text is what gets validated and sent.
		String newComment = commentInput.getText().toString().trim();

		// 无评论
		if (ValidateUtils.isEmpty((Object) newComment) == true)
		{
			ToastHelper.show(activity, R.drawable.ic_toast_fail, R.string.hint_comment_empty);
		}
		// 评论长度大于240
		else if (newComment.length() > 240)
		{
			ToastHelper.show(activity, R.drawable.ic_toast_fail, R.string.hint_coment_fail_sum);
		}
		// 正常评论回复
		else
		{
			// 回复
			if (ValidateUtils.isEmpty((Object) hintText) == false && ValidateUtils.isEmpty(parentCommentId) == false)
			{
				// Reply mode needs both a hint and a parent id; with an empty hint the text is
				// sent as a new comment even if parentCommentId is set.
				sendReply(parentCommentId, replyFloor, newComment);
			}
			// 新评论
			else
			{
				sendNewComment(newComment);
			}
			// After any send attempt, including one redirected to login, the button stays disabled
			// for 800 ms, so taps in that window start no second request.
			view.setEnabled(false);
			view.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					// postDelayed already runs on the main thread, so runOnUiThread executes the
					// re-enable at once.
					activity.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							view.setEnabled(true);
						}
					});

				}
			}, 800);
		}
	}

	/**
	 * 发表新评论
	 */
	private void sendNewComment(String newComment)
	{
		AppUtils.trackEventByResId(R.string.event_type_comment, R.string.event_name_comment_write);
		// Parent id 0 and floor 0 make the request a top-level comment; sendReply then records its
		// own reply event as well.
		sendReply(0, 0, newComment);
	}

	/**
	 * 发表回复
	 */
	private void sendReply(int parentCommentId, int replyFloor, String newComment)
	{
		AppUtils.trackEventByResId(R.string.event_type_comment, R.string.event_name_comment_reply);
		// A signed-out user is sent to login and the typed text stays in the field; no request or
		// loading dialog is started.
		if (UserManager.isLogin() == true)
		{
			LoadingDialog.show(getActivity(), R.string.label_comment);
			HttpRequest request = new HttpRequest();
			// The text goes through AppUtils.safeString before it is placed in the request,
			// together with articleId from setReplyTarget.
			ArticleCommentRequest articleCommentRequest = new ArticleCommentRequest(articleId, parentCommentId, replyFloor, AppUtils.safeString(newComment));
			// The result comes back through onResponse.
			request.setArgs(articleCommentRequest).setCallback(this).execute();
		}
		else
		{
			NavigationHelper.openLogin(getActivity());
		}
	}

	/**
	 * 处理评论结果
	 */
	private boolean handleCommentResult(RespondEntity entity)
	{
		boolean result = false;
		// The loading dialog started in sendReply is closed first, so it goes away even when the
		// fragment has lost its activity.
		LoadingDialog.dismiss();
		if (ValidateUtils.isNull(getActivity()) == true)
		{
			return result;
		}
		result = entity.isSuccess();
		if (result == true)
		{
			sendButton.setEnabled(false);
			// 积分奖励
			if (ValidateUtils.isNull(entity.getScore()))
			{
				// With no score in the entity a plain success toast is shown; otherwise
				// IntegralHelper presents the score reward instead.
				ToastUtils.show(getString(R.string.hint_comment_success));
			}
			else
			{
				IntegralHelper.applyIntegralScore(getActivity(), entity.getScore());
			}
			resetInput();
			// The parent is told through whichever of the two interfaces it implements, checking
			// ArticleCommentResultImpl first; a parent with neither, or no parent at all, gets no
			// notice.
			Fragment parentFragment = getParentFragment();
			if (ValidateUtils.isNotNull(parentFragment))
			{
				if (parentFragment instanceof ArticleCommentResultImpl)
				{
					ArticleCommentResultImpl commentCallBack = (ArticleCommentResultImpl) parentFragment;
					commentCallBack.handleCommentSuccessResult();
				}
				else if (parentFragment instanceof ArticleDetailContainerImpl)
				{
					ArticleDetailContainerImpl commentCallBack = (ArticleDetailContainerImpl) parentFragment;
					commentCallBack.commentArticleSuccess();
				}

			}
		}
		return result;
	}

	/**
	 * 更新提示文字
	 */
	private void updateHint()
	{
		// Never clears an existing hint: an empty hintText leaves the field's current hint
		// unchanged.
		if (ValidateUtils.isNull(commentInput) == false && ValidateUtils.isNotEmpty((Object) hintText))
		{
			commentInput.setHint(hintText);
		}
	}

	/**
	 * 设置回复信息
	 * 
	 * @param articleId 新闻ID
	 * @param parentCommentId 父评论ID
	 * @param replyFloor 楼层
	 * @param hintText 提示文字
	 */
	public void setReplyTarget(int articleId, int parentCommentId, int replyFloor, String hintText)
	{
		// May run before the views exist; the values are stored and loadData applies the hint
		// later.
		this.articleId = articleId;
		this.replyFloor = replyFloor;
		this.parentCommentId = parentCommentId;
		this.hintText = hintText;
		if (ValidateUtils.isNotEmpty((Object) this.hintText))
		{
			updateHint();
		}
	}

}
