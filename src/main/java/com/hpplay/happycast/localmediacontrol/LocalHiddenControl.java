/*
 * Loads the hidden videos and pictures for LocalMediaPlayActivity, or only the selected ones when
 * casting, and drives casting of the current page. initData starts two background loads that share
 * one callback. The callback stores each result and, once both have reported, rebuilds the
 * activity's media and fragment lists with videos before images. The play, pause, resume and stop
 * methods look at the bean under the current ViewPager page. For a video they send a PhotoCast
 * command on a background task; for an image they start or stop mirroring.
 */
package com.hpplay.happycast.localmediacontrol;

import com.hpplay.happycast.LocalMediaPlayActivity;
import com.hpplay.happycast.bean.LocalImageBean;
import com.hpplay.happycast.bean.LocalMediaBean;
import com.hpplay.happycast.bean.LocalVideoBean;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.fragment.LocalAlbumPlayFragment;
import com.hpplay.happycast.fragment.LocalVideoPlayFragment;
import com.hpplay.happycast.sqlite.LocalPictureDBHelperManager;
import com.hpplay.happycast.sqlite.LocalVideoDBHelperManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.AppStaticData;

import java.util.List;

public class LocalHiddenControl extends BaseMediaControl {

    /**
     * Each flag is set by the shared callback, one per load; pages are rebuilt only once both are
     * true, whichever load finishes first.
     */
    private boolean isImageLoadFinish = false;
    private boolean isVideoLoadFinish = false;
    /**
     * Results of the two loads, kept until both have arrived; they stay null if a load returned
     * nothing.
     */
    private List<LocalVideoBean> videoBeanList = null;
    private List<LocalImageBean> imageBeanList = null;

    public LocalHiddenControl(LocalMediaPlayActivity ac) {
        super(ac);
    }

    @Override
    public void initData() {
        // One callback serves both loads, told apart by the tag: 0 for videos and 1 for images,
        // matching the tags given to the two NativeRunnable instances below.
        RefreshUIInterface runInterface = new RefreshUIInterface() {
            @Override
            public void onRefresh(Object realData, int tag) {
                if (tag == 0) {//视频
                    isImageLoadFinish = true;
                    if (realData != null) {
                        videoBeanList = (List<LocalVideoBean>) realData;
                    }
                } else if (tag == 1) {//图片
                    isVideoLoadFinish = true;
                    imageBeanList = (List<LocalImageBean>) realData;
                }


                // Lists are cleared first so a repeated initData does not append to old pages.
                // Adding videos then images keeps the media and fragment lists index-aligned, so 2
                // videos and 3 images give video pages 0-1 and image pages 2-4.
                if (isImageLoadFinish && isVideoLoadFinish) {
                    mAC.getMediaBeanList().clear();
                    mAC.getFragemntList().clear();
                    if (videoBeanList != null && videoBeanList.size() > 0) {
                        mAC.getMediaBeanList().addAll(videoBeanList);
                        for (LocalVideoBean videoBean : videoBeanList) {
                            LocalVideoPlayFragment f = new LocalVideoPlayFragment();
                            f.setVideoBean(videoBean);
                            mAC.getFragemntList().add(f);
                        }
                    }
                    if (imageBeanList != null && imageBeanList.size() > 0) {
                        mAC.getMediaBeanList().addAll(imageBeanList);
                        for (LocalImageBean imageBean : imageBeanList) {
                            LocalAlbumPlayFragment f = new LocalAlbumPlayFragment();
                            f.setImageBean(imageBean);
                            mAC.getFragemntList().add(f);
                        }
                    }
                    mAC.getViewPagerAdapter().notifyDataSetChanged();

                    // The title defaults to the first item. If the path list's first entry matches
                    // an item's path, that page is shown without animation and its title is used
                    // instead; get(0) expects the path list to be non-empty.
                    if (mAC.getMediaBeanList().size() > 0) {
                        mAC.setTitleText(mAC.getMediaBeanList().get(0).getTitle());
                    }
                    for (int i = 0; i < mAC.getMediaBeanList().size(); i++) {
                        if (mAC.getPathList().get(0).equals(mAC.getMediaBeanList().get(i).getPath())) {
                            mAC.getViewPager().setCurrentItem(i, false);
                            mAC.setTitleText(mAC.getMediaBeanList().get(i).getTitle());
                            break;
                        }
                    }
                    mAC.setViewPagerMargin();
                }
            }
        };

        // Reset before the loads start so flags or lists left over from an earlier call cannot
        // satisfy the both-finished check early.
        videoBeanList = null;
        imageBeanList = null;
        isImageLoadFinish = false;
        isVideoLoadFinish = false;

        // 加载已隐藏视频
        new NativeRunnable(runInterface, 0) {
            @Override
            public Object doInBackground() {
                // When casting, only the beans for the activity's path list are fetched; otherwise
                // the cached hidden list is used.
                if (mAC.isCast()) {
                    return LocalVideoDBHelperManager.getInstance().getVideoBeanList(mAC.getPathList());
                } else {
                    return LocalVideoDBHelperManager.getInstance().getCachedHiddenVideoInfoList();
                }
            }
        };
        // 加载已隐藏照片
        new NativeRunnable(runInterface, 1) {
            @Override
            public Object doInBackground() {
                if (mAC.isCast()) {
                    return LocalPictureDBHelperManager.getInstance().getImageBeanList(mAC.getPathList());
                } else {
                    return LocalPictureDBHelperManager.getInstance().getCachedHiddenImageList();
                }
            }
        };
    }

