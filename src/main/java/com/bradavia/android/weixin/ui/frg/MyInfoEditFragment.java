package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.R;

/**
 * 编辑资料: the avatar and nickname page of registration, opened for a logged-in user. Back with a
 * changed nickname or a new avatar asks whether to save first.
 */
public class MyInfoEditFragment extends UserRegisteredThirdFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText("编辑资料");
    }

    public void showSaveDialog() {
        showExitConfirmDialog();
    }
}
