/*
 * Robolectric tests that drive ActivityFrameDecorator through its own panels and dialogs. They
 * check the frame strip, the interstitial count, text and background styling, photo flipping,
 * saving, back handling and photo gestures. Helpers open the editor with a fixed frame, add text
 * through the dialog, and feed a photo through the gallery request. The tests that replace the
 * static ActivityMainLauncher.adManager put it back in a finally block, so other tests see null.
 */
package com.fenrevel.dpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevel.dpmaker.frames.ActivityFrames;
import com.fenrevel.dpmaker.stickerview.TextStickerView;
import com.fenrevel.dpmaker.videogallery.ActivityVideoGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ActivityFrameDecoratorTest {

    /**
     * Opens the editor with frame 2131099910 and the category name "Winter", run through the full
     * create and resume lifecycle.
     */
    static ActivityFrameDecorator openEditor() {
        Intent intent = new Intent().putExtra("frameId", 2131099910).putExtra("frameName", "Winter");
        return Robolectric.buildActivity(ActivityFrameDecorator.class, intent).setup().get();
    }

    /**
     * HorizontalListView's only child is its row, so the row's children are the strip's items in
     * adapter order.
     */
    static ViewGroup row(HorizontalListView list) {
        return (ViewGroup) list.getChildAt(0);
    }

    /**
     * Opens the text dialog, types into its field and confirms. The latest dialog is the one this
     * click created.
     */
    static Dialog addText(ActivityFrameDecorator editor, String text) {
        editor.textButtonPanel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_input_field)).setText(text);
        dialog.findViewById(R.id.okButton).performClick();
        return dialog;
    }

    /**
     * Compares a single pixel of the frame resource with the bitmap behind frameView. This checks
     * which picture is shown without comparing whole images.
     */
    private static void assertFramePicture(ActivityFrameDecorator editor, int resId) {
        Bitmap shown = ((BitmapDrawable) editor.frameView.getBackground()).getBitmap();
        Bitmap picture = BitmapFactory.decodeResource(editor.getResources(), resId);
        assertEquals(picture.getPixel(0, 0), shown.getPixel(2, 2));
    }

    /** Picks photo as the gallery would hand it back. */
    private static void loadPhoto(ActivityFrameDecorator editor, Bitmap photo) throws IOException {
        File file = new File(editor.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.videoButtonPanel.performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ActivityVideoGallery.selectedPath = file.getPath();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    private static int photoPixel(ActivityFrameDecorator editor, int x, int y) {
        return ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap().getPixel(x, y);
    }

    /**
     * Takes x, y pairs, one pair per pointer, and gives the pointers ids 0, 1 and so on. For
     * example, four floats give a two-finger event.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Time 0, meta state 0, precision 1 and device, edge and source flags 0 keep the event's
        // raw coordinates equal to the given ones.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theFrameStripSwapsFramesAndOpensTheGallery() {
        ActivityFrameDecorator editor = openEditor();
        editor.effectButtonPanel.performClick();
        assertEquals(View.VISIBLE, editor.effectPanel.getVisibility());
        // The strip for the Winter frame has seven children, and the opening frame's cell at
        // position 1 starts with the selection background.
        assertEquals(7, row(editor.frameList).getChildCount());
        assertNotNull(row(editor.frameList).getChildAt(1).getBackground());
        assertNull(row(editor.frameList).getChildAt(3).getBackground());

        // Picking the cell at position 3 moves the border from position 1 to 3 and changes the
        // picture.
        row(editor.frameList).getChildAt(3).performClick();
        assertEquals(2131099912, editor.selectedFrameId);
        assertFramePicture(editor, 2131099912);
        assertNull(row(editor.frameList).getChildAt(1).getBackground());
        assertNotNull(row(editor.frameList).getChildAt(3).getBackground());

        // The last cell opens the full frame gallery with request code 1122 instead of selecting a
        // frame.
        row(editor.frameList).getChildAt(6).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1122, request.requestCode);
        assertEquals(ActivityFrames.class.getName(), request.intent.getComponent().getClassName());
        ActivityFrames gallery = Robolectric.buildActivity(ActivityFrames.class, request.intent).setup().get();
        GridView grid = gallery.findViewById(R.id.frames_grid);
        // Two grid taps are made in the gallery before its result is delivered. The editor is then
        // expected to show frame 2131099847.
        grid.performItemClick(null, 12, 12);
        grid.performItemClick(null, 1, 1);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(2131099847, editor.selectedFrameId);
        assertFramePicture(editor, 2131099847);
        editor.effectButtonPanel.performClick();
        // Reopening the panel rebuilds the strip with the new frame marked at position 1.
        assertEquals(7, row(editor.frameList).getChildCount());
        assertNotNull(row(editor.frameList).getChildAt(1).getBackground());
    }

    @Test
    public void withoutAFrameNameTheFrameStripListsLove() {
        // With no extras, the strip is expected to hold 30 cells for the Love category.
        ActivityFrameDecorator editor = Robolectric.buildActivity(ActivityFrameDecorator.class, new Intent()).setup().get();
        editor.effectButtonPanel.performClick();
        assertEquals(View.VISIBLE, editor.effectPanel.getVisibility());
        assertEquals(30, row(editor.frameList).getChildCount());
    }

    @Test
    public void everyFifthFrameChangeAsksForTheInterstitial() {
        int[] shown = {0};
        // The lambda counts show calls in place of a real interstitial. The one-element array lets
        // the lambda change the count.
        ActivityMainLauncher.adManager = activity -> shown[0]++;
        try {
            ActivityFrameDecorator editor = openEditor();
            editor.effectButtonPanel.performClick();
            // Four frame changes are not enough; the fifth triggers one show call and resets
            // frameChangeCount to 0.
            for (int i = 0; i < 4; i++) {
                row(editor.frameList).getChildAt(i).performClick();
            }
            assertEquals(0, shown[0]);
            row(editor.frameList).getChildAt(4).performClick();
            assertEquals(1, shown[0]);
            assertEquals(0, editor.frameChangeCount);
        } finally {
            ActivityMainLauncher.adManager = null;
        }
    }

    @Test
    public void textColourAndFontGoToTheActiveTextOnly() {
        ActivityFrameDecorator editor = openEditor();
        addText(editor, "One");
        addText(editor, "Two");
        // Child 0 of the host is the colour picker, and its swatch 3 is red, following the COLORS
        // order.
        View red = ((ViewGroup) editor.colorPanelHost.getChildAt(0)).getChildAt(3);
        red.performClick();
        // Child 0 of a sticker is its content view, here the TextView.
        TextView second = (TextView) editor.textSticker2.getChildAt(0);
        assertEquals(((ColorDrawable) red.getBackground()).getColor(), second.getCurrentTextColor());
        // The first sticker keeps its default black, so the colour went only to the sticker added
        // last.
        assertEquals(Color.BLACK, ((TextView) editor.textSticker1.getChildAt(0)).getCurrentTextColor());

        editor.findViewById(R.id.buttonFontChewy).performClick();
        assertSame(editor.fontChewy, second.getTypeface());
        LinearLayout.LayoutParams chewy = (LinearLayout.LayoutParams) editor.findViewById(R.id.buttonFontChewy).getLayoutParams();
        LinearLayout.LayoutParams light = (LinearLayout.LayoutParams) editor.findViewById(R.id.buttonFontLight).getLayoutParams();
        // The chosen font button is expected to get a left margin of 4 while the others keep 0.
        assertEquals(4, chewy.leftMargin);
        assertEquals(0, light.leftMargin);
    }

    @Test
    public void backgroundColourAndBorderWithinZeroToTwentyFive() {
        ActivityFrameDecorator editor = openEditor();
        editor.backgroundButtonPanel.performClick();
        assertEquals(View.VISIBLE, editor.backgroundPanel.getVisibility());
        // Swatch 8 of the background picker is blue.
        View blue = ((ViewGroup) editor.backgroundColorHost.getChildAt(0)).getChildAt(8);
        blue.performClick();
        assertEquals(((ColorDrawable) blue.getBackground()).getColor(), ((ColorDrawable) editor.frameRoot.getBackground()).getColor());

        // One decrease already reads 0. Twenty-six increases then stop at 25, which shows the
        // value is clamped to the range 0 to 25.
        editor.decreaseButton.performClick();
        assertEquals("0", editor.borderSizeText.getText().toString());
        for (int i = 0; i < 26; i++) {
            editor.increaseButton.performClick();
        }
        assertEquals("25", editor.borderSizeText.getText().toString());
        // The border size is applied as an equal margin on all four sides of photoLayer.
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) editor.photoLayer.getLayoutParams();
        assertEquals(25, margins.leftMargin);
        assertEquals(25, margins.topMargin);
        assertEquals(25, margins.rightMargin);
        assertEquals(25, margins.bottomMargin);
        editor.decreaseButton.performClick();
        assertEquals("24", editor.borderSizeText.getText().toString());
        assertEquals(24, ((ViewGroup.MarginLayoutParams) editor.photoLayer.getLayoutParams()).bottomMargin);
    }

    @Test
    public void flipMirrorsThePhotoLeftToRightAndTopToBottom() throws IOException {
        ActivityFrameDecorator editor = openEditor();
        // Fills the four quadrants red, green, blue and yellow, reading top left, top right,
        // bottom left and bottom right. A single probe pixel then shows which way the photo was
        // mirrored.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, y < 50 ? (x < 50 ? Color.RED : Color.GREEN) : (x < 50 ? Color.BLUE : Color.YELLOW));
            }
        }
        loadPhoto(editor, photo);
        // side / 4 and side * 3 / 4 land in the middle of the left and right (or top and bottom)
        // quadrants of the shown photo.
        int side = editor.frameView.getWidth();
        assertEquals(Color.RED, photoPixel(editor, side / 4, side / 4));

        editor.flipButtonPanel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.flipHorizontalButton).performClick();
        // After a horizontal flip, the top left reads green and the top right reads red.
        assertEquals(Color.GREEN, photoPixel(editor, side / 4, side / 4));
        assertEquals(Color.RED, photoPixel(editor, side * 3 / 4, side / 4));

        editor.flipButtonPanel.performClick();
        Dialog flip = ShadowDialog.getLatestDialog();
        flip.findViewById(R.id.flipVerticalButton).performClick();
        // A vertical flip after the horizontal one brings yellow to the top left, and green moves
        // to the bottom left.
        assertEquals(Color.YELLOW, photoPixel(editor, side / 4, side / 4));
        assertEquals(Color.GREEN, photoPixel(editor, side / 4, side * 3 / 4));
        assertFalse(flip.isShowing());
    }

    @Test
    public void flipWithNoPhotoOnlyClosesTheDialog() {
        ActivityFrameDecorator editor = openEditor();
        // Each flip button, pressed with no photo loaded, must close its dialog and leave
        // photoView without a drawable.
        for (int button : new int[]{R.id.flipHorizontalButton, R.id.flipVerticalButton}) {
            editor.flipButtonPanel.performClick();
            Dialog flip = ShadowDialog.getLatestDialog();
            flip.findViewById(button).performClick();
            assertFalse(flip.isShowing());
            assertNull(editor.photoView.getDrawable());
        }
    }

    @Test
    public void saveWritesFrameRootAsAJpeg() {
        ActivityFrameDecorator editor = openEditor();
        editor.stickerButtonPanel.performClick();
        // Taps the first sticker in the strip, adding an image sticker next to the text sticker
        // that follows.
        row(editor.stickerList).getChildAt(0).performClick();
        addText(editor, "Hi");
        editor.saveButtonPanel.performClick();

        // A sticker's children are its content, then its delete control, then its handle. Children
        // 1 and 2 being INVISIBLE shows that saving hid the controls.
        assertEquals(View.INVISIBLE, editor.imageSticker1.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, editor.textSticker1.getChildAt(2).getVisibility());
        File saved = new File(editor.savedPath);
        // The file is expected in a MyDP_Maker folder under Pictures, named MyPic plus digits with
        // a .jpg suffix.
        assertEquals("MyDP_Maker", saved.getParentFile().getName());
        assertEquals("Pictures", saved.getParentFile().getParentFile().getName());
        assertTrue(saved.getName().matches("MyPic\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG must have exactly frameRoot's size, so the whole composed view is captured.
        assertEquals(editor.frameRoot.getWidth(), jpeg.getWidth());
        assertEquals(editor.frameRoot.getHeight(), jpeg.getHeight());
        assertEquals("Image Saved: " + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesOnePanelAtATimeThenFinishes() {
        ActivityFrameDecorator editor = openEditor();
        // Back is expected to close the panels in this order: stickers, effects, text, background.
        View[] panels = {editor.stickerPanel, editor.effectPanel, editor.textPanel, editor.backgroundPanel};
        for (View panel : panels) {
            panel.setVisibility(View.VISIBLE);
        }
        // After each press, every panel up to the closed index is GONE and the rest stay VISIBLE.
        // Only a fifth press, with every panel closed, finishes the activity.
        for (int closed = 0; closed < panels.length; closed++) {
            editor.onBackPressed();
            for (int i = 0; i < panels.length; i++) {
                assertEquals(i <= closed ? View.GONE : View.VISIBLE, panels[i].getVisibility());
            }
            assertFalse(editor.isFinishing());
        }
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() throws IOException {
        ActivityFrameDecorator editor = openEditor();
        loadPhoto(editor, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        float[] values = new float[9];
        // A drag from (100, 200) to (130, 180) is expected to translate the image matrix by 30 and
        // -20.
        editor.photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        editor.photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 180));
        editor.photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 180));
        editor.photoView.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.001);
        assertEquals(-20, values[Matrix.MTRANS_Y], 0.001);

        // Builds a pointer-down action with pointer index 1 shifted into the action field, so that
        // it reports a second finger.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        editor.photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 300));
        editor.photoView.dispatchTouchEvent(touch(secondDown, 100, 300, 300, 300));
        // The fingers go from 200 apart to 300 apart, so the expected scale is 300 / 200 = 1.5 on
        // both axes.
        editor.photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 300, 350, 300));
        editor.photoView.getImageMatrix().getValues(values);
        assertEquals(1.5, values[Matrix.MSCALE_X], 0.001);
        assertEquals(1.5, values[Matrix.MSCALE_Y], 0.001);
    }
}
