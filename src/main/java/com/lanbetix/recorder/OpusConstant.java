/*
 * Shared numeric settings for recording, encoding and recognition, plus the result codes of
 * recognition calls. Several values agree arithmetically: RECORD_SIZE_S equals SAMPLE_RATE times
 * BIT_SAMPLES over 8, RECORD_SIZE_MS is that divided by 1000, RECORD_SIZE_INTERVAL is
 * RECORD_SIZE_MS times RECORD_INTERVAL, and FRAME_DATA_SIZE is FRAME_SIZE times 2.
 */
package com.lanbetix.recorder;

public class OpusConstant {

    public static final int CHANNELS = 1;
    public static final int BITRATE = 16000;
    public static final int FRAME_SIZE = 960;
    public static final int SAMPLE_RATE = 16000;
    public static final String OPUS_LIB_NAME = "opustoolvn";

    public static final int BIT_SAMPLES = 16;
    public static final int RECORD_INTERVAL = 40;
    public static final int RECORD_SIZE_MS = 32;
    public static final int RECORD_SIZE_S = 32000;
    public static final int RECORD_SIZE_INTERVAL = 1280;

    public static final int FRAME_DATA_SIZE = 1920;
    public static final int READ_SIZE = 16000;
    public static final int ABSTRACT_BUFFER_SIZE = 640000;

    /**
     * 普通版1分钟，VIP版2小时
     */
    public static final int NORMAL_ASR_TIMEOUT = 60 * 1000;
    /**
     * Written as hours times 3600 times 1000, the same millisecond form as the one-minute value
     * above.
     */
    public static final int VIP_ASR_TIMEOUT = 2 * 3600 * 1000;

    // 165分钟
    public static final int SH_APPEND_LIMIT = 165 * 60 * 1000;

    /**
     * 速记最大时长3小时
     */
    public static final int SHORTHAND_TIME_OUT = 3 * 3600 * 1000;

    /**
     * 异常返回 -1 <br>
     * 成功返回 0 <br>
     * 文件异常返回 -2 <br>
     * 打开失败返回 -3 <br>
     * 异步开启失败返回 -4(通常为表达式评测) <br>
     * 正在录音时，重复开启语音识别 -5 <br>
     * 结束识别时，未开启语音识别 -5
     */
    public static final int ASR_BUSY = -1;
    public static final int ASR_SUCCESS = 0;
    public static final int OPUS_FILE_ERROR = -2;
    public static final int OPUS_OPEN_ERROR = -3;
    public static final int ASR_START_ERROR = -4;
    public static final int ASR_OVER = -5;
}
