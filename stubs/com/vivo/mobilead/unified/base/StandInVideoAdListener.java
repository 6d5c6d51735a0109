/*
 * Part of the stand-in for the vivo ad SDK, which no registry serves: what the listeners of its
 * rewarded and interstitial video ads share, so that StandInVideoAd can answer either.
 */
package com.vivo.mobilead.unified.base;

public interface StandInVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick();

    void onAdShow();

    void onAdClose();
}
