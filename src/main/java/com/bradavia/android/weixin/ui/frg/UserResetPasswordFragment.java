/*
 * Asks for a phone number, requests a password-reset SMS code and opens UserResetSubmitFragment
 * with the number and the resend wait. The next button is enabled only while the field has text.
 * On next, onNextClicked validates the number and either forwards at once, when remainingSeconds
 * is non-zero, or calls requestSmsCode. The 1223 reply gives a timeinterval that starts
 * ResendCountDownTimer and is passed on. The timer callbacks update remainingSeconds only when
 * ValidateUtils.isNotEmpty accepts its current value, and onDestroy cancels the timer.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.SendCodeRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.util.PhoneUtils;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desp find pwd
 */
public class UserResetPasswordFragment extends BaseFragment {
  private EditText phoneInput;
  private Button nextButton;

  /**
   * Null while no countdown runs. handleSmsResponse creates one only when it is null; onFinish and
   * onDestroy set it back to null.
   */
  private ResendCountDownTimer countDownTimer;
  private String phoneNumber;

  /**
   * Seconds left before another code may be requested; a non-zero value makes onNextClicked skip
   * the request.
   */
  private int remainingSeconds = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frg_user_reset_password, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
    restorePhoneFromArguments();
  }

  @Override
  public void onDestroy() {
    // Cancelled so that no ticks reach a destroyed fragment.
    if (ValidateUtils.isNotNull(countDownTimer)) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    super.onDestroy();
  }

  @Override
  public void onResponse(int requestCode, String response, RespondEntity respondEntity,
      Object tObject, VolleyError volleyError, Object... extraArgs) {

    switch (requestCode) {
      // The SMS-code reply; the raw response string is parsed only when the entity is OK.
      case 1223:
        if (ResponseHelper.isEntityOk(respondEntity)) {
          handleSmsResponse(response);
        }
        break;
      default:
        break;
    }
  }

  /**
   * InitButtons.
   * 
   * @param view
   */
  private void initViews(View view) {
    // initial items
    phoneInput = (EditText) view.findViewById(R.id.edt_reset_account_input);
    nextButton = (Button) view.findViewById(R.id.btn_user_reset_next);

    // initial back button
    TextView titleView = (TextView) view.findViewById(R.id.txv_back_title);
    titleView.setText(view.getResources().getString(R.string.title_user_reset_password));

    // Disabled until the field has text; the watcher below toggles it on each change.
    nextButton.setEnabled(false);
    phoneInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
          nextButton.setEnabled(true);
        } else {
          nextButton.setEnabled(false);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // set buttons listener
    view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
    view.findViewById(R.id.btn_user_reset_next).setOnClickListener(clickListener);
  }

  private void restorePhoneFromArguments() {
    Bundle bundle = getArguments();
    if (!ValidateUtils.isNull(bundle)) {
      // Same key used for the bundle passed to UserResetSubmitFragment. The field is prefilled
      // only with a valid number.
      phoneNumber = bundle.getString("PHONE_NUMBER");

      if (PhoneUtils.isPhoneNumber(phoneNumber)) {
        if (ValidateUtils.isNotNull(phoneInput)) {
          phoneInput.setText(phoneNumber);
        }
      }
    }
  }

  /**
   * OnNextClicked.
   */
  private void onNextClicked() {
    if (ValidateUtils.isNull(phoneInput)) {
      // do nothing
    } else {
      phoneNumber = phoneInput.getText().toString().trim();

      if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
        ToastUtils.show(getActivity().getText(R.string.hint_error_phone));
      } else if (remainingSeconds != 0) {
        Bundle bundle = new Bundle();
        bundle.putString("PHONE_NUMBER", phoneNumber);
        bundle.putInt("PHONE_TIME", remainingSeconds);
        NavigationHelper.startLoginActivity(getActivity(), UserResetSubmitFragment.class.getName(),
            bundle);
      } else {
        requestSmsCode();
      }
    }
  }

  /**
   * RequestSmsAuthCode.
   */
  private void requestSmsCode() {
    if (ValidateUtils.isEmpty(phoneNumber)) {
      // do nothing
    } else if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
      ToastUtils.show("请输入11位正确的手机号码");
    } else {
      // The number and the value 2 are passed to SendCodeRequest; the reply arrives in onResponse
      // as 1223.
      SendCodeRequest request = new SendCodeRequest(phoneNumber, 2);
      new HttpRequest().setArgs(request).setCallback(this).execute();
    }
  }

  private void handleSmsResponse(String response) {
    if (!ValidateUtils.isEmpty(response)) {
      try {
        // The "data" value is parsed again as JSON, e.g. data {"timeinterval":60} gives 60
        // seconds, a 60000 ms timer ticking every 1000 ms.
        String data = new JSONObject(response).getString("data");
        int seconds = new JSONObject(data).getInt("timeinterval");

        // An existing timer is kept, not restarted.
        if (ValidateUtils.isNull(countDownTimer)) {
          countDownTimer = new ResendCountDownTimer(seconds * 1000, 1000);
          countDownTimer.start();
        }

        Bundle bundle = new Bundle();
        bundle.putString("PHONE_NUMBER", phoneNumber);
        bundle.putInt("PHONE_TIME", seconds);
        NavigationHelper.startLoginActivity(getActivity(), UserResetSubmitFragment.class.getName(),
            bundle);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * @desp count down timer, for sms send request
   */
  class ResendCountDownTimer extends CountDownTimer {

    public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      if (ValidateUtils.isNotEmpty(remainingSeconds)) {
        remainingSeconds = 0;
      }
      // Cleared so that the next SMS reply starts a fresh timer.
      countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
      if (ValidateUtils.isNotEmpty(remainingSeconds)) {
        // The cast binds before the division, e.g. 59400 ms gives 59 seconds.
        remainingSeconds = (int) millisUntilFinished / 1000;
      }
    }
  }

  /****************************
   * Listener
   *****************************/
  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.imb_back: // close window
          AppUtils.hideSoftInput(phoneInput);
          // Closes through the finish() inherited from BaseFragment.
          finish();
          break;
        case R.id.btn_user_reset_next: // next step
          AppUtils.hideSoftInput(phoneInput);
          onNextClicked();
          break;
        default:
          break;
      }
    }
  };
}
