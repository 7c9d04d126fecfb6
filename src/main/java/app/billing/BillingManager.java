/*
 * Connects to the Play billing client, loads the details of one subscription product, and turns
 * purchase results into a saved token and a purchased flag in the PreferenceStore. connect() must
 * run first. When setup reports code 0, onBillingSetupFinished queries the product details, which
 * getPrice and launchPurchaseFlow use, and the existing purchases. Those purchases go through
 * onPurchasesUpdated, the same path that new purchase flows report to. A purchased item is
 * acknowledged and its token saved under the "purchaseToken" preference. When no activation code
 * is stored yet, the token is also verified by an ActivationTask whose BackoffRetryCallback
 * retries failures with growing delays and sets the purchased flag on success.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.activation.ActivationTask;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import app.licensing.PreferenceStore;

/**
 * Handles connecting to the purchase service and performing transactions.
 */
public class BillingManager implements SkuDetailsResponseListener,
                                       PurchasesUpdatedListener,
                                       BillingClientStateListener,
                                       AcknowledgePurchaseResponseListener
{
    /**
     * Created once by getOrCreateRetryCallback and reused for every later verification, so its
     * token and retry count carry over between purchases.
     */
    private BackoffRetryCallback retryCallback;
    /**
     * Serves as the preference holder and also as the Android Context for preferences, toasts and
     * the billing client; passing it to hasSavedPurchase compiles only because it is an
     * Application.
     */
    private final PreferenceStore store;
    private final String productId;
    /**
     * Null until connect() runs; acknowledgePurchase and queryPurchases check for null, while
     * querySkuDetails and launchPurchaseFlow rely on connect() having run first.
     */
    private BillingClient billingClient;
    /**
     * Set by onSkuDetailsResponse when a returned SKU equals productId; stays null until then,
     * which getPrice and launchPurchaseFlow check.
     */
    private SkuDetails skuDetails;
    /**
     * The Activity last passed to launchPurchaseFlow; onPurchasesUpdated finishes it once a
     * non-empty purchase list arrives.
     */
    private Activity activity;

    /**
     * Creates a new {@link BillingManager} with the parameter {@link PreferenceStore} and
     * Product ID
     */
    public BillingManager(PreferenceStore store, String productId)
    {
        this.store = store;
        this.productId = productId;
    }

    /////////////////////
    // Private helpers //
    /////////////////////

    private void acknowledgePurchase(Purchase purchase)
    {
        // Already acknowledged purchases need no second request; the response to a new one goes to
        // onAcknowledgePurchaseResponse, which does nothing.
        if (purchase.isAcknowledged())
        {
            return;
        }

        AcknowledgePurchaseParams params = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();

        if (billingClient != null)
        {
            billingClient.acknowledgePurchase(params, this);
        }
    }

    private void clearPurchaseToken()
    {
        // An empty string counts as no purchase, because hasSavedPurchase requires a length
        // greater than zero.
        saveToken("");
    }

    private void finishActivity()
    {
        Activity a = activity;
        if (a != null)
        {
            a.finish();
        }
    }

    /**
     * Only the first call's token is kept; later calls return the same callback whatever token is
     * passed.
     */
    private BackoffRetryCallback getOrCreateRetryCallback(String purchaseToken)
    {
        if (retryCallback == null)
        {
            retryCallback = new BackoffRetryCallback(purchaseToken);
        }
        return retryCallback;
    }

    private void handlePurchase(Purchase purchase)
    {
        // State 1 acknowledges and saves the token; every other state clears the saved token and
        // resets the purchased flag when a token was saved.
        switch (purchase.getPurchaseState())
        {
            case 1: // purchased
            {
                acknowledgePurchase(purchase);
                String token = purchase.getPurchaseToken();
                // Saved before the activation-code check, so the saved-purchase test sees this
                // token even when verification is skipped.
                saveToken(token);
                // Verification runs only while no activation code is stored; once one exists, a
                // purchase is saved but not verified again.
                if (!hasStoredToken())
                {
                    showToastOnUiThread(StringIds.purchasePendingMessage);
                    verifyPurchase(token);
                }
                break;
            }
            default:
            {
                // isPurchased tests for a saved token, not the store's flag, so the flag is reset
                // only while a token is still saved.
                if (isPurchased())
                {
                    store.setPurchased(false);
                }
                clearPurchaseToken();
                break;
            }
        }
    }

    /**
     * Static so a caller needs only an Application; a missing key or "" gives false, and any
     * non-empty token gives true.
     */
    public static boolean hasSavedPurchase(Application app)
    {
        return PreferenceManager
            .getDefaultSharedPreferences(app)
            .getString("purchaseToken", "").length() > 0;
    }

    private boolean isPurchased()
    {
        return hasSavedPurchase(store);
    }

    private boolean hasStoredToken()
    {
        // Reads the activation code through PreferenceStore rather than the purchase token; null
        // or empty counts as absent.
        String token = PreferenceStore.getActivationCode(store);
        return !TextUtils.isEmpty(token);
    }

    private void showToast(int resId)
    {
        Toast.makeText(store, resId, Toast.LENGTH_LONG).show();
    }

    private void querySkuDetails()
    {
        // Asks for productId alone as a subscription; the async answer arrives in
        // onSkuDetailsResponse.
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        List<String> list = new ArrayList<>();
        list.add(productId);
        builder.setSkusList(list).setType("subs");
        billingClient.querySkuDetailsAsync(builder.build(), this);
    }

    private void queryPurchases()
    {
        // Copied into a local so the null check and the call use the same reference.
        BillingClient client = billingClient;
        if (client == null)
        {
            return;
        }

        client
            .queryPurchasesAsync(
                "subs",
                new PurchasesResponseListener()
                {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult br, List pp)
                    {
                        // Forwards to onPurchasesUpdated, so stored and new purchases follow one
                        // path, including clearing the token when nothing is owned.
                        onPurchasesUpdated(br, pp);
                    }
                }
            );
    }

    private void saveToken(String purchaseToken)
    {
        SharedPreferences.Editor editor =
            PreferenceManager
                .getDefaultSharedPreferences(store)
                .edit();

        editor.putString("purchaseToken", purchaseToken);
        // commit() writes to storage before returning.
        editor.commit();
    }

    private void showToastOnUiThread(int resId)
    {
        // Posts to the main looper so toasts can be shown from billing or task callbacks that may
        // run on other threads.
        new Handler(Looper.getMainLooper()).post(() -> showToast(resId));
    }

    private void verifyPurchase(String token)
    {
        // Each attempt starts a new ActivationTask with the store and token; BackoffRetryCallback
        // retries also come back through here.
        new ActivationTask(
            getOrCreateRetryCallback(token)
        ).execute(
            store,
            null,
            token
        );
    }

    //////////////////
    // Interactions //
    //////////////////

    @Override
    public void onSkuDetailsResponse(BillingResult responseCode, List skuDetailsList)
    {
        // Any response code other than 0 leaves skuDetails unchanged.
        if (responseCode.getResponseCode() != 0)
        {
            return;
        }
        if (skuDetailsList == null)
        {
            return;
        }

        // If several entries match productId, the last one wins.
        for (SkuDetails sd : (List<SkuDetails>) skuDetailsList)
        {
            String sku = sd.getSku();
            if (productId.equals(sku))
            {
                skuDetails = sd;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult responseCode, List purchases)
    {
        if (responseCode.getResponseCode() != 0)
        {
            return;
        }

        // A null or empty list with code 0 means nothing is owned, so the saved token is cleared,
        // and the flag is reset if a token was present.
        if ((purchases == null) || (purchases.size() == 0))
        {
            if (isPurchased())
            {
                store.setPurchased(false);
            }
            clearPurchaseToken();
            return;
        }

        // The purchase Activity closes before any purchase is handled; finishActivity does nothing
        // if no flow was launched.
        finishActivity();

        for (Purchase p : (List<Purchase>) purchases)
        {
            handlePurchase(p);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResponse) { }

    @Override
    public void onBillingServiceDisconnected() { }

    @Override
    public void onBillingSetupFinished(BillingResult responseCode)
    {
        // A failed setup returns without queries, and onBillingServiceDisconnected does nothing,
        // so no reconnection happens here.
        if (responseCode.getResponseCode() != 0)
        {
            return;
        }

        // Both queries are async, so product details and purchases may arrive in either order.
        querySkuDetails();
        queryPurchases();
    }

    ////////////////
    // Public API //
    ////////////////

    public String getPrice()
    {
        // Returns null until the product details have loaded, so callers must handle a missing
        // price.
        SkuDetails sd = skuDetails;
        if (sd == null)
        {
            return null;
        }
        return sd.getPrice();
    }

    /**
     * Connects to the Google Play billing service.
     */
    public void connect()
    {
        // Builds a new client on each call, replacing any earlier one; this object receives both
        // purchase updates and connection state.
        billingClient =
            BillingClient
                .newBuilder(store)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(this);
    }

    /**
     * Starts the in-app purchase flow.
     *
     * @param activity an {@link Activity} that is required to create
     *                 payment flow.
     */
    public void launchPurchaseFlow(Activity activity)
    {
        // The flow cannot be built without loaded product details, so a toast is shown instead.
        if (skuDetails == null)
        {
            showToastOnUiThread(StringIds.skuNotLoadedMessage);
            return;
        }
        // Stored so onPurchasesUpdated can finish this Activity once purchases come back.
        this.activity = activity;

        BillingFlowParams flowParams = BillingFlowParams
            .newBuilder()
            .setSkuDetails(skuDetails)
            .build();

        billingClient.launchBillingFlow(activity, flowParams);
    }

    /////////////
    // Helpers //
    /////////////

    /**
     * Retries purchase verification with an exponential backoff.
     */
    class BackoffRetryCallback implements ActivationTask.ResultCallback
    {
        /**
         * Number of retries already scheduled; read and incremented only in onResult's default
         * branch, with no upper limit.
         */
        private int retryCount = 0;
        private final String token;

        public BackoffRetryCallback(String token)
        {
            this.token = token;
        }

        private void retryVerification()
        {
            verifyPurchase(token);
        }

        @Override
        public void onResult(int resultCode)
        {
            switch (resultCode)
            {
                case 0 : // Success
                {
                    showToastOnUiThread(StringIds.purchaseSuccessMessage);
                    store.setPurchased(true);
                    break;
                }
                // Ends verification without setting the purchased flag or scheduling a retry.
                case 4 :
                {
                    showToastOnUiThread(StringIds.alreadyOwnedMessage);
                    showToastOnUiThread(StringIds.purchaseErrorMessage);
                    break;
                }
                default : // Try again later
                {
                    // retryCount++ yields the old value, so retries wait 2^0×1000 = 1000 ms, then
                    // 2000 ms, then 4000 ms, doubling each time.
                    new Handler(Looper.getMainLooper()).postDelayed(
                        () -> retryVerification(),
                        (long) (Math.pow(2, retryCount++) * 1000L)
                    );
                    break;
                }
            }
        }

        @Override
        public void onProgress(Integer progress) { }
    }
}
