/*
 * Draws a switch from one spring value, 0 for off and 1 for on. setToggle moves the spring, each
 * spring update invalidates the view, and onDraw turns the current value into both the track
 * colour and the knob position. toggleOn holds the new state at once, while the spring may still
 * be on its way. Taps go through toggle, and every change reaches the OnToggleChanged listener
 * right after the spring is set.
 */
package com.melvatro.outdoor.common.widget.togglebutton.zcw.togglebutton;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melvatro.outdoor.common.widget.togglebutton.facebook.rebound.Spring;
import com.melvatro.outdoor.common.widget.togglebutton.facebook.rebound.SpringListener;
import com.melvatro.outdoor.common.widget.togglebutton.facebook.rebound.SpringSystem;

/**
 * An on/off switch: a rounded track, grey when off and green when on, with a white knob that a
 * spring moves to its side. A tap toggles it. Every change, also by setToggleOn, is reported to
 * the OnToggleChanged listener.
 */
public class ToggleButton extends View implements SpringListener {

    private static final int OFF_COLOR = 0xffc8c8c8;
    private static final int ON_COLOR = 0xff4ebb7f;

    public interface OnToggleChanged {
        public void onToggle(boolean on);
    }

    /**
     * Each button creates its own spring system, so its animation runs apart from any other
     * button's.
     */
    private final Spring spring = SpringSystem.create().createSpring();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        spring.addListener(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        setToggle(!toggleOn);
    }

    public void setToggleOn() {
        setToggle(true);
    }

    private void setToggle(boolean on) {
        toggleOn = on;
        // Off screen the knob goes straight to its side; on screen the spring moves it there.
        if (getWindowToken() == null) {
            spring.setCurrentValue(on ? 1 : 0);
        } else {
            spring.setEndValue(on ? 1 : 0);
        }
        // The listener is called even when the state does not change, for example setToggleOn on a
        // switch that is already on.
        if (listener != null) {
            listener.onToggle(on);
        }
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp unless the parent's spec says otherwise; at a density of 2 that is
        // 100 by 60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float value = (float) spring.getCurrentValue();
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        // The value is clamped because the spring can swing past 0 or 1, while the knob below
        // follows the unclamped value.
        paint.setColor((Integer) argbEvaluator.evaluate(Math.max(0, Math.min(1, value)), OFF_COLOR, ON_COLOR));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre runs from radius to width minus radius. For example, width 100, height
        // 60 and value 0.5 give 30 + 40 * 0.5 = 50.
        canvas.drawCircle(radius + (getWidth() - 2 * radius) * value, radius, radius * 0.85f, paint);
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        invalidate();
    }

    @Override
    public void onSpringAtRest(Spring spring) {
    }

    @Override
    public void onSpringActivate(Spring spring) {
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }
}
