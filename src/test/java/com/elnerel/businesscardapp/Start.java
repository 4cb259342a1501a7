/*
 * Runs the app under Robolectric as an interactive session. A system property chooses the entry
 * point: MainActivity, OIPActivity or a home-screen widget. A second property holds a list of
 * steps, each applied to the current screen. After every step, settle drains the looper, builds
 * activities that the top one started in the app's package, and pops finishing activities, handing
 * their results to the caller. show prints the screen after each step, and save renders the last
 * window to a PNG.
 */
package com.elnerel.businesscardapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app under Robolectric as Android would (-Dstart=main|widget|oip) and plays the
 * steps given in -Dsteps ("type first_name Jane; menu action_save; button positive; wait 1000; ..."),
 * printing after each step what the screen shows, and saving a PNG of the last window.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Live activities, with the top one last; requests is parallel to it and holds each activity's
     * request code, or -1 when it was not started for a result.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requests = new ArrayList<>();
    /**
     * How many toasts have been printed so far, so show prints only a new one.
     */
    private int toasts;
    private AppWidgetManager widgets;
    /**
     * -1 means the session did not start with a widget; show and save check for a value of 0 or
     * more.
     */
    private int widgetId = -1;
    /**
     * The first intent printed by the last show that printed any; the result step answers it.
     */
    private Intent lastStarted;

    @Test
    public void start() throws Exception {
        // Installed before any activity starts, so billing binds made during onCreate connect.
        PlayStore.install();
        // background work such as photo decoding finishes at once, as on a quick device
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        wearable.Watch.nodes.add("watch");
        String what = System.getProperty("start", "main");
        if (what.equals("widget")) {
            widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
            // In widget mode no activity is pushed; find and save use the widget's view until an
            // activity is started.
            widgetId = shadowOf(widgets).createWidget(BCAAppWidgetProvider.class, R.layout.bca_appwidget);
        } else {
            Class<? extends Activity> first = what.equals("oip") ? OIPActivity.class : MainActivity.class;
            Intent intent = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), first);
            push(intent, -1);
            settle();
        }
        show("start " + what);
        // Each step is trimmed and split into at most three parts, so the last part keeps its
        // spaces: "type notes a b" gives type, notes and "a b".
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.isBlank()) {
                run(step.trim().split(" ", 3));
                show(step.trim());
            }
        }
        save();
    }

    private void push(Intent intent, int request) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        if (!stack.isEmpty()) {
            // The covered activity is paused and stopped before the new one is set up through
            // resume, as Android orders it.
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requests.add(request);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // The intent must name an explicit component; a class that cannot be loaded throws
            // IllegalStateException and fails the run.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The home screen's widget as the host shows it now. */
    private View widget() {
        return shadowOf(widgets).getViewFor(widgetId);
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private View find(String name) {
        // Resolves the id name in the app's package. With no activity on the stack, the search
        // starts from the widget's view.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.elnerel.businesscardapp");
        View root = top() == null ? widget() : top().getWindow().getDecorView();
        return root.findViewById(id);
    }

    private void run(String[] step) throws Exception {
        // Read before the step runs, so button, item and tap act on the dialog that was latest
        // when the step began.
        Dialog dialog = ShadowDialog.getLatestDialog();
        switch (step[0]) {
            // A type step with no text clears the field.
            case "type": ((TextView) find(step[1])).setText(step.length > 2 ? step[2] : ""); break;
            case "click": find(step[1]).performClick(); break;
            case "menu":
                // as a tap on the item does: the activity first, then the item's action provider
                Menu menu = new PopupMenu(top(), top().getWindow().getDecorView()).getMenu();
                top().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
                MenuItem item = menu.findItem(RuntimeEnvironment.getApplication().getResources()
                        .getIdentifier(step[1], "id", "com.elnerel.businesscardapp"));
                // If the activity does not handle the item and the item has an action provider,
                // the provider's default action runs instead.
                if (!top().onOptionsItemSelected(item) && item.getActionProvider() != null) {
                    item.getActionProvider().onPerformDefaultAction();
                }
                break;
            case "button":
                // Any word other than positive or negative selects the neutral button.
                int which = step[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
                        : step[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                ((AlertDialog) dialog).getButton(which).performClick();
                break;
            case "item":
                ListView list = ((AlertDialog) dialog).getListView();
                int position = Integer.parseInt(step[1]);
                // The position serves as both position and id; getChildAt only reaches rows that
                // are laid out.
                list.performItemClick(list.getChildAt(position), position, position);
                break;
            // The words after "tap " are joined again, so the text may contain spaces; the search
            // starts in the showing dialog if there is one, else in the top window.
            case "tap": tap(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : top().getWindow().getDecorView(), String.join(" ", step).substring(4)); break;
            case "allow":
                // Grants every permission from the last request and reports each one as granted: 0
                // is PERMISSION_GRANTED.
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                break;
            case "watch":
                // The TreeSet sorts the keys so the printed order is stable from run to run.
                System.out.println("watch data items: " + new java.util.TreeSet<>(wearable.Watch.items.keySet()));
                for (wearable.Watch.Message message : wearable.Watch.messages) {
                    System.out.println("watch message: " + message.node() + " " + message.path() + " " + java.util.Arrays.toString(message.data()));
                }
                break;
            case "result":
                // the device's screen that the app started last answers: ok with a file or uri, or cancel
                Intent data = step.length > 2 ? new Intent().setData(step[2].contains(":") ? android.net.Uri.parse(step[2])
                        : android.net.Uri.fromFile(new java.io.File(step[2]))) : null;
                // The result goes to the top activity under lastStarted, so a result step must
                // follow a show that printed a started intent.
                shadowOf(top()).receiveResult(lastStarted, step[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                break;
            case "back": top().onBackPressed(); break;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step[1]))); break;
            default: System.out.println("unknown step: " + String.join(" ", step));
        }
        // Runs after every step, including unknown ones, so the stack matches what the app asked
        // for before show prints it.
        settle();
    }

    /** Taps the first shown view whose text is the given one, or the clickable view holding it. */
    private static boolean tap(View view, String text) {
        // A hidden view hides its whole subtree, so nothing under it is tapped. The search is
        // depth-first, and false from performClick lets it continue.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            View target = view;
            // Climbs to the nearest clickable ancestor; if none is clickable it stops at the root
            // view and clicks that.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the app's own activities that were asked for and hands finished ones' results back. */
    private void settle() throws InterruptedException {
        // lets work on other threads (the store's answers) reach the screen, as a person waits for it
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
        // Peeking first leaves intents without a component in the queue for show to print. Only
        // with an empty stack, such as in widget mode, does an app-level start become the first
        // activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (stack.isEmpty() && opened != null && opened.getComponent() != null) {
            push(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), -1);
        }
        boolean moved = true;
        while (moved && !stack.isEmpty()) {
            moved = false;
            Activity top = top();
            Intent started = shadowOf(top).peekNextStartedActivity();
            // Only intents for the app's own package become activities; others stay queued so show
            // prints them as started.
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(top.getPackageName())) {
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
                // Both queues are read, so the intent is not found again on the next pass.
                shadowOf(top).getNextStartedActivity();
                push(started, forResult != null ? forResult.requestCode : -1);
                moved = true;
            } else if (top.isFinishing()) {
                // A finishing top is popped and destroyed, and its caller is restarted. It
                // receives the result only if it started the top for a result, and it is resumed
                // after that.
                int request = requests.remove(requests.size() - 1);
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty()) {
                    ActivityController<? extends Activity> caller = stack.get(stack.size() - 1);
                    caller.restart();
                    if (request >= 0) {
                        shadowOf(caller.get()).receiveResult(new Intent().setComponent(new ComponentName(top, top.getClass())),
                                shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                    }
                    caller.resume();
                }
                moved = true;
            }
            // Idling after each change lets lifecycle work run before the loop checks again; the
            // loop stops once a pass changes nothing.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void show(String step) {
        System.out.println("== " + step);
        // In widget mode with no activity, the widget's texts are printed along with every intent
        // the application started.
        if (top() == null && widgetId >= 0) {
            System.out.println("home screen widget: " + texts(widget()));
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + next + " " + next.getExtras());
            }
        } else if (top() == null) {
            System.out.println("the app has closed");
        } else {
            Activity top = top();
            System.out.println("screen: " + top.getClass().getSimpleName() + " \"" + top.getTitle() + "\"");
            System.out.println("texts: " + texts(top.getWindow().getDecorView()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
            }
            boolean shown = false;
            for (Intent next; (next = shadowOf(top).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + next + " " + next.getExtras());
                // Keeps the first intent printed in this call; if none is printed, the previous
                // lastStarted stays.
                lastStarted = shown ? lastStarted : next;
                shown = true;
            }
        }
        // Only the latest toast's text is printed, even if several were shown since the last step.
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts < shown.size()) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toasts = shown.size();
        }
    }

    /**
     * Collects the non-empty texts of visible views depth-first, with newlines replaced by '|' so
     * each text stays on one output line.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', '|'));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private void save() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Renders the widget when no activity is open, else a showing dialog, else the top window;
        // with none of these nothing is written.
        View view = top() == null && widgetId >= 0 ? widget() : dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : top() != null ? top().getWindow().getDecorView() : null;
        if (view == null) {
            return;
        }
        // A view that was never laid out is measured and laid out at 480 by 800 so the bitmap has
        // a size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}
