/*
 * Bundles many unrelated helpers into one class. The int type decides what the untyped primary and
 * secondary slots hold; each constructor sets type and fills the slots. Each method casts the
 * slots to what it expects without looking at type, so calling a method on a holder built for
 * another purpose fails with a ClassCastException or NullPointerException. Uses include paired int
 * and float arrays, an availability cache, pending-result maps, billing event logging, purchase
 * receiver registration, backend lookup from manifest meta-data, data-map serialization into a
 * request, and bottom-sheet inset padding. getInstance keeps one shared static holder.
 */
package app.ui;

import results.LoadResult;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ReceiverRegistration;
import androidx.cardview.widget.CardView;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import work.WorkQueue;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.internal.ApiOptions;
import com.google.android.gms.internal.play_billing.FailureEntry;
import com.google.android.gms.internal.play_billing.SuccessEntry;
import com.google.android.gms.internal.play_billing.LogRecordBuilder;
import com.google.android.gms.internal.play_billing.ClientInfo;
import com.google.android.gms.internal.play_billing.BillingHelper;
import com.google.android.gms.internal.play_billing.LogRecord;
import com.google.android.gms.internal.wearable.ArrayOutput;
import com.google.android.gms.internal.wearable.FieldWriter;
import com.google.android.gms.internal.wearable.DataValue;
import com.google.android.gms.internal.wearable.DataEntry;
import com.google.android.gms.internal.wearable.DataMapProto;
import com.google.android.gms.internal.wearable.MessageBuilder;
import com.google.android.gms.internal.wearable.SchemaRegistry;
import com.google.android.gms.internal.wearable.ProtoMessage;
import com.google.android.gms.internal.wearable.Schema;
import com.google.android.gms.wearable.Asset;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import insets.InsetsListener;
import insets.InsetsImpl;
import insets.InsetsState;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

import datalayer.ListenerService;

import replies.ReplyCallback;

import prefs.PreferenceListener;
import prefs.PreferenceListAdapter;

import layout.PaddingValues;

import sync.FlushTarget;

import provide.ValueFactory;

import tasks.CompletionListener;

@SuppressWarnings("ALL")
public final class ResourceHolder implements PreferenceListener, FlushTarget, ValueFactory, CompletionListener, InsetsListener {

    /**
     * Only onResolved and toString branch on this value (15, 3 and 18); every other method assumes
     * the slot layout its constructor set up.
     */
    public final int type;
    /**
     * The two slots are untyped, so every read casts them; their meaning depends entirely on the
     * constructor that ran.
     */
    public Object primary;
    public Object secondary;
    /**
     * Created on the first getInstance call and returned unchanged afterwards, whatever Context
     * later callers pass.
     */
    public static ResourceHolder instance;

    /**
     * Type 19: primary is the per-version result cache that resolveErrorCode fills and clearCache
     * empties, and secondary is the object resolveErrorCode asks when the cache cannot answer.
     */
    public ResourceHolder() {
        type = 19;
        primary = new SparseIntArray();
        secondary = availability.AvailabilityService.INSTANCE;
    }

    /**
     * Only types 13, 16 and 25 get starting values; any other type leaves both slots null. For
     * type 16, both maps are synchronized and weakly keyed, so an entry disappears once its key is
     * no longer strongly reachable elsewhere.
     */
    public ResourceHolder(int t) {
        type = t;
        switch (type) {
            case 13:
                secondary = new HashMap();
                break;
            case 16:
                primary = Collections.synchronizedMap(new WeakHashMap());
                secondary = Collections.synchronizedMap(new WeakHashMap());
                break;
            case 25:
                primary = new Rect();
                secondary = new Rect();
                break;
            default:
                break;
        }
    }

