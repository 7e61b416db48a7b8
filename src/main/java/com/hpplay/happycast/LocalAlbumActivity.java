package com.hpplay.happycast;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.caldavel.happlylink.HapplyLinkControl;
import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.fragment.BaseLocalAlbumFragment;
import com.hpplay.happycast.fragment.LocalAlbumFragment;
import com.hpplay.happycast.fragment.LocalAllImageFragment;
import com.hpplay.happycast.fragment.LocalHiddenFragment;
import com.hpplay.happycast.util.LeBoRemoteUtil;

/**
 * One row of the local photo page: "type" 1000 all pictures, 1002 the album named by "album", 1003
 * the hidden pictures, 1004 the hidden videos. The title bar's right button switches the page's edit
 * mode; an album also gets pictures added through the all-pictures page in its add mode.
 */
public class LocalAlbumActivity extends BaseActivity {
    private BaseLocalAlbumFragment mCurrentFragment;
    private TextView mRightBtn;
    private View mAddView;
    private View mChooseAllView;
    private boolean isEditing = false;
    private boolean isStartToFindDevice = false;
    private String mAlbumName;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_media_list);
        initTitleBar();
        int type = getIntent().getIntExtra("type", 1000);
        mType = type;
        mAlbumName = getIntent().getStringExtra("album");
        setTitleText(mAlbumName);
        mRightBtn = (TextView) createRightButton(getString(R.string.local_edit));
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtnClicked();
            }
        });
        mChooseAllView = findViewById(R.id.local_list_choose_all);
        mChooseAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentFragment.chooseAll();
            }
        });
        mAddView = findViewById(R.id.local_list_add);
        mAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImagesToAdd();
            }
        });
        BaseLocalAlbumFragment fragment;
        if (type == 1000) {
            fragment = new LocalAllImageFragment();
        } else if (type == 1003 || type == 1004) {
            LocalHiddenFragment hidden = new LocalHiddenFragment();
            hidden.setHiddenType(type);
            hidden.setAlbumName(mAlbumName);
            fragment = hidden;
        } else {
            LocalAlbumFragment album = new LocalAlbumFragment();
            album.setAlbumName(mAlbumName);
            fragment = album;
        }
        mCurrentFragment = fragment;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.local_list_container, fragment).commit();
        } else {
            mCurrentFragment = (BaseLocalAlbumFragment) getSupportFragmentManager().findFragmentById(R.id.local_list_container);
            // The restored page lost what this activity set on it; its view is made after this.
            if (mCurrentFragment instanceof LocalHiddenFragment) {
                ((LocalHiddenFragment) mCurrentFragment).setHiddenType(type);
            }
            if (mCurrentFragment instanceof LocalAlbumFragment) {
                ((LocalAlbumFragment) mCurrentFragment).setAlbumName(mAlbumName);
            }
        }
        // The chooser of "add pictures" left by "完成" or by back: the album's buttons come back.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    mRightBtn.setText(R.string.local_edit);
                    showAddView(true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The album and hidden pages check the link in their onResume, the all-pictures page not.
        if (mType == 1000) {
            getConnectStatusNotByBaseActivity();
        }
    }

    /** The album page's "add pictures": the all-pictures page in add mode hands the chosen paths to the album. */
    private void chooseImagesToAdd() {
        if (isEditing) {
            rightBtnClicked();
        }
        LocalAllImageFragment chooser = new LocalAllImageFragment();
        chooser.setChooseMode(LocalAllImageFragment.MODE_SELECT_ADD);
        chooser.setOnChooseImageListener((LocalAlbumFragment) mCurrentFragment);
        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment)
                .add(R.id.local_list_container, chooser).addToBackStack(null).commit();
        mRightBtn.setText(R.string.finish);
        showAddView(false);
    }

    /** Enters or leaves the page's edit mode; in add mode it ends the choice. */
    public void rightBtnClicked() {
        if (mCurrentFragment instanceof LocalAllImageFragment
                && ((LocalAllImageFragment) mCurrentFragment).getChooseMode() == LocalAllImageFragment.MODE_SELECT_ADD) {
            if (((LocalAllImageFragment) mCurrentFragment).choose2addComplete()) {
                getSupportFragmentManager().popBackStack();
            }
            return;
        }
        isEditing = !isEditing;
        mCurrentFragment.setEditing(isEditing);
        mRightBtn.setText(isEditing ? R.string.local_cancel : R.string.local_edit);
        mChooseAllView.setVisibility(isEditing ? View.VISIBLE : View.GONE);
    }

    /** Only an album (type 1002) takes pictures added; the hidden pages build on the album page too. */
    public void showAddView(boolean show) {
        mAddView.setVisibility(show && mType == 1002 ? View.VISIBLE : View.GONE);
    }

    /** The page whose edit mode and bottom bar the title bar drives now. */
    public void setCurrentFragment(BaseLocalAlbumFragment fragment) {
        mCurrentFragment = fragment;
    }

    /** Set when the user cast while no TV was linked: once one is, the chosen items go to the player. */
    public void setStartToFindDevice(boolean startToFindDevice) {
        isStartToFindDevice = startToFindDevice;
    }

    /**
     * Whether a TV is linked: none stored is no; one older than version 30 keeps no link and counts
     * as linked; else the link's state. A cast that waited for a TV goes on once one is linked.
     */
    public boolean getConnectStatusNotByBaseActivity() {
        CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(this);
        isConnectedTV = castDevice != null
                && (castDevice.getVersion() < 30 || HapplyLinkControl.getInstance().getConnectState());
        if (isConnectedTV && isStartToFindDevice && mCurrentFragment != null) {
            isStartToFindDevice = false;
            mCurrentFragment.gotoMirrorAC();
        }
        return isConnectedTV;
    }
}
