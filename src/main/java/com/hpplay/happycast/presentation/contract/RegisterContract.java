/*
 * Pairs an empty View with an empty presenter interface typed on that View.
 */
package com.hpplay.happycast.presentation.contract;

import com.hpplay.happycast.common.base.BaseView;
import com.hpplay.happycast.common.base.IBasePresenter;

public class RegisterContract {

    public interface View extends BaseView {
    }

    public interface presenter extends IBasePresenter<View>{
    }

}