    public ResourceHolder(Object primary, int type, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }
    /**
     * The arguments are swapped on purpose: the first goes to secondary and the second to primary,
     * unlike the constructor above.
     */
    public ResourceHolder(Object primary, Object secondary, int type) {
        this.type = type;
        this.secondary = primary;
        this.primary = secondary;
    }
    /**
     * Pairs the two ints in primary with the float positions 0 and 1 in secondary.
     */
    public ResourceHolder(int first, int second) {
        type = 1;
        int len = 2;
        primary = new int[len];
        secondary =  new float[len];
        ((int[]) primary)[0] = first;
        ((int[]) primary)[1] = second;
        ((float[]) secondary)[0] = 0;
        ((float[]) secondary)[1] = 1;
    }
    /**
     * Same layout with three values, spaced at positions 0, 0.5 and 1.
     */
    public ResourceHolder(int first, int second, int third) {
        type = 1;
        int len = 3;
        primary = new int[len];
        secondary =  new float[len];
        ((int[]) primary)[0] = first;
        ((int[]) primary)[1] = second;
        ((int[]) primary)[2] = third;
        ((float[]) secondary)[0] = 0;
        ((float[]) secondary)[1] = 0.5f;
        ((float[]) secondary)[2] = 1;
    }
    /**
     * The length comes from colorsArray alone. positionsArray must be at least that long or get(i)
     * throws IndexOutOfBoundsException, and any extra positions are ignored. A null element in
     * either list throws NullPointerException when it is unboxed.
     */
    public ResourceHolder(ArrayList<Integer> colorsArray, ArrayList<Float> positionsArray) {
        type = 1;
        int len = colorsArray.size();
        primary = new int[len];
        secondary =  new float[len];
        for (int i = 0; i < len; i++) {
            ((int[]) primary)[i] = colorsArray.get(i);
            ((float[]) secondary)[i] = positionsArray.get(i);
        }
    }
    /**
     * Type 23: buildPutDataRequest reads the key/value map in the new DataEntries in secondary and
     * writes the payload and assets into the request held in primary.
     */
    public ResourceHolder(datalayer.DataRequest resultsHolder) {
        type = 23;
        this.primary = resultsHolder;
        this.secondary = new datalayer.DataEntries();
    }
    /**
     * Type 17, used by dismissDialog: the dialog goes in primary and its host in secondary.
     */
    public ResourceHolder(dialogs.DialogHost dialogHolder, AlertDialog alertDialog) {
        type = 17;
        this.secondary = dialogHolder;
        this.primary = alertDialog;
    }
    /**
     * The argument is not stored, so both slots stay null.
     */
    public ResourceHolder(format.StringHelper builder) {
        this.type = 29;
    }
    /**
     * Type 6, used by logPurchase and logEvent: secondary receives the built records, and primary
     * is the client info attached to each record when it is non-null.
     */
    public ResourceHolder(Context context, ClientInfo clientInfo) {
        this.type = 6;
        this.secondary = new billing.EventSink(context);
        this.primary = clientInfo;
    }
    /**
     * Type 7, used by registerPurchaseReceiver. The receiver is given this holder while it is
     * still being constructed; type and primary are already set at that point.
     */
    public ResourceHolder(Context context, billing.PurchaseListener purchasesWaitlist, ResourceHolder map) {
        this.type = 7;
        this.primary = context;
        this.secondary = new billing.PurchaseReceiver(this, purchasesWaitlist, map);
    }

