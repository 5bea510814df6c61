// Stand-in for the appyvet RangeBar: a bar of ticks with two pins; dragging moves the nearer pin tick by tick.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int pinColor = Color.BLUE;
    private float tickStart = 0;
    private float tickEnd = 5;
    private float tickInterval = 1;
    private int leftIndex;
    private int rightIndex;
    private boolean movingLeft;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        resetPins();
    }

    public void setPinColor(int pinColor) {
        this.pinColor = pinColor;
        invalidate();
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        resetPins();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        resetPins();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        resetPins();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    // Ticks run from tickStart by tickInterval; the last tick is tickEnd even when the interval does not divide the range.
    private int tickCount() {
        if (tickInterval <= 0 || tickEnd <= tickStart) {
            return 1;
        }
        return (int) Math.ceil(((double) tickEnd - tickStart) / tickInterval) + 1;
    }

    private String tickValue(int index) {
        return String.valueOf(Math.round(Math.min((double) tickStart + (double) index * tickInterval, tickEnd)));
    }

    private void resetPins() {
        leftIndex = 0;
        rightIndex = tickCount() - 1;
        invalidate();
    }

    private float radius() {
        return 8 * density;
    }

    private float tickX(int index) {
        float left = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - left;
        int last = tickCount() - 1;
        return last == 0 ? left : left + width * index / last;
    }

    private int tickAt(float x) {
        float left = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - left;
        int last = tickCount() - 1;
        int index = width <= 0 ? 0 : Math.round((x - left) / width * last);
        return Math.max(0, Math.min(last, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    /**
     * This draws only the bar, the coloured span and two plain circles, with no tick marks or pin
     * value labels, whereas the appyvet RangeBar draws both.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(tickX(0), y, tickX(tickCount() - 1), y, paint);
        paint.setColor(pinColor);
        canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, paint);
        canvas.drawCircle(tickX(leftIndex), y, radius(), paint);
        canvas.drawCircle(tickX(rightIndex), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = tickAt(event.getX());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float toLeft = Math.abs(event.getX() - tickX(leftIndex));
            float toRight = Math.abs(event.getX() - tickX(rightIndex));
            movingLeft = toLeft < toRight || (toLeft == toRight && index < leftIndex);
        } else if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return true;
        }
        int left = movingLeft ? Math.min(index, rightIndex) : leftIndex;
        int right = movingLeft ? rightIndex : Math.max(index, leftIndex);
        if (left != leftIndex || right != rightIndex) {
            leftIndex = left;
            rightIndex = right;
            invalidate();
            if (listener != null) {
                listener.onRangeChangeListener(this, leftIndex, rightIndex, tickValue(leftIndex), tickValue(rightIndex));
            }
        }
        return true;
    }

    public interface OnRangeBarChangeListener {

        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }
}
