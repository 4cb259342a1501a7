/*
 * Shows one saved business card and lets the user switch, edit, share, export or restyle it.
 * loadCard is the hub, called from onCreate, onNewIntent, onRestart and the code-first toggle. It
 * reads the selected index from the private "BCA" preferences, rebuilds the index list, launcher
 * shortcuts and the widget broadcast, then renders the card's fields as linkified HTML with
 * colours, photo and QR image. onResume calls updateCardState, which either reloads the card list
 * and notifies the wearable count or queries connected wearable nodes for MainPurchaseListener.
 * Child screens report back through onActivityResult with request codes 1, 2 and 3, and helper
 * listeners and runnables share state through this activity's public fields.
 */
package com.elnerel.businesscardapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingHolder;
import com.android.billingclient.api.BillingServiceConnection;
import com.android.billingclient.api.BillingTimeout;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.BillingHelper;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.ActionProvider;

import billing.BillingSetupListener;

import callbacks.AcknowledgeCallback;

import app.cards.BusinessCard;
import app.cards.CardGestureListener;
import app.cards.DialogShowListener;
import app.cards.MainActionRunnable;
import app.cards.MainMenuClickListener;
import app.cards.MainPurchaseListener;
import app.cards.PurchaseUpdateListener;
import app.cards.UiVisibilityListener;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.StoreCall;
import com.android.billingclient.api.BillingResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tasks.TaskExecutors;
import tasks.SuccessListenerEntry;
import tasks.Task;

import wearable.internal.ConnectedNodesCall;
import wearable.internal.MessageIdConverter;
import wearable.internal.NodeListConverter;
import wearable.internal.SendMessageCall;
import wearable.internal.WatchNode;
import wearable.internal.WearDataClient;

import org.json.JSONObject;

import resources.ResourcesHelper;

import com.google.android.gms.internal.play_billing.LogEntries;

import androidx.core.view.GestureDetectorCompat;

import wearable.WearApi;

import com.google.android.gms.common.api.DeviceConnection;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.PendingResultUtil;

public class MainActivity extends AppCompatActivity {
    /**
     * Index of the main card: it is always the first entry of cardIndexes and the fallback when
     * the selected card's data file is missing.
     */
    public static final int NO_CARD_INDEX = 0;
    /**
     * Private "BCA" preference file, opened in onCreate before loadCard runs. Per-card colours
     * live in the default shared preferences instead, so both stores are read during rendering.
     */
    public SharedPreferences prefs;
    /**
     * Set by loadCard only when the card's data file exists, so it stays null until a first card
     * is saved; action_stc checks for that null.
     */
    public BusinessCard card;
    /**
     * Built by prepareShare and attached to the share provider in onCreateOptionsMenu; null until
     * a card has been shown, and the menu skips it then.
     */
    public Intent shareIntent;
    /**
     * Progress dialog opened by action_swap while the billing setup for the multi-card purchase
     * runs.
     */
    public ProgressDialog progressDialog;
    /**
     * Index 0 first, then every i from 0 to CARD_COUNT inclusive that has a "CARD_INDEX" + i key.
     * Rebuilt on each loadCard and used for shortcuts, widget rotation and the swipe hint.
     */
    public ArrayList<Integer> cardIndexes;
    // gesture detection
    public GestureDetectorCompat gestureDetector;
    /**
     * Index of the card on screen, taken from SEL_CARD_INDEX or from a shortcut intent's INDEX
     * extra. It also selects file names and colour key suffixes.
     */
    public int cardIndex;
    /**
     * Last entry of cardIndexes, stored in loadCard after the shortcuts are built, so shortcut
     * labels in a given call still see the value from the previous call. cardName uses whether it
     * is 0 to choose the main card's default label.
     */
    public int lastCardIndex;
    /**
     * True from onCreate until the first onResume, so the delayed startup runnable is posted only
     * once per activity instance.
     */
    public boolean firstResume;
    public String extraText;
    /**
     * True when loadCard found no card or no QR image; onResume then skips its delayed startup
     * runnable. setFullscreen also overwrites it with its own argument.
     */
    public boolean needsSetup;
    /**
     * Raised on startup when the MULTIC flag was still set; updateCardState consumes it once and
     * clears it.
     */
    public boolean needsReset;
    /**
     * Reset to false, together with purchaseBusy, each time action_swap starts a new billing
     * setup.
     */
    public boolean purchaseChecked = false;
    public boolean purchaseBusy = false;
    /**
     * New client created for each multi-card purchase attempt from action_swap; handlePurchase
     * acknowledges through whichever client is current.
     */
    public BillingClientImpl billingClient;

