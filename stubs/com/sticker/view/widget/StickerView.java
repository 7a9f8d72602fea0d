/*
 * Stand-in for the sticker view library, which no registry serves: a small working replacement
 * with only the members that this app calls.
 */
package com.sticker.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one sticker, a third of the view's shorter side, centred until it is dragged. In edit mode
 * it has a frame and a red delete corner at its top left. Touches off the sticker are not taken,
 * so they reach the views below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDelete();

        void onEdit(StickerView stickerView);

        void onBringToTop(StickerView stickerView);
    }

    private final Paint framePaint = new Paint();
    private final Paint deletePaint = new Paint();
    private Drawable sticker;
    private boolean inEdit;
    private OperationListener listener;
    private float offsetX, offsetY, lastX, lastY;

    public StickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
    }

    public void setImageResource(int resId) {
        sticker = getContext().getDrawable(resId);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    private RectF stickerBounds() {
        float half = Math.min(getWidth(), getHeight()) / 6f;
        float x = getWidth() / 2f + offsetX, y = getHeight() / 2f + offsetY;
        return new RectF(x - half, y - half, x + half, y + half);
    }

    private RectF deleteCorner(RectF bounds) {
        float half = bounds.width() / 8;
        return new RectF(bounds.left - half, bounds.top - half, bounds.left + half, bounds.top + half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = stickerBounds();
        Rect rect = new Rect();
        bounds.round(rect);
        sticker.setBounds(rect);
        sticker.draw(canvas);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            canvas.drawRect(deleteCorner(bounds), deletePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF bounds = stickerBounds();
            if (inEdit && deleteCorner(bounds).contains(x, y)) {
                listener.onDelete();
                return true;
            }
            if (!bounds.contains(x, y)) {
                return false;
            }
            if (!inEdit) {
                listener.onEdit(this);
            }
            listener.onBringToTop(this);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offsetX += x - lastX;
            offsetY += y - lastY;
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
