/*
 * Integer and string constants grouped by topic: feed rendering, materials, interaction, layout
 * density, video playback, dislike, bidding, splash dismissal and extra-map keys. Values within a
 * group are distinct but not always consecutive or zero-based.
 */
package com.lantedex.api.bean;

public class UMTConstant {

    /**
     * 信息流模板渲染类型
     */
    public static class RenderType {
        /**
         * The default is 3, after the two explicit types, so a render type of zero matches none of
         * these.
         */
        public static final int DEFAULT = 3; //默认
        public static final int FEED_EXPRESS = 1; //模板渲染
        public static final int FEED_NATIVE = 2; //信息流非模板渲染
    }

    /**
     * 信息流素材类型
     */
    public static class ReportMaterialType {
        public final static int UNKNOWN = 0;//未知
        public final static int IMAGE = 1;//图片
        public final static int VIDEO = 2;//视频
    }

    /**
     * 信息流交互类型
     */
    public static class FeedInteractionType {
        public final static int UNKNOWN = 0;//未知交互类型
        public final static int DOWNLOAD = 1;//下载
        public final static int LANDING_PAGE = 2;//落地页
        public final static int DEEP_LINK = 3;//打开应用
        public final static int BROWSER = 4;//跳转浏览器打开
        public final static int DIAL = 5;//打电话
        public final static int WECHAT = 6;//微信
    }

    /**
     * 信息流密度
     */
    public static class PatternType {
        /**
         * Image layouts use 10 to 12 and 19, apart from video's 1, so any other value matches no
         * constant.
         */
        public final static int UNKNOWN = 0;//未知
        public final static int VIDEO = 1;//视频密度
        public final static int SINGLE_SMALL_IMG = 10;//单图(小图)
        public final static int SINGLE_BIG_IMG = 11;//单图(大图)
        public final static int GROUP_IMG = 12;//多图
        public final static int UNDEFINED_IMG = 19;//未确定图片类型
    }

    /**
     * 视频播放网络类型
     */
    public static class VideoPlayNetType {
        /**
         * Both video groups start at 1 with DEFAULT, so 0 is not a valid choice in them.
         */
        public final static int DEFAULT = 1;//默认类型
        public final static int WIFI_MOBILE = 2;//wifi和移动网络
        public final static int WIFI = 3;//wifi类型
        public final static int NOT_PLAY = 4;//不下载也不播放视频
    }

    /**
     * 视频静音设置
     */
    public static class MuteType {
        public final static int DEFAULT = 1;//默认行为
        public final static int MUTE = 2;//静音
        public final static int UNMUTE = 3;//非静音
    }

    /**
     * Dislike强制关闭标识
     */
    public static class DislikeEnforce {
        /**
         * As in DismissType and the material and interaction groups, zero here means unknown
         * rather than a real choice.
         */
        public final static int UNKNOWN = 0; //未知
        public final static int CLOSE = 1;//强制关闭
        public final static int NOT_CLOSE = 2;//不强制关闭
    }

    /**
     * 竞价类型
     */
    public static class BiddingType {
        public final static int CLIENT_BIDDING = 1; //客户端聚合竞价
        public final static int WATERFALL = 2;// 客户端瀑布流排序
    }

    /**
     * Keys for the config's extra map. ExtraUtils reads the two duration keys and accepts only
     * positive Integer values.
     */
    public static class Extra {
        public final static String MAX_VIDEO_DURATION = "max_video_duration";//视频最大时长(s)
        public static final String MIN_VIDEO_DURATION = "min_video_duration";//视频最小时长(s)
        public final static String ADX_PLATFORM_NAME = "platform_name";//ADX填adn
        public final static String ADX_PLATFORM_SLOT_ID = "platform_slot_id";//ADX填adn广告位
    }

    /**
     * 开屏关闭按钮样式
     */
    public static class DismissType {
        public final static int UNKNOWN = 0; //未知
        public final static int NORMAL = 1;//正常关闭
        public final static int SKIP = 2;//跳过
    }
}
