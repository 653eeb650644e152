/*
 * Robolectric tests of the two levels that ActivityFrames shows on one GridView: 16 categories
 * under "Select Category", then the frames of one category under "<category> Frame". Picking a
 * category swaps the adapter and the title. Picking a frame stores the frame and its category in
 * the static selectedResId and selectedCategory fields, sets RESULT_OK and finishes. Back or the
 * back control returns from frames to categories without finishing, and back on the categories
 * finishes. A "btnType" extra of 3 opens the Birthday frames at once.
 */
package com.fenrevel.dpmaker.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapters.FrameItem;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrevel.dpmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityFramesTest {

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.frames_title)).getText().toString();
    }

    @Test
    public void categoriesOpenTheirFramesAndAFramePickIsReturned() {
        ActivityFrames frames = Robolectric.buildActivity(ActivityFrames.class).setup().get();
        GridView grid = frames.findViewById(R.id.frames_grid);
        assertEquals("Select Category", title(frames));
        assertEquals(16, grid.getAdapter().getCount());
        // Category item 7 is Winter, read from FrameItem.category.
        assertEquals("Winter", ((FrameItem) grid.getAdapter().getItem(7)).category);

        grid.performItemClick(null, 7, 7);
        assertEquals("Winter Frame", title(frames));
        // Winter holds 6 frames.
        assertEquals(6, grid.getAdapter().getCount());

        // The pick is kept in static fields rather than in a result intent, which is why they are
        // read straight from the class.
        grid.performItemClick(null, 2, 2);
        assertEquals(2131099911, ActivityFrames.selectedResId);
        assertEquals("Winter", ActivityFrames.selectedCategory);
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        assertTrue(frames.isFinishing());
    }

    @Test
    public void backAndTheBackControlLeaveAFrameGridForTheCategories() {
        ActivityFrames frames = Robolectric.buildActivity(ActivityFrames.class).setup().get();
        GridView grid = frames.findViewById(R.id.frames_grid);
        grid.performItemClick(null, 0, 0);
        frames.onBackPressed();
        assertEquals("Select Category", title(frames));
        assertEquals(16, grid.getAdapter().getCount());
        assertFalse(frames.isFinishing());

        grid.performItemClick(null, 1, 1);
        assertEquals("Love Frame", title(frames));
        ((ViewGroup) frames.findViewById(R.id.frames_header).getParent()).getChildAt(1).performClick();
        assertEquals("Select Category", title(frames));
        assertFalse(frames.isFinishing());

        frames.onBackPressed();
        assertTrue(frames.isFinishing());
    }

    @Test
    public void birthdayTypeOpensBirthdayFramesDirectly() {
        Intent intent = new Intent().putExtra("btnType", 3);
        ActivityFrames frames = Robolectric.buildActivity(ActivityFrames.class, intent).setup().get();
        GridView grid = frames.findViewById(R.id.frames_grid);
        assertEquals("Birthday Frame", title(frames));
        // Birthday holds 17 frames, and the first item's category confirms the grid skipped the
        // category level.
        assertEquals(17, grid.getAdapter().getCount());
        assertEquals("Birthday", ((FrameItem) grid.getAdapter().getItem(0)).category);
    }
}
