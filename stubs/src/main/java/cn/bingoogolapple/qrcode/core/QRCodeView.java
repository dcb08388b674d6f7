// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode), not served: the camera scanner view. The camera is a device that
// is not there, so starting it reports an error to the delegate; the view shows the scan frame.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private boolean showScanRect;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** No camera here: tells the delegate that it could not be opened. */
    public void startCamera() {
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeOpenCameraError();
                }
            }
        });
    }

    public void startSpot() {
    }

    public void stopCamera() {
    }

    public void showScanRect() {
        showScanRect = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showScanRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
