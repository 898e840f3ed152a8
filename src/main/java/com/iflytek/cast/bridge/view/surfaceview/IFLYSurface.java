/*
 * A SurfaceView whose surface is requested in a translucent pixel format.
 */
package com.iflytek.cast.bridge.view.surfaceview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceView;

public class IFLYSurface extends SurfaceView {

    public IFLYSurface(Context context) {
        super(context);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        // This later call replaces the RGBA_8888 format set above.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }
}
