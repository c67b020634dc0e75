// Stand-in for the Google Mobile Ads Consent SDK's ConsentForm (a web form in the SDK): load() reports
// the form loaded; show() opens a plain dialog listing the options the builder asked for. Picking one
// stores the status (ad-free leaves it as it is) and closes the form through the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final List<String> labels = new ArrayList<>();
    private final List<ConsentStatus> choices = new ArrayList<>();

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() { };
        if (builder.personalized) add("Personalised ads", ConsentStatus.PERSONALIZED);
        if (builder.nonPersonalized) add("Non-personalised ads", ConsentStatus.NON_PERSONALIZED);
        if (builder.adFree) add("Ad-free version", null);
    }

    private void add(String label, ConsentStatus status) {
        labels.add(label);
        choices.add(status);
    }

    /**
     * Reports the form as loaded at once, while the SDK's form loads a web page first and can call
     * onConsentFormError instead.
     */
    public void load() {
        listener.onConsentFormLoaded();
    }

    public void show() {
        // Opens a plain list dialog even before load() has run, unlike the SDK, which reports an
        // error when its web form is not loaded.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    ConsentStatus status = choices.get(which);
                    ConsentInformation information = ConsentInformation.getInstance(context);
                    if (status != null) information.setConsentStatus(status);
                    dialog.dismiss();
                    listener.onConsentFormClosed(information.getConsentStatus(), status == null);
                })
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;
        private boolean adFree;

        public Builder(Context context, URL privacyPolicyUrl) {
            if (privacyPolicyUrl == null) throw new IllegalArgumentException("Must provide valid app privacy policy url to create a ConsentForm");
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
