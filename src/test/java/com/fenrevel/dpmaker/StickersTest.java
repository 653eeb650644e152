/*
 * Robolectric tests of the editor's image and text stickers, opened through the openEditor,
 * addText and row helpers of ActivityFrameDecoratorTest. Each kind has five numbered slot fields
 * on the editor. A sixth add shows a toast and changes nothing, while deleting a sticker nulls its
 * slot field, takes its view out of the container and lets the next add fill that slot again. Only
 * the selected sticker shows its controls; the tests follow this through the delete control's
 * visibility. The helpers rely on a fixed child order in a sticker view: content at 0, delete
 * control at 1, scale handle at 2.
 */
package com.fenrevel.dpmaker;

import static com.fenrevel.dpmaker.ActivityFrameDecoratorTest.addText;
import static com.fenrevel.dpmaker.ActivityFrameDecoratorTest.openEditor;
import static com.fenrevel.dpmaker.ActivityFrameDecoratorTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevel.dpmaker.stickerview.ImageStickerView;
import com.fenrevel.dpmaker.stickerview.TextStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    /** The delete control, whose visibility follows the sticker's other controls. */
    private static View deleteControl(ViewGroup sticker) {
        return sticker.getChildAt(1);
    }

    private static String text(TextStickerView sticker) {
        return ((TextView) sticker.getChildAt(0)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times and meta state are 0, and the given x and y serve as both the local
        // and the raw position, which is why the handle test passes screen coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void imageStickersFillFiveSlotsAndADeletedOneFreesItsSlot() {
        ActivityFrameDecorator editor = openEditor();
        editor.stickerButtonPanel.performClick();
        assertEquals(View.VISIBLE, editor.stickerPanel.getVisibility());
        // The sticker panel lists 57 entries in a single row.
        assertEquals(57, row(editor.stickerList).getChildCount());

        row(editor.stickerList).getChildAt(0).performClick();
        ImageView picture = (ImageView) editor.imageSticker1.getChildAt(0);
        int resId = editor.stickerIds.get(0);
        // One pixel at (32, 32) of the decoded resource is compared with the same pixel of the
        // shown bitmap, tying list entry 0 to stickerIds.get(0).
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), resId).getPixel(32, 32),
                ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(32, 32));
        for (int i = 1; i < 5; i++) {
            row(editor.stickerList).getChildAt(i).performClick();
        }
        assertEquals(5, editor.stickerContainer.getChildCount());
        // The newest sticker is selected and shows its delete control; the earlier ones hide
        // theirs.
        assertEquals(View.VISIBLE, deleteControl(editor.imageSticker5).getVisibility());
        assertEquals(View.INVISIBLE, deleteControl(editor.imageSticker1).getVisibility());

        // A sixth pick leaves the count at 5 and only shows a toast.
        row(editor.stickerList).getChildAt(5).performClick();
        assertEquals(5, editor.stickerContainer.getChildCount());
        assertEquals("You can apply only 5 sticker", ShadowToast.getTextOfLatestToast());

        ImageStickerView third = editor.imageSticker3;
        // Deleting also hides the sticker panel.
        deleteControl(third).performClick();
        assertNull(editor.imageSticker3);
        assertNull(third.getParent());
        assertEquals(View.GONE, editor.stickerPanel.getVisibility());

        editor.stickerButtonPanel.performClick();
        // Entry 9 is a different sticker; it lands in the freed third slot, bringing the count
        // back to 5.
        row(editor.stickerList).getChildAt(9).performClick();
        assertNotNull(editor.imageSticker3);
        assertEquals(5, editor.stickerContainer.getChildCount());
    }

    @Test
    public void touchingSelectsDraggingMovesAndTheHandleScalesASticker() {
        ActivityFrameDecorator editor = openEditor();
        editor.stickerButtonPanel.performClick();
        row(editor.stickerList).getChildAt(0).performClick();
        row(editor.stickerList).getChildAt(1).performClick();
        ImageStickerView sticker = editor.imageSticker1;

        // Dragging from (50, 50) to (80, 30) moves the sticker by dx 30 and dy -20 through its
        // translation. Touching it also selects it, hiding the other sticker's controls.
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, 80, 30);
        touch(sticker, MotionEvent.ACTION_UP, 80, 30);
        assertEquals(View.VISIBLE, deleteControl(sticker).getVisibility());
        assertEquals(View.INVISIBLE, deleteControl(editor.imageSticker2).getVisibility());
        assertEquals(30, sticker.getTranslationX(), 0.001);
        assertEquals(-20, sticker.getTranslationY(), 0.001);

        int[] origin = new int[2];
        editor.stickerContainer.getLocationOnScreen(origin);
        // On-screen centre = container origin + layout left + half the width + translation. The
        // default pivot is the centre, so scaling leaves this point in place.
        float centerX = origin[0] + sticker.getLeft() + sticker.getWidth() / 2f + sticker.getTranslationX();
        float centerY = origin[1] + sticker.getTop() + sticker.getHeight() / 2f + sticker.getTranslationY();
        View handle = sticker.getChildAt(2);
        // The handle goes down at offset (40, 30) from the centre, a distance of 50. The move to
        // (80, 60) is at distance 100, giving scale 100 / 50 = 2, and the direction is unchanged,
        // so the rotation stays 0.
        touch(handle, MotionEvent.ACTION_DOWN, centerX + 40, centerY + 30);
        touch(handle, MotionEvent.ACTION_MOVE, centerX + 80, centerY + 60);
        assertEquals(2, sticker.getScaleX(), 0.001);
        assertEquals(2, sticker.getScaleY(), 0.001);
        assertEquals(0, sticker.getRotation(), 0.001);
        // Offset (-30, 40) lies at about 126.87 degrees against about 36.87 degrees for (40, 30),
        // so the rotation becomes their 90 degree difference.
        touch(handle, MotionEvent.ACTION_MOVE, centerX - 30, centerY + 40);
        assertEquals(90, sticker.getRotation(), 0.001);
    }

    @Test
    public void textStickersNeedTextAndFillFiveSlots() {
        ActivityFrameDecorator editor = openEditor();
        // Text of spaces only is refused: the dialog stays open and no sticker is added.
        Dialog dialog = addText(editor, "   ");
        assertTrue(dialog.isShowing());
        assertEquals(0, editor.textStickerContainer.getChildCount());

        ((EditText) dialog.findViewById(R.id.text_input_field)).setText("Hello");
        dialog.findViewById(R.id.okButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", text(editor.textSticker1));
        // The first text sticker becomes active with index 1, shows its controls and opens the
        // text panel.
        assertEquals(1, editor.activeStickerIndex);
        assertEquals(View.VISIBLE, deleteControl(editor.textSticker1).getVisibility());
        assertEquals(View.VISIBLE, editor.textPanel.getVisibility());

        for (int i = 2; i <= 5; i++) {
            addText(editor, "Text " + i);
        }
        Dialog last = ShadowDialog.getLatestDialog();
        // With five text stickers the button only shows a toast; the latest dialog is the same
        // object, so no new dialog opened.
        editor.textButtonPanel.performClick();
        assertEquals("You can apply only 5 Text", ShadowToast.getTextOfLatestToast());
        assertSame(last, ShadowDialog.getLatestDialog());

        // Deleting text sticker 2 empties its slot, leaves 4 views and hides the panel, and the
        // next add refills slot 2.
        deleteControl(editor.textSticker2).performClick();
        assertNull(editor.textSticker2);
        assertEquals(4, editor.textStickerContainer.getChildCount());
        assertEquals(View.GONE, editor.textPanel.getVisibility());
        addText(editor, "Again");
        assertEquals("Again", text(editor.textSticker2));

        deleteControl(editor.textSticker4).performClick();
        editor.textButtonPanel.performClick();
        Dialog closing = ShadowDialog.getLatestDialog();
        // Closing the dialog adds nothing: the panel stays hidden and slot 4 stays empty.
        closing.findViewById(R.id.closeButton).performClick();
        assertFalse(closing.isShowing());
        assertEquals(View.GONE, editor.textPanel.getVisibility());
        assertNull(editor.textSticker4);
    }
}
