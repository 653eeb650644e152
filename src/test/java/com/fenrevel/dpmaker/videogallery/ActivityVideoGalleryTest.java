/*
 * Robolectric tests of picking a photo for the editor. The editor's videoButtonPanel starts
 * ActivityVideoGallery for a result, and the gallery lists JPEG paths from the public Pictures
 * directory once READ_MEDIA_IMAGES is granted. Picking one stores its path in the static
 * selectedPath, sets RESULT_OK and finishes. On that result the editor draws the photo into
 * photoView as a square bitmap as wide as frameView, turned by its EXIF orientation and fitted
 * inside. Leaving the gallery by back gives RESULT_CANCELED, and the editor then leaves photoView
 * empty.
 */
package com.fenrevel.dpmaker.videogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenrevel.dpmaker.ActivityFrameDecorator;
import com.fenrevel.dpmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoGalleryTest {

    /** Writes a JPEG whose top half is red and bottom half blue. */
    private static File writeJpeg(String name, int width, int height) throws IOException {
        // Rows with y below height / 2 are red: for 100 x 200, rows 0 to 99 are red and rows 100
        // to 199 blue.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, y < height / 2 ? Color.RED : Color.BLUE);
            }
        }
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory is created first so the stream below can open a file in it.
        pictures.mkdirs();
        File file = new File(pictures, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the colours near pure, so the loose thresholds checked later hold
            // despite JPEG loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Test
    public void aPickedPhotoIsShownTurnedFittedAndCentred() throws IOException {
        writeJpeg("wide.jpg", 200, 100);
        // The tall picture, 100 x 200, gets EXIF ROTATE_90, so it should display as 200 wide and
        // 100 high.
        File tall = writeJpeg("tall.jpg", 100, 200);
        ExifInterface exif = new ExifInterface(tall.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Intent open = new Intent().putExtra("frameId", 2131099910).putExtra("frameName", "Winter");
        ActivityFrameDecorator editor = Robolectric.buildActivity(ActivityFrameDecorator.class, open).setup().get();
        editor.findViewById(R.id.videoButtonPanel).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ActivityVideoGallery gallery = Robolectric.buildActivity(ActivityVideoGallery.class, request.intent).setup().get();
        GridView grid = gallery.findViewById(R.id.galleryGrid);
        // Nothing is listed until the permission result arrives, and READ_MEDIA_IMAGES is the
        // first permission requested.
        assertNull(grid.getAdapter());
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The shadow grants the permission, but the result is still delivered by hand, with
        // request code 1.
        gallery.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Both pictures written by this test are listed.
        assertEquals(2, grid.getAdapter().getCount());

        // The listing order is not relied on, so the tall picture's position is looked up.
        int position = grid.getAdapter().getItem(0).equals(tall.getPath()) ? 0 : 1;
        grid.performItemClick(null, position, position);
        assertEquals(tall.getPath(), ActivityVideoGallery.selectedPath);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        ImageView photoView = editor.findViewById(R.id.photoView);
        Bitmap shown = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        // The shown bitmap must be a square with frameView's width as its side.
        int side = editor.findViewById(R.id.frameView).getWidth();
        assertEquals(side, shown.getWidth());
        assertEquals(side, shown.getHeight());
        // Turned a quarter clockwise, the red top lies on the right, and the now wide picture
        // fills the middle half of the square, the rows above and below it left clear.
        assertEquals(0, Color.alpha(shown.getPixel(side / 2, side / 8)));
        // The turned 200 x 100 picture fitted to the side is side / 2 high, running from side / 4
        // to 3 * side / 4, so rows at side / 8 and 7 * side / 8 fall outside it.
        assertEquals(0, Color.alpha(shown.getPixel(side / 2, side * 7 / 8)));
        int right = shown.getPixel(side * 7 / 8, side / 2);
        int left = shown.getPixel(side / 8, side / 2);
        // The red top edge ends up on the right and the blue bottom on the left.
        assertTrue(Color.red(right) > 200 && Color.blue(right) < 60);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
    }

    @Test
    public void leavingTheGalleryByBackChangesNothing() throws IOException {
        writeJpeg("wide.jpg", 200, 100);
        // The permission is granted before the gallery is built, so it lists pictures during setup
        // without any permission result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActivityFrameDecorator editor = Robolectric.buildActivity(ActivityFrameDecorator.class).setup().get();
        editor.findViewById(R.id.videoButtonPanel).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ActivityVideoGallery gallery = Robolectric.buildActivity(ActivityVideoGallery.class, request.intent).setup().get();
        // Only wide.jpg was written in this test, so one picture is listed.
        assertEquals(1, ((GridView) gallery.findViewById(R.id.galleryGrid)).getAdapter().getCount());

        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // After a cancelled result the editor shows no photo.
        assertNull(((ImageView) editor.findViewById(R.id.photoView)).getDrawable());
    }
}
