/*
 * Computes a dB loudness from 16-bit little-endian PCM by averaging the squared samples over the
 * first len bytes, ignoring any odd trailing byte. A mean below 1 counts as silence.
 */
package com.lanbetix.recorder;

/**
 * 计算 PCM(16bit 小端) 数据的音量
 */
public class VolumeUtil {

	/**
	 * @return 音量(dB)，10*log10(均方值)，静音为 0，满幅约 90
	 */
	public static int computeVolume(byte[] data, int len) {
		int samples = Math.min(len, data == null ? 0 : data.length) / 2;
		if (samples <= 0) {
			return 0;
		}
		double sum = 0;
		for (int i = 0; i < samples; i++) {
			// The low byte is masked so it is not sign-extended; the high byte keeps its sign,
			// which gives the sample its sign.
			short s = (short) ((data[2 * i] & 0xFF) | (data[2 * i + 1] << 8));
			sum += (double) s * s;
		}
		double mean = sum / samples;
		return mean < 1 ? 0 : (int) Math.round(10 * Math.log10(mean));
	}
}
