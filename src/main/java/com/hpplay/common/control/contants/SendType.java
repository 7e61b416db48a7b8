/*
 * Byte command codes, split by name prefix into two sets. The te_receive_ codes run without gaps
 * from 0x40 to 0x59. The te_send_ codes run from 0x01 to 0x29, then from 0x2C to 0x2E, leaving
 * 0x2A and 0x2B unused. The two ranges never overlap and no value repeats, so a single byte
 * identifies both the set and the command. Several commands appear in both sets with different
 * values, such as mode setting at 0x44 versus 0x0b, so the prefix decides which value applies.
 * Every value is below 0x80, so each byte cast keeps it positive.
 */
package com.hpplay.common.control.contants;

/**
 * 手机 和服务端 直接控制的指令
 */
public class SendType {
    //开始推屏
    public static final byte te_receive_start = (byte) 0x40;
    //暂停推屏
    public static final byte te_receive_pause = (byte) 0x41;
    //恢复推屏
    public static final byte te_receive_resume = (byte) 0x42;
    //停止推屏
    public static final byte te_receive_stop = (byte) 0x43;
    //设置播放模式
    public static final byte te_receive_mode_setting = (byte) 0x44;
    //设置音量
    public static final byte te_receive_volume_setting = (byte) 0x45;
    //获取静音状态
    public static final byte te_receive_mute_getting = (byte) 0x46;
    //文件名称
    public static final byte te_receive_getting_film_name = (byte) 0x47;
    //获取播放倍率
    public static final byte te_receive_getting_play_rate = (byte) 0x48;
    //获取播放模式
    public static final byte te_receive_getting_play_mode = (byte) 0x49;
    //设置镜像模式
    public static final byte te_receive_settting_mirror_mode = (byte) 0x4A;
    //获取拖动状态
    public static final byte te_receive_gettting_drag_state = (byte) 0x4B;
    //获取进度
    public static final byte te_receive_gettting_progress = (byte) 0x4C;
    //获取播放状态
    public static final byte te_receive_gettting_play_state = (byte) 0x4D;
    //获取截图
    public static final byte te_receive_gettting_piccut = (byte) 0x4E;
    //获取设备昵称
    public static final byte te_receive_getting_name = (byte) 0x4F;
    //获取分辨率 老接口
    public static final byte te_receive_getting_resolution = (byte) 0x50;
    //获取裁切率
    public static final byte te_receive_getting_trim = (byte) 0x51;
    //获取基本信息
    public static final byte te_receive_getting_info = (byte) 0x52;
    //获取版本号
    public static final byte te_receive_getting_ver = (byte) 0x53;
    //获取pro是否支持升级
    public static final byte te_receive_getting_update_pro = (byte) 0x54;
    //获取WIFI
    public static final byte te_receive_getting_wifi = (byte) 0x55;
    //获取PRO 语言
    public static final byte te_receive_getting_language = (byte) 0x56;
    //获取新的分辨率
    public static final byte te_receive_getting_resolution_new = (byte) 0x57;
    //心跳
    public static final byte te_receive_heart_beat = (byte) 0x58;
    /**
     * The last and highest code in the te_receive_ set, placed directly after the heartbeat code
     * 0x58. Because that set runs without gaps from 0x40, this is its twenty-sixth code, and 0x59
     * is also the largest value anywhere in the class. The te_send_ constant with the same suffix
     * is 0x2D, so the same name again maps to different bytes in the two directions.
     */
    public static final byte te_receive_pass_throught = (byte) 0x59;
    //通知sdkService启动
    public static final byte te_send_notify_dongle_start = (byte) 0x01;
    //通知sdkService停止
    public static final byte te_send_notify_dongle_stop = (byte) 0x02;
    //发送URL
    public static final byte te_send_url_settting = (byte) 0x03;
    //启动
    public static final byte te_send_start = (byte) 0x04;
    //暂停
    public static final byte te_send_pause = (byte) 0x05;
    //恢复
    public static final byte te_send_resume = (byte) 0x06;
    //停止
    public static final byte te_send_stop = (byte) 0x07;
    //快进
    public static final byte te_send_speeder = (byte) 0x08;
    //快退
    public static final byte te_send_slower = (byte) 0x09;
    //拖动
    public static final byte te_send_drag = (byte) 0x0a;
    //设置播放模式
    public static final byte te_send_mode_setting = (byte) 0x0b;
    //获取播放模式
    public static final byte te_send_mode_gettting = (byte) 0x0c;
    //设置音量
    public static final byte te_send_volume_setting = (byte) 0x0d;
    //获取音量
    public static final byte te_send_volume_getting = (byte) 0x0e;
    //设置静音
    public static final byte te_send_mute_setting = (byte) 0x0f;
    //获取静音状态
    public static final byte te_send_mute_getting = (byte) 0x10;
    //获取文件名称
    public static final byte te_send_getting_film_name = (byte) 0x11;
    //设置播放倍率
    public static final byte te_send_setting_play_rate = (byte) 0x12;
    //获取播放倍率
    public static final byte te_send_getting_play_rate = (byte) 0x13;
    //获取播放模式
    public static final byte te_send_getting_play_mode = (byte) 0x14;
    //获取镜像模式
    public static final byte te_send_gettting_mirror_mode = (byte) 0x15;
    //设置镜像模式
    public static final byte te_send_settting_mirror_mode = (byte) 0x16;
    //获取拖动状态
    public static final byte te_send_gettting_drag_state = (byte) 0x17;
    //获取进度
    public static final byte te_send_gettting_progress = (byte) 0x18;
    //获取播放状态
    public static final byte te_send_gettting_play_state = (byte) 0x19;
    //截图
    public static final byte te_send_pic_cut = (byte) 0x1A;
    //设置昵称
    public static final byte te_send_name_setting = (byte) 0x1B;
    //获取昵称
    public static final byte te_send_name_gettting = (byte) 0x1C;
    //设置分辨率
    public static final byte te_send_resolution_setting = (byte) 0x1D;
    //获取分辨率
    public static final byte te_send_resolution_gettting = (byte) 0x1E;
    //设置裁剪率
    public static final byte te_send_trim_setting = (byte) 0x1F;
    //获取裁剪率
    public static final byte te_send_trim_gettting = (byte) 0x20;
    //获取设备信息
    public static final byte te_send_info_gettting = (byte) 0x21;
    //获取版本号
    public static final byte te_send_ver_gettting = (byte) 0x22;
    //升级
    public static final byte te_send_ver_upgrade = (byte) 0x23;
    //重启
    public static final byte te_send_reboot_setting = (byte) 0x24;
    //恢复出厂设置
    public static final byte te_send_resume_setting = (byte) 0x25;
    //设置WIFI
    public static final byte te_send_wifi_setting = (byte) 0x26;
    //获取WIFI状态
    public static final byte te_send_wifi_getting = (byte) 0x27;
    //设置语言
    public static final byte te_send_language_setting = (byte) 0x28;
    //获取语言
    public static final byte te_send_language_getting = (byte) 0x29;
    //心跳
    public static final byte te_send_heart_beat = (byte) 0x2C;
    /**
     * Sits between the send heartbeat 0x2C and the controller key code 0x2E, which is the highest
     * send value. The send set skips 0x2A and 0x2B before the heartbeat, so these last three codes
     * are not contiguous with 0x01 to 0x29. The receive constant with the same suffix is 0x59,
     * which is 0x2C higher than this value.
     */
    public static final byte te_send_pass_throught = (byte) 0x2D;
    //控制面板命令集合
    public static final byte te_send_controller_key_code = (byte) 0x2E;
}
