/*
 * Runs once storage permission has been granted for a shared file. If a meeting exists, the file
 * path is handed to CastContentData and DiscussTools according to the share type, and then the
 * meeting is joined. Otherwise the share type and path are posted as a ShareFileEvent on the
 * LeboEvent bus. Rejecting the permission does nothing.
 */
package com.hpplay.happycast.activitys;

import com.zenbetro.filepicker.model.EssFile;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.event.LeboEvent;
import com.hpplay.waterrabbit.control.CastContentData;
import com.hpplay.waterrabbit.control.DiscussTools;
import com.hpplay.waterrabbit.event.ShareFileEvent;
import com.hpplay.waterrabbit.helper.LelinkHelperExtKt;
import com.hpplay.waterrabbit.helper.WRStatusManager;

import java.io.File;
import java.util.ArrayList;

class PermissionShareListener implements PermissionBaseActivity.OnPermissionResultListener {

    private final ShareConfirmListener confirm;

    PermissionShareListener(ShareConfirmListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onAllow() {
        if (WRStatusManager.Companion.getMInstance().meetingIsExist()) {
            int type = confirm.shareType;
            String filePath = confirm.filePath;
            // Types 0 and 1 set the path as a one-item image list and start a file upload. Type 2
            // wraps it as a single EssFile and starts a document upload. Type 3 passes it to
            // startOpenWeb. Any other type starts nothing but still joins the meeting.
            switch (type) {
                case 0:
                case 1:
                    ArrayList<String> list = new ArrayList<>();
                    list.add(filePath);
                    // The field is replaced with a new list, not appended to, before the upload is
                    // started.
                    CastContentData.Companion.getINSTANCE().imagePaths = list;
                    DiscussTools.Companion.getINSTANCE().startUploadFile();
                    break;
                case 2:
                    EssFile essFile = new EssFile(new File(filePath));
                    ArrayList<EssFile> files = new ArrayList<>();
                    files.add(essFile);
                    CastContentData.Companion.getINSTANCE().essFileList = files;
                    DiscussTools.Companion.getINSTANCE().startUploadDoc();
                    break;
                case 3:
                    DiscussTools.Companion.getINSTANCE().startOpenWeb(filePath);
                    break;
            }
            // Runs after the share call for every type, using the meeting id from
            // LelinkHelperExtKt.
            HomePageActivity.triggerJoinMeeting(confirm.activity, LelinkHelperExtKt.getMeetingId(), false);
        } else {
            LeboEvent.getDefault().post(new ShareFileEvent(confirm.shareType, confirm.filePath));
        }
    }

    @Override
    public void onReject() {

    }
}
