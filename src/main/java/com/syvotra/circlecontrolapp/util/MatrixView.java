package com.syvotra.circlecontrolapp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * A row of the side bar's endless list: the view handed to setView is drawn shifted sideways, most
 * at the list's vertical centre and none at its top and bottom, so the rows lie on an arc. Rows
 * laid out to the end (the right bar) shift left, the others right.
 */
public class MatrixView extends LinearLayout implements ViewTreeObserver.OnPreDrawListener {
    private final Matrix mMatrix = new Matrix();
    private LinearLayout view;
    private float shift;

    public MatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(LinearLayout view) {
        this.view = view;
    }

    private float getShift() {
        View list = (View) getParent();
        // No shift until there is a view to move and a parent with a height; this also keeps the
        // division below from using zero.
        if (view == null || list == null || list.getHeight() == 0) {
            return 0;
        }
        float half = list.getHeight() / 2f;
        // Distance of the row's centre from the list's centre, as a fraction of half the list
        // height, capped at 1 for rows partly outside.
        float y = Math.min(1f, Math.abs(getTop() + getHeight() / 2f - half) / half);
        // The free width beside the view is the most it can move.
        float room = getWidth() - view.getWidth();
        if ((getGravity() & Gravity.RIGHT) == Gravity.RIGHT) {
            room = -room;
        }
        // A point on a circle: y = 0 gives the whole room, y = 0.6 gives 0.8 of it, y = 1 gives
        // none.
        return room * (float) Math.sqrt(1 - y * y);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != view) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // Kept so onPreDraw can tell whether the row's place on the arc has changed since this
        // draw.
        shift = getShift();
        mMatrix.setTranslate(shift, 0);
        // Save and restore keep the translation from reaching the other children.
        canvas.save();
        canvas.concat(mMatrix);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    // The list moves its rows when it scrolls without drawing them again: redraw a row whose place
    // on the arc has changed.
    @Override
    public boolean onPreDraw() {
        if (getShift() != shift) {
            invalidate();
        }
        return true;
    }
}
