/*
 * Collects a youth-mode password twice and moves to phone-number setup only if both entries match.
 * The first complete entry is stored in firstPassword, the title changes to the confirm prompt and
 * the field clears. The second entry is compared with the stored one. A match passes the password
 * under the "pwd" key to YoungModelSetPhoneNumberActivity. A mismatch clears the field and shows a
 * toast.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.YoungModelSetPhoneNumberActivity;
import com.hpplay.view.widget.VerifyEditText;

public class SetYoungPwdFragment extends BaseFragment {
    private static final String TAG = "SetYoungPwdFragment";
    private VerifyEditText verifyEditText;
    private TextView titleView;
    /**
     * The first entry stays set after a mismatch, so the user retries only the confirmation and
     * not the whole password.
     */
    private String firstPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_young_pwd;
    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        titleView = convertView.findViewById(R.id.title);
        verifyEditText = convertView.findViewById(R.id.verify_et);
        verifyEditText.addInputCompleteListener(new VerifyEditText.InputCompleteListener() {
            @Override
            public void complete(String content) {
                // TextUtils.isEmpty treats both null and "" as not yet entered, so this branch
                // handles the first entry.
                if (TextUtils.isEmpty(firstPassword)) {
                    firstPassword = content;
                    titleView.setText(R.string.young_model_confirm_pwd);
                    verifyEditText.clearContent();
                } else {
                    if (TextUtils.equals(firstPassword, content)) {
                        verifyEditText.hideSoftKeyBoard();
                        Bundle bundle = new Bundle();
                        bundle.putString("pwd", firstPassword);
                        ActivityUtils.startActivity(getActivity(), YoungModelSetPhoneNumberActivity.class, bundle, true);
                    } else {
                        verifyEditText.hideSoftKeyBoard();
                        verifyEditText.clearContent();
                        ToastUtils.toastMessage(R.string.young_model_wrong_pwd);
                    }
                }
            }
        });
        // Focus is requested at setup so the field is active for input as soon as the page opens.
        verifyEditText.requestFocus();

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View view) {

    }
}