    // acknowledges a completed purchase and unlocks multiple cards
    public static void handlePurchase(MainActivity activity, Purchase purchase) {
        // A null purchase skips acknowledgement but still unlocks multiple cards and runs the two
        // UI actions below.
        if (purchase != null) {
            JSONObject purchaseJson = purchase.parsedJson;
            // Acknowledges only when purchaseState isn't 4 and "acknowledged" is false. The
            // defaults 1 and true mean JSON lacking "acknowledged" is never acknowledged.
            if (purchaseJson.optInt("purchaseState", 1) != 4 && !purchaseJson.optBoolean("acknowledged", true)) {
                // Prefers "token" and falls back to "purchaseToken"; with neither key present the
                // result is empty, which the isEmpty branch below logs as an invalid token.
                String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                BillingHolder ackParams = new BillingHolder(1);
                ackParams.purchaseToken = token;
                BillingClientImpl client = activity.billingClient;
                AcknowledgeCallback ackListener = new AcknowledgeCallback();
                // Four outcomes: a client that isn't ready only logs; an empty token logs a
                // warning; with acknowledgement support a StoreCall runs on the UI handler with a
                // 30000 ms timeout; otherwise only "not supported" is logged.
                if (!client.isReady()) {
                    client.logger.logPurchase(LogEntries.failure(2, 3, BillingResults.SERVICE_DISCONNECTED));
                } else if (TextUtils.isEmpty(ackParams.purchaseToken)) {
                    BillingHelper.logWarn("BillingClient", "Please provide a valid purchase token.");
                    client.logger.logPurchase(LogEntries.failure(26, 3, BillingResults.INVALID_PURCHASE_TOKEN));
                } else if (client.acknowledgeSupported) {
                    if (client.executeAsync(new StoreCall(client, ackParams, ackListener, 1), 30000L,
                            new BillingTimeout(client, 4, ackListener), client.getUiHandler()) == null) {
                        // executeAsync returns null when the call couldn't be queued, so the
                        // client's current connection result is logged instead.
                        BillingResult result = client.connectionStateResult();
                        client.logger.logPurchase(LogEntries.failure(25, 3, result));
                    }
                } else {
                    client.logger.logPurchase(LogEntries.failure(27, 3, BillingResults.ACKNOWLEDGE_NOT_SUPPORTED));
                }
            }
        }
        // The multicard flag is written whatever the acknowledgement outcome; action_swap checks
        // it to open the card list directly on later taps.
        activity.prefs.edit().putBoolean("multicard", true).apply();
        // Both actions go through the UI thread because purchase callbacks may arrive on another
        // thread; they are queued in this order, 6 then 5.
        activity.runOnUiThread(new MainActionRunnable(activity, 6));
        activity.runOnUiThread(new MainActionRunnable(activity, 5));
    }

    /**
     * Builds one contact data row: the MIME type plus a single column. Callers add TYPE or
     * PROTOCOL columns before adding it to the insert list.
     */
    public static ContentValues contactValues(String mType, String col, String val) {
        ContentValues cv = new ContentValues();
        cv.put(ContactsContract.Data.MIMETYPE, mType);
        cv.put(col, val);
        return cv;
    }

    /**
     * Matches the card's free-text IM type case-insensitively. "hangouts" shares a code with
     * "google talk", and "windows live" shares one with "msn". Any other name gives
     * PROTOCOL_CUSTOM, and the caller then stores the name itself as CUSTOM_PROTOCOL.
     */
    public static int imProtocolCode(String protocol) {
        if (protocol.equalsIgnoreCase("skype"))
            return ContactsContract.CommonDataKinds.Im.PROTOCOL_SKYPE;
        if (protocol.equalsIgnoreCase("aim"))
            return ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM;
        if (protocol.equalsIgnoreCase("google talk") || protocol.equalsIgnoreCase("hangouts"))
            return ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK;
        if (protocol.equalsIgnoreCase("icq"))
            return ContactsContract.CommonDataKinds.Im.PROTOCOL_ICQ;
        if (protocol.equalsIgnoreCase("jabber"))
            return ContactsContract.CommonDataKinds.Im.PROTOCOL_JABBER;
        if (protocol.equalsIgnoreCase("msn") || protocol.equalsIgnoreCase("windows live"))
            return ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN;
        if (protocol.equalsIgnoreCase("netmeeting"))
            return ContactsContract.CommonDataKinds.Im.PROTOCOL_NETMEETING;
        if (protocol.equalsIgnoreCase("qq"))
            return ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ;
        if (protocol.equalsIgnoreCase("yahoo"))
            return ContactsContract.CommonDataKinds.Im.PROTOCOL_YAHOO;
        return ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM;
    }

    /**
     * Card 0 reads CARD_NAME0 and defaults to my_card when it is the only card (lastCardIndex 0),
     * otherwise to main_card. Other cards read "CARD_NAME" + index and default to alt_card
     * formatted with the index, so card 3 falls back to alt_card with 3.
     */
    public static String cardName(int cardIndex, SharedPreferences prefs, int lastCardIndex, Context context) {
        return (cardIndex == 0)
                ? prefs.getString("CARD_NAME0", context.getString((lastCardIndex == 0) ? R.string.my_card : R.string.main_card))
                : prefs.getString("CARD_NAME" + cardIndex, context.getString(R.string.alt_card, cardIndex));
    }

