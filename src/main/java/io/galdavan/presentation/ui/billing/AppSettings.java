/*
 * Connects to Google Play Billing, queries in-app and subscription purchases, and checks each
 * purchase signature against an embedded key. The outcome is kept as lastToken, and isPremium is
 * true while that token is non-empty. init must run first, because later calls dereference
 * billingClient. queryPurchases and launchPurchaseFlow wait in whenConnected until setup succeeds.
 * Query results and Play's own purchase callbacks both end in onPurchasesUpdated, which filters
 * the purchases, records the first verified token and notifies the Listener.
 */
package io.galdavan.presentation.ui.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import io.galdavan.presentation.ui.utils.SignatureVerifier;

import java.util.ArrayList;
import java.util.List;

public class AppSettings implements PurchasesUpdatedListener {

    private static AppSettings instance;

    private BillingClient billingClient;
    /**
     * Set true only when setup reports code 0, and cleared on disconnect. whenConnected reads it
     * to avoid opening a new connection.
     */
    private boolean connected;
    private int connectionState = -1;
    /**
     * Empty means not premium. It is filled from the first verified purchase and emptied on any
     * failing update code.
     */
    private String lastToken = "";
    private Listener listener;
    /**
     * Holds verified purchases in arrival order. Only handleQueryResult clears it, so Play's
     * direct purchase callbacks append to whatever the last query left.
     */
    private final List<Purchase> purchases = new ArrayList<>();

    private String rotatedKey = "DAQABMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtHawBLmCjAMNPF7WTe6wKgf4wcE6JpLsGelCoN0DkjqWCpklewRuotOOseT4O4JjN6mVq/TgQwgW6LCo6QRE7ADA4EjAUDxi+BeEBqEQM23a7+43IuXQbtg+vORtNnpvtJsGITYHVZ8hFuYC5LuNCO+Kudjp0Y+CAkQGyO6eSiy20Mwott3Y8Wd8UO6UIwJCgAJ9pMSEyfwIDKHgvqtarVBxko7X13rX20RW4Cycq74l2MIg1qnMEp45cGZf8ZhF6j4A6dsv1gjvD1UGY5Wee8YemJ/KWCUHxGwxW7jqbI67sIU24VtQnTqsCOeLHBi+WNxSiq9F/uaBlkN/RTx5fwI";

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * If a ready client already exists, the new listener is notified at once but not stored. Later
     * callbacks still go to the earlier listener. Otherwise a new client is built with this object
     * as its purchases listener.
     */
    public void init(Activity activity, Listener _listener) {

        if (billingClient != null && billingClient.isReady()) {
            if (_listener != null) {
                _listener.onBillingConnected();
            }
            return;
        }
        listener = _listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();

        Runnable onConnectedCallback = () -> {
            if (_listener != null) {
                _listener.onBillingConnected();
            }
        };
        startSetup(onConnectedCallback);
    }

    public void queryPurchases() {

        Runnable onConnectedCallback = () -> {
            long time = System.currentTimeMillis();
            // Code 0 is the billing library's OK response. Only the in-app result's code decides
            // success in handleQueryResult.
            Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases("inapp");
            Log.i("", "Querying purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms");
            // If there are subscriptions supported, we add subscription rows as well
            Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases("subs");
            if (subscriptionResult.getResponseCode() == 0) {
                // Subscriptions are appended into the in-app list itself, so a single list reaches
                // handleQueryResult. A failed subscription query simply leaves subscriptions out.
                purchaseResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
            } else {
                Log.e("", "Got an error response trying to query subscription purchases");
            }
            handleQueryResult(purchaseResult);
        };
        whenConnected(onConnectedCallback);
    }

    private void handleQueryResult(Purchase.PurchasesResult result) {
        if (billingClient == null || result.getResponseCode() != 0) {
            Log.w("", "Billing client was null or result code (" + result.getResponseCode()
                    + ") was bad - quitting");
            return;
        }

        Log.d("", "Query inventory was successful.");

        // The list is cleared before reprocessing so it mirrors this query. A bad result returns
        // earlier and keeps the old list and lastToken.
        purchases.clear();
        onPurchasesUpdated(0, result.getPurchasesList());
    }

    public void launchPurchaseFlow(Activity activity, String itemId, ArrayList<String> skuIds) {
        // Runs once the client is connected. The outcome arrives later through onPurchasesUpdated,
        // because this object is the client's purchases listener. setOldSkus names the
        // subscriptions being replaced.
        whenConnected(() -> {
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSku(itemId)
                    .setType("subs")
                    .setOldSkus(skuIds)
                    .build();
            if (billingClient != null) {

                billingClient.launchBillingFlow(activity, params);
            }
        });
    }

    /**
     * If setup fails, the callback never runs and the caller gets no error.
     */
    private void whenConnected(Runnable onConnectedCallback) {
        if (connected) {
            onConnectedCallback.run();
            return;
        }
        startSetup(onConnectedCallback);
    }

    public void startSetup(
            final Runnable callback
    ) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int resultCode) {
                Log.d("", "Setup finished. Response code: " + resultCode);
                if (resultCode == 0) {
                    connected = true;
                    if (callback != null) {
                        callback.run();
                    }
                }
                connectionState = resultCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                connectionState = -1;
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Code 7 is the library's item-already-owned response and is treated like success. On any
        // other code lastToken is emptied, but the listener still receives onBillingReady with the
        // empty token.
        if (responseCode == 0
                || responseCode == 7) {
            processPurchases(purchases);
        } else {
            lastToken = "";
        }
        if (listener != null) {
            listener.onBillingReady(lastToken);
        }
    }

    private void processPurchases(List<Purchase> newPurchases) {

        // A null list changes nothing: lastToken keeps its value and onPurchaseVerified is not
        // sent.
        if (newPurchases != null) {
            for (Purchase purchase : newPurchases) {
                processPurchase(purchase);
            }
            // lastToken is taken only from element 0, and only when a listener is set. If nothing
            // verifies, the previous token stays.
            if (listener != null) {
                // store first purchase
                if (purchases.size() > 0 && purchases.get(0) != null) {
                    if (purchases.get(0).getPurchaseToken() != null && purchases.get(0).getSku() != null) {
                        lastToken = purchases.get(0).getPurchaseToken();
                    }
                }
                listener.onPurchaseVerified();
            }
        }
    }

    private void processPurchase(Purchase purchase) {
        if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            purchases.add(purchase);
        } else {
            Log.i("", "Got a purchase with a bad signature. Skipping...");
        }
    }

    // Verifies that the purchase was signed correctly for this developer's public key.
    private boolean verifySignature(String purchaseData, String signature) {
        boolean result;
        try {
            // Any exception, such as a malformed key or signature, becomes false, so the purchase
            // is skipped and the callback does not crash.
            result = SignatureVerifier.verify(rotatedKey, purchaseData, signature);
        } catch (Exception e) {
            Log.e("", "Got an exception trying to validate a purchase: " + e);
            result = false;
        }
        return result;
    }

    public boolean isPremium() {
        return lastToken != null && !lastToken.isEmpty();
    }

    public AppSettings() {
        rotateKey();
    }

    private void rotateKey() {
        int len = rotatedKey.length();
        // Moves the first five characters to the end, so "ABCDEFG" becomes "FGABCDE". A second
        // call would shift the key again, and a string shorter than five characters throws.
        rotatedKey = rotatedKey.substring(5, len) + rotatedKey.substring(0, 5);
    }

    public interface Listener {

        void onBillingConnected();

        void onPurchaseVerified();

        void onBillingReady(String _token);

        void onPurchasesUpdated();
    }
}
