/*
 * Sends content to social platforms through ShareSDK and the WeChat OpenSDK. There are two
 * families of overloads. The (Context, imagePath) ones open the OnekeyShare panel for a local
 * image. The four-string ones build Platform.ShareParams for a web page or a WeChat mini program,
 * share directly, and report the outcome by log and toast through a listener. The four-string
 * shareQQ and shareWx first check that the client app is installed and only show a toast when it
 * is not.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class ShareUtils {

    private static final String TAG = "ShareUtils";

    /**
     * A null platform skips setPlatform and leaves the OnekeyShare default; the image path is also
     * used as the title.
     */
    private static void share(Context context, String platformToShare, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setImagePath(imagePath);
        oks.setTitle(imagePath);
        oks.show(context);
    }

    /**
     * Resolves to the four-string shareWx, so a missing WeChat client only produces a toast.
     */
    public static void shareDevice(String title, String desc, String imgUrl, String url) {
        LePlayLog.i(TAG, "title=" + title + " desc=" + desc + " imgUrl=" + imgUrl + " url=" + url);
        shareWx(title, desc, imgUrl, url);
    }

    /**
     * Goes straight to the generic web-page share without an installation check.
     */
    public static void shareDingding(String title, String content, String imgUrl, String url) {
        share(Dingding.NAME, title, content, imgUrl, url);
    }

    /**
     * The videoId is appended to the mini-program page path without encoding. Four String
     * arguments select the private shareWxMiniProgram, not the public (Context, String) one.
     */
    public static void shareMovie(String title, String desc, String imgUrl, String videoId) {
        String path = "pages/share/index?videoId=" + videoId;
        LePlayLog.i(TAG, "title=" + title + " desc=" + desc + " imgUrl=" + imgUrl + " path=" + path);
        shareWxMiniProgram(title, desc, imgUrl, path);
    }

    public static void shareQQ(Context context, String imagePath) {
        share(context, QQ.NAME, imagePath);
    }

    public static void shareQzone(Context context, String imagePath) {
        share(context, QZone.NAME, imagePath);
    }

    public static void shareSinaWeibo(Context context, String imagePath) {
        share(context, SinaWeibo.NAME, imagePath);
    }

    public static void shareWechatMoments(Context context, String imagePath) {
        share(context, WechatMoments.NAME, imagePath);
    }

    public static void shareWx(Context context, String imagePath) {
        share(context, Wechat.NAME, imagePath);
    }


    /**
     * Launches the release build of the mini program on its member page, passing dongleUid as the
     * invite code, rather than sharing a card.
     */
    public static void shareWxMiniProgram(Context context, String dongleUid) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //拉起工作版
        req.userName = "WECHAT_MINI_PROGRAM_ID";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;
        req.path = "pages/dongle/dongleMember?inviteCode=" + dongleUid;
        //发送拉起小程序的请求
        api.sendReq(req);
    }

    /**
     * Shows the toast instead of sharing when MethodUtils reports no QQ client for the application
     * context from Utils.
     */
    public static void shareQQ(String title, String content, String imgUrl, String url) {
        if (!MethodUtils.isQQClientAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(R.string.no_qq);
        } else {
            share(QQ.NAME, title, content, imgUrl, url);
        }
    }

    public static void shareWechatMoments(String title, String content, String imgUrl, String url) {
        share(WechatMoments.NAME, title, content, imgUrl, url);
    }

    public static void shareWx(String title, String content, String imgUrl, String url) {
        if (!MethodUtils.isWeixinAvilible(Utils.getContext())) {
            ToastUtils.toastMessage(R.string.no_weixin);
        } else {
            share(Wechat.NAME, title, content, imgUrl, url);
        }
    }

    /**
     * The listener is attached before share() because results arrive only through it. The same url
     * serves as both the link and the title link, and the share type is a web page. Errors log the
     * throwable and show a network-retry toast, while cancel and complete only log.
     */
    private static void share(String platform, String title, String content, String imgUrl, String url) {
        LePlayLog.i(TAG, "share platform=" + platform + " content=" + content + " imgUrl=" + imgUrl + " url=" + url);
        Platform shareplatform = ShareSDK.getPlatform(platform);
        Platform.ShareParams sp = new Platform.ShareParams();
        shareplatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {
                LePlayLog.i(TAG, "onCancel ---->  取消");
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap arg2) {
                LePlayLog.i(TAG, "onComplete ---->  成功");
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                LePlayLog.i(TAG, "onError ---->  分享失败" + arg2.toString());
                ToastUtils.toastMessage("分享失败，请检查网络后重试");
            }
        });
        sp.setUrl(url);
        sp.setText(content);
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        shareplatform.share(sp);
    }

    /**
     * The image is set only when imgUrl is non-empty. The numeric type, scene and mini-program
     * type values are passed to ShareSDK as they stand. Each outcome shows its own toast.
     */
    private static void shareWxMiniProgram(String title, String desc, String imgUrl, String path) {
        Platform platformTwo = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(desc);
        shareParams.setTitle(title);
        shareParams.setUrl("mini url");
        if (!TextUtils.isEmpty(imgUrl)) {
            shareParams.setImageUrl(imgUrl);
        }
        //拉起工作版
        shareParams.setWxUserName("WECHAT_MINI_PROGRAM_ID");
        shareParams.setWxMiniProgramType(0);
        shareParams.setWxPath(path);
        shareParams.setShareType(11);
        shareParams.setScence(0);
        platformTwo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platformTwo, int arg1) {
                ToastUtils.toastMessage(Utils.getContext(), "取消分享", 4);
            }

            @Override
            public void onComplete(Platform platformTwo, int arg1, HashMap<String, Object> arg2) {
                ToastUtils.toastMessage(Utils.getContext(), "分享成功", 2);
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable throwable) {
                LePlayLog.i(TAG, "onError=" + arg1 + " throwable=" + throwable.getMessage());
                ToastUtils.toastMessage(Utils.getContext(), "分享失败", 7);
            }
        });
        platformTwo.share(shareParams);
    }

}