    // returns true in case of failure to restore a card
    public final boolean loadCard(boolean startup, boolean intentUsed) {
        // Starts from the persisted selection, 0 when none was saved.
        cardIndex = prefs.getInt("SEL_CARD_INDEX", NO_CARD_INDEX);
        // check if the activity was given a new intent
        if (intentUsed)
            if ("com.elnerel.bca.SCT".equals(getIntent().getAction()))
                cardIndex = getIntent().getIntExtra("com.elnerel.bca.INDEX", cardIndex);
        // collect the defined card indexes from preferences
        int cardCount = prefs.getInt("CARD_COUNT", 0);
        cardIndexes = new ArrayList<>(cardCount + 1);
        cardIndexes.add(NO_CARD_INDEX);
        // Inclusive bound: card numbers run from 0 to CARD_COUNT, and gaps left by deleted cards
        // have no CARD_INDEX key, so they are skipped.
        for (int i = 0; i <= cardCount; i++)
            if (prefs.contains("CARD_INDEX" + i))
                cardIndexes.add(i);
        // create dynamic shortcuts
        if (Build.VERSION.SDK_INT >= 25) {
            final ShortcutManager scMngr = getSystemService(ShortcutManager.class);
            if (scMngr != null)
                if (cardIndexes.size() > 1) {
                    ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
                    for (int j : cardIndexes) {
                        Intent intent = new Intent("com.elnerel.bca.SCT");
                        intent.putExtra("com.elnerel.bca.INDEX", j);
                        shortcuts.add(new ShortcutInfo.Builder(this, "" + j)
                            .setShortLabel(cardName(j, prefs, lastCardIndex, this))
                            .setIcon(Icon.createWithResource(this, R.drawable.ic_contact_card))
                            .setIntent(intent)
                            .build());
                        if (shortcuts.size() == 4)
                            break;
                    }
                    scMngr.setDynamicShortcuts(shortcuts);
                }
                else if (scMngr.getDynamicShortcuts().size() > 0)
                    scMngr.removeAllDynamicShortcuts();
        }
        // update any created widgets of the selected card index before displaying another card
        String[] awids = prefs.contains("AWIDS") ? prefs.getString("AWIDS", "").split(",") : null;
        if (awids != null) {
            ArrayList<String> awidsList = new ArrayList<>();
            for (String anAwids : awids)
                if (anAwids.length() > 0)
                    awidsList.add(anAwids);
            if (awidsList.size() > 0) {
                // CIDEX steps one place backwards through cardIndexes and wraps. With [0, 2, 5], a
                // stored 2 (position 1) becomes 0, and a stored 0 (position 0) wraps to 5. An
                // index no longer listed gives indexOf -1, hence -2, which also wraps to the last
                // entry.
                int iIdx = prefs.getInt("CIDEX", 0);
                int jIdx = cardIndexes.indexOf(iIdx) - 1;
                jIdx = jIdx < 0 ? cardIndexes.size() - 1 : jIdx;
                prefs.edit().putInt("CIDEX", iIdx = (int)cardIndexes.get(jIdx)).apply();
                int[] wids = new int[awidsList.size()];
                for (int i = 0; i < awidsList.size(); i++)
                    wids[i] = Integer.parseInt(awidsList.get(i));
                // Explicit broadcast to BCAAppWidgetProvider with the standard update action, so
                // only this app's widgets with the listed ids redraw.
                Intent awIntent = new Intent(this, BCAAppWidgetProvider.class);
                awIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                awIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, wids);
                sendBroadcast(awIntent);
            }

        }
        // cardIndexes always contains at least 0, so the last element always exists.
        lastCardIndex = (int)cardIndexes.get(cardIndexes.size() - 1);
        // check if the selected card is defined and can be loaded
        if (getFileStreamPath(BusinessCard.cardDataFileName(cardIndex)).exists()) {
            card = BusinessCard.load(this, cardIndex);
            // check if we need to display any fixes or information
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            View mainLayout = findViewById(R.id.mainLayout);
            String cfSuff = "" + (cardIndex == 0 ? "" : cardIndex);
            TypedArray bgAttrs = getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            int bgColor = bgAttrs.getColor(0, -1);
            bgAttrs.recycle();
            mainLayout.setBackgroundColor(sp.getInt("bg_color" + cfSuff, bgColor));
            TextView tv = (TextView) findViewById(R.id.texView);
            // From API 23 colours are read through ResourcesHelper with a null theme; older
            // releases use the single-argument Resources.getColor.
            tv.setTextColor(sp.getInt("txt_color" + cfSuff, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                ResourcesHelper.getColor(getResources(), R.color.color_txt, null) : getResources().getColor(R.color.color_txt)));
            tv.setLinkTextColor(sp.getInt("lnk_color" + cfSuff, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                ResourcesHelper.getColor(getResources(), R.color.color_links, null) : getResources().getColor(R.color.color_links)));

            findViewById(R.id.divider).setBackgroundColor(sp.getInt("div_color" + cfSuff, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                ResourcesHelper.getColor(getResources(), R.color.color_divider, null) : getResources().getColor(R.color.color_divider)));

            TextView texView = (TextView) findViewById(R.id.texView);
            BusinessCard extraCard = card;
            boolean forceCodeFirst = prefs.getBoolean("CFIRST", false);
            // Card text is assembled as HTML. Each group (phones, email and website, IM accounts)
            // ends with one extra break. The last item adds it itself; otherwise an earlier item's
            // flag adds it, so only a mobile number gives "Mobile: x<br><br>". Field values are
            // inserted unescaped, so any markup in them is interpreted by Html.fromHtml.
            StringBuilder txtCard = new StringBuilder("<big><b>");
            txtCard.append(extraCard.fullName());
            txtCard.append("</b></big><br>");
            String conv;
            if (!(conv = extraCard.titleAndDepartment()).equals("")) {
                txtCard.append(conv);
                txtCard.append("<br>");
            }
            if (!extraCard.company.equals("")) {
                txtCard.append(extraCard.company);
                txtCard.append("<br>");
            }

            txtCard.append("<br>");
            // Phones
            boolean phonesHeader = false;
            if (!extraCard.cellPhone.equals("")) {
                txtCard.append("Mobile: ");
                txtCard.append(extraCard.cellPhone);
                txtCard.append("<br>");
                phonesHeader = true;
            }
            if (!extraCard.workPhone.equals("")) {
                txtCard.append("Work: ");
                txtCard.append(extraCard.workPhone);
                txtCard.append("<br>");
                phonesHeader = true;
            }
            if (!extraCard.homePhone.equals("")) {
                txtCard.append("Home: ");
                txtCard.append(extraCard.homePhone);
                txtCard.append("<br>");
                phonesHeader = true;
            }
            if (!extraCard.fax.equals("")) {
                txtCard.append("Fax: ");
                txtCard.append(extraCard.fax);
                txtCard.append("<br>");
                txtCard.append("<br>");
            } else if (phonesHeader) {
                txtCard.append("<br>");
            }
            // email
            boolean done = false;
            if (!extraCard.email.equals("")) {
                txtCard.append(extraCard.email);
                txtCard.append("<br>");
                done = true;
            }

            if (!extraCard.website.equals("")) {
                txtCard.append(extraCard.website);
                txtCard.append("<br>");
                txtCard.append("<br>");
            } else if (done) {
                txtCard.append("<br>");
            }

            // Reuses the flag for the IM group so an empty email group doesn't add a break here.
            done = false;
            if (!extraCard.imType1.equals("") && !extraCard.imAccount1.equals("")) {
                txtCard.append(BusinessCard.toDisplayLine(extraCard.imType1, extraCard.imAccount1));
                txtCard.append("<br>");
                done = true;
            }
            if (!extraCard.imType2.equals("") && !extraCard.imAccount2.equals("")) {
                txtCard.append(BusinessCard.toDisplayLine(extraCard.imType2, extraCard.imAccount2));
                txtCard.append("<br>");
                done = true;
            }
            if (!extraCard.imType3.equals("") && !extraCard.imAccount3.equals("")) {
                txtCard.append(BusinessCard.toDisplayLine(extraCard.imType3, extraCard.imAccount3));
                txtCard.append("<br>");
                txtCard.append("<br>");
            } else if (done) {
                txtCard.append("<br>");
            }

            if (extraCard.hasAddress()) {
                txtCard.append(extraCard.formatAddress("<br>", forceCodeFirst));
                txtCard.append("<br>");
            }

            if (!extraCard.note.equals("")) {
                txtCard.append("<br>");
                // Notes hold literal backslash-n sequences, which become HTML line breaks here.
                txtCard.append(extraCard.note.replace("\\n", "<br>"));
                txtCard.append("<br>");
            }

            Spanned spanText = Html.fromHtml(txtCard.toString());
            SpannableString texV = new SpannableString(spanText);
            // Only web addresses and emails become tappable; phone numbers stay plain text.
            Linkify.addLinks(texV, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            ((TextView) findViewById(R.id.texView)).setText(texV);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Takes the larger screen side in dp so the size doesn't change with rotation. Text
            // size is that side times 18 / 640 in sp: 640 dp gives 18 and 800 dp gives 22.5.
            float maxWidth = (float) metrics.heightPixels / metrics.density > (float) metrics.widthPixels / metrics.density
                    ? (float) metrics.heightPixels / metrics.density
                    : (float) metrics.widthPixels / metrics.density;
            float ts = (maxWidth * 18 / 640);
            texView.setTextSize(ts);
            texView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Shows the photo with rounded corners through CreateCardActivity; with no image the
            // view is cleared and removed from layout.
            Bitmap bm = BusinessCard.loadImage(this, cardIndex);
            ImageView imgView = (ImageView) findViewById(R.id.imgView);
            if (bm != null)
                CreateCardActivity.setRoundedImage(bm, this, imgView);
            else
                imgView.setImageDrawable(null);
            imgView.setVisibility(bm != null ? View.VISIBLE : View.GONE);
            // One-time upgrade flags, checked in order INFP, SPO, SHAREFIX, MULTIC. Each startup
            // re-saves the card at most once. In the first branch prepareShare isn't called, so
            // the share action gets its intent only on a later loadCard.
            if (startup) {
                if (prefs.getBoolean("INFP", true)) {
                    prefs.edit().putBoolean("INFP", false).putBoolean("SPO", false).putBoolean("MULTIC", false).apply();
                    card.saveCard(this, 0, cardCount, null);
                } else {
                    if (prefs.getBoolean("SPO", true)) {
                        prefs.edit().putBoolean("SPO", false).putBoolean("MULTIC", false).apply();
                        card.saveCard(this, 0, cardCount, null);
                    } else if (prefs.getBoolean("SHAREFIX", true)) {
                        prefs.edit().putBoolean("SHAREFIX", false).apply();
                        card.saveCard(this, 0, cardCount, null);
                    }
                    else {
                        if (prefs.getBoolean("SHAREFIX", true)) {
                            prefs.edit().putBoolean("SHAREFIX", false).apply();
                            card.saveCard(this, 0, cardCount, null);
                        }
                        // MULTIC only raises needsReset here; the card list reload happens in
                        // updateCardState.
                        if (prefs.getBoolean("MULTIC", true)) {
                            prefs.edit().putBoolean("MULTIC", false).apply();
                            needsReset = true;
                        }
                    }
                    prepareShare();
                }
            } else
                prepareShare();
            // The card name toast and the one-time swipe hint appear only when there is more than
            // one card to swipe between.
            String selCard = cardName(cardIndex, prefs, lastCardIndex, this);
            if (cardIndexes.size() > 1) {
                Toast.makeText(this, selCard, Toast.LENGTH_SHORT).show();
                if (prefs.getBoolean("SHOW_SWIPE", true)) {
                    prefs.edit().putBoolean("SHOW_SWIPE", false).apply();
                    Toast.makeText(this, R.string.swipe_to_switch, Toast.LENGTH_SHORT).show();
                }
            }

            // The detector is created once and kept across reloads; onTouchEvent ignores touches
            // until it exists.
            if (gestureDetector == null) {
                CardGestureListener cgl = new CardGestureListener(this);
                gestureDetector = new GestureDetectorCompat(this, cgl);
            }
            // The QR image file decides the return value: loadCard returns true when it is
            // missing, which onCreate stores in needsSetup.
            File imgFile = getFileStreamPath(BusinessCard.qrFileName(cardIndex));
            boolean codeShown = imgFile.exists();
            if (codeShown) {
                ImageView qrCode = (ImageView) findViewById(R.id.imageView);
                qrCode.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                String scIndex = "" + (cardIndex != 0 ? cardIndex : "");
                // The QR tint comes from the default preferences with the same index suffix as the
                // other colours.
                qrCode.setColorFilter(PreferenceManager.getDefaultSharedPreferences(this).getInt("qr_color" + scIndex, 0));
                // On startup onResume calls updateCardState instead, unless a reset is pending.
                // Later reloads call it directly, but only when BusinessCard.pendingUpdate is
                // false.
                if (needsReset || !startup && !BusinessCard.pendingUpdate)
                    updateCardState();
            }
            return !codeShown;
        } else if (cardIndex != NO_CARD_INDEX) {
            prefs.edit().putInt("SEL_CARD_INDEX", NO_CARD_INDEX).apply();
            return loadCard(startup, false);
        }
        // no card has been defined yet
        prefs.edit().putBoolean("INFP", false).putBoolean("SPO", false).putBoolean("MULTIC", false).apply();
        needsSetup = true;
        // FIRST_CARD keeps CreateCardActivity from opening again on every reload. Cancelling it
        // clears the flag in onActivityResult, so the next launch asks again.
        if (!prefs.getBoolean("FIRST_CARD", false)) {
            Intent intent = new Intent(this, CreateCardActivity.class);
            intent.putExtra("com.elnerel.bca.FLDONE", false);
            prefs.edit().putBoolean("FIRST_CARD", true).apply();
            startActivityForResult(intent, 1);
        }
        return needsSetup;
    }

