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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requests = new ArrayList<>();
    private int toasts;
    private View widget;
    private int widgetId;

    @Test
    public void start() throws Exception {
        PlayStore.install();
        wearable.Watch.nodes.add("watch");
        String what = System.getProperty("start", "main");
        if (what.equals("widget")) {
            AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
            widgetId = shadowOf(manager).createWidget(BCAAppWidgetProvider.class, R.layout.bca_appwidget);
            widget = shadowOf(manager).getViewFor(widgetId);
        } else {
            Class<? extends Activity> first = what.equals("oip") ? OIPActivity.class : MainActivity.class;
            Intent intent = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), first);
            push(intent, -1);
            settle();
        }
        show("start " + what);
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
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requests.add(request);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private View find(String name) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.elnerel.businesscardapp");
        View root = widget != null ? widget : top().getWindow().getDecorView();
        return root.findViewById(id);
    }

    private void run(String[] step) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        switch (step[0]) {
            case "type": ((TextView) find(step[1])).setText(step.length > 2 ? step[2] : ""); break;
            case "click":
                find(step[1]).performClick();
                if (widget != null) {
                    widget = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widgetId);
                }
                break;
            case "menu": shadowOf(top()).clickMenuItem(RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(step[1], "id", "com.elnerel.businesscardapp")); break;
            case "button":
                int which = step[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
                        : step[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                ((AlertDialog) dialog).getButton(which).performClick();
                break;
            case "item":
                ListView list = ((AlertDialog) dialog).getListView();
                int position = Integer.parseInt(step[1]);
                list.performItemClick(list.getChildAt(position), position, position);
                break;
            case "back": top().onBackPressed(); break;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step[1]))); break;
            default: System.out.println("unknown step: " + String.join(" ", step));
        }
        settle();
    }

    /** Starts the app's own activities that were asked for and hands finished ones' results back. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean moved = true;
        while (moved && !stack.isEmpty()) {
            moved = false;
            Activity top = top();
            Intent started = shadowOf(top).peekNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(top.getPackageName())) {
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
                shadowOf(top).getNextStartedActivity();
                push(started, forResult != null ? forResult.requestCode : -1);
                moved = true;
            } else if (top.isFinishing()) {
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
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void show(String step) {
        System.out.println("== " + step);
        if (widget != null) {
            System.out.println("widget: " + texts(widget));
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
            Intent next = shadowOf(top).peekNextStartedActivity();
            if (next != null) {
                System.out.println("started: " + next + " " + next.getExtras());
            }
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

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
        View view = widget != null ? widget : dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : top() != null ? top().getWindow().getDecorView() : null;
        if (view == null) {
            return;
        }
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}
