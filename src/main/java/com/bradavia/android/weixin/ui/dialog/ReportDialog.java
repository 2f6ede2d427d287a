/*
 * A dialog built in code that lists fixed report reasons as radio buttons and takes an optional
 * note. On submit it closes and passes the chosen reason number and a text to the listener. The
 * radio button ids double as the 1-based reason numbers, which is what keeps the lookup back into
 * REASONS in range.
 */
package com.bradavia.android.weixin.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 举报弹窗: pick a reason (type 1..n), optionally describe it, submit
 */
public class ReportDialog extends Dialog {

	public interface ReportDialogListener {
		/**
		 * @param type    举报类型, 1-based index of the reason
		 * @param content the description typed, or the reason's text when none was typed
		 */
		void onReport(int type, String content);
	}

	/**
	 * Order matters: index plus one is the type sent to the listener, so "其他" is type 5.
	 */
	static final String[] REASONS = { "广告垃圾", "色情低俗", "违法信息", "内容不实", "其他" };

	private final ReportDialogListener listener;

	public ReportDialog(Activity activity, int theme, ReportDialogListener listener) {
		super(activity, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which runs at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());

		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		root.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(getContext());
		title.setText("举报");
		title.setTextColor(Color.BLACK);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		root.addView(title);

		final RadioGroup reasons = new RadioGroup(getContext());
		for (int i = 0; i < REASONS.length; i++) {
			RadioButton reason = new RadioButton(getContext());
			// Ids start at 1, so id i+1 maps back to REASONS[i].
			reason.setId(i + 1);
			reason.setText(REASONS[i]);
			reason.setTextColor(Color.DKGRAY);
			reasons.addView(reason);
		}
		// Preselecting the first reason keeps one button always checked, since tapping cannot
		// uncheck a radio group, so the id read on submit lies in 1..5 rather than being -1.
		reasons.check(1);
		root.addView(reasons);

		final EditText content = new EditText(getContext());
		content.setHint("补充说明（选填）");
		root.addView(content);

		LinearLayout buttons = new LinearLayout(getContext());
		Button cancel = new Button(getContext());
		cancel.setText(android.R.string.cancel);
		Button submit = new Button(getContext());
		submit.setText("提交");
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int type = reasons.getCheckedRadioButtonId();
				// Trimmed so a note of only spaces counts as empty.
				String text = content.getText().toString().trim();
				dismiss();
				if (listener != null) {
					// Example: reason 3 with no note sends (3, "违法信息"); reason 3 with the note
					// "abc" sends (3, "abc").
					listener.onReport(type, text.length() > 0 ? text : REASONS[type - 1]);
				}
			}
		});
		setContentView(root);
		setCanceledOnTouchOutside(true);
	}
}
