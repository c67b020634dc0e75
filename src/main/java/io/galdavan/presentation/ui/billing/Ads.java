/*
 * Shows or hides AdMob banner views according to the premium flag of the AppSettings singleton.
 * Both show methods load a new request and make the view visible only for non-premium users; the
 * second one marks its request as non-personalized. hideAds always collapses the view. Any view
 * that is not an AdView is ignored by all three methods.
 */
package io.galdavan.presentation.ui.billing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Ads {

    public static void initialize(Context context, String appId) {
        MobileAds.initialize(context, appId);
    }

    public static void showAd(View adLayout) {
        if (adLayout instanceof AdView) {
            AppSettings settings = AppSettings.getInstance();
            // Premium status is read at call time only. A purchase verified later does not hide a
            // banner that is already shown, so hideAds has to be called for that.
            if (!settings.isPremium()) {
                AdView adView = (AdView) adLayout;
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void showNonPersonalizedAd(View adLayout) {
        if (adLayout instanceof AdView) {
            AppSettings settings = AppSettings.getInstance();
            if (!settings.isPremium()) {
                AdView adView = (AdView) adLayout;
                Bundle extras = new Bundle();
                // Sending "npa" = "1" as an AdMob network extra requests non-personalized ads.
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest
                        .Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void hideAds(View adLayout) {
        if (adLayout instanceof AdView) {
            AdView adView = (AdView) adLayout;
            adView.setVisibility(View.GONE);
        }
    }

}
