/*
 * Declares two view-presenter pairs: one for login by name and password and for fetching user info
 * from an old token, and one for requesting a phone code, logging in with it, and third-party
 * login.
 */
package com.hpplay.happycast.presentation.contract;

import com.hpplay.happycast.common.base.BaseView;
import com.hpplay.happycast.common.base.IBasePresenter;

import java.util.Map;

public class LoginContract {

    public interface View extends BaseView {

        void getUserInfoSuccess();
    }

    public interface Presenter extends IBasePresenter<View> {

        void login(String userName,String userPsw);

        void getUserInfo(String oldToken);

    }

    public interface VerifyCodeView extends BaseView {
        void getCodeSuccess();
        void getCodeFail();
        void thirdLoginSuccess(String userInfo);
    }
    public interface VerifyCodePresenter extends IBasePresenter<VerifyCodeView>{
        void  getCode(String phone);
        void  login(String phone,String code);
        /**
         * Login parameters arrive as a string map, with an int type selecting the kind of login.
         */
        void thirdLogin(Map<String, String> map, int type);
    }
}
