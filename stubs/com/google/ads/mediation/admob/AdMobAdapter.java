// Stand-in for Google Mobile Ads' AdMobAdapter, the mediation adapter whose class keys the "npa" extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
