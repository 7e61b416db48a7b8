/*
 * Loads picture beans for LocalMediaPlayActivity on a background task, builds one album page per
 * image, and casts by mirroring the screen. The album name picks the source list, and the
 * all-photos album is also sorted newest first. After the pages are built, the page matching the
 * path list's first entry is shown. In cast mode, mirroring then starts at once.
 */
package com.hpplay.happycast.localmediacontrol;

import android.text.TextUtils;

import com.hpplay.happycast.LocalMediaPlayActivity;
import com.hpplay.happycast.bean.LocalImageBean;
import com.hpplay.happycast.bean.LocalMediaBean;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.fragment.LocalAlbumPlayFragment;
import com.hpplay.happycast.sqlite.LocalPictureDBHelperManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.AppStaticData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalImageControl extends BaseMediaControl {

    public LocalImageControl(LocalMediaPlayActivity ac) {
        super(ac);
    }

    @Override
    public void initData() {
        RefreshUIInterface runInterface = new RefreshUIInterface() {
            @Override
            public void onRefresh(Object realData, int tag) {
                //投屏的时候，真实数据只有一个选中的图片
                //非投屏的时候，真实数据是正常展示的全部图片
                if (null != realData) {
                    List<LocalImageBean> beanList = null;
                    beanList = (List<LocalImageBean>) realData;
                    if (beanList != null && beanList.size() > 0) {
                        // Only the album named "所有照片" is sorted; other albums keep the order the
                        // loader returned.
                        if (mAC.getAlbumName().equals("所有照片")) {
                            Collections.sort(beanList, new Comparator<LocalMediaBean>() {
                                @Override
                                public int compare(LocalMediaBean o1, LocalMediaBean o2) {
                                    // Empty dates, or dates containing "null", are overwritten
                                    // with "0" on the bean itself, so they sort last. With dates
                                    // "300", "" and "100" the order becomes 300, 100, then the
                                    // blank one, now holding "0".
                                    if (TextUtils.isEmpty(o1.getDateAdded()) || o1.getDateAdded().contains("null")) {
                                        o1.setDateAdded("0");
                                    }
                                    if (TextUtils.isEmpty(o2.getDateAdded()) || o2.getDateAdded().contains("null")) {
                                        o2.setDateAdded("0");
                                    }
                                    return Long.compare(Long.valueOf(o2.getDateAdded()), Long.valueOf(o1.getDateAdded()));
                                }
                            });
                        }
                        mAC.getMediaBeanList().clear();
                        mAC.getMediaBeanList().addAll(beanList);
                        mAC.getFragemntList().clear();
                        for (LocalImageBean bean : beanList) {
                            LocalAlbumPlayFragment f = new LocalAlbumPlayFragment();
                            f.setImageBean(bean);
                            mAC.getFragemntList().add(f);
                        }
                        mAC.getViewPagerAdapter().notifyDataSetChanged();
                        mAC.hideLogoView();
                        // Searches the loaded list for the path list's first entry, which must
                        // exist; if no path matches, the current page and title stay as they were.
                        for (int i = 0; i < beanList.size(); i++) {
                            if (mAC.getPathList().get(0).equals(beanList.get(i).getPath())) {
                                mAC.getViewPager().setCurrentItem(i, false);
                                mAC.setTitleText(mAC.getMediaBeanList().get(i).getTitle());
                                break;
                            }
                        }
                        // playOnTV runs only after the current page is set; its null path is not
                        // used by this class.
                        if (mAC.isCast()) {
                            playOnTV(null);
                        }
                        mAC.setViewPagerMargin();
                    }
                }
            }
        };

        new NativeRunnable(runInterface, 0) {
            @Override
            public Object doInBackground() {
                // Cast mode loads just the beans for the path list. Otherwise the album name
                // chooses among visible photos, hidden photos, or the visible photos of that named
                // album.
                if (mAC.isCast()) {
                    return LocalPictureDBHelperManager.getInstance().getImageBeanList(mAC.getPathList());
                } else if (mAC.getAlbumName().equals("所有照片")) {
                    return LocalPictureDBHelperManager.getInstance().getCachedVisibleImageList();
                } else if (mAC.getAlbumName().equals("已隐藏照片")) {
                    return LocalPictureDBHelperManager.getInstance().getCachedHiddenImageList();
                } else {
                    return LocalPictureDBHelperManager.getInstance().getAlbumVisibleImageList(mAC.getAlbumName());
                }
            }
        };
    }

    @Override
    public void playOnTV(final String mediaPath) {
        super.playOnTV(mediaPath);
        mAC.startMirror();
    }

    @Override
    public void pauseOnTV() {
        super.pauseOnTV();
        // Pause and stop both clear the global mirror flag and stop mirroring, while play and
        // resume only call startMirror; the position given to resumeOnTV is not used.
        AppStaticData.isMirrorOpen = false;
        mAC.stopMirror();
    }

    @Override
    public void resumeOnTV(final int position) {
        super.resumeOnTV(position);
        mAC.startMirror();
    }

    @Override
    public void stopOnTV() {
        super.stopOnTV();
        AppStaticData.isMirrorOpen = false;
        mAC.stopMirror();
    }
}
