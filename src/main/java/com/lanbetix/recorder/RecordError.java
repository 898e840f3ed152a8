/*
 * An exception carrying an integer status code and a message; the code constructor looks the text
 * up in a shared table keyed by the code constants below.
 */
package com.lanbetix.recorder;

import android.util.SparseArray;

public class RecordError extends Exception {

    /**
     * SparseArray.get returns null for a code missing from this table, so such an error gets a
     * null message.
     */
    public static final SparseArray<String> ERROR_MAP = new SparseArray<String>() {
        {
            put(RESUMED, "录音恢复播放");
            put(SUCCESS, "录音成功开启");
            put(NOT_READY, "录音组件未完成初始化");
            put(RECORDING, "当前录音正在进行");
            put(INIT_FAILED, "录音组件初始化失败");
            put(READ_AUDIO_ERROR, "读取录音数据出错");
            put(READ_AUDIO_BUSY, "录音组件被占用");
        }
    };

    private static final long serialVersionUID = 1L;
    public static final int RESUMED = -1;
    public static final int SUCCESS = 0;
    public static final int NOT_READY = 1;
    public static final int RECORDING = 2;
    public static final int INIT_FAILED = 3;
    public static final int READ_AUDIO_ERROR = 4;
    public static final int READ_AUDIO_BUSY = 5;

    int code = -1;
    String msg;

    /**
     * Only msg is set here, not the Exception message, so getMessage returns null; toString is
     * overridden to show code and msg instead.
     */
    public RecordError(int code){
        this.code = code;
        this.msg = ERROR_MAP.get(code);
    }

    /**
     * The code keeps its default of -1, the same value as RESUMED.
     */
    public RecordError(String msg) {
        super(msg);
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "RecordError [code=" + code + ", msg=" + msg + "]";
    }

}
