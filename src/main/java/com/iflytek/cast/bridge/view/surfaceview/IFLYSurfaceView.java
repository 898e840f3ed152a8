/*
 * Shows a cast engine's video in a child surface that fills this view, handing the engine the
 * Surface whenever both exist. The holder callback is registered in the constructor, so the
 * surface can appear before or after onCreate supplies the engine. For that reason both onCreate
 * and surfaceCreated try to connect them, surfaceDestroyed detaches the surface, and onDestroy
 * stops listening and drops the engine.
 */
package com.iflytek.cast.bridge.view.surfaceview;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.iflytek.cast.IFVCastEngine;
import com.iflytek.cast.bridge.view.BaseView;
import com.iflytek.cast.utils.IFVLog;

/**
 * 用 SurfaceView 显示接收到的投屏画面
 */
public class IFLYSurfaceView extends BaseView implements SurfaceHolder.Callback {

    private static final String TAG = "IFLYSurfaceView";
    private final IFLYSurface mSurface;
    /**
     * Null before onCreate and after onDestroy; every callback checks it, so surface events
     * outside that window do nothing.
     */
    private IFVCastEngine mCastEngine;

    public IFLYSurfaceView(Activity activity) {
        super(activity);
        mSurface = new IFLYSurface(activity);
        mSurface.getHolder().addCallback(this);
        addView(mSurface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate(IFVCastEngine castEngine) {
        IFVLog.d(TAG, "onCreate: " + castEngine);
        mCastEngine = castEngine;
        SurfaceHolder holder = mSurface.getHolder();
        // If surfaceCreated already ran before an engine was set, it will not run again, so an
        // existing valid surface is handed over here.
        if (mCastEngine != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            mCastEngine.setSurface(holder.getSurface());
        }
    }

    @Override
    public void onDestroy() {
        IFVLog.d(TAG, "onDestroy");
        mSurface.getHolder().removeCallback(this);
        mCastEngine = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCastEngine != null) {
            mCastEngine.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        IFVLog.d(TAG, "surfaceChanged: " + width + "x" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        IFVLog.d(TAG, "surfaceDestroyed");
        if (mCastEngine != null) {
            mCastEngine.setSurface(null);
        }
    }
}
