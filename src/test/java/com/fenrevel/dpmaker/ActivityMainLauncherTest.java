/*
 * Robolectric tests follow the launcher's buttons into the frame gallery and then the editor. Each
 * screen is built from the intent that the one before it started, read back from the launching
 * activity's shadow. They also check the ad choice made on each opening of ActivityFrames, which
 * rests on two static fields: AdHelper.showCount and ActivityMainLauncher.interstitialAd. Because
 * both outlive a single activity, each ad test sets them before building anything, and the last
 * test puts interstitialAd back to null in a finally block.
 */
package com.fenrevel.dpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.AdHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrevel.dpmaker.frames.ActivityFrames;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainLauncherTest {

    @Test
    public void eachButtonOpensTheFrameGalleryWithItsType() {
        ActivityMainLauncher launcher = Robolectric.setupActivity(ActivityMainLauncher.class);
        // The first child of the content view is taken as the button row, so the child order
        // decides which type each button sends.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // Expected "btnType" extra per button index: button 0 sends 1 and button 3 sends 0; the
        // default of -1 at the check keeps a missing extra from passing as type 0.
        int[] types = {1, 2, 3, 0};
        for (int i = 0; i < types.length; i++) {
            buttons.getChildAt(i).performClick();
            // Each click's started intent is taken from the shadow before the next click, so the
            // intents are checked in button order.
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(ActivityFrames.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getIntExtra("btnType", -1));
        }
        // Button 1 reads "Love" and sends type 2, and the gallery built from its intent must be
        // titled "Love Frame".
        assertEquals("Love", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        Intent love = shadowOf(launcher).getNextStartedActivity();
        ActivityFrames frames = Robolectric.buildActivity(ActivityFrames.class, love).setup().get();
        assertEquals("Love Frame", ((TextView) frames.findViewById(R.id.frames_title)).getText().toString());
    }

    @Test
    public void aPickedFrameOpensTheEditorWithIt() {
        ActivityController<ActivityMainLauncher> controller = Robolectric.buildActivity(ActivityMainLauncher.class).setup();
        ActivityMainLauncher launcher = controller.get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(2).performClick();
        // The request keeps the exact intent that receiveResult needs below to route the result
        // back to the launcher.
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        ActivityFrames frames = Robolectric.buildActivity(ActivityFrames.class, request.intent).setup().get();
        GridView grid = frames.findViewById(R.id.frames_grid);
        // Button 2 sends type 3, which opens the Birthday frames directly; picking grid position 4
        // finishes the gallery.
        grid.performItemClick(null, 4, 4);
        assertTrue(frames.isFinishing());

        // The result carries null data, yet the editor intent still gets a frame id and name, so
        // the launcher must take them from elsewhere than the result intent.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, null);
        Intent editorIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivityFrameDecorator.class.getName(), editorIntent.getComponent().getClassName());
        assertEquals(2131099833, editorIntent.getIntExtra("frameId", 0));
        // The name passed on is the category of the picked frame.
        assertEquals("Birthday", editorIntent.getStringExtra("frameName"));

        ActivityFrameDecorator editor = Robolectric.buildActivity(ActivityFrameDecorator.class, editorIntent).setup().get();
        // The frame is expected as a square whose side is the screen width, in both the bitmap and
        // the laid-out view.
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
        BitmapDrawable frame = (BitmapDrawable) editor.frameView.getBackground();
        assertEquals(screenWidth, frame.getBitmap().getWidth());
        assertEquals(screenWidth, frame.getBitmap().getHeight());
        assertEquals(screenWidth, editor.frameView.getWidth());
        assertEquals(screenWidth, editor.frameView.getHeight());
    }

    @Test
    public void theFirstOpeningShowsTheBannerAndTheSecondTakesTheInterstitialPath() {
        // The counter is static, so it is reset to make this the first opening.
        AdHelper.showCount = 0;
        ActivityFrames first = Robolectric.buildActivity(ActivityFrames.class).setup().get();
        FrameLayout container = first.findViewById(R.id.banner_container);
        // On the first opening a banner is the container's only child, and the counter goes from 0
        // to 1.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(1, AdHelper.showCount);

        // The second opening resets the counter to 0 even with no interstitial loaded.
        Robolectric.buildActivity(ActivityFrames.class).setup();
        assertEquals(0, AdHelper.showCount);

        assertTrue(AdHelper.isOnline(first));
        ConnectivityManager connectivity = (ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info on the shadow, isOnline reports false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AdHelper.isOnline(first));
    }

    @Test
    public void aLoadedInterstitialTakesTheBannersPlaceOnTheSecondOpening() {
        // A count of 1 makes the next opening the second, and a non-null interstitial makes it the
        // loaded case, in which no banner is added.
        AdHelper.showCount = 1;
        ActivityMainLauncher.interstitialAd = new InterstitialAd();
        try {
            ActivityFrames second = Robolectric.buildActivity(ActivityFrames.class).setup().get();
            assertEquals(0, ((FrameLayout) second.findViewById(R.id.banner_container)).getChildCount());
            assertEquals(0, AdHelper.showCount);
        } finally {
            // Restored because the static field would otherwise carry a loaded interstitial into
            // later tests.
            ActivityMainLauncher.interstitialAd = null;
        }
    }
}