    /**
     * Called from onResume and from loadCard. A pending reset reloads the card count into
     * BusinessCard, reloads the card list, notifies the wearable with 0, and runs action 4 one
     * second later. Otherwise it asks the wearable API for connected nodes.
     */
    public final void updateCardState() {
        if (needsReset) {
            BusinessCard.cardCount = prefs.getInt("CARD_COUNT", 0);
            BusinessCard.loadCardList(this);
            BusinessCard.notifyWearCount(this, 0);
            new Handler().postDelayed(new MainActionRunnable(this, 4), 1000);
            needsReset = false;
        }
        else {
            // The node query is converted into a Task whose success listener,
            // MainPurchaseListener, runs on the main thread executor. The listener is queued
            // before flushListeners, so a result that is already available is still delivered.
            GoogleApi nodeClient = new WearDataClient(this, WearApi.API, 2);
            DeviceConnection connection;
            ConnectedNodesCall nodesRequest = new ConnectedNodesCall(connection = nodeClient.connection);
            connection.execute(nodesRequest);
            Task nodesTask = PendingResultUtil.toTask(nodesRequest, NodeListConverter.CONVERT);
            MainPurchaseListener purchaseListener = new MainPurchaseListener(this);
            SuccessListenerEntry successListener = new SuccessListenerEntry(TaskExecutors.MAIN_THREAD, purchaseListener);
            nodesTask.listenerQueue.add(successListener);
            nodesTask.flushListeners();
        }
    }

