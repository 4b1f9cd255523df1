package com.selvobex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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
        return signIn(phone);
    }

    /** A first run from the app's start: guide, agreement, the subject choice; then the login the app offers. */
    public Activity chooseSubject(String profession, String subject) {
        start(com.selvobex.yishi.SplashActivity.class);
        tap("tv_ok");
        tap("同意并继续");
        tap(profession);
        tap(subject);
        tap("确定");
        return top();
    }

    /** On the SMS login screen: the phone, the code the server issued, login. */
    public Activity signIn(String phone) {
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
        countRequests();
    }

    /** The app's requests handed to its HTTP client and not yet answered on the client's threads. */
    private static final java.util.concurrent.atomic.AtomicInteger pendingRequests = new java.util.concurrent.atomic.AtomicInteger();

    /** Gives the app's shared loopj client a thread pool that counts the requests it has not finished. */
    private static void countRequests() {
        try {
            java.lang.reflect.Field f = com.selvobex.http.AsyncHttp.class.getDeclaredField("client");
            f.setAccessible(true);
            com.loopj.android.http.AsyncHttpClient client = (com.loopj.android.http.AsyncHttpClient) f.get(null);
            if (client.getThreadPool() instanceof CountingPool) {
                return;
            }
            client.setThreadPool(new CountingPool());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class CountingPool extends java.util.concurrent.ThreadPoolExecutor {
        CountingPool() {
            super(0, Integer.MAX_VALUE, 60, java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.SynchronousQueue<Runnable>());
        }

        @Override
        public void execute(Runnable task) {
            pendingRequests.incrementAndGet();
            try {
                super.execute(task);
            } catch (RuntimeException e) {
                pendingRequests.decrementAndGet();
                throw e;
            }
        }

        @Override
        protected void afterExecute(Runnable task, Throwable t) {
            pendingRequests.decrementAndGet();
        }
    }

    /**
     * True while a plain thread the app started (its network check in HttpUtils, a payment's PayTask)
     * is still running, or a thread the app started has not begun to run yet.
     */
    private static boolean appThreadBusy() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] s = t.getValue();
            if (s.length == 0 && t.getKey().getState() == Thread.State.RUNNABLE
                    && t.getKey().getThreadGroup() == Thread.currentThread().getThreadGroup()) {
                return true;
            }
            String runnable = s.length >= 2 && s[s.length - 1].getClassName().equals(Thread.class.getName())
                    ? s[s.length - 2].getClassName() : "";
            if (runnable.startsWith("com.selvobex.") && !runnable.startsWith("com.selvobex.server.")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The draw pass's scroll step (computeScroll), which Robolectric's windows do not run: without it a
     * ViewPager's page change never finishes scrolling. True when a view moved.
     */
    private boolean scrollStep() {
        boolean moved = false;
        for (View root : roots()) {
            moved |= scrollStep(root);
        }
        return moved;
    }

    private static boolean scrollStep(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        int x = v.getScrollX();
        int y = v.getScrollY();
        v.computeScroll();
        boolean moved = x != v.getScrollX() || y != v.getScrollY();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                moved |= scrollStep(((ViewGroup) v).getChildAt(i));
            }
        }
        return moved;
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

    /**
     * Runs the main looper, with real time for replies from the server, and follows the activities,
     * until no request of the app is pending (sent or not yet sent) and no scroll is moving.
     */
    public void settle() {
        int quiet = 0;
        long handled = server().handled.get();
        for (int i = 0; i < 300 && quiet < 10; i++) {
            idle(30);
            boolean busy = follow() | scrollStep() || server().inFlight.get() > 0 || server().handled.get() != handled
                    || pendingRequests.get() > 0 || appThreadBusy();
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
        runDueTasks();
        try {
            Thread.sleep(realMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        runDueTasks();
    }

    /**
     * Runs the main looper's tasks that are due, as Robolectric's idle does, but at most 1000 of
     * them: each animation frame moves the clock on, so while a view keeps animating, a banner's
     * autoplay keeps coming due and the looper is never idle.
     */
    private static void runDueTasks() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !main.isIdle(); i++) {
            main.runOneTask();
        }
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

    /**
     * Taps, as a finger does, the view with this id name or shown text (or the linked phrase of a text)
     * that is on screen, in a dialog or popup first, else on the screen.
     */
    public boolean tap(String target) {
        View v = find(target);
        if (v == null) {
            return false;
        }
        touch(v, target);
        return true;
    }

    /**
     * A finger's tap on the view: scrolls it into view as a user would, then presses and releases
     * at its visible centre, through the topmost window there (a dialog over its window takes it).
     */
    private void touch(View v, String target) {
        // a window over the view's that takes a touch there (a dialog) takes a scrolling drag as well
        if (windowAt(v.getRootView(), point(v), false) == v.getRootView()) {
            scrollTo(v);
        }
        // a user's taps are further apart than the app's double-tap guard (Utils.isFastDoubleClick, 500 ms),
        // counted from the moment the last tap's click had run
        long wait = lastTap + 550 - System.currentTimeMillis();
        if (wait > 0) {
            idle(wait);
        }
        boolean visible = v.getGlobalVisibleRect(new Rect());
        float[] p = point(v);
        View window = windowAt(v.getRootView(), p, true);
        ClickableSpan link = window == v.getRootView() ? link(v, target) : null;
        if (link != null) {
            // a linked phrase follows its link as LinkMovementMethod does on a finger's tap on it
            if (v.isEnabled() && ((TextView) v).getMovementMethod() instanceof LinkMovementMethod) {
                link.onClick(v);
            }
        } else {
            // past the bottom of this small screen the finger meets the view itself, as on a taller one
            if (!visible && window == v.getRootView() && p[1] >= window.getHeight()) {
                window = v;
            }
            long t = android.os.SystemClock.uptimeMillis();
            press(window, t, t, MotionEvent.ACTION_DOWN, p[0], p[1]);
            press(window, t, t + 50, MotionEvent.ACTION_UP, p[0], p[1]);
        }
        // a list acts on the tap once the pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        lastTap = System.currentTimeMillis();
        settle();
    }

    /** Where a finger taps the view: the centre of its visible part (else of the view), in its window. */
    private static float[] point(View v) {
        Rect shown = new Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.getGlobalVisibleRect(shown) ? new float[] {shown.exactCenterX(), shown.exactCenterY()}
                : new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    /**
     * The window that a touch at this point of the root's window goes to, as the device sends it: the
     * topmost one shown over it (a dialog, a popup) that holds the point or, touch-modal, keeps every
     * touch, else the root's own. The point moves into that window. With tell, a popup that watches
     * outside touches hears of one that passes it by (ACTION_OUTSIDE).
     */
    private View windowAt(View root, float[] p, boolean tell) {
        Rect from = frame(root);
        for (View w : roots()) {
            w = w.getRootView();
            if (w == root) {
                break;
            }
            int flags = w.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) w.getLayoutParams()).flags : 0;
            Rect f = frame(w);
            float x = p[0] + from.left - f.left;
            float y = p[1] + from.top - f.top;
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && (modal || x >= 0 && y >= 0 && x < f.width() && y < f.height())) {
                p[0] = x;
                p[1] = y;
                return w;
            }
            if (tell && (flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                long t = android.os.SystemClock.uptimeMillis();
                press(w, t, t, MotionEvent.ACTION_OUTSIDE, 0, 0);
            }
        }
        return root;
    }

    /** Where the window lies on the screen: placed by its gravity and offsets, as the window manager does. */
    private Rect frame(View w) {
        Rect f = new Rect(0, 0, w.getWidth(), w.getHeight());
        View screen = top() == null ? w : top().getWindow().getDecorView();
        if (w.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()), lp.x, lp.y, f);
        }
        return f;
    }

    /**
     * Scrolls the view into sight as a user does: the scrolling views that hold it bring it up, and
     * where that is not enough (a collapsing header), a finger drags the screen, a few times at most.
     */
    private void scrollTo(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        View root = v.getRootView();
        Rect shown = new Rect();
        for (int i = 0; i < 6; i++) {
            boolean visible = v.getGlobalVisibleRect(shown);
            if (visible && (shown.height() * 2 >= v.getHeight() || shown.height() >= root.getHeight() / 4)) {
                return;
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            int dir = at[1] + v.getHeight() / 2 > root.getHeight() / 2 ? 1 : -1;
            Rect area = new Rect();
            View scroller = null;
            View held = v;
            for (View p = v; p.getParent() instanceof View && scroller == null; p = (View) p.getParent()) {
                View q = (View) p.getParent();
                if ((q instanceof CoordinatorLayout || q.canScrollVertically(dir)) && q.getGlobalVisibleRect(area)
                        && area.height() >= root.getHeight() / 4) {
                    scroller = q;
                    held = p;
                }
            }
            if (scroller == null) {
                return;
            }
            // a slow drag that stops before the finger lifts, so nothing flings on; a collapsed header
            // comes back as the finger drags down from where it still shows (its pinned tabs)
            Rect header = new Rect();
            float x = area.exactCenterX();
            float y = dir < 0 && scroller instanceof CoordinatorLayout && held.getGlobalVisibleRect(header)
                    ? header.exactCenterY() : area.exactCenterY() + dir * area.height() / 4f;
            drag(root, x, y, x, y - dir * area.height() / 2f, 30, true);
            settle();
        }
    }

    /**
     * A finger's drag across the window in ten moves, step ms apart; held still before it lifts, or
     * lifted while moving (a fling).
     */
    private static void drag(View root, float x0, float y0, float x1, float y1, int step, boolean hold) {
        long t = android.os.SystemClock.uptimeMillis();
        press(root, t, t, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            press(root, t, t + i * step, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        long end = t + 10 * step;
        if (hold) {
            end += 100;
            press(root, t, end, MotionEvent.ACTION_MOVE, x1, y1);
        }
        press(root, t, end + 10, MotionEvent.ACTION_UP, x1, y1);
    }

    /** Dispatches a touch event at this point of the window to the view (the window's root, or the view under it). */
    private static void press(View root, long down, long time, int action, float x, float y) {
        int[] at = new int[2];
        root.getLocationInWindow(at);
        MotionEvent e = MotionEvent.obtain(down, time, action, x - at[0], y - at[1], 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The linked phrase (ClickableSpan) of the view's text whose words are the target, or null. */
    private static ClickableSpan link(View v, String target) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) {
            return null;
        }
        Spanned text = (Spanned) ((TextView) v).getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (target.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim())) {
                return span;
            }
        }
        return null;
    }

    /**
     * Swipes, as a finger does, across the pager or banner on screen (the largest one shown, or the one
     * at the view with this id name or shown text): left shows the next page, right the one before.
     */
    public boolean swipe(String direction, String target) {
        List<View> roots = roots();
        View at = target != null ? find(target) : roots.isEmpty() ? null : roots.get(0);
        if (at != null && target != null) {
            scrollTo(at);
        }
        View pager = at == null ? null : largestPager(at);
        for (View p = at; pager == null && p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            pager = isPager(p) ? p : null;
        }
        Rect shown = new Rect();
        if (pager == null || !pager.getGlobalVisibleRect(shown) || !("left".equals(direction) || "right".equals(direction))) {
            return false;
        }
        float from = "left".equals(direction) ? 0.8f : 0.2f;
        float x0 = shown.left + shown.width() * from;
        float x1 = shown.left + shown.width() * (1 - from);
        float y = shown.exactCenterY();
        drag(pager.getRootView(), x0, y, x1, y, 10, false);
        settle();
        return true;
    }

    /** Swipes the largest pager or banner on screen. */
    public boolean swipe(String direction) {
        return swipe(direction, null);
    }

    /** The shown ViewPager or ViewPager2 (a banner holds one) in this view with the largest area on screen. */
    private static View largestPager(View v) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r)) {
            return null;
        }
        View best = isPager(v) ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View p = largestPager(((ViewGroup) v).getChildAt(i));
                if (p != null && (best == null || area(p) > area(best))) {
                    best = p;
                }
            }
        }
        return best;
    }

    private static int area(View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        return r.width() * r.height();
    }

    private static boolean isPager(View v) {
        return v instanceof androidx.viewpager.widget.ViewPager || v instanceof androidx.viewpager2.widget.ViewPager2;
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
        Dialog dialog = shownDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** The newest showing dialog of the activity on top: one of an activity below it is covered. */
    private Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null && ofTop(d.getContext())) {
                return d;
            }
        }
        return null;
    }

    private boolean ofTop(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == top();
    }

    /** The roots the user sees, topmost first: a showing dialog, a showing popup, the activity. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = shownDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null
                && ofTop(popup.getContentView().getContext())) {
            roots.add(popup.getContentView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /**
     * The view on screen with this id name, else with this shown text, else with a linked phrase of
     * these words, in a dialog or popup first, else on the screen.
     */
    public View find(String target) {
        for (View root : roots()) {
            View v = findIn(root, target);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View findIn(View root, String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = id != 0 ? findShown(root, id, null, false) : null;
        if (v == null) {
            v = findShown(root, 0, target, false);
        }
        return v != null ? v : findShown(root, 0, target, true);
    }

    /** The first view on screen with this id, or with this text (or, with links, a linked phrase of it). */
    private static View findShown(View v, int id, String text, boolean links) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        boolean match = id != 0 ? v.getId() == id
                : links ? link(v, text) != null
                : v instanceof TextView && text.contentEquals(((TextView) v).getText().toString().trim());
        if (match && onScreen(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findShown(((ViewGroup) v).getChildAt(i), id, text, links);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Whether the view lies within each view that holds it, scrolling views aside (a user scrolls
     * them): a page of a pager that is not shown, or what a view cuts off, is not on screen. What
     * runs past the bottom of this small screen (320x470dp) counts as shown: a phone's taller
     * screen shows it.
     */
    private static boolean onScreen(View v) {
        if (!v.isAttachedToWindow()) {
            return true;
        }
        RectF r = new RectF(0, 0, Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1));
        int[] at = new int[2];
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            r.offset(c.getLeft() + c.getTranslationX() - p.getScrollX(), c.getTop() + c.getTranslationY() - p.getScrollY());
            boolean scrolls = p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof NestedScrollView
                    || p instanceof CoordinatorLayout
                    || p instanceof AbsListView || p instanceof RecyclerView && !(p.getParent() instanceof ViewPager2);
            if (p instanceof ViewGroup && covered(c, (ViewGroup) p)) {
                return false;
            }
            p.getLocationInWindow(at);
            float bottom = at[1] + p.getHeight() >= v.getRootView().getHeight() ? Math.max(p.getHeight(), r.bottom) : p.getHeight();
            if (!r.intersect(0, 0, p.getWidth(), bottom)) {
                if (!scrolls) {
                    return false;
                }
                // scrolled into the scrolling view's sight, it shows there
                r.set(0, 0, p.getWidth(), p.getHeight());
            }
        }
        return r.width() > 0 && r.height() > 0;
    }

    /** Whether a view drawn after it in the same parent lies over all of it and takes the touches there. */
    private static boolean covered(View c, ViewGroup p) {
        for (int i = p.indexOfChild(c) + 1; i < p.getChildCount(); i++) {
            View s = p.getChildAt(i);
            if (s.getVisibility() == View.VISIBLE && s.getWidth() > 0 && s.getLeft() <= c.getLeft() && s.getTop() <= c.getTop()
                    && s.getRight() >= c.getRight() && s.getBottom() >= c.getBottom()
                    && (s.isClickable() || s.getBackground() != null || s instanceof ScrollView || s instanceof NestedScrollView)) {
                return true;
            }
        }
        return false;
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
        boolean dialogShown = shownDialog() != null;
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
        if (v.getVisibility() != View.VISIBLE || !onScreen(v)) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (t.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (!t.isEmpty()) {
                sb.append(indent).append(t.replace('\n', ' '));
                appendId(v, sb);
            }
        } else if (v instanceof ImageView && v.isClickable() && v.getId() != View.NO_ID) {
            // a picture the user can tap (a close or back arrow): shown by its id
            sb.append(indent).append("(image)");
            appendId(v, sb);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb, indent);
            }
        }
    }

    private static void appendId(View v, StringBuilder sb) {
        if (v.getId() != View.NO_ID) {
            try {
                sb.append("  #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        sb.append('\n');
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
        Dialog dialog = shownDialog();
        if (dialog != null) {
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

    /** Taps the view with this id name or shown text nearest to the shown text anchorText (on the same card or page). */
    public boolean tapNear(String anchorText, String target) {
        for (View root : roots()) {
            for (View p = findShown(root, 0, anchorText, false); p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                View v = findIn(p, target);
                if (v != null) {
                    touch(v, target);
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the view with this id name or shown text inside the given view (one of two same texts on screen). */
    public boolean tapWithin(View root, String target) {
        View v = root == null ? null : findIn(root, target);
        if (v == null) {
            return false;
        }
        touch(v, target);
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

    /** At the end of the host's run: the device's calendar closes its database. */
    public void powerOff() {
        calendar.shutdown();
    }
}
