/*
 * Supplies the FM view and decides whether the FM page should be opened. getMyFMView returns the
 * full view in portrait and the compact view in any other orientation. needOpenFMPage reads the
 * local player's status, and for status 20 or 21 with a registered PageOpener it opens the page
 * itself and returns true.
 */
package com.jaltalor.platform.component.myfm;

import android.app.Activity;
import android.content.Context;

import com.jaltalor.platform.component.MyFMComponent;
import com.jaltalor.platform.component.myfm.model.FMPageArgs;
import com.jaltalor.platform.component.myfm.view.CompactMyFMView;
import com.jaltalor.platform.component.myfm.view.FullMyFMView;
import com.jaltalor.platform.utils.AppStateHelper;
import com.jaltalor.platform.interfaces.view.base.MyFMView;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;

public class MyFMComponentImpl implements MyFMComponent {

    @Override
    public MyFMView getMyFMView(Context context) {
        if (AppStateHelper.getInstance(context).isPortrait()) {
            return new FullMyFMView(context);
        }else{
            return new CompactMyFMView(context);
        }
    }

    @Override
    public boolean needOpenFMPage(Activity activity) {
        byte status = LocalPlayerManager.getInstance().getStatus();
        // Only statuses 20 and 21 can lead to opening the page; any other status, or no registered
        // opener, returns false with no side effect.
        if (status == 20 || status == 21) {
            // The page is opened through the externally registered opener
            if (PageOpener.get() != null) {
                // The page arguments carry a horizontal flag that is the inverse of the portrait
                // check, so landscape yields true.
                boolean isHorizontal = !AppStateHelper.getInstance(activity).isPortrait();
                PageOpener.get().open(activity, FMPageArgs.create(null, -1, isHorizontal));
                return true;
            }
        }

        return false;
    }
}
