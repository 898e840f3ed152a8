/*
 * Overwrites the first 44 bytes of an existing file with a RIFF/WAVE header for 16-bit mono PCM at
 * the given sample rate. The data size is taken from the file's length at call time, so
 * writeHeader belongs after the last PCM byte is written. Anything appended later is not counted.
 */
package com.lanbetix.recorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 给已写入 PCM(16bit 单声道) 的文件写 44 字节的 WAV 头。
 * 文件开头须已留出 44 字节，其后为 PCM 数据。
 */
public class WavWriter {
	private static final int HEADER_SIZE = 44;
	private static final short CHANNELS = 1;
	private static final short BITS_PER_SAMPLE = 16;

	private final File mFile;
	private final int mSampleRate;

	public WavWriter(File file, int sampleRate) {
		mFile = file;
		mSampleRate = sampleRate;
	}

	public void writeHeader() throws IOException {
		RandomAccessFile raf = new RandomAccessFile(mFile, "rw");
		try {
			long dataLen = Math.max(0, raf.length() - HEADER_SIZE);
			int byteRate = mSampleRate * CHANNELS * BITS_PER_SAMPLE / 8;
			raf.seek(0);
			raf.writeBytes("RIFF");
			// RandomAccessFile writes numbers big-endian, so each one is byte-reversed to WAV's
			// little-endian order. The RIFF size counts everything after its own 8 bytes: for
			// 1,000 data bytes it is 1,036.
			raf.writeInt(Integer.reverseBytes((int) (dataLen + HEADER_SIZE - 8)));
			raf.writeBytes("WAVE");
			raf.writeBytes("fmt ");
			raf.writeInt(Integer.reverseBytes(16));
			raf.writeShort(Short.reverseBytes((short) 1)); // PCM
			raf.writeShort(Short.reverseBytes(CHANNELS));
			raf.writeInt(Integer.reverseBytes(mSampleRate));
			raf.writeInt(Integer.reverseBytes(byteRate));
			raf.writeShort(Short.reverseBytes((short) (CHANNELS * BITS_PER_SAMPLE / 8)));
			raf.writeShort(Short.reverseBytes(BITS_PER_SAMPLE));
			raf.writeBytes("data");
			raf.writeInt(Integer.reverseBytes((int) dataLen));
		} finally {
			raf.close();
		}
	}
}
