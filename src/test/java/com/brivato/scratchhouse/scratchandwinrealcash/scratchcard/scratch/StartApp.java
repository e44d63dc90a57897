/*
 * Runs the app under Robolectric as a scripted session against BackendServer, one pass per
 * simulated second, until SECONDS_ passes are done. Each pass runs looper time, builds and starts
 * every service the app asked for, and launches any activity of the app's own package that it
 * started. Otherwise it prints the front screen or showing dialog and taps the next pending entry
 * once that entry's view is found there. lastScreen and shots carry state between passes, so
 * unchanged screens are printed once and PNGs are numbered in order.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * The start command (tools/start), not a test: starts the backend stand-in, then launches the app as
 * Android's launcher does. It starts the manifest's launcher activity, starts each activity and service
 * the app asks for, lets $SECONDS_ of app time pass, taps the views named in $TAPS (ids or shown texts,
 * comma-separated, in order, on the screen or dialog in front) and prints each screen it reaches, again
 * whenever its texts change; with -Drobolectric.graphicsMode=NATIVE it also saves each screen as
 * target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Numbers the saved PNGs. It only grows when a changed screen is actually drawn.
     */
    private int shots;
    /**
     * The last printed screen text. print skips a screen equal to it.
     */
    private String lastScreen = "";

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        server.pointAppHere();
        Deque<String> taps = new ArrayDeque<>();
        // Taps default to "btnSignIn". Entries are trimmed and blank ones are skipped, so "a,,b"
        // gives two taps.
        for (String t : System.getenv().getOrDefault("TAPS", "btnSignIn").split(",")) if (!t.isBlank()) taps.add(t.trim());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = launch(intent);
        for (int second = 0; second < Integer.parseInt(System.getenv().getOrDefault("SECONDS_", "40")); second++) {
            waitOneSecond();
            // Drains every service started so far and gives each one a single start command.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
                System.out.println("-- started " + cls.getSimpleName());
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only components of the app's own package are launched. continue skips tapping for
            // that pass, because launch has just printed the new screen.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                front = launch(next);
                continue;
            } else if (next != null) {
                System.out.println("-- the app asked for " + next);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog counts only while it is still showing. Otherwise the front
            // activity's window is used.
            boolean onDialog = dialog != null && dialog.isShowing();
            View root = onDialog ? dialog.getWindow().getDecorView() : front.getWindow().getDecorView();
            print((onDialog ? "dialog on " : "") + front.getClass().getSimpleName(), root);
            // peek keeps an unmatched tap queued, so it is retried on later passes until its view
            // shows up.
            View v = taps.isEmpty() ? null : find(root, taps.peek());
            if (v != null) {
                System.out.println("-- tap " + taps.poll());
                v.performClick();
            }
        }
        server.stop();
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume before its screen is printed.
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        print(cls.getSimpleName(), a.getWindow().getDecorView());
        return a;
    }

    /** Runs one second of app time, letting the backend's answers reach the main looper. */
    private void waitOneSecond() throws InterruptedException {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 10; i++) {
            // The real 30 ms sleeps give backend threads time to answer. Ten rounds of 100 ms make
            // one second of app time.
            Thread.sleep(30);
            main.idleFor(Duration.ofMillis(100));
        }
    }

    private void print(String name, View root) throws Exception {
        StringBuilder sb = new StringBuilder();
        texts(root, sb);
        String screen = "== " + name + ":" + sb;
        if (screen.equals(lastScreen)) return;
        System.out.println(lastScreen = screen);
        // A root with width 0 has not been laid out and cannot be drawn, so no PNG is written for
        // it.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode")) || root.getWidth() == 0) return;
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/" + (++shots) + "-" + name.replace(' ', '_') + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** The view with that id, else the clickable view holding that text. */
    private View find(View root, String tap) {
        // getIdentifier returns 0 when no such id exists, and the tap is then treated as shown
        // text. An id absent from this root yields null and the tap waits.
        int id = app.getResources().getIdentifier(tap, "id", app.getPackageName());
        if (id != 0) return root.findViewById(id);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, tap, View.FIND_VIEWS_WITH_TEXT);
        // Climbs from the first text match to its nearest clickable ancestor. It stops when the
        // parent is no longer a View, which means the window root was reached.
        for (View v = found.isEmpty() ? null : found.get(0); v != null; v = (View) v.getParent()) {
            if (v.isClickable()) return v;
            if (!(v.getParent() instanceof View)) break;
        }
        return null;
    }

    private static void texts(View v, StringBuilder sb) {
        // Skips hidden views together with their whole subtree, so only what is visible is
        // printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.getId() != View.NO_ID) {
            // Images are listed only when they have a drawable and an id, named by that id's entry
            // name.
            sb.append(" <").append(v.getResources().getResourceEntryName(v.getId())).append(" image>");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
