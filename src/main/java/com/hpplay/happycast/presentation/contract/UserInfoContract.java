/*
 * Declares two separate view-presenter pairs, all empty, with each presenter bound to its own view
 * type.
 */
package com.hpplay.happycast.presentation.contract;

import com.hpplay.happycast.common.base.BaseView;
import com.hpplay.happycast.common.base.IBasePresenter;

public class UserInfoContract {

    public interface UserCenterView extends BaseView{

    }

    /**
     * Typed on UserCenterView, not on View.
     */
    public interface UserCenterPresenter extends IBasePresenter<UserCenterView> {

    }

    public interface View extends BaseView{

    }

    public interface Presenter extends IBasePresenter<View>{

    }
}
