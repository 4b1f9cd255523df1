package com.selvobex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvobex.server.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the device for the app under Robolectric: starts the API server replacement once per JVM
 * and points the app at it, launches activities and follows every activity the app starts,
 * finishes or returns a result to, and performs the user's actions on what is shown.
 * Used by the start command's host (Host) and by the tests.
 */
public class AppDriver {

    private static ApiServer server;

    /** Starts the API server replacement on 127.0.0.1 (once per JVM) and points Address at it. */
    public static synchronized ApiServer startServer() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.host", server.base());
        }
        return server;
    }

    /** The running server replacement, whose state tests read. */
    public static ApiServer server() {
        return startServer();
    }

    /**
     * Logs in as a user does on the SMS-code screen: types the phone, asks for a code, types the
     * code the server issued (it prints it; the SMS gateway is outside) and taps login.
     */
    public Activity loginBySms(String phone) {
        start(com.selvobex.login.CodeLoginActivity.class);
        type("login_phone", phone);
        tap("get_code");
        for (int i = 0; i < 20 && server().store.lastSms(phone) == null; i++) {
            settle();
        }
        type("login_code", server().store.lastSms(phone));
        tap("code_login");
        return top();
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private int toastsSeen;
    private Activity last;
    private long lastTap;
    /** The device's calendar, which the app writes its reminders into. */
    private DeviceCalendar calendar;
    /** The permission request the user last answered (allow / deny). */
    private ShadowActivity.PermissionsRequest answered;

    public AppDriver() {
        startServer();
        calendar = Robolectric.setupContentProvider(DeviceCalendar.class, android.provider.CalendarContract.AUTHORITY);
    }

    /** Launches an activity as the host would (am start), then lets the app settle. */
    public Activity start(Intent intent) {
        pauseTop();
        push(intent, -1);
        settle();
        return top();
    }

    public Activity start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        requestCodes.add(requestCode);
        intents.add(intent);
        stack.add(Robolectric.buildActivity(cls, intent));
        last = stack.get(stack.size() - 1).get();
        stack.get(stack.size() - 1).setup();
    }

    private void pauseTop() {
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
    }

    /** Runs the main looper, with real time for replies from the server, and follows the activities. */
    public void settle() {
        int quiet = 0;
        long handled = server().handled.get();
        for (int i = 0; i < 300 && quiet < 10; i++) {
            idle(30);
            boolean busy = follow() || server().inFlight.get() > 0 || server().handled.get() != handled;
            handled = server().handled.get();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** Lets simulated time pass (timers, countdowns), a tenth of a second at a time. */
    public void waitSeconds(double seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            idle(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
        settle();
    }

    private void idle(long realMillis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(realMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts what the app asked to start and closes what it finished; true when anything changed. */
    private boolean follow() {
        boolean changed = false;
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while (last != null && (next = shadowOf(last).getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult s : started) {
            changed = true;
            if (s.intent.getComponent() == null
                    || !s.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // an implicit intent (browser, dialer, market, WeChat): no app on this device handles it
                System.out.println("(intent for another app: " + s.intent + ")");
                continue;
            }
            pauseTop();
            push(s.intent, s.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                changed = true;
                boolean wasTop = i == stack.size() - 1;
                ActivityController<? extends Activity> c = stack.remove(i);
                int requestCode = requestCodes.remove(i);
                Intent request = intents.remove(i);
                if (!a.isDestroyed()) {
                    c.pause().stop().destroy();
                }
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    if (requestCode >= 0) {
                        shadowOf(below.get()).receiveResult(request, shadowOf(a).getResultCode(),
                                shadowOf(a).getResultIntent());
                    }
                    below.restart().start().resume();
                }
            }
        }
        return changed;
    }

    /** Taps the view with this id name or shown text, in a dialog or popup first, else on the screen. */
    public boolean tap(String target) {
        View v = find(target);
        if (v == null) {
            return false;
        }
        // a user's taps are further apart than the app's double-tap guard (Utils.isFastDoubleClick, 500 ms)
        long wait = lastTap + 550 - System.currentTimeMillis();
        if (wait > 0) {
            idle(wait);
        }
        lastTap = System.currentTimeMillis();
        click(v);
        settle();
        return true;
    }

    /** Types the text into the view with this id name. */
    public boolean type(String idName, String text) {
        View v = find(idName);
        if (!(v instanceof TextView)) {
            return false;
        }
        ((TextView) v).setText(text);
        settle();
        return true;
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    private static void click(View v) {
        View c = v;
        while (c != null && !c.hasOnClickListeners()) {
            ViewParent p = c.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            c = p instanceof View ? (View) p : null;
        }
        (c == null ? v : c).performClick();
    }

    /** The roots the user sees, topmost first: a showing dialog, a showing popup, the activity. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public View find(String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (View root : roots()) {
            View v = id != 0 ? findShown(root, id) : null;
            if (v == null) {
                v = findText(root, target);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View findShown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findShown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** All texts shown on the topmost root (and the screen below it), in layout order. */
    public String shownText() {
        StringBuilder sb = new StringBuilder();
        for (View root : roots()) {
            collect(root, sb, "");
        }
        return sb.toString();
    }

    /** The screen as the host prints it: activity, dialog/popup, texts with their view ids, new toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(top() == null ? "(no activity)" : top().getClass().getName()).append('\n');
        List<View> roots = roots();
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing() && dialog.getWindow() != null;
        for (int i = 0; i < roots.size(); i++) {
            if (roots.size() > 1) {
                sb.append(i == roots.size() - 1 ? "-- screen\n" : i == 0 && dialogShown ? "-- dialog\n" : "-- popup\n");
            }
            collect(roots.get(i), sb, "  ");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            sb.append("-- toast: ").append(toastText(toasts.get(i))).append('\n');
        }
        toastsSeen = toasts.size();
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request != null) {
            sb.append("-- permission request: ").append(String.join(", ", request.requestedPermissions)).append("  (allow / deny)\n");
        }
        return sb.toString();
    }

    /** The text of a toast: its custom view's texts, or the text it was made with. */
    public static String toastText(Toast toast) {
        if (toast.getView() != null) {
            StringBuilder sb = new StringBuilder();
            collect(toast.getView(), sb, "");
            return sb.toString().replaceAll("  #\\w+", "").trim().replace('\n', ' ');
        }
        return toast == ShadowToast.getLatestToast() ? ShadowToast.getTextOfLatestToast() : "";
    }

    /** The texts of every toast shown so far, in order. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(toastText(toast));
        }
        return texts;
    }

    private static void collect(View v, StringBuilder sb, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (t.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (!t.isEmpty()) {
                sb.append(indent).append(t.replace('\n', ' '));
                if (v.getId() != View.NO_ID) {
                    try {
                        sb.append("  #").append(v.getResources().getResourceEntryName(v.getId()));
                    } catch (RuntimeException ignored) {
                        // an id made in code
                    }
                }
                sb.append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb, indent);
            }
        }
    }

    /** Saves a PNG of the activity's window (and a showing dialog's, drawn over it). */
    public void savePng(File file) {
        if (top() == null) {
            return;
        }
        View root = top().getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            System.out.println("(png not saved: " + e + ")");
        }
    }

    /** Taps the view with this id name or shown text on the page that shows anchorText (a pager keeps its other pages shown). */
    public boolean tapNear(String anchorText, String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (View root : roots()) {
            for (View p = findText(root, anchorText); p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                View v = id != 0 ? findShown(p, id) : null;
                if (v == null) {
                    v = findText(p, target);
                }
                if (v != null) {
                    click(v);
                    settle();
                    return true;
                }
            }
        }
        return false;
    }

    /** Swipes the pager (a ViewPager or ViewPager2, also inside a banner) shown as this id name by the given number of pages. */
    public boolean swipe(String idName, int pages) {
        View v = find(idName);
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        if (v != null) {
            queue.add(v);
        }
        while (!queue.isEmpty()) {
            View c = queue.poll();
            if (c instanceof androidx.viewpager.widget.ViewPager) {
                androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) c;
                pager.setCurrentItem(pager.getCurrentItem() + pages);
                settle();
                return true;
            }
            if (c instanceof androidx.viewpager2.widget.ViewPager2) {
                androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) c;
                pager.setCurrentItem(pager.getCurrentItem() + pages);
                settle();
                return true;
            }
            if (c instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) c).getChildCount(); i++) {
                    queue.add(((ViewGroup) c).getChildAt(i));
                }
            }
        }
        return false;
    }

    /** Touches the view with this id name or shown text (a press and a release at its centre), for widgets that act on touch, not click (switches). */
    public boolean touch(String target) {
        View v = find(target);
        if (v == null) {
            return false;
        }
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return true;
    }

    /** Taps the view with this id name or shown text inside the given view (e.g. the page a pager shows). */
    public boolean tapWithin(View root, String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = id != 0 ? findShown(root, id) : null;
        if (v == null) {
            v = findText(root, target);
        }
        if (v == null) {
            return false;
        }
        long wait = lastTap + 550 - System.currentTimeMillis();
        if (wait > 0) {
            idle(wait);
        }
        lastTap = System.currentTimeMillis();
        click(v);
        settle();
        return true;
    }

    /**
     * Turns a picker wheel to the value as a user's fling does, so the app's own listeners run. The wheel
     * is the one shown as this id name (the app's, or the platform's: a DatePicker's year, month, day),
     * the one beside this label (年, 月, 日), or the n-th wheel shown (1, 2, ...), topmost window first.
     * The value is a shown text of the wheel (or a number on a NumberPicker).
     */
    public boolean pick(String target, String value) {
        View wheel = wheel(target);
        if (wheel instanceof android.widget.NumberPicker) {
            android.widget.NumberPicker picker = (android.widget.NumberPicker) wheel;
            String[] shown = picker.getDisplayedValues();
            int v = java.util.Arrays.asList(shown == null ? new String[0] : shown).indexOf(value);
            v = v >= 0 ? picker.getMinValue() + v : value.matches("\\d+") ? Integer.parseInt(value) : Integer.MIN_VALUE;
            if (v < picker.getMinValue() || v > picker.getMaxValue()) {
                throw new IllegalArgumentException(value + " is not on the wheel");
            }
            // as its scroll ends: the value set with the change reported to its OnValueChangeListener
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, v),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        } else if (wheel instanceof com.selvobex.hometiku.persion_center.view.PickView) {
            List<?> items = org.robolectric.util.ReflectionHelpers.getField(wheel, "mDataList");
            int current = org.robolectric.util.ReflectionHelpers.<Integer>getField(wheel, "mCurrentSelected");
            if (!items.contains(value)) {
                throw new IllegalArgumentException(value + " is not on the wheel");
            }
            drag((ViewGroup) wheel, items.indexOf(value) - current);
        } else {
            return false;
        }
        settle();
        return true;
    }

    /** A finger's drag on a PickView: down, past the touch slop, one row height per item, up. */
    private static void drag(ViewGroup wheel, int items) {
        if (items == 0) {
            return;
        }
        // dragging up brings the items below into the middle
        float dir = items > 0 ? -1 : 1;
        int row = wheel.getChildAt(0).getLayoutParams().height;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        int slop = android.view.ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x, y + dir * (slop + 1), 0));
        for (int i = 1; i <= Math.abs(items); i++) {
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y + dir * row * i, 0));
        }
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30 + 20 * Math.abs(items), android.view.MotionEvent.ACTION_UP, x, y + dir * row * Math.abs(items), 0));
    }

    private View wheel(String target) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        int[] ids = {res.getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName()),
                res.getIdentifier(target, "id", "android")};
        for (View root : roots()) {
            List<View> wheels = new ArrayList<>();
            wheels(root, wheels);
            if (target.matches("\\d+")) {
                int n = Integer.parseInt(target);
                if (n >= 1 && n <= wheels.size()) {
                    return wheels.get(n - 1);
                }
                continue;
            }
            for (View w : wheels) {
                if (w.getId() > 0 && (w.getId() == ids[0] || w.getId() == ids[1])) {
                    return w;
                }
                ViewGroup parent = (ViewGroup) w.getParent();
                View label = parent.getChildAt(parent.indexOfChild(w) + 1);
                if (label instanceof TextView && target.contentEquals(((TextView) label).getText())) {
                    return w;
                }
            }
        }
        return null;
    }

    private static void wheels(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.NumberPicker || v instanceof com.selvobex.hometiku.persion_center.view.PickView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The permission request of the activity on top that the user has not answered yet, or null. */
    public ShadowActivity.PermissionsRequest pendingPermissions() {
        ShadowActivity.PermissionsRequest request = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        return request == answered ? null : request;
    }

    /**
     * Answers the pending permission request as the system dialog does: grants its permissions or not,
     * then hands the results to the activity that asked (onRequestPermissionsResult). With a permission
     * name (CAMERA or android.permission.CAMERA), grants or revokes that one as the device's settings do.
     */
    public boolean permit(boolean allow, String permission) {
        org.robolectric.shadows.ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        if (permission != null) {
            String name = permission.contains(".") ? permission : "android.permission." + permission;
            if (allow) {
                device.grantPermissions(name);
            } else {
                device.denyPermissions(name);
            }
            settle();
            return true;
        }
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request == null) {
            return false;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) {
            device.grantPermissions(request.requestedPermissions);
        } else {
            device.denyPermissions(request.requestedPermissions);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        return true;
    }

    /** The device calendar's events, one a line, with their reminders. */
    public String calendar() {
        return calendar.events();
    }
}
