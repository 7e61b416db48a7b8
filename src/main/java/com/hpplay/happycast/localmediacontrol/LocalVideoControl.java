/*
 * Loads video beans for LocalMediaPlayActivity on a background task, builds one video page per
 * bean, and drives video casting through PhotoCast. Every cast command runs in its own
 * NativeRunnable. playOnTV obtains the PhotoCast from the activity the first time it runs. The
 * pause, resume, seek and stop commands are skipped while it is still null.
 */
package com.hpplay.happycast.localmediacontrol;

import com.caldavel.happlylink.utils.LogCat;
import com.hpplay.happycast.LocalMediaPlayActivity;
import com.hpplay.happycast.bean.LocalMediaBean;
import com.hpplay.happycast.bean.LocalVideoBean;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.fragment.LocalVideoPlayFragment;
import com.hpplay.happycast.sqlite.LocalVideoDBHelperManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;

import java.util.List;

public class LocalVideoControl extends BaseMediaControl {

    public LocalVideoControl(LocalMediaPlayActivity ac) {
        super(ac);
    }

    @Override
    public void initData() {
        RefreshUIInterface runInterface = new RefreshUIInterface() {
            @Override
            public void onRefresh(Object realData, int tag) {
                if (null != realData) {
                    // An empty or null result leaves the current pages untouched.
                    List<LocalVideoBean> beanList = (List<LocalVideoBean>) realData;
                    if (beanList != null && beanList.size() > 0) {
                        mAC.getMediaBeanList().clear();
                        mAC.getFragemntList().clear();
                        // In cast mode only beans whose path appears in the path list become
                        // pages, in the loaded list's order; a path listed twice adds the same
                        // bean twice.
                        if (mAC.isCast()) {
                            for (LocalVideoBean bean : beanList) {
                                for (String path : mAC.getPathList()) {
                                    if (bean.getPath().equals(path)) {
                                        mAC.getMediaBeanList().add(bean);
                                        LocalVideoPlayFragment f = new LocalVideoPlayFragment();
                                        f.setVideoBean(bean);
                                        mAC.getFragemntList().add(f);
                                    }
                                }
                            }
                        } else {
                            // Otherwise every bean becomes a page and the path list is rebuilt
                            // from them, so the path list and the pages share indexes.
                            mAC.getMediaBeanList().addAll(beanList);
                            mAC.getPathList().clear();
                            for (LocalVideoBean bean : beanList) {
                                LocalVideoPlayFragment f = new LocalVideoPlayFragment();
                                f.setVideoBean(bean);
                                mAC.getFragemntList().add(f);
                                mAC.getPathList().add(bean.getPath());
                            }
                        }
                        mAC.getViewPagerAdapter().notifyDataSetChanged();
                        // The starting page comes from the activity's getFirstVideoIndex, which
                        // also picks the title.
                        mAC.getViewPager().setCurrentItem(mAC.getFirstVideoIndex(), false);
                        if (mAC.getMediaBeanList().size() > 0) {
                            mAC.setTitleText(mAC.getMediaBeanList().get(mAC.getFirstVideoIndex()).getTitle());
                        }
                        mAC.setViewPagerMargin();
                    }
                }
            }
        };

        new NativeRunnable(runInterface, 0) {
            @Override
            public Object doInBackground() {
                // The album name "已隐藏视频" selects the cached hidden list. Any other name loads
                // every cached video, which onRefresh filters in cast mode.
                if (mAC.getAlbumName().equals("已隐藏视频")) {
                    return LocalVideoDBHelperManager.getInstance().getCachedHiddenVideoInfoList();
                } else {
                    return LocalVideoDBHelperManager.getInstance().getAllCachedVideoInfoList();
                }
            }
        };
    }

    @Override
    public void playOnTV(final String mediaPath) {
        super.playOnTV(mediaPath);
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                // PhotoCast is looked up lazily on the background task, and sendVideo receives the
                // path given by the caller.
                if (mPhotoCast == null) {
                    mPhotoCast = mAC.getPhotoCast();
                }
                mPhotoCast.sendVideo(mediaPath);
                return null;
            }
        };
    }

    @Override
    public void pauseOnTV() {
        super.pauseOnTV();
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                if (mPhotoCast != null) {
                    mPhotoCast.airplayPause();
                }
                return null;
            }
        };
    }

    @Override
    public void resumeOnTV(final int position) {
        super.resumeOnTV(position);
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                // resumeOnTV ignores its position and just resumes playback, the same call
                // resumeOnTVPlay makes.
                if (mPhotoCast != null) {
                    mPhotoCast.airplayPlay();
                }
                return null;
            }
        };
    }

    @Override
    public void setPlayPosition(final int position) {
        super.setPlayPosition(position);
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                if (mPhotoCast != null) {
                    LogCat.i("~~~~~~~~~~~~~~~~~~", "----NativeRunnable-----setPlayPosition---");
                    // The position is divided by 1000 with integer division before seeking, so
                    // 65999 becomes 65.
                    mPhotoCast.setPlayPostion(position / 1000);
                    LogCat.i("video", position + " **   && ");
                }
                return null;
            }
        };
    }

    @Override
    public void resumeOnTVPlay() {
        super.resumeOnTVPlay();
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                if (mPhotoCast != null) {
                    mPhotoCast.airplayPlay();
                }
                return null;
            }
        };
    }

    @Override
    public void stopOnTV() {
        super.stopOnTV();
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                if (mPhotoCast != null) {
                    mPhotoCast.airplayStop();
                }
                return null;
            }
        };
    }
}
