// Stand-in for the Google Mobile Ads Consent SDK's ConsentInformation. The SDK keeps the user's consent
// status on the device and asks Google's server where the request comes from; there is no server here,
// so the location stays unknown (isRequestLocationInEeaOrUnknown is true) and an update answers the
// stored status (UNKNOWN until set through setConsentStatus or the consent form).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    // All state lives in the app's preferences, so every instance of one app answers alike.
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Answers at once on the calling thread; the SDK answers after a network request.
        listener.onConsentInfoUpdated(getConsentStatus());
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs().getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs().edit().putString("consent_status", consentStatus.name()).apply();
    }
}
