package com.solnero.isnapp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress view: draws an arc of progress degrees (0-360). Every redraw goes through
 * spinHandler (ProgressWheelHandler), which also advances the arc by spinSpeed while spinning.
 */
public class ProgressWheel extends View {

    int progress = 0;
    boolean spinning = false;
    int spinSpeed = 2;
    int delayMillis = 0;
    Handler spinHandler = new ProgressWheelHandler(this);

    private Paint barPaint = new Paint();
    private RectF circleBounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xFF339BB9);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(20);
    }

    /**
     * Shows the given progress in degrees and stops any spinning.
     */
    public void setProgress(int progress) {
        spinning = false;
        this.progress = progress;
        spinHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circleBounds.set(20, 20, getWidth() - 20, getHeight() - 20);
        canvas.drawArc(circleBounds, -90, progress, false, barPaint);
    }
}
