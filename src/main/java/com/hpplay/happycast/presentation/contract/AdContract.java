/*
 * Pairs a View with a Presenter typed on it; neither declares methods beyond its base interface.
 */
package com.hpplay.happycast.presentation.contract;

import com.hpplay.happycast.common.base.BaseView;
import com.hpplay.happycast.common.base.IBasePresenter;

public class AdContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends IBasePresenter<View> {

    }

}
