package com.fenrevel.dpmaker.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker that the user drags, scales and rotates over the frame. Its controls are a border, a
 * delete control at the top left and a handle at the bottom right that scales and rotates the
 * sticker about its centre.
 */
abstract class StickerView extends FrameLayout {
    final int index;
    final View content;
    final ImageView deleteControl;
    final ImageView handle;
    private final GradientDrawable border = new GradientDrawable();

    private float downX, downY, startTranslationX, startTranslationY;
    private float centerX, centerY, startDistance, startAngle, startScale, startRotation;

    StickerView(Context context, int index, View content) {
        super(context);
        this.index = index;
        this.content = content;
        int control = (int) (24 * getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(content, contentParams);
        border.setStroke(2, Color.WHITE);

        deleteControl = new ImageView(context);
        deleteControl.setImageResource(android.R.drawable.ic_delete);
        addView(deleteControl, new LayoutParams(control, control, Gravity.TOP | Gravity.START));
        deleteControl.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
                onRemoved();
            }
        });

        handle = new ImageView(context);
        handle.setImageResource(android.R.drawable.ic_menu_rotate);
        addView(handle, new LayoutParams(control, control, Gravity.BOTTOM | Gravity.END));
        handle.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                scaleAndRotate(event);
                return true;
            }
        });
        setControlItemsHidden(false);
    }

    /** Tells the editor that this sticker was touched. */
    abstract void onSelected();

    /** Tells the editor that this sticker was deleted. */
    abstract void onRemoved();

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? INVISIBLE : VISIBLE;
        deleteControl.setVisibility(visibility);
        handle.setVisibility(visibility);
        content.setBackground(hidden ? null : border);
    }

    /** Dragging the sticker moves it by the finger's offset since the touch began. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onSelected();
            downX = event.getRawX();
            downY = event.getRawY();
            startTranslationX = getTranslationX();
            startTranslationY = getTranslationY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(startTranslationX + event.getRawX() - downX);
            setTranslationY(startTranslationY + event.getRawY() - downY);
        }
        return true;
    }

    /**
     * Scales by the ratio of the finger's distance from the centre to its distance at the start,
     * and rotates by the change of its angle about the centre.
     */
    private void scaleAndRotate(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int[] origin = new int[2];
            ((View) getParent()).getLocationOnScreen(origin);
            centerX = origin[0] + getLeft() + getWidth() / 2f + getTranslationX();
            centerY = origin[1] + getTop() + getHeight() / 2f + getTranslationY();
            startDistance = distanceFromCenter(event);
            startAngle = angleAboutCenter(event);
            startScale = getScaleX();
            startRotation = getRotation();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float scale = startScale * distanceFromCenter(event) / startDistance;
            setScaleX(scale);
            setScaleY(scale);
            setRotation(startRotation + angleAboutCenter(event) - startAngle);
        }
    }

    private float distanceFromCenter(MotionEvent event) {
        return (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
    }

    private float angleAboutCenter(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }
}