    // Asks each connected node, through the connected client, to open the app on the phone: one
    // byte on "/oip", 1 for open. sent, when given, hears how each message went.
    public static void sendOipRequest(GoogleApiClient apiClient, Context context, boolean open, tasks.CompletionListener sent) {
        GoogleApi nodeClient = new WearDataClient(context, WearApi.API, 2);
        ConnectedNodesCall nodesRequest = new ConnectedNodesCall(nodeClient.connection);
        nodeClient.connection.execute(nodesRequest);
        // Node discovery uses a fresh WearDataClient, but each message goes through apiClient's
        // connection, which must therefore already be usable.
        PendingResultUtil.toTask(nodesRequest, NodeListConverter.CONVERT).addListener(nodes -> {
            // The converted result is a list of WatchNode values, and each node receives its own
            // message.
            for (Object node : (List<?>) nodes.getResult()) {
                DeviceConnection calls = apiClient.connection;
                SendMessageCall request = new SendMessageCall(calls, ((WatchNode) node).id, "/oip", new byte[] {(byte) (open ? 1 : 0)});
                calls.execute(request);
                Task task = PendingResultUtil.toTask(request, MessageIdConverter.CONVERT);
                if (sent != null)
                    task.addListener(sent);
            }
        });
    }


    /**
     * ALROT (default true) allows any user orientation; when cleared the screen is locked to
     * either landscape. The request is made only when it differs from the current one.
     */
    public final void applyOrientation() {
        int orientation = prefs.getBoolean("ALROT", true) ? ActivityInfo.SCREEN_ORIENTATION_USER
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (getRequestedOrientation() != orientation)
            setRequestedOrientation(orientation);
    }

    public final void setFullscreen(boolean full) {
        // The ternary binds tighter than expected: full=true sets only LAYOUT_FULLSCREEN, keeping
        // the bars visible, while full=false combines all the other flags to hide both bars
        // immersively.
        int vo = full ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // The light status bar flag is added only above API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            vo |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(vo);
        // needsSetup mirrors the last mode set here, and onResume reads the same field.
        needsSetup = full;
        // In the full layout mode, content may draw under the top bars, so the main layout is
        // pushed down by the theme's actionBarSize. The other mode uses a zero top margin. Layouts
        // without margin params keep their position.
        int actionBarHeight = 0;
        if (full) {
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        View layout = findViewById(R.id.mainLayout);
        if (layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).setMargins(0, actionBarHeight, 0, 0);
            layout.requestLayout();
        }
    }

