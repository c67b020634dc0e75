/*
 * Checks how billing, ad consent and ad display combine, using a billing listener and a consent
 * listener that log each callback into one events list, so the order of calls can be asserted as a
 * single string. Each test starts from a cleared AppSettings singleton, reset by reflection before
 * and after it, and from an activity inflated with the navigation layout, whose adView receives
 * the Ads calls. The billing tests drive AppSettings through init, the purchase flow and a
 * purchase update. The signature test also runs SignatureVerifier against a freshly generated RSA
 * key. The consent test switches the stored ConsentStatus and answers the consent form.
 */
package io.galdavan.presentation.ui.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

import io.galdavan.app.R;
import io.galdavan.presentation.consent.ConsentManager;
import io.galdavan.presentation.ui.utils.SignatureVerifier;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Billing, consent and ads as NavigationBaseActivity joins them (its listener bodies are mirrored). */
@RunWith(RobolectricTestRunner.class)
public class MonetizationTest {

    /**
     * Purchase data in JSON; the signature test signs it unchanged and swaps "tok-1" for "tok-2"
     * to get data the signature no longer covers.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"productId\":\"solarplayerpremium\",\"purchaseToken\":\"tok-1\"}";

    /**
     * Callback names in firing order; ready entries carry the token after the colon, so an
     * asserted "ready:" means the token was empty.
     */
    private final List<String> events = new ArrayList<>();
    private AppCompatActivity activity;
    private View adView;

    /**
     * Acts as the activity's billing listener: a connection triggers the purchase query, and a
     * verified purchase hides ads only once isPremium() is true.
     */
    private final AppSettings.Listener billingListener = new AppSettings.Listener() {
        @Override
        public void onBillingConnected() {
            events.add("connected");
            // Querying inside the connect callback is what puts "verified" right after "connected"
            // in the free-path log.
            AppSettings.getInstance().queryPurchases();
        }

        @Override
        public void onPurchaseVerified() {
            events.add("verified");
            if (AppSettings.getInstance().isPremium()) Ads.hideAds(adView);
        }

        @Override
        public void onBillingReady(String token) {
            events.add("ready:" + token);
        }

        @Override
        public void onPurchasesUpdated() {
            events.add("updated");
        }
    };

    /**
     * Maps each consent outcome to its Ads call on the same adView, so the consent test can check
     * both the log and the view.
     */
    private final ConsentManager.ConsentListener consentListener = new ConsentManager.ConsentListener() {
        @Override
        public void onNonPersonalized() {
            events.add("non-personalised");
            Ads.showNonPersonalizedAd(adView);
        }

        @Override
        public void onPersonalized() {
            events.add("personalised");
            Ads.showAd(adView);
        }

        @Override
        public void onAdFree() {
            // The ad-free answer makes no Ads call; only the event is logged.
            events.add("ad-free");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Clears any AppSettings instance left by earlier code before this test's activity is
        // built.
        resetBilling();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The navigation layout supplies the adView that both listeners pass to Ads.
        activity.setContentView(R.layout.activity_navigation);
        adView = activity.findViewById(R.id.adView);
        // Set on the ConsentManager singleton so requestConsent reports into this test's events
        // list.
        ConsentManager.getInstance().setListener(consentListener);
    }

    @After
    public void resetBilling() throws Exception {
        // Nulls the private static field instance, so the next getInstance() call finds no stored
        // instance and no listener or premium state crosses tests.
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void freePathConnectsQueriesAndStaysUnpaid() {
        AppSettings.getInstance().init(activity, billingListener);
        // With no purchase, init logs the connection, then the verification of the queried
        // purchases, then readiness with an empty token.
        assertEquals("[connected, verified, ready:]", events.toString());
        assertFalse(AppSettings.getInstance().isPremium());

        events.clear();
        // With a null third argument the flow only reports readiness again, and nothing is bought.
        AppSettings.getInstance().launchPurchaseFlow(activity, "solarplayerpremium", null);
        assertEquals("[ready:]", events.toString());
        assertFalse(AppSettings.getInstance().isPremium());
    }

    @Test
    public void signaturesAreCheckedForReal() throws Exception {
        // A fresh key pair, never the app's key, so a purchase it signs must fail the app's own
        // check, as asserted below.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Base64 without line breaks, the form in which verify takes the key.
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String signature = sign(keys, PURCHASE);
        assertTrue(SignatureVerifier.verify(publicKey, PURCHASE, signature));
        // Changed data and an empty signature must both return false rather than throw.
        assertFalse(SignatureVerifier.verify(publicKey, PURCHASE.replace("tok-1", "tok-2"), signature));
        assertFalse(SignatureVerifier.verify(publicKey, PURCHASE, ""));

        // Signed with a key that is not the app's: ignored, the user stays unpaid.
        AppSettings.getInstance().init(activity, billingListener);
        events.clear();
        // Response code 0 with a purchase signed by the test key: the listener still logs verified
        // and ready, but isPremium stays false, so hideAds is never called.
        AppSettings.getInstance().onPurchasesUpdated(0, Collections.singletonList(new Purchase(PURCHASE, signature)));
        assertEquals("[verified, ready:]", events.toString());
        assertFalse(AppSettings.getInstance().isPremium());
    }

    @Test
    public void consentReachesTheRightAdsCall() {
        // The ad slot in the layout must be a real AdView for the Ads calls to act on it.
        assertTrue(adView instanceof AdView);
        ConsentInformation information = ConsentInformation.getInstance(activity);
        information.setConsentStatus(ConsentStatus.PERSONALIZED);
        ConsentManager.getInstance().requestConsent(activity, adView);
        information.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        ConsentManager.getInstance().requestConsent(activity, adView);
        assertEquals("[personalised, non-personalised]", events.toString());
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The two known statuses routed straight to their listeners, so no form dialog was
        // created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Unknown status in (or unknown to be outside) the EEA: the form asks; each answer is routed.
        String[] answers = {"non-personalised", "ad-free"};
        // Status expected after each answer: item 1 stores NON_PERSONALIZED, while item 2 leaves
        // UNKNOWN stored and takes the ad-free route.
        ConsentStatus[] stored = {ConsentStatus.NON_PERSONALIZED, ConsentStatus.UNKNOWN};
        for (int i = 0; i < answers.length; i++) {
            // Reset before each round so the form is asked again.
            information.setConsentStatus(ConsentStatus.UNKNOWN);
            events.clear();
            ConsentManager.getInstance().requestConsent(activity, adView);
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(form.isShowing());
            assertEquals(3, form.getListView().getAdapter().getCount());
            // Trace: i=0 clicks item 1 and expects "[non-personalised]"; i=1 clicks item 2 and
            // expects "[ad-free]"; item 0 of the three is never clicked.
            shadowOf(form).clickOnItem(i + 1);
            assertEquals("[" + answers[i] + "]", events.toString());
            assertEquals(stored[i], information.getConsentStatus());
        }
    }

    /**
     * Produces the signature the verifier checks: SHA1withRSA over the UTF-8 bytes of data,
     * Base64-encoded without wrapping, to match the public key string.
     */
    private static String sign(KeyPair keys, String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }
}
