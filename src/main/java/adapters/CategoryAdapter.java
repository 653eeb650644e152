/*
 * Builds one cell per category for a list or grid: a vertical stack of the category's 80dp picture
 * above its centred name. The picture comes from FrameAdapter.pictureView, so it gets the same
 * padding and sizing as the frame cells but never a selection border.
 */
package adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each category's picture with its name under it.
 */
public class CategoryAdapter extends ArrayAdapter<FrameItem> {

    public CategoryAdapter(Context context, int resource, ArrayList<FrameItem> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameItem item = getItem(position);
        // A new layout is built on every call and convertView is not reused, so each returned cell
        // is independent of earlier ones.
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.addView(FrameAdapter.pictureView(getContext(), item.resId, 80));
        TextView name = new TextView(getContext());
        name.setText(item.category);
        name.setGravity(Gravity.CENTER);
        view.addView(name);
        return view;
    }
}
