/*
 * Shared integer and string codes for the meeting layer. They cover stream kinds and their id
 * prefixes, buffer kinds for video frames, and call results. Further groups give sound quality
 * grades, device kinds and states, room update kinds, network and stream states, and whiteboard
 * pen colors. The class holds only static constants.
 */
package com.hpplay.sdk.source.common.mpi.meeting;

public class Constant {

    public static final int STREAM_TYPE_MAIN = 0;   //主流
    public static final int STREAM_TYPE_AUX = 1;   //辅流

    /**
     * Each prefix is the digit of the matching STREAM_TYPE constant plus an underscore: main 0
     * gives "0_" and aux 1 gives "1_".
     */
    public static final String STREAM_ID_MAIN_START = "0_";
    public static final String STREAM_ID_AUX_START = "1_";

    public static final int BUFFER_TYPE_UNKNOWN = 0;
    public static final int BUFFER_TYPE_RAW_DATA = 1;   //原始数据，待编码
    public static final int BUFFER_TYPE_ENCODED_DATA = 2; //二进制流，编码后数据

    public static final int BUFFER_TYPE_GL_TEXTURE_2D = 3;  //GL_TEXTURE_2D，常用于OpenGLES2.0平台
    /**
     * No buffer type uses 4; the values jump from 3 to 5.
     */
    public static final int BUFFER_TYPE_SURFACE_TEXTURE = 5; //Android SurfaceTexture，Android平台
    public static final int BUFFER_TYPE_GL_TEXTURE_EXTERNAL_OES = 6; //GL_TEXTURE_EXTERNAL_OES， OpenGL ES扩展纹理，Android平台

    public static final int INVALID_CALL = -1;  //调用无效
    public static final int VALID_CALL = 0;     //调用生效

    /**
     * 音质评级
     */
    public static final int SOUND_QUALITY_DIE = -1;     //死麦
    /**
     * Both faulty grades are negative, so any value below SOUND_QUALITY_DEFAULT marks a faulty
     * microphone.
     */
    public static final int SOUND_QUALITY_BAD = -2;     //烂麦
    public static final int SOUND_QUALITY_DEFAULT = 0;

    /**
     * 设备类型
     */
    public static final int DEVICE_TYPE_CAMERA = 0;
    /**
     * Device types and device statuses share the values 0 to 2, so a number alone does not tell
     * which set it belongs to.
     */
    public static final int DEVICE_TYPE_MICROPHONE = 1;
    public static final int DEVICE_TYPE_SPEAKER = 2;

    /**
     * 设备状态
     */
    public static final int DEVICE_STATUS_OPEN = 0;
    public static final int DEVICE_STATUS_CLOSE = 1;
    public static final int DEVICE_STATUS_NO_SOUND = 2;
    public static final int DEVICE_STATUS_SPEAKING = 3;

    /**
     *  房间或用户信息更新类型
     */
    public static final int ROOM_USER_UPDATE_TYPE_JOIN  = 0;
    public static final int ROOM_USER_UPDATE_TYPE_LEAVE = 1;

    public static final int NET_STATE_GOOD = 0;         //网络连接状态良好
    public static final int NET_STATE_BAD = 1;          //网络连接状态卡顿
    public static final int NET_STATE_BREAK = 2;        //网络连接状态中断

    public static final int STREAM_STATUS_IDLE = 0;     //空闲状态
    public static final int STREAM_STATUS_REQUESTING = 1;       //流请求中
    public static final int STREAM_STATUS_OK = 2;               //ok状态，接收或发送流正常

    public static final int DRAW_COLOR_BLACK = 0;       //黑
    public static final int DRAW_COLOR_RED = 1;         //红
    public static final int DRAW_COLOR_WHITE = 2;       //白
    public static final int DRAW_COLOR_BLUE = 3;        //蓝
    public static final int DRAW_COLOR_GREEN = 4;       //绿
    public static final int DRAW_COLOR_YELLOW = 5;      //黄

}
