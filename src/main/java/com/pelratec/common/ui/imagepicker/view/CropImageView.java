/*
 * The matrix built by layoutFocus holds the image's place on screen: drags translate it, and
 * getCropBitmap inverts it to find which bitmap pixels lie under the frame. layoutFocus runs when
 * the bitmap is set or the view is resized, and does nothing until there is a width, a bitmap and
 * a positive frame size. setFocusSize only stores the size, so it has to come before either of
 * those.
 */
package com.pelratec.common.ui.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows an image under a fixed crop frame in the middle of the view. Dragging moves the image, which
 * always covers the frame; getCropBitmap cuts out what lies under the frame.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private Style style = Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private Bitmap bitmap;
    private final RectF focusRect = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    public void setFocusStyle(Style style) {
        this.style = style;
    }

    public void setFocusSize(int width, int height) {
        focusWidth = width;
        focusHeight = height;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        layoutFocus();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFocus();
    }

    /**
     * Centres the frame, shrunk to fit the view if it is larger, and scales the image to cover it.
     */
    private void layoutFocus() {
        if (bitmap == null || getWidth() == 0 || focusWidth <= 0 || focusHeight <= 0) {
            return;
        }
        // fit is at most 1, so a frame smaller than the view keeps its size. Example: a 1080 by
        // 1920 view with a 1200 by 600 frame gives fit 0.9 and a 1080 by 540 frame.
        float fit = Math.min(1f, Math.min((float) getWidth() / focusWidth, (float) getHeight() / focusHeight));
        float fw = focusWidth * fit;
        float fh = focusHeight * fit;
        focusRect.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
        // The larger of the two ratios, so the image covers the frame in both directions. A 3000
        // by 1000 bitmap under that 1080 by 540 frame scales by 0.54 to 1620 by 540. It then
        // shifts by -270 horizontally so the two centres meet.
        float scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(focusRect.centerX() - bitmap.getWidth() * scale / 2,
                focusRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && bitmap != null) {
            RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
            // Keep the frame covered: the image may move only as far as its edges allow.
            float dx = Math.max(focusRect.right - shown.right, Math.min(focusRect.left - shown.left, event.getX() - lastX));
            float dy = Math.max(focusRect.bottom - shown.bottom, Math.min(focusRect.top - shown.top, event.getY() - lastY));
            // Example: with the image's left edge at -50 and the frame's at 0, a drag of 80 to the
            // right moves only 50, leaving the two edges aligned.
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
        // Updated on every event, down included, so the first move of a new touch starts from the
        // touch point rather than from where the previous drag ended.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        // Even-odd filling leaves the area inside both the outer rectangle and the frame
        // unpainted, so the mask covers only what lies outside the frame.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (style == Style.CIRCLE) {
            path.addOval(focusRect, Path.Direction.CW);
        } else {
            path.addRect(focusRect, Path.Direction.CW);
        }
        canvas.drawPath(path, maskPaint);
        if (style == Style.CIRCLE) {
            canvas.drawOval(focusRect, framePaint);
        } else {
            canvas.drawRect(focusRect, framePaint);
        }
    }

    /**
     * The part of the image under the frame, scaled to outX by outY. A circle frame keeps only the
     * circle (transparent around it) unless saveRectangle asks for the whole rectangle.
     */
    public Bitmap getCropBitmap(int outX, int outY, boolean saveRectangle) {
        Matrix inverse = new Matrix();
        // The inverse maps the frame from view coordinates back to bitmap pixels, which is the
        // area of the source image to copy.
        matrix.invert(inverse);
        RectF source = new RectF(focusRect);
        inverse.mapRect(source);
        Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        RectF target = new RectF(0, 0, outX, outY);
        // The clip is set before drawing, so pixels outside the circle stay transparent in the
        // ARGB_8888 output.
        if (style == Style.CIRCLE && !saveRectangle) {
            Path circle = new Path();
            circle.addOval(target, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        Matrix toTarget = new Matrix();
        toTarget.setRectToRect(source, target, Matrix.ScaleToFit.FILL);
        canvas.drawBitmap(bitmap, toTarget, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
