/*
 * Single-byte message type codes for the command protocol with the receiver. Codes 0x01 to 0x2e
 * name commands sent to it, and codes 0x40 to 0x59 name the replies read back. Every send code is
 * distinct, as is every receive code, and the two ranges don't overlap, so one byte identifies
 * both the message and its direction. All values stay below 0x7f, so they fit a signed byte
 * without a cast. ScreenshotsControl builds its request from te_send_pic_cut through
 * ParamUtils.getByteStream.
 */
package com.hpplay.dongle.common.contants;

public class SendType {
    //发给接收端
    public static final byte te_send_notify_dongle_start = 0x01;//接收端启动消息
    public static final byte te_send_notify_dongle_stop = 0x02;
    public static final byte te_send_url_settting = 0x03;//url下发
    public static final byte te_send_start = 0x04; //投屏播放
    public static final byte te_send_pause = 0x05;//播放暂停
    public static final byte te_send_resume = 0x06;//播放恢复
    public static final byte te_send_stop = 0x07;//播放停止
    public static final byte te_send_speeder = 0x08;//快进
    public static final byte te_send_slower = 0x09;//快退
    public static final byte te_send_mute_setting = 0x0f;//静音设置
    public static final byte te_send_mute_getting = 0x10; //静音获取
    public static final byte te_send_name_setting = 0x1b;
    public static final byte te_send_name_gettting = 0x1c;
    /**
     * Here the setting code is 0x16 and the getting code 0x15, the reverse of the set-then-get
     * order other pairs use.
     */
    public static final byte te_send_settting_mirror_mode = 0x16;//设置投屏方式
    public static final byte te_send_gettting_mirror_mode = 0x15; //获取投屏方式
    public static final byte te_send_getting_play_rate = 0x13;//获取倍速
    public static final byte te_send_gettting_drag_state = 0x17;
    public static final byte te_send_gettting_progress = 0x18;//获取播放进度
    public static final byte te_send_gettting_play_state = 0x19;//获取播放状态
    public static final byte te_send_pic_cut = 0x1a; //截图

    /**
     * Setting and getting pairs usually take consecutive codes, with set first: volume is
     * 0x0D/0x0E, mute 0x0f/0x10 and mode 0x0b/0x0c.
     */
    public static final byte te_send_volume_setting = 0x0D;//音量设置
    public static final byte te_send_volume_getting = 0x0E;//音量获取
    public static final byte te_send_mode_setting = 0x0b;
    public static final byte te_send_mode_gettting = 0x0c;
    public static final byte te_send_setting_play_rate = 0x12;//播放倍速设置
    public static final byte te_send_getting_play_mode = 0x14;//获取远程播放方式（eg.hlsplay or lelive or local枚举）
    public static final byte te_send_language_setting = 0x28;//设置语言
    public static final byte te_send_language_getting = 0x29;//获取语言


    /**
     * Resolution follows the same pattern, with set at 0x1D and get at 0x1E.
     */
    public static final byte te_send_resolution_setting = 0x1D;//改变分辨率
    public static final byte te_send_resolution_gettting = 0x1E;
    public static final byte te_send_reboot_setting = 0x24;//设备重启，接收端重启

    public static final byte te_send_resume_setting = 0x25;//设备重启，投屏恢复
    public static final byte te_send_wifi_setting = 0x26;//wifi 设置
    public static final byte te_send_wifi_getting = 0x27;//wifi 获取


    //获取信息
    public static final byte te_send_info_gettting = 0x21;
    public static final byte te_send_ver_gettting = 0x22;
    public static final byte te_send_ver_upgrade = 0x23;


    public static final byte te_send_getting_film_name = 0x11;//获取视频文件名
    public static final byte te_send_trim_setting = 0x1f;//视频裁剪
    public static final byte te_send_trim_gettting = 0x20;//是否裁剪
    public static final byte te_send_drag = 0x0a;//拖动
    public static final byte te_send_controller_key_code = 0x2e;// 控制keycode
    /**
     * The heartbeat (0x2c) and pass-through (0x2d) commands are answered by te_receive_heart_beat
     * and te_receive_pass_throught below.
     */
    public static final byte te_send_heart_beat = 0x2c;//心跳包
    public static final byte te_send_pass_throught = 0x2d;//透传消息

    //接收端接收
    public static final byte te_receive_start = 0x40;//播放命令
    public static final byte te_receive_pause = 0x41;//播放暂停
    public static final byte te_receive_resume = 0x42;//播放恢复
    public static final byte te_receive_stop = 0x43;//播放停止
    public static final byte te_receive_mode_setting = 0x44;//设置视频播放模式
    public static final byte te_receive_volume_setting = 0x45;//设置音量
    public static final byte te_receive_mute_getting = 0x46;//获取消音状态
    public static final byte te_receive_getting_film_name = 0X47;
    public static final byte te_receive_getting_play_rate = 0X48;//获取倍速
    public static final byte te_receive_getting_play_mode = 0X49;
    public static final byte te_receive_settting_mirror_mode = 0X4a;//设置投屏方式
    public static final byte te_receive_gettting_drag_state = 0x4b;
    public static final byte te_receive_gettting_progress = 0x4c;//获取播放进度
    public static final byte te_receive_gettting_play_state = 0x4d; //获取播放状态
    public static final byte te_receive_gettting_piccut = 0x4E;//截图
    public static final byte te_receive_getting_name = 0x4f;//获取名字
    public static final byte te_receive_getting_resolution = 0X50;//获取分辨率
    public static final byte te_receive_getting_trim = 0X51;
    public static final byte te_receive_getting_info = 0x52;
    public static final byte te_receive_getting_ver = 0x53;
    public static final byte te_receive_getting_update_pro = 0x54;
    public static final byte te_receive_getting_wifi = 0x55;
    public static final byte te_receive_getting_language = 0x56;
    public static final byte te_receive_getting_resolution_new = 0x57;

    //心跳包和透传结果消息回馈
    public static final byte te_receive_heart_beat = 'X';
    public static final byte te_receive_pass_throught = 'Y';//透传消息返回


}
