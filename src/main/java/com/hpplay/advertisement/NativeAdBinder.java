/*
 * Fills a feed-ad layout from a UMTFeedMaterial: title and description text, an optional icon, and
 * either the material's media view for video ads or a rounded main image, then registers the close
 * view and the click areas on the UMTFeedExtraInfo. The single static method runs top to bottom
 * against views looked up by id inside adBinderView, so that layout must contain each id the
 * method reads. Views created here are appended to the icon and content containers without
 * clearing them, so binding the same layout twice adds a second icon and image. For download ads
 * it also fills an app-info block whose three links open a help web page through the router.
 */
package com.hpplay.advertisement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.helper.Glide4Helper;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBinder {
    private static final String LOG_TAG = "_lantedex_pub_feed_native";

    /**
     * 绑定原生广告数据至广告布局
     *
     * @param mContext        上下文
     * @param feedMaterialAd  原生广告数据对象
     * @param adBinderView    原生广告 view 容器布局
     * @param mUmtFeedExtraInfo 广告额外信息（关闭 view、点击区域等）
     */
    public static void bindNativeAd(Context mContext, final UMTFeedMaterial feedMaterialAd, View adBinderView, final UMTFeedExtraInfo mUmtFeedExtraInfo) {

        //渲染 intent feed 标题
        TextView feedTitleTv = adBinderView.findViewById(R.id.native_ad_title);
        feedTitleTv.setText(feedMaterialAd.getTitle());


        //渲染 intent feed 描述
        TextView feedContentTv = adBinderView.findViewById(R.id.native_ad_desc);
        feedContentTv.setText(feedMaterialAd.getDescription());


        //渲染icon和intent feed图片
        ViewGroup iconContentLayout = adBinderView.findViewById(R.id.native_ad_image);
        ViewGroup materialContentLayout = adBinderView.findViewById(R.id.native_ad_content_image_area);

        View closeView = adBinderView.findViewById(R.id.native_ad_close);
        ImageView imageView = new ImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Title, description, icon area and content area are clickable in every case; the media
        // view joins this list only in the video branch, and the finished list is handed to the
        // extra info after that branch.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(materialContentLayout);
        clickViewList.add(feedContentTv);
        clickViewList.add(feedTitleTv);
        clickViewList.add(iconContentLayout);

        mUmtFeedExtraInfo.setCloseView(closeView);
        // The choice view gets layout params of zero width and zero height.
        mUmtFeedExtraInfo.setChoiceViewLayoutParams(new LayoutParams(0, 0));
        // The icon is loaded only when an icon object with a non-empty URL exists; otherwise the
        // icon container is left as it is, yet it stays in the click list.
        if (feedMaterialAd.getIconMaterialInfo() != null && !TextUtils.isEmpty(feedMaterialAd.getIconMaterialInfo().getImgUrl())) {
            ImageView iconImage = new ImageView(mContext);
            LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconImage.setLayoutParams(iconLayoutParams);
            // Glide loads asynchronously and is bound to the ImageView's lifecycle, so the icon
            // may appear after this method returns.
            Glide.with(iconImage).load(feedMaterialAd.getIconMaterialInfo().getImgUrl()).into(iconImage);
            iconContentLayout.addView(iconImage, iconLayoutParams);
        }

        LePlayLog.i(LOG_TAG, " 广告是否是视频 " + feedMaterialAd.isVideo());
        // Logging only: video details win over main-image size when both exist, and neither branch
        // changes what is rendered.
        if (feedMaterialAd.getVideoInfo() != null) {
            LePlayLog.i(LOG_TAG, "" + feedMaterialAd.getVideoInfo().getVideoUrl());
            LePlayLog.i(LOG_TAG, "" + feedMaterialAd.getVideoInfo().getVideoDuration());
        }else if (feedMaterialAd.getMainImgInfo() != null) {
            LePlayLog.i(LOG_TAG, "" + feedMaterialAd.getMainImgInfo().getWidth() + feedMaterialAd.getMainImgInfo().getHeight());
        }
        View adMediaView = feedMaterialAd.getAdMediaView();
        // Both a non-null media view and isVideo() are needed; a media view on a non-video ad
        // falls through to the image branch.
        if (adMediaView != null && feedMaterialAd.isVideo()) {
            // An Android view can have only one parent, and addView throws IllegalStateException
            // otherwise, so the media view is first detached from any container it was added to,
            // for example by an earlier bind.
            if (adMediaView.getParent() != null){
                ((ViewGroup)(adMediaView.getParent())).removeView(adMediaView);
            }
            // A fresh LayoutParams is built here so the centred gravity does not alter the shared
            // full-width params used by the image branch.
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER;
            adMediaView.setLayoutParams(layoutParams1);

            materialContentLayout.addView(adMediaView, layoutParams1);
            clickViewList.add(adMediaView);
        } else {
            imageView.setLayoutParams(layoutParams);
            // FIT_XY stretches the image to the full width of the container, ignoring its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String url;
            // URL precedence is the main image, then the first entry of the image list, then an
            // empty string that is still passed to the loader.
            if (feedMaterialAd.getMainImgInfo() != null && !TextUtils.isEmpty(feedMaterialAd.getMainImgInfo().getImgUrl())) {
                url = feedMaterialAd.getMainImgInfo().getImgUrl();
            } else if (feedMaterialAd.getImageList() != null && !feedMaterialAd.getImageList().isEmpty()) {
                url = feedMaterialAd.getImageList().get(0).getImgUrl();
            } else {
                url = "";
            }
            Log.e(LOG_TAG, "" + url);
            Glide4Helper.getInstance().loadImageRound(imageView, url, 5);
            materialContentLayout.addView(imageView, layoutParams);
        }
        //设置当前广告点击区域 view 集合
        mUmtFeedExtraInfo.setClickViewList(clickViewList);
        // 交互类型 1：下载类广告，展示应用信息
        if (feedMaterialAd.getDownloadAppInfo() != null && feedMaterialAd.getInteractionType() == 1) {
            // Declared final so the three click listeners below can capture it.
            final UMTFeedMaterial.DownloadAppInfo appInfo = feedMaterialAd.getDownloadAppInfo();
            TextView tvName, tvVersion, tvPublisherName;
            adBinderView.findViewById(R.id.appinfoContainer).setVisibility(View.VISIBLE);
            tvName = adBinderView.findViewById(R.id.appName);
            tvVersion = adBinderView.findViewById(R.id.appVersion);
            tvPublisherName = adBinderView.findViewById(R.id.appPublisher);

            TextView appPermission = adBinderView.findViewById(R.id.appPermission);
            // Each of the three links pushes a Bundle with a "url" entry to the same help page
            // route; the agreement link omits the "title" entry the other two add.
            appPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LePlayLog.i(LOG_TAG, "" + appInfo.getPrivacyAgreementUrl());
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", appInfo.getPermissionUrl());
                    ARouterUtils.navigation("/app/HelpH5Activity", bundle);
                }
            });
            TextView appAgreement = adBinderView.findViewById(R.id.appAgreement);
            appAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LePlayLog.i(LOG_TAG, "" + appInfo.getPrivacyAgreementUrl());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", appInfo.getPrivacyAgreementUrl());
                    ARouterUtils.navigation("/app/HelpH5Activity", bundle);
                }
            });
            TextView appDes = adBinderView.findViewById(R.id.app_desc);
            appDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LePlayLog.i(LOG_TAG, "" + appInfo.getFunctionUrl());
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", appInfo.getFunctionUrl());
                    ARouterUtils.navigation("/app/HelpH5Activity", bundle);
                }
            });
            // Texts are set after the listeners; any null field from the app info is passed to
            // setText as is.
            tvName.setText(appInfo.getAppName());
            tvVersion.setText(appInfo.getAppVersionName());
            tvPublisherName.setText(appInfo.getAppPublisher());
        }
    }
}
