/*
 * Runs the ad consent flow for AdMob through the Google consent SDK and reports the outcome
 * through one registered ConsentListener. requestConsent asks for the user's stored status and
 * either notifies the listener directly or calls showConsentForm. That method loads a form and
 * shows it once loaded, and closing the form then notifies the listener. The context from the
 * latest requestConsent or showConsentForm call is shared state, and it must be an Activity
 * because showing the form checks whether that Activity is finishing. Set the listener before
 * requesting, since results arrive asynchronously and are dropped while it is null.
 */
package io.galdavan.presentation.consent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import io.galdavan.app.R;
import io.galdavan.presentation.ui.billing.AppSettings;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Manages the GDPR Consent Pop-up.
 *
 * This Consent Pop-up asks users how they would like to continue based on
 * the options provided.
 *
 * Returns the option to the listener as {@link ConsentListener}
 */

public class ConsentManager {

    /**
     * Lazily created process-wide instance returned by getInstance.
     */
    private static ConsentManager sharedInstance;
    /**
     * Receiver of the consent outcome; each notification is skipped when this is null.
     */
    private ConsentListener listener;
    /**
     * Form built by showConsentForm and shown from its loaded callback.
     */
    private ConsentForm consentForm;
    /**
     * Overwritten by each request; read by isActivityFinishing, which casts it to Activity.
     */
    private Context context;
    private View view;

    public static ConsentManager getInstance() {
        if (sharedInstance == null) sharedInstance = new ConsentManager();
        return sharedInstance;
    }

    /**
     * Status outcomes: PERSONALIZED and NON_PERSONALIZED notify the listener directly. UNKNOWN
     * shows the form only when the request location is in the EEA or unknown and the user is not
     * premium; otherwise it reports personalized. For example, UNKNOWN with an EEA location and a
     * premium user skips the form and calls onPersonalized.
     */
    public void requestConsent(final Context c, View v) {
        this.context = c;
        this.view = v;
        ConsentInformation consentInformation = ConsentInformation.getInstance(c);
        String[] publisherIds = {c.getString(R.string.admob_publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d("", "Showing Personalized ads");
                        showPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d("", "Showing Non-Personalized ads");
                        showNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        Log.d("", "Requesting Consent");
                        if (ConsentInformation.getInstance(c).isRequestLocationInEeaOrUnknown() && !AppSettings.getInstance().isPremium()) {
                            showConsentForm(c);
                        } else {
                            showPersonalizedAds();
                        }
                        break;
                }
            }

            // A failed update only logs, so no listener method is called for this request.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.d("", "");
            }
        });
    }

    /**
     * Builds a form offering personalized, non-personalized and ad-free choices and starts loading
     * it; showing waits for the loaded callback.
     */
    public void showConsentForm(final Context c) {
        this.context = c;
        URL privacyUrl = null;
        // A malformed privacy URL is only printed, leaving privacyUrl null when passed to the
        // builder.
        try {
            privacyUrl = new URL(c.getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(c, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        Log.d("", "Requesting Consent: onConsentFormLoaded");
                        showFormIfAvailable();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was opened.
                        Log.d("", "Requesting Consent: onConsentFormOpened");
                    }

                    // An ad-free choice wins over the returned status; otherwise UNKNOWN is
                    // reported the same way as NON_PERSONALIZED.
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        Log.d("", "Requesting Consent: onConsentFormClosed");
                        if (userPrefersAdFree) {
                            setAdFree();
                            Log.d("", "Requesting Consent: User prefers AdFree");
                        } else {
                            Log.d("", "Requesting Consent: Requesting consent again");
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    showPersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds();
                                    break;
                                case UNKNOWN:
                                    showNonPersonalizedAds();
                                    break;
                            }
                        }

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                        Log.d("", "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        consentForm.load();
    }

    private void showPersonalizedAds() {
        if (listener != null) listener.onPersonalized();
    }

    private void showNonPersonalizedAds() {
        if (listener != null) listener.onNonPersonalized();
    }

    private void setAdFree() {
        if (listener != null) listener.onAdFree();
    }

    /**
     * Logs a null form separately, then shows it only when the stored Activity is still running
     * and the form exists.
     */
    private void showFormIfAvailable() {
        if (consentForm == null) {
            Log.d("", "Consent form is null");
        }
        if (!isActivityFinishing() && consentForm != null) {
            Log.d("", "Showing consent form");
            consentForm.show();
        } else Log.d("", "Not Showing consent form");
    }

    /**
     * Throws ClassCastException if the stored context is not an Activity.
     */
    private boolean isActivityFinishing() {
        Activity activity = (Activity) context;
        return activity.isFinishing();
    }

    public void setListener(ConsentListener listener) {
        this.listener = listener;
    }

    public interface ConsentListener {
        void onNonPersonalized();

        void onPersonalized();

        void onAdFree();
    }
}
