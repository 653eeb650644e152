// Stand-in for Google Mobile Ads, which is not served here: no interstitial is ever loaded or shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

public class InterstitialAd {

    public void show(Activity activity) {
    }
}
