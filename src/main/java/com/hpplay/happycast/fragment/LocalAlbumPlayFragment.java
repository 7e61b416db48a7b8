/*
 * Shows one local image as a pager page inside LocalMediaPlayActivity, using a zoomable PhotoView
 * built in code and loaded through Glide, as an animated GIF when the path ends in ".gif" and as a
 * bitmap otherwise. isLoadImage records whether a load has been started, so the image is loaded
 * once, either when the view is created or when the page becomes visible, and is released with
 * Glide's clear when the page is hidden. Full screen is detected from the pager's top and bottom
 * margins both being zero; tapping the image toggles it through fullScreen and exitFullScreen,
 * which reshape the activity's views. setImageBean has to be called before the view is created or
 * shown.
 */
package com.hpplay.happycast.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hpplay.happycast.LocalMediaPlayActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.LocalImageBean;
import com.hpplay.happycast.util.AppStaticData;
import com.hpplay.happycast.view.photoview.PhotoView;
import com.hpplay.happycast.view.photoview.PhotoViewAttacher;

public class LocalAlbumPlayFragment extends BaseFragment {
    private LocalImageBean mImageBean;
    private PhotoView mImageView;
    /**
     * True once a Glide request has been issued into mImageView, and reset to false after that
     * request is cleared.
     */
    private boolean isLoadImage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //代码方式动态创建的photoview
        mImageView = new PhotoView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loads on creation only if a bean is set and nothing is loaded yet; DATA caches the
        // original source on disk, and only the GIF branch sets a placeholder.
        if (mImageBean != null && !isLoadImage) {
            if (!TextUtils.isEmpty(mImageBean.getPath()) && mImageBean.getPath().endsWith(".gif")) {
                Glide.with(getActivity())
                        .asGif()
                        .load(mImageBean.getPath())
                        .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.mask_image_1)
                        .placeholder(R.drawable.mask_image_1)
                        .into(mImageView);
            } else {
                Glide.with(getActivity())
                        .asBitmap()
                        .load(mImageBean.getPath())
                        .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.mask_image_1)
                        .into(mImageView);
            }
            isLoadImage = true;
        }
        //判断是否已经全屏状态，设置背景色
        RelativeLayout.LayoutParams viewpagerParams = (RelativeLayout.LayoutParams) getPlayActivity().getViewPager().getLayoutParams();
        // If nothing is shown yet, a solid colour fills the view to match the current mode: black
        // when both margins are zero, white otherwise.
        if (mImageView.getDrawable() == null) {
            if (viewpagerParams.topMargin == 0 && viewpagerParams.bottomMargin == 0) {
                //全屏
                mImageView.setImageDrawable(new ColorDrawable(Color.BLACK));
            } else {
                //非全屏
                mImageView.setImageDrawable(new ColorDrawable(Color.WHITE));
            }
        }
        //图片点击事件更改为全屏/退出全屏
        mImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Margins are read again at tap time because another page may have changed the
                // mode since this view was built.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getPlayActivity().getViewPager().getLayoutParams();
                if (params.topMargin == 0 && params.bottomMargin == 0) {
                    exitFullScreen();
                    getPlayActivity().getViewPager().setBackgroundColor(Color.WHITE);
                } else {
                    fullScreen();
                    getPlayActivity().getViewPager().setBackgroundColor(Color.BLACK);
                }
            }
        });
        return mImageView;
    }

    /**
     * 显示全屏
     */
    public void fullScreen() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getPlayActivity().getViewPager().getLayoutParams();
        // Zero top and bottom margins are the marker that the tap handler and onCreateView use to
        // recognise full screen.
        params.topMargin = 0;
        params.bottomMargin = 0;
        getPlayActivity().getViewPager().setLayoutParams(params);
        getPlayActivity().getViewBase().setVisibility(View.GONE);
        getPlayActivity().getCastRL().setVisibility(View.GONE);
        getPlayActivity().full(true);
    }

    /**
     * 显示非全屏
     */
    public void exitFullScreen(){
        // The cast bar comes back only when not casting, in portrait orientation, and while
        // mirroring is not open.
        if (!getPlayActivity().isCast() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !AppStaticData.isMirrorOpen) {
            getPlayActivity().getCastRL().setVisibility(View.VISIBLE);
        }
        getPlayActivity().setViewPagerMargin();
        getPlayActivity().getViewBase().setVisibility(View.VISIBLE);
        getPlayActivity().full(false);
    }

    public void setImageBean(LocalImageBean imageBean) {
        mImageBean = imageBean;
    }

    private LocalMediaPlayActivity getPlayActivity() {
        return (LocalMediaPlayActivity) getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //播放界面要切换标题
            if (getPlayActivity() != null) {
                // Assumes setImageBean has already been called, since mImageBean is used here
                // without a null check.
                getPlayActivity().setTitleText(mImageBean.getTitle());
            }
            // mImageView is null until onCreateView runs, and in that case the load happens there
            // instead.
            if (getActivity() != null && mImageView != null && !isLoadImage) {
                if (!TextUtils.isEmpty(mImageBean.getPath()) && mImageBean.getPath().endsWith(".gif")) {
                    Glide.with(getActivity())
                            .asGif()
                            .load(mImageBean.getPath())
                            .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .error(R.drawable.mask_image_1)
                            .into(mImageView);
                } else {
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(mImageBean.getPath())
                            .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                            .error(R.drawable.mask_image_1)
                            .into(mImageView);

                }
                isLoadImage = true;
            }
        } else {
            if (mImageView != null) {
                // Resets the zoom so the page reopens unzoomed.
                mImageView.setScale(1.0f, false);
                if (isLoadImage) {
                    // Cancels the request and frees the image for an off-screen page; clearing the
                    // flag lets the next visible call load it again.
                    Glide.with(mImageView).clear(mImageView);
                    isLoadImage = false;
                }
            }
        }
    }

    /**
     * 判断当前图片是否是横向的
     */
    public boolean isImageLandScape() {
        // Returns false when there is no drawable, and also for square images, since only width
        // strictly greater than height counts as landscape.
        boolean isLandScape = false;
        if (mImageView != null && mImageView.getDrawable() != null) {
            Rect rect = mImageView.getDrawable().getBounds();
            if (rect.width() > rect.height()) {
                isLandScape = true;
            }
        }
        return isLandScape;
    }

    /**
     * 获取当前图片的长宽比，如果获取不到返回1.0
     */
    public float getImageProp() {
        // Expects mImageView to hold a drawable; a 1920 by 1080 image gives about 1.78, and
        // zero-sized bounds give 1.0.
        Rect rect = mImageView.getDrawable().getBounds();
        return (rect.width() > 0 && rect.height() > 0) ? (float) rect.width() / rect.height() : 1.0f;
    }
}