    public final void prepareShare() {
        // Each card gets its own directory under the app files dir, created on demand.
        File fDir = new File(getFilesDir(), BusinessCard.cardDirName(cardIndex));
        if (!fDir.exists())
            fDir.mkdirs();
        // A '/' in the name would act as a path separator, so it becomes '_': "A/B Ltd" gives "A_B
        // Ltd.vcf". This method only builds the URI and never writes the file.
        Uri vUri = FileProvider.getUriForFile(this, new File(fDir, card.fullName().replace('/', '_') + ".vcf"));
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/x-vcard");
        shareIntent.putExtra(Intent.EXTRA_STREAM, vUri);
        // Rebuilds the menu so onCreateOptionsMenu attaches the new intent to the share provider.
        invalidateOptionsMenu();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem send = menu.findItem(R.id.action_send);
        ActionProvider actionProvider;
        if (send instanceof SupportMenuItem) {
            actionProvider = ((SupportMenuItem) send).getSupportActionProvider();
        } else {
            Log.w("MenuItemCompat", "getActionProvider: item does not implement SupportMenuItem; returning null");
            actionProvider = null;
        }
        ShareActionProvider shareActionProvider = (ShareActionProvider) actionProvider;
        menu.findItem(R.id.action_codeFirst).setChecked(prefs.getBoolean("CFIRST", false));
        menu.findItem(R.id.action_allowRotation).setChecked(prefs.getBoolean("ALROT", true));

        if (shareIntent != null)
            shareActionProvider.setShareIntent(shareIntent);
        return true;
    }

