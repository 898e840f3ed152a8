/*
 * Connects a SurfaceView's drawing surface to one remote IP by passing that surface to
 * IFXScreenApi.setSurface, keyed by the IP. The surface is registered when a view is attached and
 * registered again on every surface change. It is replaced with null when the surface is
 * destroyed, so the API's surface follows the view's lifecycle.
 */
package com.iflytek.cast.entity;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.iflytek.cast.IFXScreenApi;
import com.iflytek.cast.utils.IFVLog;

/**
 * IFLYOS新投屏业务
 * <p>
 * 远端与surface绑定，统计信息，处理渲染
 */
public class IVCastRender implements SurfaceHolder.Callback {

    private static final String TAG = "IVCastRender";

    /**
     * Key for every setSurface call; changing it with setRemoteIp does not clear a surface already
     * registered under the old key.
     */
    private String mRemoteIp = "";

    // 渲染视图
    private SurfaceView mSurfaceView;

    // 持有者
    private SurfaceHolder mSurfaceHolder;

    /**
     * 屏幕信息
     */
    private int mWidth, mHeight;

    /**
     * Creates a render with no view attached. setSurfaceView must be called before getSurface,
     * which reads the view.
     */
    public IVCastRender(String remoteIp) {
        this.mRemoteIp = remoteIp;
    }

    /**
     * @param view
     */
    public IVCastRender(SurfaceView view, String remoteIp, int width, int height) {
        this.mSurfaceView = view;
        this.mRemoteIp = remoteIp;
        this.mWidth = width;
        this.mHeight = height;
        mSurfaceHolder = view.getHolder();
        // Registering this object as the callback makes the holder report later changes and
        // destruction back here.
        mSurfaceHolder.addCallback(this);
        // 设置播放设施
        IFXScreenApi.getInstance().setSurface(mRemoteIp, mSurfaceHolder.getSurface());
    }


    public String getRemoteIp() {
        return mRemoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.mRemoteIp = remoteIp;
    }

    /**
     * 设置显示镜面
     *
     * @param view
     */
    public synchronized void setSurfaceView(SurfaceView view) {
        IFVLog.v(TAG, "IVRender::SetSurfaceView");
        this.mSurfaceView = view;
        mSurfaceHolder = view.getHolder();
        mSurfaceHolder.addCallback(this);
        // 设置播放设施
        IFXScreenApi.getInstance().setSurface(mRemoteIp, mSurfaceHolder.getSurface());
    }

    /**
     * 创建
     *
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only logs; the surface is pushed to the API in surfaceChanged, which Android calls at
        // least once after creation.
        IFVLog.d(TAG, "surfaceCreated: ");
    }

    /**
     * 大小变化
     *
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        IFVLog.d(TAG, "surfaceChanged width: " + width + " height:" + height);
        // 设置播放设施
        IFXScreenApi.getInstance().setSurface(mRemoteIp, holder.getSurface());
    }

    /**
     * 销毁
     *
     * @param holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the surface registered for this IP once the holder's surface is gone.
        IFXScreenApi.getInstance().setSurface(mRemoteIp, null);
    }

    /**
     * 获取渲染视图的surface
     *
     * @return
     */
    public Surface getSurface() {
        return mSurfaceView.getHolder().getSurface();
    }
}
