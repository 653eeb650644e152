/*
 * Lays out every view of an adapter, all at once, inside a horizontal scroller. It builds the
 * views eagerly instead of recycling them, and wraps each one with a click handler that reports
 * the item's position.
 */
package com.fenrevel.dpmaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views. Each setAdapter call replaces the row.
 */
public class HorizontalListView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(View parent, int position);
    }

    private final LinearLayout row;
    private OnItemClickListener onItemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // HorizontalScrollView takes a single child, so all items go into this one LinearLayout.
        row = new LinearLayout(context);
        addView(row);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Clearing first means a second setAdapter replaces the items instead of appending them.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each listener reports its own index rather than the
            // loop's last value.
            final int position = i;
            // Passing null as convertView makes the adapter build a fresh view for every item.
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The HorizontalListView itself, not the row, is reported as the parent.
                        onItemClickListener.onItemClick(HorizontalListView.this, position);
                    }
                }
            });
            row.addView(item);
        }
    }
}
