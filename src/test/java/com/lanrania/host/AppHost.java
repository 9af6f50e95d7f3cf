/*
 * Drives the app under Robolectric as the system would: a list of ActivityControllers serves as
 * the back stack, moved through pause, stop, restart, resume and destroy, and each startActivity,
 * finish and startService found in the shadow application is carried out. settle is the central
 * loop: it steps the paused main looper, calls host() to act on what the app requested, and stops
 * once the looper, the worker threads and host() are all quiet. Tapping, finding and describing
 * walk the view trees of every shown window root.
 */
package com.lanrania.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.lanrania.stub.StubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of running the app here (what Android itself would do on a device): starts the activities
 * and services the app asks for, keeps the back stack, delivers results, runs the main looper with its clock
 * until the app settles, and reads or taps what the screen shows. Run it under {@link AppTestRunner}.
 */
public final class AppHost {
    /** The stand-in of the app's servers (stubs/server). */
    public static StubServer server() {
        return AppTestRunner.SERVER;
    }

    /**
     * One back-stack record: the controller plus the starter, intent and request code needed to
     * deliver a result on finish; the flags track the lifecycle state driven here and start
     * resumed because start() calls setup().
     */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity starter;
        final Intent intent;
        final int requestCode;
        boolean resumed = true;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Activity starter, Intent intent, int requestCode) {
            this.controller = controller;
            this.starter = starter;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * The most recently built host, so the static endOfTest can tear it down; building a new
     * AppHost replaces it.
     */
    private static AppHost latest;
    private final List<Entry> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * Intents with no component or aimed at another package are collected here instead of being
     * started.
     */
    private final List<Intent> outside = new ArrayList<>();

    /** The device: a phone with a dialer, whose VPN network is down (what a real phone reports). */
    public AppHost() {
        latest = this;
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.DISCONNECTED));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")), dialer);
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return launch(intent);
    }

    public Activity launch(Intent intent) {
        // -1 means no result is expected; finish() delivers results only for request codes of 0 or
        // more.
        start(null, intent, -1);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        Activity a = current();
        // Fails with the screen's texts, so a wrong screen can be read from the failure message.
        if (!type.isInstance(a)) throw new AssertionError("on screen: " + describe());
        return (T) a;
    }

    /** The intents the app sent to other apps (the system's pickers, settings, WeChat…), oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    /** The end of a test is the end of its process: the activities and services of the test's host go (AppTestRunner). */
    public static void endOfTest() {
        if (latest == null) return;
        while (!latest.stack.isEmpty()) destroy(latest.stack.remove(latest.stack.size() - 1));
        for (ServiceController<? extends Service> s : latest.services) s.destroy();
        latest = null;
    }

    public List<Service> services() {
        List<Service> list = new ArrayList<>();
        for (ServiceController<? extends Service> s : services) list.add(s.get());
        return list;
    }

    /**
     * Runs the main looper, advancing its clock, until no task is queued or scheduled and no background work
     * posts any for a while (at most {@code maxMs} of clock: timers and animations run out within it). While the
     * app's background threads work (network, disk), the clock waits for them, as on a device, where it runs at
     * the speed of those threads.
     */
    public void settle(long maxMs) {
        long clock = 0;
        // A wall-clock cap of 30 s ends the loop even when background threads never go idle.
        long deadline = System.currentTimeMillis() + 30_000;
        int quiet = 0;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Ends on maxMs of looper clock, six quiet rounds in a row or the wall-clock deadline,
        // whichever comes first.
        while (clock < maxMs && quiet < 6 && System.currentTimeMillis() < deadline) {
            boolean busy = backgroundBusy();
            if (busy) {
                // While workers run the clock is held: idle() only runs tasks already due, so
                // timeouts do not fire ahead of the network replies they wait for.
                main.idle();
            } else {
                // Advances the looper clock by 50 ms, running tasks that come due; at the default
                // maxMs of 20 000 that allows 400 such steps.
                main.idleFor(Duration.ofMillis(50));
                clock += 50;
            }
            boolean changed = host();
            // A round is quiet only when no worker ran, nothing is scheduled and host() changed
            // nothing; six in a row, each with a 30 ms sleep, give workers about 180 ms to post
            // more.
            if (!busy && main.getNextScheduledTaskTime().isZero() && !changed) {
                quiet++;
                pause(30);
            } else {
                quiet = 0;
                if (busy) pause(5);
            }
        }
    }

    /**
     * Thread-name prefixes of the pools whose activity counts as busy; threads of a pool not
     * listed here are not waited for.
     */
    private static final String[] WORKERS = {"OkHttp", "DefaultDispatcher-worker", "glide-", "arch_disk_io"};

    /** Whether a thread of the app's network, coroutine, image or disk pools is running. */
    private static boolean backgroundBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            Thread.State state = t.getState();
            // Waiting or sleeping threads, such as pool workers parked on an empty queue, do not
            // count as busy.
            if (state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED) continue;
            for (String prefix : WORKERS) if (t.getName().startsWith(prefix)) return true;
        }
        return false;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void settle() {
        settle(20_000);
    }

    /** Lets the clock run for {@code ms} whatever happens (timers, animations), then settles. */
    public void advance(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Steps in 50 ms slices, calling host() after each so activities started by timers are
        // run; ms = 120 gives three steps, 150 ms in all.
        for (long t = 0; t < ms; t += 50) {
            main.idleFor(Duration.ofMillis(50));
            host();
        }
        settle();
    }

    /** The app goes to the background (home pressed) and comes back. */
    public void background() {
        // Every entry is stopped, not only the top one, as when the whole task leaves the screen.
        for (Entry e : stack) stop(e);
        settle();
    }

    public void foreground() {
        resume(stack.get(stack.size() - 1));
        settle();
    }

    public void back() {
        // Calls onBackPressed directly; a resulting finish() becomes destroy and resume through
        // host() during settle.
        current().onBackPressed();
        settle();
    }

    /** Taps the topmost shown view whose text or content description is {@code text}. */
    public void tap(String text) {
        View v = find(text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen: " + describe());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    public View find(String text) {
        List<View> roots = roots();
        // Later roots are searched first, so a dialog above the activity is matched before it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited last to first, so among overlapping siblings the one drawn on
            // top is found, and descendants are checked before the view itself.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        CharSequence shown = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence description = v.getContentDescription();
        // Only the whole text matches, case included: OK does not match OK!.
        if ((shown != null && text.contentEquals(shown)) || (description != null && text.contentEquals(description))) return v;
        return null;
    }

    /** Every text the screen shows, window by window (the activity first, then dialogs), and the latest toast. */
    public String describe() {
        StringBuilder sb = new StringBuilder("activity: ").append(current() == null ? "none" : current().getClass().getName());
        for (View root : roots()) {
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            sb.append("\nwindow ").append(root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle() : "").append(": ").append(texts);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) sb.append("\ntoast: ").append(toast);
        return sb.toString();
    }

    public String texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) texts(root, texts);
        return String.join(" | ", texts);
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    private static List<View> roots() {
        List<View> list = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name);
            if (v != null && v.isShown()) list.add(v);
        }
        return list;
    }

    // ---- the activity manager's part ----

    private static void pause(Entry e) {
        // The flags make each transition happen once: pausing a paused entry or stopping a stopped
        // one does nothing.
        if (e.resumed) e.controller.pause();
        e.resumed = false;
    }

    private static void stop(Entry e) {
        pause(e);
        if (!e.stopped) e.controller.stop();
        e.stopped = true;
    }

    private static void resume(Entry e) {
        // A stopped entry goes through restart before resume, so it gets onRestart and onStart
        // first.
        if (e.stopped) e.controller.restart();
        if (!e.resumed) e.controller.resume();
        e.stopped = false;
        e.resumed = true;
    }

    private static void destroy(Entry e) {
        // Stopping first makes destroy follow pause and stop whatever state the entry was in.
        stop(e);
        e.controller.destroy();
    }

    /**
     * Acts on what the app asked for since the last call and reports whether anything changed: new
     * activities, finished ones, started services and services that stopped themselves.
     */
    private boolean host() {
        boolean changed = false;
        ShadowApplication app = shadowOf(app());
        ShadowActivity.IntentForResult next;
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        while ((next = app.getNextStartedActivityForResult()) != null) started.add(0, next);
        for (ShadowActivity.IntentForResult s : started) {
            start(current(), s.intent, s.requestCode);
            changed = true;
        }
        // Scans top-down so removing an entry does not shift the indices still to visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().isFinishing()) {
                finish(e);
                changed = true;
            }
        }
        Intent service;
        while ((service = app.getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        for (ServiceController<? extends Service> s : new ArrayList<>(services)) {
            if (shadowOf(s.get()).isStoppedBySelf()) {
                s.destroy();
                services.remove(s);
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void start(Activity starter, Intent intent, int requestCode) {
        // Only explicit intents into this package are started; everything else is recorded in
        // outside.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app().getPackageName())) {
            outside.add(intent);
            return;
        }
        String name = intent.getComponent().getClassName();
        int launchMode = launchMode(name);
        // singleTask clears everything above an existing instance, and any launch mode other than
        // standard counts as single-top.
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        int existing = -1;
        for (int i = 0; i < stack.size(); i++) {
            // Keeps the highest matching index, so with two instances the newer one is reused.
            if (stack.get(i).controller.get().getClass().getName().equals(name) && !stack.get(i).controller.get().isFinishing()) existing = i;
        }
        // Reuses the instance when clearing top, or when single-top and already on top; otherwise
        // a new entry is built, e.g. a standard activity started again without flags gets a second
        // entry.
        if (existing >= 0 && (clearTop || (singleTop && existing == stack.size() - 1))) {
            boolean wasTop = existing == stack.size() - 1;
            while (stack.size() > existing + 1) destroy(stack.remove(stack.size() - 1));
            Entry e = stack.get(existing);
            if (singleTop || clearTop) {
                if (wasTop && e.resumed) pause(e); // as ActivityThread.handleNewIntent does
                e.controller.newIntent(intent);
                // onNewIntent may finish the activity; a finishing one is left for host() to
                // remove.
                if (!e.controller.get().isFinishing()) resume(e);
                return;
            }
        }
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The old top pauses before the new one is set up and stops after it, the order in which
        // Android moves between two activities.
        if (top != null) pause(top);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            stack.add(new Entry(c, starter, intent, requestCode));
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A top that finished itself meanwhile is left for host() to destroy instead.
        if (top != null && !top.controller.get().isFinishing()) stop(top);
    }

    private void finish(Entry e) {
        boolean wasTop = stack.get(stack.size() - 1) == e;
        stack.remove(e);
        Activity a = e.controller.get();
        destroy(e);
        // Results go only to starts with a request code of 0 or more and a starter, carrying the
        // finished activity's result code and data.
        if (e.requestCode >= 0 && e.starter != null) {
            shadowOf(e.starter).receiveResult(e.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Entry top = stack.get(stack.size() - 1);
            // Resumes the new top only when the finished entry was on top; finishing a lower entry
            // leaves the top as it is.
            if (!top.controller.get().isFinishing()) resume(top);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        for (ServiceController<? extends Service> s : services) {
            if (s.get().getClass().getName().equals(name)) {
                // A running service gets another onStartCommand with the new intent; the start id
                // is the service count + 1, e.g. 3 with two services running.
                s.withIntent(intent).startCommand(0, services.size() + 1);
                return;
            }
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
            ServiceController<? extends Service> s = Robolectric.buildService(type, intent);
            services.add(s);
            s.create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private int launchMode(String name) {
        try {
            return app().getPackageManager().getActivityInfo(new ComponentName(app(), name), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }
}
