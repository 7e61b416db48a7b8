/*
 * Hosts the media picker screen: it reads the file type from the launching intent and asks for
 * write-storage permission. Once permission is granted it puts a folder-list fragment into the
 * container; if refused, the activity closes. Tapping the folder title repeats the permission
 * check and shows the folder list again, unless it is already present. As each fragment attaches,
 * the arrow beside the title points down for the folder list and up for the item list. Destroying
 * the screen resets the cast type to 0.
 */
package com.hpplay.happycast.filescanner;

import android.Manifest;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.manager.CastModel;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.BaseActivity;
import com.hpplay.happycast.filescanner.fragments.MediaFolderFragment;
import com.hpplay.happycast.filescanner.fragments.MediaItemFragment;

public class MediaActivity extends BaseActivity {
    private static final String TAG = "MediaActivity";

    private TextView mFolderNameTv;
    private ImageButton mCloseIv;
    /**
     * Read once in initData, defaulting to images, and passed to every folder fragment this
     * activity creates.
     */
    private int fileType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media;
    }

    @Override
    protected void initView() {
        mFolderNameTv = $(R.id.folder_name_tv);
        mCloseIv = $(R.id.close_iv);
    }

    /**
     * The guard is needed because mFolderNameTv is only set in initView; a call before that is
     * ignored.
     */
    public void setFolderName(String folderName) {
        if (mFolderNameTv != null) {
            mFolderNameTv.setText(folderName);
        }
    }

    @Override
    protected void setListener() {
        mFolderNameTv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        fileType = getIntent().getIntExtra(FileScannerConst.EXTRA_FILE_TYPE, FileScannerConst.MEDIA_TYPE_IMAGE);
        checkDangerPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionBaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllow() {
                chooseMedia(true);
            }

            @Override
            public void onReject() {
                finish();
            }
        });
    }

    /**
     * Replaces the container content using the class-name tag that widgetClick looks up.
     * showFolder is true on first load and false when the list is reopened from the title.
     */
    private void chooseMedia(boolean showFolder) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_fl,
                MediaFolderFragment.newInstance(fileType, showFolder), MediaFolderFragment.class.getName());
        // Allows state loss so the commit does not throw if the permission callback arrives after
        // the activity's state was saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof MediaFolderFragment) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_down);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to the
            // intrinsic size first; otherwise it would draw with empty bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mFolderNameTv.setCompoundDrawables(null, null, drawable, null);
        } else if (fragment instanceof MediaItemFragment) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_up);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mFolderNameTv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.close_iv) {
            finish();
        } else if (id == R.id.folder_name_tv) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // If a fragment is still registered under the folder tag, the folder list is already
            // showing and the tap is ignored.
            Fragment currentFragment = fragmentManager.findFragmentByTag(MediaFolderFragment.class.getName());
            if (currentFragment instanceof MediaFolderFragment) {
                return;
            }
            checkDangerPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionBaseActivity.OnPermissionResultListener() {
                @Override
                public void onAllow() {
                    chooseMedia(false);
                }

                @Override
                public void onReject() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after a rejected permission, so the cast type is back
        // to 0 whenever this screen goes away.
        CastModel.setCastType(0);
    }


}
