/*
 * Stand-in for the vivo ad SDK's interstitial video ad, which no registry serves: it loads and
 * plays as StandInVideoAd says.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInVideoAd;

public class UnifiedVivoInterstitialAd extends StandInVideoAd {
    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams, listener);
    }

    public void loadVideoAd() {
        load();
    }

    public void showVideoAd(Activity activity) {
        show();
    }
}
