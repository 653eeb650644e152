/*
 * Opens the frame gallery for the category on the tapped button. When the gallery returns
 * RESULT_OK, it starts the editor with the picked frame id and category name. It also publishes
 * the ad state as static fields that AdHelper and AdManager read.
 */
package com.fenrevel.dpmaker;

import ads.AdManager;
import ads.Interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrevel.dpmaker.frames.ActivityFrames;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class ActivityMainLauncher extends Activity {
    /** Stays null until an interstitial is loaded; the ads stand-in loads none. */
    public static InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate. Tests also replace it with their own Interstitial, since callers only
     * reach it through this static field.
     */
    public static Interstitial adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_launcher);
        adManager = AdManager.getInstance(this);
    }

    /**
     * Opens the frame gallery; the button's tag is the btnType (1 Flower, 2 Love, 3 Birthday, 0 all
     * categories).
     */
    public void openFrames(View button) {
        Intent intent = new Intent(this, ActivityFrames.class);
        // The tag must be a String holding an integer. Otherwise the cast or Integer.parseInt
        // throws.
        intent.putExtra("btnType", Integer.parseInt((String) button.getTag()));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed in openFrames, so results from any other request
        // are ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Intent intent = new Intent(this, ActivityFrameDecorator.class);
            // The choice travels back through ActivityFrames' static fields rather than the result
            // Intent, which is why data is never read.
            intent.putExtra("frameId", ActivityFrames.selectedResId);
            intent.putExtra("frameName", ActivityFrames.selectedCategory);
            startActivity(intent);
        }
    }
}
