/*
 * Handles a dialog button press with one of two actions, picked by kind. Kind 0 deletes a card: it
 * reads the card at the holder's position in the CardListActivity's items, removes that card's
 * preference keys and files, resets the selected card when needed, then removes the item from the
 * list and notifies the list's adapter. Any other kind starts a purchase of a single SkuDetails:
 * it builds BillingFlowParams, checks the billing client's readiness and feature flags, sends a
 * buy-intent request through executeAsync, and waits up to 5000 ms. It then either starts
 * ProxyBillingActivity with the returned PendingIntent or logs a failure entry, reporting a
 * BillingResult to the client's listener on every logged failure except a missing listener.
 */
package app.cards;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BuyIntentExtraParamsCall;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.PurchasesUpdatedReceiver;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StoreCall;
import com.android.billingclient.api.SubscriptionUpdateParams;
import com.google.android.gms.internal.play_billing.ArrayImmutableList;
import com.google.android.gms.internal.play_billing.BillingHelper;
import com.google.android.gms.internal.play_billing.FailureEntry;
import com.google.android.gms.internal.play_billing.ImmutableCollection;
import com.google.android.gms.internal.play_billing.ImmutableList;
import com.google.android.gms.internal.play_billing.LogEntries;
import com.elnerel.businesscardapp.CardListActivity;
import com.elnerel.businesscardapp.MainActivity;
import com.elnerel.businesscardapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import androidx.recyclerview.widget.RecyclerViewAdapter;
import util.Helpers;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * target and payload are typed only by kind. For 0 they must be a CardListAdapter and a
     * CardViewHolder, and for any other value a MainActivity and a SkuDetails. The constructor
     * does no checks, so a mismatch fails as a ClassCastException only when onClick runs.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogActionListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * whichButton is never read, so every button this listener is set on triggers the same action.
     */
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Only kind 0 is matched explicitly; every other value, not just 1, takes the purchase
        // path.
        switch (this.kind) {
            case 0:
                // Deletes the card shown by the holder, its preferences and its files
                CardListAdapter cardListAdapter = (CardListAdapter) this.target;
                // The same position is used to read activity.items and to notify the adapter. The
                // removal is therefore only consistent if activity.items is the very list the
                // adapter was built with, so that removing from it also lowers getItemCount.
                CardViewHolder cardViewHolder = (CardViewHolder) this.payload;
                int removePosition = cardViewHolder.getAdapterPosition();
                CardListActivity activity = cardListAdapter.activity;
                ArrayList<Card> items = activity.items;
                Card removeCard = items.get(removePosition);
                SharedPreferences.Editor prefEditor = activity.prefs.edit();
                // Preferences and files are keyed by the card's order, not by its list position.
                // For example, a card with order 3 shown at position 0 loses "CARD_NAME3",
                // "bg_color3" and the other keys ending in 3.
                int order = removeCard.order;
                // All nine keys get the same order suffix. They are only queued in the editor here
                // and take effect when apply is called below.
                prefEditor.remove("CARD_INDEX" + order).remove("CONTACT_SYNCED" + order).remove("CARD_NAME" + order).remove("CARD_L_KEY" + order).remove("bg_color" + order).remove("txt_color" + order).remove("qr_color" + order).remove("lnk_color" + order).remove("div_color" + order);
                // If the deleted card was the selected one, the selection falls back to 0. The
                // result handed back to the calling activity is then RESULT_OK with the
                // "com.elnerel.bca.PL" flag set.
                int selected = activity.prefs.getInt("SEL_CARD_INDEX", 0);
                if (selected == order) {
                    prefEditor.putInt("SEL_CARD_INDEX", 0);
                    Intent intent = new Intent();
                    intent.putExtra("com.elnerel.bca.PL", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                // apply runs once, after the selection check, so the key removals and any
                // SEL_CARD_INDEX reset are written in one edit.
                prefEditor.apply();
                // File.delete returns false instead of throwing when a path is absent. None of the
                // three results is checked, so the deletion carries on either way.
                File filesDir = activity.getFilesDir();
                new File(filesDir, BusinessCard.cardDirName(order)).delete();
                new File(filesDir, BusinessCard.cardDataFileName(order)).delete();
                new File(filesDir, BusinessCard.qrFileName(order)).delete();
                // qrOutdated is a static field on BusinessCard, so the flag is shared and is set
                // after every deletion, whichever card was removed.
                BusinessCard.qrOutdated = true;
                // The item is removed only after its order has been read and used for the keys and
                // files, because removeCard is taken from this position.
                items.remove(removePosition);
                // The adapter is fetched from activity.cardList rather than using target.
                // requireNonNull throws NullPointerException if the list has no adapter attached,
                // and in that case activity.items has already been shortened.
                RecyclerViewAdapter x = activity.cardList.getAdapter();
                Objects.requireNonNull(x);
                    x.observable.notifyItemRangeRemoved(removePosition, 1);
                    return;
            default:
                // Starts the purchase flow for the chosen SKU
                MainActivity mainActivity = (MainActivity) this.target;
                SkuDetails skuDetails = (SkuDetails) this.payload;
                int activityRequestCode = MainActivity.NO_CARD_INDEX;
                // The progress dialog is shown before any check. It is indeterminate and cannot be
                // cancelled by the user, and this method leaves it open on every path.
                mainActivity.progressDialog = ProgressDialog.show(mainActivity, mainActivity.getString(R.string.mc), mainActivity.getString(R.string.cpspw), true, false);
                // The list holds exactly the one SKU from payload. The emptiness checks below
                // therefore pass, and the size > 1 block is skipped.
                ArrayList<SkuDetails> skuList = new ArrayList<>();
                skuList.add(skuDetails);
                boolean hasSkus = !skuList.isEmpty();
                if (!hasSkus) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                if (!hasSkus) {
                    throw null;
                }
                // This check fires only when payload is null, which throws
                // IllegalArgumentException before anything is logged or reported.
                if (skuList.contains(null)) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
                // For several SKUs, each one must match the first in type and in "packageName". A
                // pair is exempt when either side has type "play_pass_subs". The loops also
                // compare index 0 with itself, which always passes.
                if (skuList.size() > 1) {
                    SkuDetails firstDetails = skuList.get(0);
                    String firstType = firstDetails.getType();
                    int skuCount = skuList.size();
                    for (int index = 0; index < skuCount; index++) {
                        SkuDetails otherDetails = skuList.get(index);
                        if (!firstType.equals("play_pass_subs") && !otherDetails.getType().equals("play_pass_subs")
                                && !firstType.equals(otherDetails.getType())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String firstPackage = firstDetails.parsedJson.optString("packageName");
                    int packageCount = skuList.size();
                    for (int index = 0; index < packageCount; index++) {
                        SkuDetails otherDetails = skuList.get(index);
                        if (!firstType.equals("play_pass_subs") && !otherDetails.getType().equals("play_pass_subs")
                                && !firstPackage.equals(otherDetails.parsedJson.optString("packageName"))) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                BillingFlowParams flowParams = new BillingFlowParams();
                // optString returns "" for a missing key, so hasPackageName is true only when the
                // first SKU's JSON has a non-empty "packageName".
                flowParams.hasPackageName = hasSkus && !skuList.get(0).parsedJson.optString("packageName").isEmpty();
                flowParams.accountId = null;
                flowParams.obfuscatedProfileId = null;
                // TextUtils.isEmpty(null) is true, so hasOldPurchase is 0 and
                // hasExternalTransactionId is false, and the guard below does not throw on this
                // path.
                int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                if (hasOldPurchase != 0 && hasExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                // No subscription replacement is requested: the token and original transaction id
                // are null and both proration modes are 0.
                SubscriptionUpdateParams updateParams = new SubscriptionUpdateParams();
                updateParams.oldSkuPurchaseToken = null;
                updateParams.replaceProrationMode = 0;
                updateParams.prorationMode = 0;
                updateParams.originalExternalTransactionId = null;
                flowParams.subscriptionUpdateParams = updateParams;
                flowParams.skuDetailsList = new ArrayList<>(skuList);
                flowParams.offerPersonalized = false;
                ImmutableCollection emptyProducts = ImmutableList.EMPTY;
                // productDetailsParams is empty, so the product-details checks and request type 17
                // are not taken on this path.
                flowParams.productDetailsParams = ArrayImmutableList.EMPTY;
                BillingClientImpl billingClient = mainActivity.billingClient;
                // If this guard fails, only a log entry with reason 12 is recorded and
                // billingClient.reportToListener is not called.
                if (billingClient.receiverHolder != null && ((PurchasesUpdatedReceiver) billingClient.receiverHolder.receiver).listener != null) {
                    // A client that is not ready logs reason 2 and reports SERVICE_DISCONNECTED
                    // without sending any request.
                    if (!billingClient.isReady()) {
                        app.ui.ResourceHolder notReadyLogger = billingClient.logger;
                        BillingResult notReadyResult = BillingResults.SERVICE_DISCONNECTED;
                        notReadyLogger.logPurchase(LogEntries.failure(2, 2, notReadyResult));
                        billingClient.reportToListener(notReadyResult);
                    } else {
                        // purchaseList is a copy of skuDetailsList, which holds one SKU here, so
                        // firstSku is that SKU.
                        ArrayList purchaseList = new ArrayList<>();
                        purchaseList.addAll(flowParams.skuDetailsList);
                        ImmutableList productParams = flowParams.productDetailsParams;
                        Iterator skuIterator = purchaseList.iterator();
                        SkuDetails firstSku = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        Iterator productIterator = productParams.iterator();
                        Helpers.expectNone(productIterator.hasNext() ? productIterator.next() : null);
                        // getClass acts as a null check: a null firstSku throws
                        // NullPointerException here, before productId is read.
                        firstSku.getClass();
                        // The first SKU's productId and type travel as separate call arguments.
                        // Only SKUs after the first go into the bundle's additionalSkus.
                        String productId = firstSku.parsedJson.optString("productId");
                        String skuType = firstSku.getType();
                        app.ui.ResourceHolder logger;
                        BillingResult errorResult;
                        FailureEntry logEntry;
                        // The labeled blocks route failures. break unsupported reaches the shared
                        // logPurchase and reportToListener calls at the end. break failed reaches the
                        // failureResult logging. Every other branch returns directly.
                        unsupported: {
                            // A "subs" SKU goes on only when billingClient.subscriptionsSupported is set; otherwise it
                            // is logged with reason 9.
                            if (!skuType.equals("subs") || billingClient.subscriptionsSupported) {
                                // failureResult and failureReason are set either by the
                                // extra-params check or by the timeout and exception handlers, and
                                // then logged and reported together after the labeled block.
                                BillingResult failureResult;
                                int failureReason;
                                // Any extra parameter requires billingClient.extraParamsSupported. On
                                // this path all but hasPackageName are null, 0 or false, so only
                                // flowParams.hasPackageName, which follows the package name, can
                                // trigger this.
                                if ((flowParams.accountId != null || flowParams.obfuscatedProfileId != null || flowParams.subscriptionUpdateParams.originalExternalTransactionId != null
                                        || flowParams.subscriptionUpdateParams.replaceProrationMode != 0 || flowParams.subscriptionUpdateParams.prorationMode != 0 || flowParams.hasPackageName || flowParams.offerPersonalized)
                                        && !billingClient.extraParamsSupported) {
                                    BillingHelper.logWarn("BillingClient",
                                            "Current client doesn't support extra params for buy intent.");
                                    failureResult = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                                    failureReason = 18;
                                } else {
                                    // break failed skips the unsupported-feature logging and goes
                                    // to the shared failureReason logging after this block.
                                    failed: {
                                        int unsupportedReason;
                                        // More than one item needs billingClient.multiItemSupported,
                                        // else it is logged with reason 19. Product params need
                                        // billingClient.productDetailsSupported, else reason 20.
                                        if (purchaseList.size() > 1 && !billingClient.multiItemSupported) {
                                            BillingHelper.logWarn("BillingClient",
                                                    "Current client doesn't support multi-item purchases.");
                                            logger = billingClient.logger;
                                            errorResult = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                                            unsupportedReason = 19;
                                        } else {
                                            // With productParams empty this test passes whatever
                                            // productDetailsSupported holds, so the request is
                                            // built.
                                            if (productParams.isEmpty() || billingClient.productDetailsSupported) {
                                                Future future;
                                                int failureCode;
                                                // Without extraParamsSupported a shorter request (StoreCall) is sent, and a
                                                // failed response without a Bundle is logged as 80
                                                // instead of 78.
                                                if (billingClient.extraParamsSupported) {
                                                    // acknowledgeSupported both adds
                                                    // "enablePendingPurchases" to the bundle and lets
                                                    // request type fall to 9 instead of 6.
                                                    boolean pendingPurchases = billingClient.acknowledgeSupported;
                                                    boolean alternativeBilling = billingClient.alternativeBillingEnabled;
                                                    String libraryVersion = billingClient.version;
                                                    Bundle bundle = new Bundle();
                                                    // The library version is the one key written
                                                    // unconditionally on this branch.
                                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                    SubscriptionUpdateParams prorationParams = flowParams.subscriptionUpdateParams;
                                                    int prorationMode = prorationParams.prorationMode;
                                                    // A non-zero prorationMode takes precedence over
                                                    // replaceProrationMode for "prorationMode". Both are
                                                    // 0 here, so the key is not written.
                                                    if (prorationMode != 0) {
                                                        bundle.putInt("prorationMode", prorationMode);
                                                    } else {
                                                        int replaceMode = prorationParams.replaceProrationMode;
                                                        if (replaceMode != 0) {
                                                            bundle.putInt("prorationMode", replaceMode);
                                                        }
                                                    }
                                                    // Each optional string extra is written only when
                                                    // non-empty, so an absent key means the value is
                                                    // unset, not that it is an empty string.
                                                    if (!TextUtils.isEmpty(flowParams.accountId)) {
                                                        bundle.putString("accountId", flowParams.accountId);
                                                    }
                                                    if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                                                        bundle.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId);
                                                    }
                                                    if (flowParams.offerPersonalized) {
                                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putStringArrayList("skusToReplace",
                                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                                    }
                                                    if (!TextUtils.isEmpty(flowParams.subscriptionUpdateParams.oldSkuPurchaseToken)) {
                                                        bundle.putString("oldSkuPurchaseToken", flowParams.subscriptionUpdateParams.oldSkuPurchaseToken);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("oldSkuPurchaseId", null);
                                                    }
                                                    if (!TextUtils.isEmpty(flowParams.subscriptionUpdateParams.originalExternalTransactionId)) {
                                                        bundle.putString("originalExternalTransactionId",
                                                                flowParams.subscriptionUpdateParams.originalExternalTransactionId);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("paymentsPurchaseParams", null);
                                                    }
                                                    // Boolean extras are written only when true, so an
                                                    // absent key means false.
                                                    if (pendingPurchases) {
                                                        bundle.putBoolean("enablePendingPurchases", true);
                                                    }
                                                    if (alternativeBilling) {
                                                        bundle.putBoolean("enableAlternativeBilling", true);
                                                    }
                                                    // purchaseList is non-empty on this path, so the SKU
                                                    // branch runs. The else branch handles product
                                                    // params only.
                                                    if (!purchaseList.isEmpty()) {
                                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                                        ArrayList<String> offerIds = new ArrayList<>();
                                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                                        ArrayList<String> serializedDocids = new ArrayList<>();
                                                        boolean hasOfferIdToken = false;
                                                        boolean hasOfferId = false;
                                                        boolean hasOfferType = false;
                                                        boolean hasSerializedDocid = false;
                                                        // The offer id token, offer id, offer type and docid
                                                        // lists get one entry per SKU, so they stay aligned
                                                        // with purchaseList. Each list is put into the
                                                        // bundle only if at least one entry is non-empty or
                                                        // non-zero. For example, two SKUs where only the
                                                        // second has offer_id "x" give SKU_OFFER_ID_LIST
                                                        // ["", "x"]. skuDetailsTokens only collects
                                                        // non-empty tokens, so it can be shorter than
                                                        // purchaseList.
                                                        for (Object item : purchaseList) {
                                                            SkuDetails sku = (SkuDetails) item;
                                                            JSONObject skuJson = sku.parsedJson;
                                                            if (!skuJson.optString("skuDetailsToken").isEmpty()) {
                                                                skuDetailsTokens.add(sku.parsedJson.optString("skuDetailsToken"));
                                                            }
                                                            JSONObject offerJson = sku.parsedJson;
                                                            String offerIdToken = offerJson.optString("offerIdToken");
                                                            // "offerIdToken" is preferred, and "offer_id_token"
                                                            // is read only when the first key is missing or
                                                            // empty.
                                                            if (offerIdToken.isEmpty()) {
                                                                offerIdToken = offerJson.optString("offer_id_token");
                                                            }
                                                            String offerId = sku.parsedJson.optString("offer_id");
                                                            // optInt returns 0 for a missing key, and 0 counts
                                                            // as no offer type, so the flag stays false.
                                                            int offerType = sku.parsedJson.optInt("offer_type");
                                                            String serializedDocid = sku.parsedJson.optString("serializedDocid");
                                                            offerIdTokens.add(offerIdToken);
                                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                            offerIds.add(offerId);
                                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                                            offerTypes.add(Integer.valueOf(offerType));
                                                            hasOfferType |= offerType != 0;
                                                            hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                                            serializedDocids.add(serializedDocid);
                                                        }
                                                        if (!skuDetailsTokens.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                        }
                                                        if (hasOfferIdToken) {
                                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST",
                                                                    offerIdTokens);
                                                        }
                                                        if (hasOfferId) {
                                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                        }
                                                        if (hasOfferType) {
                                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                        }
                                                        if (hasSerializedDocid) {
                                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST",
                                                                    serializedDocids);
                                                        }
                                                        // SKUs after the first are listed by productId and
                                                        // type from index 1 on. For example, three SKUs give
                                                        // two entries in each list, for indexes 1 and 2.
                                                        if (purchaseList.size() > 1) {
                                                            ArrayList<String> additionalSkus = new ArrayList<>(purchaseList.size()
                                                                    - 1);
                                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(purchaseList.size()
                                                                    - 1);
                                                            for (int index = 1; index < purchaseList.size(); index++) {
                                                                additionalSkus.add(((SkuDetails) purchaseList.get(index)).parsedJson
                                                                        .optString("productId"));
                                                                additionalSkuTypes.add(((SkuDetails) purchaseList.get(index)).getType());
                                                            }
                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                        }
                                                    } else {
                                                        ArrayList<String> additionalProducts = new ArrayList<>(productParams.size() - 1);
                                                        ArrayList<String> additionalProductTypes = new ArrayList<>(productParams.size() - 1);
                                                        ArrayList<String> productTokens = new ArrayList<>();
                                                        ArrayList<String> productOfferTokens = new ArrayList<>();
                                                        ArrayList<String> productDocids = new ArrayList<>();
                                                        if (productParams.size() > 0) {
                                                            Helpers.expectNone(productParams.get(0));
                                                            throw null;
                                                        }
                                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", productOfferTokens);
                                                        if (!productTokens.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", productTokens);
                                                        }
                                                        if (!productDocids.isEmpty()) {
                                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST",
                                                                    productDocids);
                                                        }
                                                        if (!additionalProducts.isEmpty()) {
                                                            bundle.putStringArrayList("additionalSkus", additionalProducts);
                                                            bundle.putStringArrayList("additionalSkuTypes", additionalProductTypes);
                                                        }
                                                    }
                                                    // An offer token list requires billingClient.offerTokensSupported.
                                                    // Without it, reason 21 is logged and the method
                                                    // returns before any request is sent.
                                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST")) {
                                                        // This check runs after the bundle is complete
                                                        // because it tests for the key the SKU loop may have
                                                        // added.
                                                        if (!billingClient.offerTokensSupported) {
                                                            BillingResult offersUnsupported = BillingResults.OFFER_TOKENS_NOT_SUPPORTED;
                                                            billingClient.logger.logPurchase(LogEntries.failure(21, 2, offersUnsupported));
                                                            billingClient.reportToListener(offersUnsupported);
                                                            return;
                                                        }
                                                    }
                                                    boolean hasSkuPackageName;
                                                    // hasSkuPackageName selects request type 15 below
                                                    // when billingClient.packageNameSupported is also set.
                                                    if (!TextUtils.isEmpty(firstSku.parsedJson.optString("packageName"))) {
                                                        // The package name comes only from the first SKU;
                                                        // the others were required to match it, or were
                                                        // exempt as "play_pass_subs".
                                                        bundle.putString("skuPackageName",
                                                                firstSku.parsedJson.optString("packageName"));
                                                        hasSkuPackageName = true;
                                                    } else {
                                                        hasSkuPackageName = false;
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("accountName", null);
                                                    }
                                                    // When the launching intent has a non-empty
                                                    // "PROXY_PACKAGE" extra, its name and installed
                                                    // versionName are added. A missing package records
                                                    // "package not found" instead of failing, and a null
                                                    // intent only logs a warning.
                                                    Intent activityIntent = mainActivity.getIntent();
                                                    if (activityIntent == null) {
                                                        BillingHelper.logWarn("BillingClient",
                                                                "Activity's intent is null.");
                                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                                        bundle.putString("proxyPackage", proxyPackage);
                                                        try {
                                                            bundle.putString("proxyPackageVersion",
                                                                    billingClient.context.getPackageManager()
                                                                    .getPackageInfo(proxyPackage, 0).versionName);
                                                        } catch (PackageManager.NameNotFoundException e) {
                                                            bundle.putString("proxyPackageVersion",
                                                                    "package not found");
                                                        }
                                                    }
                                                    // Request types are chosen in priority order. 17
                                                    // needs product details support with non-empty
                                                    // productParams, 15 needs packageNameSupported and a
                                                    // SKU package name, then 9 if acknowledgeSupported,
                                                    // else 6. For example, packageNameSupported set, a
                                                    // SKU without "packageName" and acknowledgeSupported
                                                    // set give 9.
                                                    int requestType = billingClient.productDetailsSupported && !productParams.isEmpty() ? 17
                                                            : billingClient.packageNameSupported && hasSkuPackageName ? 15 : billingClient.acknowledgeSupported ? 9 : 6;
                                                    // failureCode 78 is the reason logged later if the
                                                    // response carries a non-zero code and the response
                                                    // Bundle is null.
                                                    future = billingClient.executeAsync(new BuyIntentExtraParamsCall(billingClient, requestType, productId, skuType, flowParams, bundle), 5000L,
                                                            null, billingClient.uiHandler);
                                                    failureCode = 78;
                                                } else {
                                                    // This shorter call gets only productId and skuType,
                                                    // so none of the bundle extras, pending-purchase or
                                                    // proxy data are sent.
                                                    future = billingClient.executeAsync(new StoreCall(billingClient, productId, skuType, 0), 5000L, null, billingClient.uiHandler);
                                                    failureCode = 80;
                                                }
                                                try {
                                                    // A null future means the call was not scheduled. It
                                                    // is logged with reason 25 and reported as
                                                    // SERVICE_DISCONNECTED.
                                                    if (future == null) {
                                                        BillingResult serviceError = BillingResults.SERVICE_DISCONNECTED;
                                                        billingClient.logger.logPurchase(LogEntries.failure(25, 2, serviceError));
                                                        billingClient.reportToListener(serviceError);
                                                        return;
                                                    }
                                                    // get blocks the calling thread, which is the UI
                                                    // thread for a dialog click, for at most 5000 ms.
                                                    // When that time runs out, TimeoutException is
                                                    // caught below.
                                                    Bundle response = (Bundle) future.get(5000L,
                                                            TimeUnit.MILLISECONDS);
                                                    int responseCode = BillingHelper.getResponseCode(response,
                                                            "BillingClient");
                                                    String debugMessage = BillingHelper.getDebugMessage(response,
                                                            "BillingClient");
                                                    // A non-zero code is reported as
                                                    // BillingResults.of(code, debugMessage). A Bundle
                                                    // that is present logs reason 23, and a null one
                                                    // logs failureCode.
                                                    if (responseCode != 0) {
                                                        BillingHelper.logWarn("BillingClient",
                                                                "Unable to buy item, Error response code: " + responseCode);
                                                        BillingResult responseError = BillingResults.of(responseCode, debugMessage);
                                                        billingClient.logger.logPurchase(LogEntries.failure(response != null ? 23 : failureCode, 2, responseError));
                                                        billingClient.reportToListener(responseError);
                                                        return;
                                                    }
                                                    // On success the PendingIntent is handed to
                                                    // ProxyBillingActivity and nothing is reported to
                                                    // the listener from this method.
                                                    Intent buyIntent = new Intent(mainActivity,
                                                            ProxyBillingActivity.class);
                                                    buyIntent.putExtra("BUY_INTENT",
                                                            (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                    mainActivity.startActivity(buyIntent);
                                                } catch (TimeoutException | CancellationException e) {
                                                    // A timeout or cancelled future logs reason 4 with
                                                    // SERVICE_TIMEOUT.
                                                    BillingHelper.logWarn("BillingClient",
                                                            "Time out while launching billing flow. Try to reconnect",
                                                            e);
                                                    failureResult = BillingResults.SERVICE_TIMEOUT;
                                                    failureReason = 4;
                                                    break failed;
                                                } catch (Exception e) {
                                                    // Any other exception in the try, including those
                                                    // from future.get or startActivity, logs reason 5
                                                    // with SERVICE_DISCONNECTED.
                                                    BillingHelper.logWarn("BillingClient",
                                                            "Exception while launching billing flow. Try to reconnect",
                                                            e);
                                                    failureResult = BillingResults.SERVICE_DISCONNECTED;
                                                    failureReason = 5;
                                                    break failed;
                                                }
                                                BillingResult okResult = BillingResults.OK;
                                                return;
                                            }
                                            // Reached only when productParams is non-empty and
                                            // productDetailsSupported is false.
                                            BillingHelper.logWarn("BillingClient",
                                                    "Current client doesn't support purchases with ProductDetails.");
                                            logger = billingClient.logger;
                                            errorResult = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                                            unsupportedReason = 20;
                                        }
                                        // The entry is built here, and break unsupported leaves
                                        // the logging and reporting to the shared calls at the
                                        // end, which reason 9 also uses.
                                        logEntry = LogEntries.failure(unsupportedReason, 2, errorResult);
                                        break unsupported;
                                    }
                                }
                                // Shared exit for reason 18 from the extra-params check and for
                                // reasons 4 and 5 from break failed.
                                billingClient.logger.logPurchase(LogEntries.failure(failureReason, 2, failureResult));
                                billingClient.reportToListener(failureResult);
                                return;
                            }
                            BillingHelper.logWarn("BillingClient",
                                    "Current client doesn't support subscriptions.");
                            logger = billingClient.logger;
                            errorResult = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                            logEntry = LogEntries.failure(9, 2, errorResult);
                        }
                        // Shared exit for reasons 9, 19 and 20, using the logger, entry and result
                        // set by whichever check failed.
                        logger.logPurchase(logEntry);
                        billingClient.reportToListener(errorResult);
                    }
                } else {
                    // With no listener registered there is nobody to report to, so only the log
                    // entry is written.
                    billingClient.logger.logPurchase(LogEntries.failure(12, 2, BillingResults.NO_PURCHASES_UPDATED_LISTENER));
                }
                return;
        }
    }
}
