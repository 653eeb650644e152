/*
 * Provides the single Interstitial used by the app. show forwards to the static interstitialAd on
 * ActivityMainLauncher and skips the call while that field is null.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.dpmaker.ActivityMainLauncher;

/**
 * Shows the interstitial that ActivityMainLauncher holds, when one has been loaded.
 */
public class AdManager implements Interstitial {
    private static AdManager instance;

    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    @Override
    public void show(Activity activity) {
        if (ActivityMainLauncher.interstitialAd != null) {
            ActivityMainLauncher.interstitialAd.show(activity);
        }
    }
}
