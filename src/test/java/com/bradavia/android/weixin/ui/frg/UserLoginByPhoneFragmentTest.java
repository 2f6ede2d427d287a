/*
 * Mounts UserLoginByPhoneFragment in a bare FragmentActivity under the plain Application class and
 * checks the intents its two links start. Forget password must open LoginFragmentActivity with
 * UserResetPasswordFragment and pass on the phone number from the fragment's arguments. The SMS
 * link with an invalid phone must open UserLoginBySmsFragment with no arguments bundle.
 */
package com.bradavia.android.weixin.ui.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.act.LoginFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserLoginByPhoneFragmentTest {

    private FragmentActivity open(UserLoginByPhoneFragment fragment) {
        // A plain FragmentActivity is enough because the tests only inspect the intents the
        // fragment starts.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before it returns, so getView is ready as soon as open
        // does; android.R.id.content is the window's content frame.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void forgetPasswordOpensResetInTheLoginHostWithTheGivenPhone() {
        UserLoginByPhoneFragment fragment = new UserLoginByPhoneFragment();
        Bundle args = new Bundle();
        // The same PHONE_NUMBER key is read back from the reset intent's bundle, so the number
        // must pass through unchanged.
        args.putString("PHONE_NUMBER", "13800138000");
        fragment.setArguments(args);
        FragmentActivity activity = open(fragment);

        fragment.getView().findViewById(R.id.txv_user_login_forget).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserResetPasswordFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_NAME"));
        assertEquals("13800138000", next.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("PHONE_NUMBER"));
    }

    @Test
    public void anInvalidPhoneIsNotHandedToTheSmsLogin() {
        UserLoginByPhoneFragment fragment = new UserLoginByPhoneFragment();
        FragmentActivity activity = open(fragment);
        ((EditText) fragment.getView().findViewById(R.id.edt_account_input)).setText("12345");

        // Five digits is not a valid phone number, so the SMS screen must open with no
        // KEY_FRAGMENT_ARGUMENTS bundle, and the null bundle shows the number was held back.
        fragment.getView().findViewById(R.id.txv_user_login_by_sms).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginBySmsFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_NAME"));
        assertNull(next.getBundleExtra("KEY_FRAGMENT_ARGUMENTS"));
    }
}