    /**
     * Type 22 keeps only the application context, in secondary, and getInstance fills primary
     * afterwards. Any other type keeps the given context in primary and sets secondary to null;
     * that null secondary is what makes loadBackend build its name map on first use.
     */
    public ResourceHolder(Context context, int t) {
        type = t;
        switch (type) {
            case 22:
                secondary = (context.getApplicationContext());
                break;
            default:
                secondary = null;
                primary = context;
                break;
        }
    }
    /**
     * Type 18: the object must be non-null, and its simple class name leads toString. primary
     * collects the "key=value" strings added by addEntry.
     */
    public ResourceHolder(Object pl) {
        type = 18;
        util.Checks.checkNotNull(pl);
        secondary = pl;
        primary = new ArrayList<>();
    }
    /**
     * Type 21: the resources to read from, with the package name passed in as path.
     */
    public ResourceHolder(Resources resources, String path) {
        type = 21;
        primary = resources;
        secondary = path;
    }
    /**
     * Checks run in this order: null, empty, no leading slash, then a double slash. "/a" passes,
     * while "a" and "//a" are rejected. The resulting "wear" URI goes into a request with an empty
     * Bundle and the default deadline, wrapped in a type-23 holder that is ready for
     * buildPutDataRequest.
     */
    public static ResourceHolder fromPath(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path must not be null");
        }
        Parcelable.Creator<datalayer.DataRequest> creator = datalayer.DataRequest.CREATOR;
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("An empty path was supplied.");
        }
        if (!path.startsWith("/")) {
            throw new IllegalArgumentException("A path must start with a single / .");
        }
        if (path.startsWith("//")) {
            throw new IllegalArgumentException("A path must start with a single / .");
        }
        Uri uri = new Uri.Builder().scheme("wear").path(path).build();
        if (uri == null) {
            throw new NullPointerException("uri must not be null");
        }
        return new ResourceHolder(new datalayer.DataRequest(uri, new Bundle(), null, datalayer.DataRequest.DEFAULT_DEADLINE));
    }
    /**
     * If the package is not installed, a warning is logged and the caller's own resources and
     * package name are used instead, so the result is never null.
     */
    public static ResourceHolder fromPackageResources(AppCompatActivity parent, String chosenPackage) {
        try {
            PackageManager pm = parent.getPackageManager();
            Resources packageResources = pm.getResourcesForApplication(chosenPackage);
            return new ResourceHolder(packageResources, chosenPackage);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("OssLicenses", "Unable to get resources for " + chosenPackage + ", using local resources.");
        }
        return new ResourceHolder(parent.getResources(), parent.getPackageName());
    }
    /**
     * Only the first call builds the store, over the application context rather than the passed
     * context; later calls ignore their argument.
     */
    public static ResourceHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceHolder(context, 22);
            instance.primary =  new store.ContextStore(((Context) instance.secondary));
        }
        return instance;
    }
    /**
     * Type 26: holds a start and an end value, and both must be non-null.
     */
    public ResourceHolder(ranges.RangeValue startValue, ranges.RangeValue endValue) {
        this.type = 26;
        Objects.requireNonNull(startValue);
        Objects.requireNonNull(endValue);
        if (0 <= 0) {
            this.primary = startValue;
            this.secondary = endValue;
        } else
            throw new IllegalArgumentException();
    }
    /**
     * Type 3: converts the animation's lower and upper bounds once; toString prints them.
     */
    public ResourceHolder(WindowInsetsAnimation.Bounds bounds) {
        this.type = 3;
        primary = geometry.EdgeInsets.from(bounds.getLowerBound());
        secondary = geometry.EdgeInsets.from(bounds.getUpperBound());
    }
    /**
     * Type 0: the card goes in secondary for setContentPadding, and primary stays null.
     */
    public ResourceHolder(CardView context) {
        type = 0;
        secondary = context;
    }
    /**
     * Expands the group so that all of its children show. The sync runnable is removed before it
     * is posted, so a burst of changes leaves at most one pending run on the handler.
     */
    @Override
    public final void onPreferenceChanged(Preference preference) {
        ((PreferenceGroup) primary).setInitialExpandedChildrenCount(Integer.MAX_VALUE);
        PreferenceListAdapter adapter = (PreferenceListAdapter) secondary;
        adapter.handler.removeCallbacks(adapter.syncRunnable);
        adapter.handler.post(adapter.syncRunnable);
        ((PreferenceGroup) primary).getClass();
    }

    /**
     * Reads both sources at call time and wraps the results in a new component, so each call
     * returns a fresh object.
     */
    @Override
    public final Object get() {
        return new runtime.ContextComponent((Context) ((inject.Source) primary).get(), (runtime.ComponentConfig) ((inject.Source) secondary).get());
    }

    @Override
    public final void flush() {
        ((WorkQueue) primary).flush();
    }
    /**
     * Type 15 removes the task source in primary from the map in the secondary slot of the holder
     * stored here; for a type-16 holder, that is the task map failPending reads. Every other type
     * forwards the outcome to the reply callback in secondary: the result bytes with true on
     * success, or null with false after logging the failure.
     */
    @Override
    public final void onResolved(tasks.TaskResult task) {
        switch (type) {
            case 15:
                ((Map) ((ResourceHolder) secondary).secondary).remove(((tasks.TaskSource) primary));
                break;
            default:
                ReplyCallback callback = (ReplyCallback) secondary;
                int i = ListenerService.serviceState;
                if (task.isSuccessful()) {
                    ListenerService.sendResponse(callback, true, (byte[]) task.getResult());
                } else {
                    Log.e("WearableLS", "Failed to resolve future, sending null response", task.getException());
                    ListenerService.sendResponse(callback, false, null);
                }
                break;
        }
    }
    /**
     * Clears the helper's pending result and sends message 3 to the manager's handler before
     * closing the dialog. dismiss runs only while the dialog is showing.
     */
    public final void dismissDialog() {
        resolution.ResolutionHelper n = ((resolution.ResolutionHelper) ((dialogs.DialogHost) secondary).helper);
        n.pendingResult.set(null);
        Handler handler = n.manager.handler;
        handler.sendMessage(handler.obtainMessage(3));
        if (((Dialog)primary).isShowing()) {
            ((Dialog) primary).dismiss();
        }
    }
    /**
     * Each side passed to CardView.setShadowPadding is the request plus the matching side of
     * shadowBounds: left 8 with shadowBounds.left 4 gives 12. The unadjusted values go to
     * contentPadding.
     */
    public final void setContentPadding(int left, int top, int right, int bottom) {
        ((CardView) secondary).contentPadding.set(left, top, right, bottom);
        CardView.setShadowPadding(((CardView) secondary), left + ((CardView) secondary).shadowBounds.left, top + ((CardView) secondary).shadowBounds.top, right + ((CardView) secondary).shadowBounds.right, bottom + ((CardView) secondary).shadowBounds.bottom);
    }
    /**
     * Returns 0 at once when the options carry no minimum version, without touching the cache.
     * Otherwise, a cached entry for that version is returned as is. On a miss, the loop reuses
     * errorCode as its index: any higher cached version whose stored result is 0 also makes this
     * version 0. Example: with cache {20:0}, a request for 15 returns 0 and caches 15:0. A request
     * for 25 finds nothing higher and asks the checker. A stored -1 reads as a miss.
     */
    public final int resolveErrorCode(Context context, ApiOptions apiOptions) {
        util.Checks.checkNotNull(context);
        util.Checks.checkNotNull(apiOptions);
        int errorCode;
        if (!apiOptions.hasMinApkVersion()) {
            errorCode = 0;
        } else {
            final int minApkVersion = apiOptions.getMinApkVersion();
            errorCode = ((SparseIntArray) primary).get(minApkVersion, -1);
            if (errorCode == -1) {
                errorCode = 0;
                while (true) {
                    if (errorCode >= ((SparseIntArray)primary).size()) {
                        errorCode = -1;
                        break;
                    }
                    int candidate = ((SparseIntArray)primary).keyAt(errorCode);
                    if (candidate > minApkVersion && ((SparseIntArray)primary).get(candidate) == 0) {
                        // a higher version already resolved to success, so this one counts as success too
                        errorCode = 0;
                        break;
                    }
                    else errorCode++;
                }
                if (errorCode == -1) {
                    errorCode = ((availability.AvailabilityChecker)secondary).check(context, minApkVersion);
                }
                ((SparseIntArray)primary).put(minApkVersion, errorCode);
            }
        }
        return errorCode;
    }
    /**
     * Empties the cache, so the next resolveErrorCode call asks the checker again.
     */
    public final void clearCache() {
        ((SparseIntArray)primary).clear();
    }
    /**
     * Type 16: each map is copied while its own lock is held, and entries are then failed outside
     * the locks. This way, callbacks that remove entries, such as the type-15 onResolved, never
     * modify a map that is being iterated. An entry fails only when its flag is true, unless
     * forceFailAll is set. Pending results are failed before tasks.
     */
    public final void failPending(boolean forceFailAll, Status status) {
       Map<BasePendingResult<?>, Boolean> pendingResultsClone;
       synchronized (((Map) primary)) {
           pendingResultsClone = new HashMap<>(((Map) primary));
       }
       Map<tasks.TaskSource, Boolean> pendingTasksClone;
       synchronized (((Map)secondary)) {
           pendingTasksClone = new HashMap<>(((Map)secondary));
       }
       for (Map.Entry<BasePendingResult<?>, Boolean> p : pendingResultsClone.entrySet()) {
           if (forceFailAll || p.getValue()) {
               p.getKey().fail(status);
           }
       }
       for (Map.Entry<tasks.TaskSource, Boolean> k : pendingTasksClone.entrySet()) {
           if (forceFailAll || k.getValue()) {
               k.getKey().setError(new errors.StatusError(status));
           }
       }
    }
    /**
     * A null event is ignored. copyOnWrite is called before each setter on the builder. Any
     * Throwable while building or sending is swallowed with a warning, so logging never throws to
     * the caller.
     */
    public final void logPurchase(FailureEntry purchaseEvent) {
        if (purchaseEvent == null) {
            return;
        }
        try {
            LogRecordBuilder logEvent = LogRecord.newBuilder();
            if (((ClientInfo)primary) != null) {
                logEvent.copyOnWrite();
                LogRecord.setClientInfo(logEvent.instance, ((ClientInfo)primary));
            }
            logEvent.copyOnWrite();
            LogRecord.setFailure(logEvent.instance, purchaseEvent);
            ((billing.EventSink) secondary).log(logEvent.build());
        } catch (Throwable t) {
            BillingHelper.logWarn("BillingLogger", "Unable to log.");
        }
    }
    /**
     * Same flow as logPurchase, but the event is stored as a success record.
     */
    public final void logEvent(SuccessEntry event) {
        if (event == null) {
            return;
        }
        try {
            LogRecordBuilder logEvent = LogRecord.newBuilder();
            if (((ClientInfo)primary) != null) {
                logEvent.copyOnWrite();
                LogRecord.setClientInfo(logEvent.instance, ((ClientInfo)primary));
            }
            logEvent.copyOnWrite();
            LogRecord.setSuccess(logEvent.instance, event);
            ((billing.EventSink) secondary).log(logEvent.build());
        } catch (Throwable t) {
            BillingHelper.logWarn("BillingLogger", "Unable to log.");
        }
    }
    /**
     * Code 0 posts a task carrying the loaded value; any other code posts a task carrying that
     * code. Both run the callback in primary through the handler in secondary rather than on the
     * calling thread.
     */
    public final void postResult(LoadResult setReadyResult) {
        int i = setReadyResult.code;
        if (i == 0) {
            ((Handler) (this.secondary)).post(new results.ResultTask(this, (callbacks.ResultCallback) primary, setReadyResult.value, 0));
        }
        else {
            ((Handler)secondary).post(new runnables.CallbackTask(this, (callbacks.ResultCallback)primary, i, 4));
        }
    }
    /**
     * Listens for two purchase-related actions. The registered flag is checked and set under the
     * receiver's lock, so repeated calls register at most once. On API 33 and later, registration
     * goes through ReceiverRegistration; on older versions it uses Context.registerReceiver
     * directly.
     */
    public final void registerPurchaseReceiver() {
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        ((Context)primary).getApplicationContext().getPackageName();
        filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        billing.PurchaseReceiver purchasesReceiver =  ((billing.PurchaseReceiver)secondary);
        Context context = (Context)primary;
        synchronized (purchasesReceiver) {
            if (!purchasesReceiver.registered) {
                if (Build.VERSION.SDK_INT >= 33) {
                    ReceiverRegistration.register(context, (billing.PurchaseReceiver) purchasesReceiver.owner.secondary, filter);
                }
                else {
                    ((Context) purchasesReceiver.owner.primary).getApplicationContext().getPackageName();
                    context.registerReceiver((billing.PurchaseReceiver) purchasesReceiver.owner.secondary, filter);
                }
                purchasesReceiver.registered = true;
            }
        }
    }
    /**
     * On the first call, builds a name-to-class map from the meta-data of the
     * TransportBackendDiscovery service and caches it in secondary. If the meta-data cannot be
     * read, an empty map is cached, so later calls do not retry. An unknown name returns null. A
     * known class that cannot be found or instantiated is logged and also yields null.
     */
    public final CctBackendFactory loadBackend(String name) {
        if (((Map<String, String>) this.secondary) == null) {
            Context context = (Context)primary;
            Bundle metadata;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    ServiceInfo serviceInfo =
                            packageManager.getServiceInfo(
                                    new ComponentName(context, TransportBackendDiscovery.class),
                                    PackageManager.GET_META_DATA);
                    if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    } else
                        metadata = serviceInfo.metaData;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            Map factories;
            if (metadata == null) {
                Log.w(
                        "BackendRegistry",
                        "Could not retrieve metadata, returning empty list of transport backends.");
                factories = Collections.emptyMap();
            } else {
                factories = new HashMap();
                Set<String> keys = metadata.keySet();
                for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
                    String key = it.next();
                    Object rawValue = metadata.get(key);
                    // Only String values under keys starting with "backend:" count. The class name
                    // is the key without that prefix. For "backend:x.F" with value "a, b", both
                    // "a" and "b" map to "x.F", and a later key naming the same backend overwrites
                    // an earlier one.
                    if (rawValue instanceof String && key.startsWith("backend:")) {
                        // The limit -1 keeps trailing empty pieces, which the isEmpty check then
                        // drops: "a,,b," yields a and b.
                        String[] parts = ((String) rawValue).split(",", -1);
                        for (String backendName : parts) {
                            backendName = backendName.trim();
                            if (!backendName.isEmpty()) {
                                factories.put(backendName, key.substring("backend:".length()));
                            }
                        }
                    }
                }
            }
            secondary = factories;
        }
        // A null secondary here would mean the holder was built with a Context and a type; only
        // then is the lazy load above guaranteed to run first.
        String className = ((Map<String, String>)this.secondary).get(name);
        if (className == null) {
            return null;
        }
        CctBackendFactory instance;
        try {
            instance =
                    Class.forName(className)
                            .asSubclass(CctBackendFactory.class)
                            .getDeclaredConstructor()
                            .newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", className), e);
            instance = null;
        } catch (IllegalAccessException | InstantiationException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
            instance = null;
        } catch (NoSuchMethodException | InvocationTargetException e) {
                Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e);
                instance = null;
        }
        return instance;
    }
    /**
     * Stores the pair as "key=value" text; toString later joins these with commas, so addEntry(5,
     * "n") appears as n=5.
     */
    public final void addEntry(Object value, String key) {
        ((List<String>)primary).add(key + "=" + value);
    }
    /**
     * Type 23: turns the collected values into a serialized data map, stores the bytes as the
     * request's payload, and attaches every asset found along the way. It returns the same request
     * object held in primary, now modified, rather than a copy.
     */
    public final datalayer.DataRequest buildPutDataRequest() {
        datalayer.DataEntries s = ((datalayer.DataEntries) secondary);
        List<Asset> assets = new ArrayList<>();
        MessageBuilder dataMap = DataMapProto.newBuilder();
        // Sorting the keys through a TreeSet fixes the entry order, so equal maps serialize to
        // identical bytes.
        Set<String> keySet = new TreeSet(s.values.keySet());
        ArrayList arrayList = new ArrayList();
        for (String key : keySet) {
            Object value = s.values.get(key);
            MessageBuilder entry = DataEntry.newBuilder();
            entry.copyOnWrite();
            String qKey = key;
            DataEntry.setKey((DataEntry)entry.instance, qKey);
            // Conversion may append Assets to the list; the loop below attaches them under their
            // list positions.
            DataValue qValue = util.Checks.toDataValue(assets, value);
            entry.copyOnWrite();
            DataEntry.setValue((DataEntry)entry.instance, qValue);
            arrayList.add((DataEntry)entry.build());
        }
        dataMap.copyOnWrite();
        DataMapProto.addAllEntries((DataMapProto)dataMap.instance, arrayList);
        DataMapProto proto = (DataMapProto)dataMap.build();
        ProtoMessage protoThing = proto;
        ResourceHolder holder = new ResourceHolder(protoThing, 20, assets);
        datalayer.DataRequest request = ((datalayer.DataRequest) primary);

        byte[] bs;
        try {
            // keeps the IOException handler valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            // The buffer is sized from the proto's own size estimate, and the position check after
            // writing guards that estimate.
            int l = protoThing.getSerializedSize();
            bs = new byte[l];
            ArrayOutput output = new ArrayOutput(bs, l);
            Schema schema = SchemaRegistry.INSTANCE.schemaFor(DataMapProto.class);
            FieldWriter writer = output.writer;
            if (writer == null)
                writer = new FieldWriter(output);
            schema.writeTo(protoThing, writer);
            // The buffer was sized from getSerializedSize() exactly. Any nonzero l minus position
            // after writing is rejected as a short write.
            if (l - output.position != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
        } catch (IOException iOException) {
            String name = DataMapProto.class.getName();
            StringBuilder stringBuilder = new StringBuilder(name.length() + 62);
            stringBuilder.append("Serializing ");
            stringBuilder.append(name);
            stringBuilder.append(" to a byte array threw an IOException (should never happen).");
            throw new RuntimeException(stringBuilder.toString(), iOException);
        }
        // The payload is stored before any asset is attached; both go into the request in primary.
        request.payload = bs;
        int i = 0;
        // Asset keys are list indexes as strings, so the first asset is stored under "0" and the
        // second under "1".
        for (int j = ((List) holder.secondary).size(); i < j;) {
            String id2 = Integer.toString(i);
            Asset asset = ((List<Asset>) holder.secondary).get(i);
            if (id2 == null)
                throw new IllegalStateException("asset key cannot be null: " + asset);
            if (asset == null) {
                String str2 = "asset cannot be null: key=" + id2;
                throw new IllegalStateException(str2);
            }
            // Level 3 is Log.DEBUG, so each asset is logged only when debug logging is enabled for
            // the "DataMap" tag.
            if (Log.isLoggable("DataMap", 3))
                Log.d("DataMap", "asPutDataRequest: adding asset: " + id2 + " " + asset.toString());
            datalayer.DataRequest target = ((datalayer.DataRequest)primary);
            target.getClass();
            target.assets.putParcelable(id2, asset);
            i++;
        }
        return ((datalayer.DataRequest) primary);
    }

    @Override
    public final String toString() {
        // Type 3 prints both bounds. Type 18 prints the class name and the entries separated by ",
        // " with no trailing separator, as in Name{a=1, b=2}. Every other type falls back to
        // Object.toString.
        switch (type) {
            case 3: return (new StringBuilder(100))
                    .append("Bounds{lower=").append(((geometry.EdgeInsets) primary))
                    .append(" upper=").append(((geometry.EdgeInsets) secondary))
                    .append("}")
                    .toString();
            case 18: StringBuilder result = new StringBuilder(100);
                result.append(secondary.getClass().getSimpleName()).append('{');
                int size = ((List<String>)primary).size();
                for (int i = 0; i < size; i++) {
                    result.append(((List<String>)primary).get(i));
                    if (i < size - 1) {
                        result.append(", ");
                    }
                }
                result.append('}');
                return result.toString();
            default:
        }
        return super.toString();
    }

    /**
     * Rebuilds the sheet's padding from the initial padding stored in secondary plus the current
     * insets, and updates the behavior's inset fields. Top padding is left as the view already has
     * it.
     */
    @Override
    public final InsetsState onApplyWindowInsets(View view, InsetsState insets) {
        billing.EventSink bottomSheetBehavior = (billing.EventSink) primary;
        PaddingValues initialPadding = (PaddingValues) secondary;
        int leftPadding = initialPadding.start;
        int rightPadding = initialPadding.end;
        int bottomPadding = initialPadding.bottom;
        bottomSheetBehavior.getClass();
        InsetsImpl windowInsets = insets.impl;
        geometry.EdgeInsets systemBarsInsets = windowInsets.getInsets(7);
        geometry.EdgeInsets mandatorySystemGesturesInsets = windowInsets.getInsets(32);
        BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) bottomSheetBehavior.target;
        sheetBehavior.insetTop = systemBarsInsets.top;
        boolean isRtl = datalayer.ViewHelpers.isRtl(view);
        int bottomPadding2 = view.getPaddingBottom();
        int leftPadding2 = view.getPaddingLeft();
        int rightPadding2 = view.getPaddingRight();
        if (sheetBehavior.paddingBottomSystemWindowInsets) {
            sheetBehavior.insetBottom = insets.bottomInset();
            // For example, an initial bottom of 8 with a bottom inset of 24 gives a bottom padding
            // of 32.
            bottomPadding2 = bottomPadding + sheetBehavior.insetBottom;
        }
        if (sheetBehavior.paddingLeftSystemWindowInsets) {
            // In RTL, the left side is the end side, so the initial end padding is used: an end of
            // 16 with a left inset of 24 gives 40.
            leftPadding2 = isRtl ? rightPadding : leftPadding;
            leftPadding2 += systemBarsInsets.left;
        }
        if (sheetBehavior.paddingRightSystemWindowInsets) {
            rightPadding2 = isRtl ? leftPadding : rightPadding;
            rightPadding2 += systemBarsInsets.right;
        }
        int paddingTop = view.getPaddingTop();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Layout params are set again only when a margin actually changed, so unchanged insets do
        // not cause an extra layout request.
        boolean marginsChanged = false;
        if (sheetBehavior.marginLeftSystemWindowInsets && lp.leftMargin != systemBarsInsets.left) {
            lp.leftMargin = systemBarsInsets.left;
            marginsChanged = true;
        }
        if (sheetBehavior.marginRightSystemWindowInsets && lp.rightMargin != systemBarsInsets.right) {
            lp.rightMargin = systemBarsInsets.right;
            marginsChanged = true;
        }
        if (sheetBehavior.marginTopSystemWindowInsets) {
            int lpTop = lp.topMargin;
            int newInsetValue = systemBarsInsets.top;
            if (lpTop != newInsetValue) {
                lp.topMargin = newInsetValue;
                view.setLayoutParams(lp);
            } else if (marginsChanged) {
                view.setLayoutParams(lp);
            }
        } else if (marginsChanged) {
            view.setLayoutParams(lp);
        }
        view.setPadding(leftPadding2, paddingTop, rightPadding2, bottomPadding2);
        if (bottomSheetBehavior.applyGestureInsets) {
            sheetBehavior.gestureInsetBottom = mandatorySystemGesturesInsets.bottom;
        }
        // The sheet is laid out again only when the bottom inset or the gesture inset could have
        // changed.
        if (sheetBehavior.paddingBottomSystemWindowInsets || bottomSheetBehavior.applyGestureInsets) {
            sheetBehavior.relayout();
        }
        return insets;
    }
}