    /**
     * Called when an activity has been launches that was expecting a result
     *
     * @param requestCode the identifier of originating intent
     * @param resultCode  RESULT_OK/RESULT_CANCELED etc.
     * @param data        arguments passed to this method
     */

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is CreateCardActivity (first card or edit) and code 2 is CardListActivity. On
        // success, orientation is reapplied and action 1 is queued on the decor view to run one
        // second later.
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == RESULT_OK) {
                applyOrientation();
                getWindow().getDecorView().postDelayed(new MainActionRunnable(this, 1), 1000);
                return;
            }
            if (resultCode == RESULT_CANCELED) {
                // Cancelling code 1 clears FIRST_CARD and closes this activity. Edit also uses
                // code 1, so cancelling an edit closes it too.
                if (requestCode == 1) {
                    prefs.edit().putBoolean("FIRST_CARD", false).apply();
                    finish();
                    return;
                }
                // A cancelled card list still queues action 2; result codes other than OK and
                // CANCELED are ignored.
                getWindow().getDecorView().postDelayed(new MainActionRunnable(this, 2), 1000);
            }
            return;
        }
        // Code 3 is the contacts editor started by action_stc; only a successful save queues
        // action 3.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            getWindow().getDecorView().postDelayed(new MainActionRunnable(this, 3), 1000);
            return;
        }
        // other results go to the superclass
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit) {
            // Opens the editor on the current card. ADD false and FLDONE true set it up for
            // editing, unlike the first-run launch in loadCard.
            Intent intent = new Intent(this, CreateCardActivity.class);
            intent.putExtra("com.elnerel.bca.INDEX", cardIndex);
            intent.putExtra("com.elnerel.bca.ADD", false);
            intent.putExtra("com.elnerel.bca.FLDONE", true);
            startActivityForResult(intent, 1);
            return true;
        }

        if (id == R.id.action_swap) {
            // Once multicard is set, the card list opens directly. Otherwise a blocking progress
            // dialog is shown and a new billing client connects, with the outcome reported to
            // BillingSetupListener.
            if (prefs.getBoolean("multicard",false))
                startActivityForResult(new Intent(this, CardListActivity.class), 2);
            else{
                progressDialog = ProgressDialog.show(MainActivity.this, getString(R.string.mc),
                        getString(R.string.pw), true, false);
                purchaseChecked = false;
                purchaseBusy = false;
                billingClient = new BillingClientImpl(this, new PurchaseUpdateListener(this));
                BillingSetupListener listener = new BillingSetupListener(this);
                // A client that is already ready reports OK to the listener synchronously without
                // binding again.
                if (billingClient.isReady()) {
                    BillingHelper.logDebug("BillingClient", "Service connection is valid. No need to re-initialize.");
                    billingClient.logger.logEvent(LogEntries.success(6));
                    listener.onBillingSetupFinished(BillingResults.OK);
                } else {
                    BillingResult setupResult;
                    int reason;
                    // Connection state 1 means a connection is in progress and 3 means the client
                    // is closed; any other state starts a new bind attempt.
                    if (billingClient.connectionState == 1) {
                        BillingHelper.logWarn("BillingClient", "Client is already in the process of connecting to billing service.");
                        setupResult = BillingResults.ALREADY_CONNECTING;
                        reason = 37;
                    } else if (billingClient.connectionState != 3) {
                        // The state is set to connecting before binding. Every failure path below
                        // resets it to 0 and reports BILLING_UNAVAILABLE with its own reason code.
                        billingClient.connectionState = 1;
                        BillingHelper.logDebug("BillingClient", "Starting in-app billing setup.");
                        billingClient.connection = new BillingServiceConnection(billingClient, listener);
                        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                        intent.setPackage("com.android.vending");
                        // Resolves the Play Store billing service, using the first match. It must
                        // belong to the "com.android.vending" package and have a class name before
                        // binding.
                        List<ResolveInfo> list = billingClient.context.getPackageManager().queryIntentServices(intent, 0);
                        reason = 41;
                        if ((list != null && !list.isEmpty())) {
                            ServiceInfo serviceInfo = list.get(0).serviceInfo;
                            if (serviceInfo == null) {
                                reason = 1;
                            } else {
                                String pkg = serviceInfo.packageName;
                                String cls = serviceInfo.name;
                                if ("com.android.vending".equals(pkg) && cls != null) {
                                    ComponentName comp = new ComponentName(pkg, cls);
                                    Intent serviceIntent = new Intent(intent);
                                    serviceIntent.setComponent(comp);
                                    serviceIntent.putExtra("playBillingLibraryVersion", billingClient.version);
                                    // On a successful bind the menu handler returns at once; the
                                    // result reaches the listener later through
                                    // BillingServiceConnection.
                                    if (billingClient.context.bindService(serviceIntent, billingClient.connection, Context.BIND_AUTO_CREATE)) {
                                        BillingHelper.logDebug("BillingClient", "Service was bonded successfully.");
                                        return true;
                                    }
                                    BillingHelper.logWarn("BillingClient", "Connection to Billing service is blocked.");
                                    reason = 39;
                                } else {
                                    BillingHelper.logWarn("BillingClient", "The device doesn't have valid Play Store.");
                                    reason = 40;
                                }
                            }
                        }
                        billingClient.connectionState = 0;
                        BillingHelper.logDebug("BillingClient", "Billing service unavailable on device.");
                        setupResult = BillingResults.BILLING_UNAVAILABLE;
                    } else {
                        BillingHelper.logWarn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                        setupResult = BillingResults.SERVICE_DISCONNECTED;
                        reason = 38;
                    }
                    // Each failure is logged with its reason and then reported to the listener
                    // synchronously, so the listener also handles the progress dialog's failure
                    // path.
                    billingClient.logger.logPurchase(LogEntries.failure(reason, 6, setupResult));
                    listener.onBillingSetupFinished(setupResult);
                }
            }
            return true;
        }

        if (id == R.id.action_hide) {
            // false selects the immersive mode that hides both system bars.
            setFullscreen(false);
            return true;
        }

        if (id == R.id.action_about) {
            SpannableString s = new SpannableString(getString(R.string.ab_msg));
            Linkify.addLinks(s, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            // The message is linkified so addresses in the about text are tappable. Each button
            // passes its own code (0, 1 or 2) to MainMenuClickListener.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.ab_title, "3.51"))
                    .setMessage(s)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(R.string.rit, new MainMenuClickListener(this, 0))
                    .setNegativeButton(R.string.sit, new MainMenuClickListener(this, 1))
                    .setNeutralButton(R.string.licenses, new MainMenuClickListener(this, 2))
                    .create();

            // The show listener is attached before show so it runs for this display.
            alertDialog.setOnShowListener(new DialogShowListener(alertDialog, 2));
            alertDialog.show();
            return true;
        }

        if (id == R.id.action_stc) {
            if (card != null) {
                // Opens the contacts app's insert-or-edit screen prefilled from the card. Simple
                // values go in Insert extras; the rest become data rows in Insert.DATA.
                Intent saveContact = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                saveContact.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                // Joins first, middle and last name and suffix, adding a space only after
                // non-empty parts: first "Ann", empty middle and suffix, last "Lee" gives "Ann
                // Lee". The prefix is left out of this display name and sent only as a structured
                // row.
                saveContact.putExtra(ContactsContract.Intents.Insert.NAME, card.firstName
                        + (card.firstName.equals("") ? "" : " ") + card.middleName + (card.middleName.equals("") ? "" : " ") + card.lastName
                        + (card.nameSuffix.equals("") ? "" : " ") + card.nameSuffix);
                ArrayList<ContentValues> contactData = new ArrayList<>();

                if (!card.namePrefix.equals(""))
                    contactData.add(contactValues(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredName.PREFIX, card.namePrefix));
                if (!card.firstName.equals(""))
                    contactData.add(contactValues(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, card.firstName));
                if (!card.middleName.equals(""))
                    contactData.add(contactValues(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, card.middleName));
                if (!card.lastName.equals(""))
                    contactData.add(contactValues(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, card.lastName));
                if (!card.nameSuffix.equals(""))
                    contactData.add(contactValues(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredName.SUFFIX, card.nameSuffix));

                // Each phone gets its own row with a fixed type: mobile, work, home, or work fax
                // for the fax number.
                if (!card.cellPhone.equals("")) {
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Phone.NUMBER, card.cellPhone);
                    cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    contactData.add(cv);
                }
                if (!card.workPhone.equals("")) {
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Phone.NUMBER, card.workPhone);
                    cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                    contactData.add(cv);
                }
                if (!card.homePhone.equals("")) {
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Phone.NUMBER, card.homePhone);
                    cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                    contactData.add(cv);
                }
                if (!card.fax.equals("")) {
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Phone.NUMBER, card.fax);
                    cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
                    contactData.add(cv);
                }
                if (!card.email.equals("")) {
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Email.DATA, card.email);
                    cv.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                    contactData.add(cv);
                }

                // The address is sent twice: once as a formatted POSTAL extra that follows CFIRST,
                // and once as separate work-type structured rows, one row per non-empty field.
                if (card.hasAddress()) {
                    saveContact.putExtra(ContactsContract.Intents.Insert.POSTAL, card.formatAddress("\n", prefs.getBoolean("CFIRST", false)));
                    saveContact.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);

                }
                if (!card.street.equals("")) {
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.STREET, card.street);
                    cv.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                    contactData.add(cv);
                }
                if (!card.city.equals("")) {
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.CITY, card.city);
                    cv.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                    contactData.add(cv);
                }
                if (!card.region.equals("")) {
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.REGION, card.region);
                    cv.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                    contactData.add(cv);
                }
                if (!card.postalCode.equals("")) {
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, card.postalCode);
                    cv.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                    contactData.add(cv);
                }
                if (!card.country.equals("")) {
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, card.country);
                    cv.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                    contactData.add(cv);
                }
                // Company, and title with department, also go in as Insert extras. Department and
                // title additionally get their own organization rows.
                if (!card.company.equals("")) {
                    contactData.add(contactValues(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Organization.COMPANY, card.company));
                    saveContact.putExtra(ContactsContract.Intents.Insert.COMPANY, card.company);
                }
                if (!card.jobTitle.equals("") || !card.department.equals(""))
                    saveContact.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, card.titleAndDepartment());
                if (!card.department.equals(""))
                    contactData.add(contactValues(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Organization.DEPARTMENT, card.department));
                if (!card.jobTitle.equals(""))
                    contactData.add(contactValues(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Organization.TITLE, card.jobTitle));
                if (!card.website.equals(""))
                    contactData.add(contactValues(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Website.URL, card.website));
                if (!card.note.equals(""))
                    contactData.add(contactValues(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Note.NOTE, card.note));

                // PROTOCOL is stored as the code's decimal string. A custom protocol also records
                // the card's own type name so it isn't lost.
                if (!card.imType1.equals("") && !card.imAccount1.equals("")) {
                    int code = imProtocolCode(card.imType1);
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Im.DATA, card.imAccount1);
                    cv.put(ContactsContract.CommonDataKinds.Im.PROTOCOL, String.valueOf(code));
                    if (code == ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM)
                        cv.put(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, card.imType1);
                    contactData.add(cv);
                }

                if (!card.imType2.equals("") && !card.imAccount2.equals("")) {
                    int code = imProtocolCode(card.imType2);
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Im.DATA, card.imAccount2);
                    cv.put(ContactsContract.CommonDataKinds.Im.PROTOCOL, String.valueOf(code));
                    if (code == ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM)
                        cv.put(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, card.imType2);
                    contactData.add(cv);
                }

                if (!card.imType3.equals("") && !card.imAccount3.equals("")) {
                    int code = imProtocolCode(card.imType3);
                    ContentValues cv = contactValues(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Im.DATA, card.imAccount3);
                    cv.put(ContactsContract.CommonDataKinds.Im.PROTOCOL, String.valueOf(code));
                    if (code == ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM)
                        cv.put(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, card.imType3);
                    contactData.add(cv);
                }

                // The photo is PNG-encoded; PNG is lossless, so the quality of 100 has no effect.
                Bitmap picBitmap = BusinessCard.loadImage(this, cardIndex);
                if (picBitmap != null) {
                    ContentValues cv = new ContentValues();
                    cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    picBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    cv.put(ContactsContract.CommonDataKinds.Photo.PHOTO, byteArray);
                    contactData.add(cv);
                }
                saveContact.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData);
                // Asks the contacts app to return here when the save completes. Nothing happens
                // when no card is loaded, but the item still counts as handled.
                saveContact.putExtra("finishActivityOnSaveCompleted", true);
                startActivityForResult(saveContact, 3);
            }
            return true;
        }

        if (id == R.id.action_codeFirst) {
            // Toggles address order for the display and for contact export, then reloads with
            // startup false so the text is rebuilt at once.
            boolean cFirst = !prefs.getBoolean("CFIRST", false);
            item.setChecked(cFirst);
            prefs.edit().putBoolean("CFIRST", cFirst).apply();
            loadCard(false, false);
            return true;
        }

        if (id == R.id.action_allowRotation) {
            // Flips the rotation setting and applies it immediately; the checkbox and preference
            // change together.
            boolean allowRotation = !prefs.getBoolean("ALROT", true);
            item.setChecked(allowRotation);
            prefs.edit().putBoolean("ALROT", allowRotation).apply();
            applyOrientation();
            return true;
        }

        if (id == R.id.colors) {
            // The settings screen receives the index and display name. It is started without a
            // result, so its colour changes show when onRestart reloads the card.
            Intent intent = new Intent(this, MySettingsActivity.class);
            intent.putExtra("com.elnerel.bca.INDEX", cardIndex);
            intent.putExtra("com.elnerel.bca.PL", cardName(cardIndex, prefs, lastCardIndex, this));
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_brand_name);
        // prefs must be set first because applyOrientation and loadCard both read it.
        prefs = getSharedPreferences("BCA", MODE_PRIVATE);
        // The stored orientation is applied only after the first card has been started; before
        // that the default orientation is kept for setup.
        if (prefs.getBoolean("FIRST_CARD", false))
            applyOrientation();
        // The layout must exist before loadCard, which looks up and fills its views.
        setContentView(R.layout.activity_main);
        // intentUsed is true so a launch from a card shortcut opens that card directly.
        needsSetup = loadCard(true, true);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
        firstResume = true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // setIntent is needed so loadCard's getIntent sees the shortcut intent that just arrived
        // rather than the launching one.
        setIntent(intent);
        loadCard(false, true);
        super.onNewIntent(intent);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Reloads after returning from another screen so edits, colours and card list changes are
        // shown.
        loadCard(false, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume. On the first resume, the delayed action 0 is posted only if a card
        // with its QR image was loaded.
        updateCardState();
        if (firstResume) {
            firstResume = false;
            if (!needsSetup)
                (new Handler()).postDelayed(new MainActionRunnable(this, 0), 320);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches go to the swipe detector once a card has been shown, and every touch is reported
        // as consumed.
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);
        return true;
    }
}
