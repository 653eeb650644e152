/*
 * Holds a text sticker whose text starts black at size 32. The editor can then change its text,
 * font and colour, and it reports selection and deletion to ActivityFrameDecorator with its text
 * slot index.
 */
package com.fenrevel.dpmaker.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.fenrevel.dpmaker.ActivityFrameDecorator;

/**
 * A text sticker in the editor's text slot index (1..5).
 */
public class TextStickerView extends StickerView {

    public TextStickerView(Context context, int index) {
        // The content passed to StickerView is a TextView, so the casts in the setters below
        // always hold.
        super(context, index, new TextView(context));
        ((TextView) content).setTextSize(32);
        // Black is the starting colour; the tests expect an untouched sticker to keep it.
        setTextColor(Color.BLACK);
    }

    public void setText(String text) {
        ((TextView) content).setText(text);
    }

    public void setTextFont(Typeface typeface) {
        ((TextView) content).setTypeface(typeface);
    }

    public void setTextColor(int color) {
        ((TextView) content).setTextColor(color);
    }

    /**
     * Reports to the editor which text slot was touched, so that later colour and font choices go
     * to this sticker.
     */
    @Override
    void onSelected() {
        ((ActivityFrameDecorator) getContext()).selectTextSticker(index);
    }

    /**
     * Frees the slot in the editor after the delete control has removed the view.
     */
    @Override
    void onRemoved() {
        ((ActivityFrameDecorator) getContext()).removeTextSticker(index);
    }
}
