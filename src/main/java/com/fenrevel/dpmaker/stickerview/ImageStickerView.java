/*
 * Holds a picture sticker whose picture is capped at 120dp on each side. Touch and delete events
 * are forwarded to the hosting ActivityFrameDecorator with this sticker's slot index.
 */
package com.fenrevel.dpmaker.stickerview;

import android.content.Context;
import android.widget.ImageView;

import com.fenrevel.dpmaker.ActivityFrameDecorator;

/**
 * A picture sticker in the editor's slot index (1..5).
 */
public class ImageStickerView extends StickerView {

    public ImageStickerView(Context context, int index) {
        super(context, index, new ImageView(context));
        // Together with setAdjustViewBounds, the 120dp caps shrink large pictures while keeping
        // their aspect ratio.
        int maxSide = (int) (120 * getResources().getDisplayMetrics().density);
        ImageView image = (ImageView) content;
        image.setAdjustViewBounds(true);
        image.setMaxWidth(maxSide);
        image.setMaxHeight(maxSide);
    }

    public void setImageResource(int resId) {
        ((ImageView) content).setImageResource(resId);
    }

    /**
     * The context must be an ActivityFrameDecorator, or the cast throws when the sticker is
     * touched.
     */
    @Override
    void onSelected() {
        ((ActivityFrameDecorator) getContext()).selectStickerControls(index);
    }

    /**
     * Called after the sticker has already been removed from its parent.
     */
    @Override
    void onRemoved() {
        ((ActivityFrameDecorator) getContext()).removeImageSticker(index);
    }
}
