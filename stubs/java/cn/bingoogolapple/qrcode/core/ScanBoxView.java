// Stand-in for BGAQRCode-Android (scan frame overlay of QRCodeView), which no registry here serves.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Dims the preview area outside a centred square frame and writes the tip text below the frame.
 */
public class ScanBoxView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mTipText = "";

    public ScanBoxView(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText == null ? "" : tipText;
        invalidate();
    }

    /**
     * Draws only a dimmed surround, a white square border and the tip text; the library's
     * ScanBoxView also draws corner marks and an animated scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#66000000"));
        canvas.drawRect(0, 0, getWidth(), top, mPaint);
        canvas.drawRect(0, top + size, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, top, left, top + size, mPaint);
        canvas.drawRect(left + size, top, getWidth(), top + size, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * density);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + size, top + size, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(14 * density);
        canvas.drawText(mTipText, getWidth() / 2f, top + size + 30 * density, mPaint);
    }
}
