/*
 * Copies the first length bytes of a buffer into an array of its own, so the caller can reuse the
 * source buffer; a length past the end pads with zeros, and a negative length throws.
 */
package com.iflytek.cast.entity;

import java.util.Arrays;

/**
 * 一帧接收到的音频数据(拷贝一份，读缓冲可复用)
 */
public class AudioData {

    public final byte[] mData;

    public AudioData(byte[] data, int length) {
        mData = Arrays.copyOf(data, length);
    }
}
