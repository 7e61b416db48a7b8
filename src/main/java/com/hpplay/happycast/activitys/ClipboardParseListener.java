/*
 * Receives the result of parsing a clipboard link into a receiver description and decides what to
 * do with it. It acts only when the result is 1 and leboType is non-null. For "connect" it clears
 * the clipboard and auto-connects at once. For every other leboType it first records in
 * CastModel.currentCast what to cast after connecting, for the types it knows, and then posts a
 * ClipboardDialogTask to the UI thread so the user is asked before connecting. That task and its
 * listener later read the activity and leboType fields.
 */
package com.hpplay.happycast.activitys;

import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.util.UrlUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

class ClipboardParseListener extends ServiceInfoParseListener {

    final HomePageActivity activity;
    final String leboType;
    final UrlUtils.UrlEntity entity;

    ClipboardParseListener(HomePageActivity activity, String leboType, UrlUtils.UrlEntity entity) {
        this.activity = activity;
        this.leboType = leboType;
        this.entity = entity;
    }

    @Override
    public void onParseResult(int result, LelinkServiceInfo serviceInfo) {
        LePlayLog.i("HomePageActivity", "clipboardContent onParseResult:" + result);
        // Any other result code is only logged.
        if (result == 1) {
            CastModel.setConnectStyle(CastModel.ConnectStyle.ClipboardContent);
            if (leboType != null) {
                // This branch returns, so a direct connect shows no dialog.
                if (leboType.equals("connect")) {
                    Utils.clearClipboard();
                    HomePageActivity.triggerAutoConnect(activity, serviceInfo);
                    return;
                }
                switch (leboType) {
                    case "castApp":
                    case "castVideo":
                        // The hot-play data is taken from the parsed entity. When it is null
                        // nothing is cast, but the dialog still appears.
                        NewHotPlayDataBean bean = (NewHotPlayDataBean) entity.dataObject;
                        if (bean != null) {
                            CastModel.currentCast.type = 17;
                            HomePageActivity.getCastFragment(activity).castHotPlayData(bean);
                        }
                        break;
                    case "fileScreen":
                        CastModel.currentCast.type = 3;
                        CastModel.currentCast.connectedContinue = true;
                        break;
                    case "photoScreen":
                        CastModel.currentCast.type = 4;
                        CastModel.currentCast.connectedContinue = true;
                        break;
                    case "mirroring":
                        CastModel.currentCast.type = 2;
                        CastModel.currentCast.connectedContinue = true;
                        break;
                    case "urlScreen":
                        // For urlScreen, the web address to cast is read from the entity's "url"
                        // parameter.
                        CastModel.currentCast.castWebUrl = entity.params.get("url");
                        CastModel.currentCast.type = 8;
                        CastModel.currentCast.connectedContinue = true;
                        break;
                }
                // Reached for every non-null leboType except connect, including unrecognised ones,
                // which leave the cast state unchanged.
                activity.runOnUiThread(new ClipboardDialogTask(this, serviceInfo));
            }
        }
    }
}
