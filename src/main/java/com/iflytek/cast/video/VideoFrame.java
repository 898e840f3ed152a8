/*
 * Holds one reusable RGBA frame. set sizes the byte buffer and records metadata, and write copies
 * row data into it while dropping the padding at the end of each row. The buffer queue recycles
 * frames, so the buffer is reused as long as its length stays the same.
 */
package com.iflytek.cast.video;

import com.iflytek.cast.utils.IFVLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VideoFrame {
    private static int LENGTH_RGBA = 4;
    /**
     * Static counter shared by all frames; each constructor takes the next value as its id.
     */
    private static int countId = 0;
    private int id = 0;
    private byte[] buffer;
    private int rotation;
    private long timestampNs;
    private int width;
    private int height;
    private VideoFrameFormat format;
    private long numCapturedFrame;
    private int padding;
    /**
     * Source row width in pixels including padding; write expects its input data laid out with
     * this row length.
     */
    private int realWidth;

    public enum VideoFrameFormat {
        NV21, RGBA
    }

    public VideoFrame() {
        id = ++countId;
    }

    /**
     * Reallocates only when the buffer is missing or its length differs from bufferSize; a new
     * buffer is width times height times 4 bytes, with padding left out.
     */
    public void set(int bufferSize, int rotation, long timestampNs, int width, int height, VideoFrameFormat frameFormat, int padding) {
        if (buffer == null || buffer.length != bufferSize) {
            buffer = new byte[width * height * LENGTH_RGBA];
        }
        this.rotation = rotation;
        this.timestampNs = timestampNs;
        this.width = width;
        this.height = height;
        this.format = frameFormat;
        this.padding = padding;
        realWidth = width + padding;
    }


    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public VideoFrameFormat getFormat() {
        return format;
    }

    public int getBufferSize() {
        return buffer != null ? buffer.length : 0;
    }

    public long getNumCapturedFrame() {
        return numCapturedFrame;
    }

    public void setNumCapturedFrame(long numCapturedFrame) {
        this.numCapturedFrame = numCapturedFrame;
    }


    /**
     * Copies height rows of width*4 bytes, moving the source forward by realWidth*4 for each row.
     * Example: width 720 with padding 16 reads 2944-byte rows and keeps 2880 bytes of each. Input
     * of any other total length is rejected with a log.
     */
    public void write(byte[] data) {
        if (data != null && data.length == realWidth * height * LENGTH_RGBA) {
            int destCopyLength = width * LENGTH_RGBA;
            int srcCopyLength = realWidth * LENGTH_RGBA;
            int srcPos = 0;
            int descPos = 0;
            for (int i = 0; i < height; i++) {
                System.arraycopy(data, srcPos, buffer, descPos, destCopyLength);//移除padding
                srcPos = srcPos + srcCopyLength;
                descPos = descPos + destCopyLength;
            }
        } else {
            IFVLog.e("VideoFrame", "write video data error , data size change ");
        }
    }

    /**
     * clear sets position to 0 and limit to capacity, so the whole plane is read from the start;
     * if the plane is shorter than the padded size, the rest of temp stays zero.
     */
    public void write(ByteBuffer data) {
        ((Buffer) data).clear();
        try {
            byte[] temp = new byte[realWidth * height * LENGTH_RGBA];
            data.get(temp, 0, Math.min(temp.length, data.remaining()));
            write(temp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A later set sees the null buffer and allocates a fresh one.
     */
    public void clear() {
        // 将buffer置为null，同时便于可以释放资源
        buffer = null;
        width = 0;
        height = 0;
        rotation = 0;
        timestampNs = 0;
    }

    public int getId() {
        return id;
    }

    /**
     * Takes rotation, timestamp, size, format, padding and capture number from the source, then
     * copies all of its buffer bytes.
     */
    public void copyFrom(VideoFrame srcFrame) {
        set(srcFrame.getBufferSize(), srcFrame.rotation, srcFrame.timestampNs, srcFrame.width, srcFrame.height, srcFrame.format, srcFrame.padding);
        setNumCapturedFrame(srcFrame.getNumCapturedFrame());
        System.arraycopy(srcFrame.buffer, 0, buffer, 0, srcFrame.buffer.length);
    }
}
