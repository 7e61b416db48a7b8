/*
 * Pairs a presenter that requests a code for a phone number and logs in with it with a view that
 * has separate success and failure callbacks.
 */
package com.hpplay.happycast.presentation.contract;

import com.hpplay.happycast.common.base.BaseView;
import com.hpplay.happycast.common.base.IBasePresenter;

public class PhoneCodeContract {

    public interface View extends BaseView {
        void getCodeSuccess();
        void getCodeFail();
        void getUserInfoSuccess();
        void getUserInfoFail();
        void msgLoginSuccess();
        void msgLoginFail();
    }

    public interface Presenter extends IBasePresenter<View> {
        void msgLogin(String phone,String verifyCode);
        void getCode(String phone);
    }
}
