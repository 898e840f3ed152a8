/*
 * Shared constants for casting: the signalling strings carried in a command's signalling field,
 * the two role values that decide which side of a command holds local device info, and nested
 * video and audio option codes.
 */
package com.iflytek.cast.base;

public class IFCastConstant {

    // 广播注册
    public static final String SIGNAL_BROADCASTING = "IFVSignalling_Broadcasting";

    // 发送接收（push）
    public static final String SIGNAL_SEND_CONFIRM = "IFVSignalling_SendConfirm";

    // 接收接收（receive）
    public static final String SIGNAL_RECEIVE_CONFIRM = "IFVSignalling_ReceiveConfirm";

    // 身份认证
    public static final String SIGNAL_SEND_AUTHENTICATION = "IFVSignalling_SendAuthentication";
    public static final String SIGNAL_RECEIVE_AUTHENTICATION = "IFVSignalling_ReceiveAuthentication";

    // 断开（disconnect）
    public static final String SIGNAL_DISCONNECT = "IFVSignalling_Disconnect";

    /**
     * IFCastHelper compares castType against these role values; any other value leaves that side
     * of the command unset.
     */
    public static final int TYPE_CAST_SEND = 0;
    public static final int TYPE_CAST_RECEIVE = 1;

    // 视频配置
    public class VIDEO {
        /**
         * getCastBitrate reads these resolution codes; S_TEST and any code not listed fall back to
         * the default bitrate.
         */
        public static final int S_TEST = -1;
        public static final int S_480P = 1;
        public static final int S_720P = 2;
        public static final int S_1080P = 3;

        public static final int CAST_RATIO_NORMAL = 0;
        public static final int CAST_RATIO_FULL_SCREEN = 1;
    }

    // 音频配置
    public class AUDIO {
        public static final int SOUND_PLAY = 1;
        public static final int PAD_PLAY = 2;
    }

}
