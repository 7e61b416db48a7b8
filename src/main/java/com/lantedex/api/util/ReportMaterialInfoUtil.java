/*
 * Turns an ad's creative, described through a ReportMaterialInfoAdapter subclass, into a list of
 * ReportMaterialInfo entries: type 2 for a video, with a cover address when one is found, and type
 * 1 for each image. The video path is taken when isVideo is true and video info exists. Otherwise
 * image entries are built from the image list, with the main image as fallback.
 */
package com.lantedex.api.util;

import android.text.TextUtils;

import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;

import java.util.ArrayList;
import java.util.List;

public class ReportMaterialInfoUtil {
    /**
     * Never returns null: a null adapter, a video with an empty address or no usable image all
     * give an empty list. Example: a video with an address, no cover and a main image "m" gives
     * one type-2 entry with cover "m".
     */
    public static List<ReportMaterialInfo>  createMaterialInfo(ReportMaterialInfoAdapter mReportMaterialInfoAdapter) {
        List<ReportMaterialInfo> materialInfoList = new ArrayList<>();
        if (mReportMaterialInfoAdapter==null) {
            return materialInfoList;
        }
        // If isVideo is true but getVideoInfo returns null, control falls to the image branch
        // below.
        if (mReportMaterialInfoAdapter.isVideo() && mReportMaterialInfoAdapter.getVideoInfo() != null) {
            String videoUrl = mReportMaterialInfoAdapter.getVideoInfo().getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                // 2: 视频素材
                ReportMaterialInfo materialInfo = new ReportMaterialInfo(videoUrl, 2);
                // The cover is chosen in order: the video's own cover, then the main image, then
                // the first image in the list; if none has an address, the entry is added with no
                // cover.
                if (mReportMaterialInfoAdapter.getVideoInfo().getVideoCoverImgInfo() != null && !TextUtils.isEmpty(mReportMaterialInfoAdapter.getVideoInfo().getVideoCoverImgInfo().getImgUrl())) {
                    materialInfo.setVideoCoverImgUrl(mReportMaterialInfoAdapter.getVideoInfo().getVideoCoverImgInfo().getImgUrl());
                } else if (mReportMaterialInfoAdapter.getMainImgInfo() != null && !TextUtils.isEmpty(mReportMaterialInfoAdapter.getMainImgInfo().getImgUrl())) {
                    materialInfo.setVideoCoverImgUrl(mReportMaterialInfoAdapter.getMainImgInfo().getImgUrl());
                } else if (mReportMaterialInfoAdapter.getImageList() != null && !mReportMaterialInfoAdapter.getImageList().isEmpty() && !TextUtils.isEmpty(mReportMaterialInfoAdapter.getImageList().get(0).getImgUrl())) {
                    materialInfo.setVideoCoverImgUrl(mReportMaterialInfoAdapter.getImageList().get(0).getImgUrl());
                }
                materialInfoList.add(materialInfo);
            }
        } else {
            List<UMTImage> imageList = mReportMaterialInfoAdapter.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                for (UMTImage image : imageList) {
                    // Only null addresses are skipped here, so an empty string still gives an
                    // entry; three images with one null address give two entries.
                    if (image.getImgUrl() != null) {
                        // 1: 图片素材
                        ReportMaterialInfo materialInfo = new ReportMaterialInfo(image.getImgUrl(), 1);
                        materialInfoList.add(materialInfo);
                    }
                }
            }else {
                //如果imagelist为空,获取mainImageinfo
                UMTImage mainImgInfo = mReportMaterialInfoAdapter.getMainImgInfo();
                if (mainImgInfo!=null && !TextUtils.isEmpty(mainImgInfo.getImgUrl())){
                    ReportMaterialInfo materialInfo = new ReportMaterialInfo(mainImgInfo.getImgUrl(), 1);
                    materialInfoList.add(materialInfo);
                }
            }
        }

        return materialInfoList;
    }

    public abstract static class ReportMaterialInfoAdapter {
        public abstract UMTVideo getVideoInfo();

        public abstract boolean isVideo();

        public abstract UMTImage getMainImgInfo();

        public abstract List<UMTImage>  getImageList();
    }
}
