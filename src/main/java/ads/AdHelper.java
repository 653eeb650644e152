/*
 * Static helpers for the network check and for showing an interstitial through the shared
 * adManager that ActivityMainLauncher sets.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrevel.dpmaker.ActivityMainLauncher;

public class AdHelper {
    /**
     * Counts openings of ActivityFrames; it shows the interstitial on the second and starts over.
     */
    public static int showCount = 0;

    /**
     * Returns false when there is no active network, as well as when the active one is not
     * connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showAd(Activity activity) {
        // Does nothing until ActivityMainLauncher.onCreate has stored an adManager.
        if (ActivityMainLauncher.adManager != null) {
            ActivityMainLauncher.adManager.show(activity);
        }
    }
}
