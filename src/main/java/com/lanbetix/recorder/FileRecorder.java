/*
 * Buffers recorded audio chunks in memory, spills them to numbered temporary files once the buffer
 * passes a size limit, and on stop writes the rest and can join every temporary file into one
 * output. Calls are expected in the order initRecord, saveAudio for each chunk, then stopRecord;
 * enableAudioAutoMerge decides whether stopRecord merges. Temporary files use a fixed prefix and a
 * running index from 0, and the merge methods read them back in index order, deleting each after
 * copying it.
 */
package com.lanbetix.recorder;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FileRecorder {
	/**
	 * 512 KiB, that is 524288 bytes of buffered audio before a spill to disk.
	 */
	private final static int MAX_SIZE = 512 * 1024;
	private static final String FILE_PREFIX = "tmpAudio_";

	private String mMergePath;
	/**
	 * Each temporary file path is this string plus prefix and index, so it must keep its trailing
	 * separator.
	 */
	private String mPcmFolder = "/sdcard/voicenote/tmpAudio/";
	/**
	 * 录音数据
	 */
	ConcurrentLinkedQueue<byte[]> mRecordData = new ConcurrentLinkedQueue<byte[]>();
	/**
	 * 录音数据长度
	 */
	private int mBufLen = 0;
	private int index = 0;
	/**
	 * 采样频率
	 */
	private int mSampleRate = 16000;

	/**
	 * Removes the temporary folder with all its contents and recreates it empty, so files left by
	 * an earlier run cannot be merged into the next recording.
	 */
	public void initRecord() {
		index = 0;
		deleteFileFolder(mPcmFolder);
		try{
		File f = new File(mPcmFolder);
		f.mkdirs();
		}catch(Exception e){}
		mBufLen = 0;
		mRecordData.clear();
	}

	/**
	 * 开启自动合并到PCM文件
	 *
	 * @param folderPath
	 * @param sampleRate
	 *            采样频率
	 */
	public void enableAudioAutoMerge(String folderPath, int sampleRate) {
		// The path is later joined directly with a file name, so it needs a trailing separator; an
		// existing plain file at that path is replaced by a folder.
		initFolder(folderPath);
		mMergePath = folderPath;
		mSampleRate = sampleRate;
	}

	private void initFolder(String folderPath) {
		File folder = new File(folderPath);
		if (folder.exists()) {
			if (!folder.isDirectory()) {
				folder.delete();
				folder.mkdirs();
			}
		} else {
			folder.mkdirs();
		}
	}


	public void saveAudio(byte[] data, int offset, int len) {
			// The size check runs before the new chunk is added, so a spilled file can exceed the
			// limit by up to one chunk; the chunk that crosses the limit is written with the next
			// spill.
			if (mBufLen > MAX_SIZE) {// 大于524K则保存删除
				String name = FILE_PREFIX + index++;
				String fpath = mPcmFolder + name;
				saveFile(mRecordData, fpath);
				mRecordData.clear();
				mBufLen = 0;
			}
			// Copies only the given range into its own array, so later changes to the caller's
			// buffer do not alter queued data.
			byte[] tmp = new byte[len];
			System.arraycopy(data, offset, tmp, 0, len);
			mRecordData.add(tmp);
			mBufLen += len;
	}

	/**
	 * 停止录音, 返回录音路径
	 *
	 * @return
	 */
	public String stopRecord() {
		// 保存最后一段录音
		String name = FILE_PREFIX + index++;
		// The last segment is written even when the queue is empty, giving an empty file that
		// still counts as a segment when merging.
		String fpath = mPcmFolder + name;
		saveFile(mRecordData, fpath);
		mRecordData.clear();
		mBufLen = 0;
		// Resetting the index makes the next recording start again at file 0.
		index = 0;
		// Without a merge path the segments stay in the temporary folder and null is returned.
		if (!TextUtils.isEmpty(mMergePath)) {
			return mergePcmFile();
		}
		return null;
	}

	/**
	 * 清除文件夹及文件
	 *
	 * @param path
	 */
	public static void deleteFileFolder(String path) {
		if (TextUtils.isEmpty(path))
			return;

		File folder;
		try {
			folder = new File(path);
			if (folder.exists()) {
				// Recurses into subfolders so each folder is emptied before its own delete call,
				// which fails on a non-empty folder. If the path is a plain file, listFiles
				// returns null and the resulting exception is caught and printed.
				for (File f : folder.listFiles()) {
					if (f.isDirectory()) {
						deleteFileFolder(f.getAbsolutePath());
					} else {
						f.delete();
					}
				}
				folder.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 合并文件到目录文件(PCM)
	 */
	private String mergePcmFile() {
		initFolder(mMergePath);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		// The name is the current local time to the second plus ".pcm", so two merges in the same
		// second target the same file.
		String filePath = mMergePath + format.format(new Date()) + ".pcm";
		if (mergePcmFile(filePath)) {
			return filePath;
		}
		return null;
	}

	/**
	 * 合并文件到目录文件(WAV)
	 */
	@SuppressWarnings("unused")
	private String mergeToWAVFile() {
		initFolder(mMergePath);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		String filePath = mMergePath + format.format(new Date()) + ".wav";

		if (mergeToWAVFile(filePath, mSampleRate)) {
			return filePath;
		}
		return null;
	}

	/**
	 * 合并文件到目标文件(WAV)
	 *
	 * @param destFile
	 * @return
	 */
	public boolean mergeToWAVFile(String destFile, int sampleRate) {
		File destFD = new File(destFile);
		if (destFD.exists()) {
			destFD.delete();
		}
		File destDir = destFD.getParentFile();
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		boolean success = false;
		OutputStream dest = null;
		int count = 0;
		byte[] buf = new byte[4096];
		try {
			dest = new BufferedOutputStream(new FileOutputStream(destFile));

			// 写头 wav头为44字节
			byte[] temp = new byte[44];
			// Reserves 44 zeroed bytes at the start so the header can be written over them once
			// the data length is known.
			dest.write(temp);
			File src = new File(mPcmFolder + FILE_PREFIX + 0);
			// Stops at the first missing index, so files after a gap in the numbering are not
			// merged.
			while (src.exists()) {
				InputStream is = new BufferedInputStream(new FileInputStream(
						src));
				int realLen = is.read(buf);
				while (realLen != -1) {
					dest.write(buf, 0, realLen);
					realLen = is.read(buf);
				}
				is.close();
				src.delete();
				count++;
				src = new File(mPcmFolder + FILE_PREFIX + count);
			}
			success = true;
		} catch (FileNotFoundException e) {
			DebugLog.LogE("合并文件出错" + e.getMessage());
		} catch (IOException e) {
			DebugLog.LogE("合并文件出错" + e.getMessage());
		} finally {
			if (dest != null) {
				try {
					dest.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// No segment found means nothing was merged, so the result is a failure even without an
		// exception.
		if (count == 0) {
			success = false;
		}
		if (destFD.exists()) {
			if (success) {
				try {
					// The header is written only after the stream is closed, through WavWriter
					// with the given sample rate; if that throws, false is returned and the file
					// stays.
					new WavWriter(destFD, sampleRate).writeHeader();
				} catch (IOException e) {
					DebugLog.LogE(e);
					return false;
				}
			} else {
				destFD.delete();
			}
		}
		return success;
	}

	/**
	 * Same concatenation as the WAV merge but with no header, so the output is raw samples; an
	 * existing destination is removed first and a failed or empty merge deletes the output.
	 */
	public boolean mergePcmFile(String destFile) {
		File audio = new File(destFile);
		if (audio.exists())
			audio.delete();

		boolean success = false;
		OutputStream dest = null;
		int count = 0;
		byte[] buf = new byte[4096];
		try {
			dest = new BufferedOutputStream(new FileOutputStream(destFile));

			File src = new File(mPcmFolder + FILE_PREFIX + 0);
			while (src.exists()) {
				InputStream is = new BufferedInputStream(new FileInputStream(
						src));
				int realLen = is.read(buf);
				while (realLen != -1) {
					dest.write(buf, 0, realLen);
					realLen = is.read(buf);
				}
				is.close();
				src.delete();
				count++;
				src = new File(mPcmFolder + FILE_PREFIX + count);
			}
			success = true;
		} catch (FileNotFoundException e) {
			DebugLog.LogE("合并文件出错" + e.getMessage());
		} catch (IOException e) {
			DebugLog.LogE("合并文件出错" + e.getMessage());
		} finally {
			if (dest != null) {
				try {
					dest.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (count == 0) {
			success = false;
		}
		if (audio.exists() && !success) {
			audio.delete();
		}
		return success;
	}

	/**
	 * 保存到文件
	 *
	 * @param datas
	 * @param fpath
	 * @return true 保存成功
	 */
	public static boolean saveFile(ConcurrentLinkedQueue<byte[]> datas,
								   String fpath) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fpath);
			// Writes the queued arrays in queue order, which is the order saveAudio added them.
			for (byte[] data : datas) {
				fos.write(data, 0, data.length);
			}
			fos.close();
			return true;
		} catch (Exception e) {
			DebugLog.LogE(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					DebugLog.LogE(e);
				}
			}
		}
		// Reached only when opening or writing throws; the error goes to the log and false is
		// returned.
		return false;
	}

	/**
	 * 删除文件
	 *
	 * @param fpath
	 */
	public static void deleteFile(String fpath) {
		File f = new File(fpath);
		if (f.exists()) {
			f.delete();
		}
	}
}
