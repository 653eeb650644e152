/*
 * Builds frame cells as square 96dp pictures and marks one chosen frame with a yellow background.
 * The static pictureView helper is also shared with CategoryAdapter (80dp) and StickerAdapter
 * (64dp), so changing it changes all three lists. The selection is fixed at construction, so
 * showing a new selection needs a new adapter.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each frame's picture; the frame whose resId is selectedResId gets a border.
 */
public class FrameAdapter extends ArrayAdapter<FrameItem> {
    /**
     * Fixed per adapter. The three-argument constructor passes 0, so no cell is marked unless a
     * frame's resId is 0.
     */
    private final int selectedResId;

    public FrameAdapter(Context context, int resource, ArrayList<FrameItem> items) {
        this(context, resource, items, 0);
    }

    public FrameAdapter(Context context, int resource, ArrayList<FrameItem> items, int selectedResId) {
        super(context, resource, items);
        this.selectedResId = selectedResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int resId = getItem(position).resId;
        ImageView view = pictureView(getContext(), resId, 96);
        // Only the background is set here. The 4dp padding from pictureView leaves that colour
        // visible as a ring around the picture.
        if (resId == selectedResId) {
            view.setBackgroundColor(Color.YELLOW);
        }
        return view;
    }

    /** A square picture of sizeDp, padded so that a background shows around it as a border. */
    public static ImageView pictureView(Context context, int resId, int sizeDp) {
        // Converts dp to pixels. For example, at density 2.0 a 96dp cell becomes 192 by 192 pixels
        // with 8 pixels of padding on each side. Each product is truncated by the int casts.
        float density = context.getResources().getDisplayMetrics().density;
        ImageView view = new ImageView(context);
        view.setLayoutParams(new AbsListView.LayoutParams((int) (sizeDp * density), (int) (sizeDp * density)));
        view.setPadding((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageResource(resId);
        return view;
    }
}
