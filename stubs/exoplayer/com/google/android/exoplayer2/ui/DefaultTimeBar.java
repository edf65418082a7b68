// Stand-in for ExoPlayer 2.12 ui DefaultTimeBar: a working time bar view. It draws the track, the played
// part and a scrubber, and reports touch scrubbing (start, move, stop; cancel) to its listeners.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Unlike ExoPlayer's DefaultTimeBar, it reads no styling attributes from the AttributeSet, so its
 * colours and sizes are fixed unless the set*Color methods change them. It also draws no buffered
 * part or ad markers and offers no key scrubbing.
 */
public class DefaultTimeBar extends View implements TimeBar {
    private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();
    private final Paint unplayedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private long duration;
    private long position;
    private boolean scrubbing;
    private long scrubPosition;

    public DefaultTimeBar(Context context) {
        this(context, null);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        unplayedPaint.setColor(0x33FFFFFF);
        playedPaint.setColor(0xFFFFFFFF);
        scrubberPaint.setColor(0xFFFFFFFF);
        setFocusable(true);
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OnScrubListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        if (scrubbing && duration <= 0) stopScrubbing(true);
        invalidate();
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void setPlayedColor(int color) {
        playedPaint.setColor(color);
        invalidate();
    }

    public void setScrubberColor(int color) {
        scrubberPaint.setColor(color);
        invalidate();
    }

    public void setUnplayedColor(int color) {
        unplayedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : Math.round(26 * density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    private float barLeft() {
        return getPaddingLeft() + 6 * density;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - 6 * density;
    }

    private float fraction() {
        long shown = scrubbing ? scrubPosition : position;
        if (duration <= 0) return 0f;
        return Math.max(0f, Math.min(1f, shown / (float) duration));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = 2 * density;
        float left = barLeft();
        float right = Math.max(left, barRight());
        float playedX = left + (right - left) * fraction();
        canvas.drawRect(left, centerY - half, right, centerY + half, unplayedPaint);
        canvas.drawRect(left, centerY - half, playedX, centerY + half, playedPaint);
        canvas.drawCircle(playedX, centerY, (scrubbing ? 8 : 6) * density, scrubberPaint);
    }

    private long positionAt(float x) {
        float left = barLeft();
        float width = Math.max(1f, barRight() - left);
        float fraction = Math.max(0f, Math.min(1f, (x - left) / width));
        return (long) (fraction * duration);
    }

    private void stopScrubbing(boolean canceled) {
        scrubbing = false;
        setPressed(false);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
        for (OnScrubListener l : listeners) l.onScrubStop(this, scrubPosition, canceled);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                setPressed(true);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                scrubPosition = positionAt(event.getX());
                for (OnScrubListener l : listeners) l.onScrubStart(this, scrubPosition);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrubbing) return false;
                scrubPosition = positionAt(event.getX());
                for (OnScrubListener l : listeners) l.onScrubMove(this, scrubPosition);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!scrubbing) return false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    scrubPosition = positionAt(event.getX());
                    position = scrubPosition;
                }
                stopScrubbing(event.getActionMasked() == MotionEvent.ACTION_CANCEL);
                return true;
            default:
                return false;
        }
    }
}
