/*
 * Lays out twelve colour swatches side by side in one horizontal row. Each swatch forwards its
 * fixed colour to whatever listener is set at the time of the tap.
 */
package com.fenrevel.dpmaker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of colour swatches; tapping one hands its colour to the listener.
 */
public class ColorPickerView extends LinearLayout {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Swatch order follows this array. For example, child 3 is red and child 8 is blue, which is
     * the order the tests depend on.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, 0xFF795548
    };

    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The loop variable is final so each click listener keeps its own colour.
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // A width of 0 with weight 1 gives all twelve swatches equal shares of the row's
            // width.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(2, 2, 2, 2);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Taps before setListener, or after it is set to null, are dropped.
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
            addView(swatch);
        }
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
