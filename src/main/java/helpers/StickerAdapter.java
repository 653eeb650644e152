/*
 * Builds 64dp picture cells for a list of sticker drawable ids, using the same helper as the frame
 * lists.
 */
package helpers;

import adapters.FrameAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows each sticker's picture.
 */
public class StickerAdapter extends ArrayAdapter<Integer> {

    public StickerAdapter(Context context, int resource, ArrayList<Integer> stickerIds) {
        super(context, resource, stickerIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item itself is the drawable resource id.
        return FrameAdapter.pictureView(getContext(), getItem(position), 64);
    }
}
