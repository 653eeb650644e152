/*
 * A single call that shows an interstitial over the given activity.
 */
package ads;

import android.app.Activity;

public interface Interstitial {
    void show(Activity activity);
}
