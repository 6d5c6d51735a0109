/*
 * Stand-in for the vivo ad SDK's interstitial listener, which no registry serves.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.StandInVideoAdListener;

public interface UnifiedVivoInterstitialAdListener extends StandInVideoAdListener {
}