    @Override
    public void playOnTV(final String mediaPath) {
        super.playOnTV(mediaPath);
        // The bean under the current page decides the cast route, so the media list must already
        // be filled and aligned with the ViewPager.
        LocalMediaBean bean = mAC.getMediaBeanList().get(mAC.getViewPager().getCurrentItem());
        if (bean instanceof LocalVideoBean) {
            new NativeRunnable(null, 0) {
                @Override
                public Object doInBackground() {
                    // PhotoCast is taken from the activity lazily, on the background task, the
                    // first time a video is played; pause, resume and stop skip their call while
                    // it is still null.
                    if (mPhotoCast == null) {
                        mPhotoCast = mAC.getPhotoCast();
                    }
                    mPhotoCast.sendVideo(mediaPath);
                    return null;
                }
            };
        } else if (bean instanceof LocalImageBean) {
            mAC.startMirror();
        }
    }

    @Override
    public void pauseOnTV() {
        super.pauseOnTV();
        LocalMediaBean bean = mAC.getMediaBeanList().get(mAC.getViewPager().getCurrentItem());
        if (bean instanceof LocalVideoBean) {
            new NativeRunnable(null, 0) {
                @Override
                public Object doInBackground() {
                    if (mPhotoCast != null) {
                        mPhotoCast.airplayPause();
                    }
                    return null;
                }
            };
        } else if (bean instanceof LocalImageBean) {
            // Pause and stop both clear the global mirror flag before stopping mirroring for
            // images, while play and resume only call startMirror.
            AppStaticData.isMirrorOpen = false;
            mAC.stopMirror();
        }
    }

    @Override
    public void resumeOnTV(final int position) {
        super.resumeOnTV(position);
        LocalMediaBean bean = mAC.getMediaBeanList().get(mAC.getViewPager().getCurrentItem());
        if (bean instanceof LocalVideoBean) {
            new NativeRunnable(null, 0) {
                @Override
                public Object doInBackground() {
                    if (mPhotoCast != null) {
                        // The resume position is passed unchanged as the play position.
                        mPhotoCast.setPlayPostion(position);
                    }
                    return null;
                }
            };
        } else if (bean instanceof LocalImageBean) {
            mAC.startMirror();
        }
    }

    @Override
    public void stopOnTV() {
        super.stopOnTV();
        LocalMediaBean bean = mAC.getMediaBeanList().get(mAC.getViewPager().getCurrentItem());
        if (bean instanceof LocalVideoBean) {
            new NativeRunnable(null, 0) {
                @Override
                public Object doInBackground() {
                    if (mPhotoCast != null) {
                        mPhotoCast.airplayStop();
                    }
                    return null;
                }
            };
        } else if (bean instanceof LocalImageBean) {
            AppStaticData.isMirrorOpen = false;
            mAC.stopMirror();
        }
    }
}
