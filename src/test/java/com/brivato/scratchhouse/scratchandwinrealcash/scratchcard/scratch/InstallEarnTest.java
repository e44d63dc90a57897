/*
 * Exercises the install-and-earn offers: the list the offers screen fetches from the server's
 * Firebase-shaped tree, the store and launch intents its rows fire, and the package-added
 * receivers that credit points. The firebase.url system property selects which node the app reads,
 * and open() sets it before building the screen. rows() flattens each shown RecyclerView row into
 * its TextView texts joined by "|", so a row compares as one string of name, description, reward
 * line and button label. install() registers a package with a launcher activity in Robolectric's
 * package manager, and installAndBroadcast also announces it to the app's receivers.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.DeshboardActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.InstallAndEarnActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.SplashActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.CommonUtilities;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.FirebaseDownloadService;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.OurAppDatabaseAdapter;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.ModelClass.InstalAppModel;
import com.android.volley.NetworkDispatcher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class InstallEarnTest extends BackendTest {
    /**
     * ONE and TWO stop before the button label so each test can append the label it expects for
     * that package's install state; THREE is never installed and carries its label.
     */
    static final String ONE = "Offer One|A made-up app to install and open.|Install & Open app to get 25 pt|";
    static final String TWO = "Offer Two|Another made-up app.|Install & Open app to get 40 pt|";
    static final String THREE = "Offer Three|A third made-up app.|Install & Open app to get 15 pt|Install Now|";

    @Before
    public void noKeptList() {
        // This static list outlives a test in the shared class loader; replacing it first means
        // the screen starts with no kept offers.
        CommonUtilities.appModelArrayList = new ArrayList<>();
    }

    @Test
    public void dashboardListsOffersAndKeepsThem() throws Exception {
        // An installed package with an early install time, so its row must read Open Now.
        install("com.example.offer.two", 1000);
        // a kept list as long as the fresh one but out of date is replaced by it
        for (int i = 0; i < 3; i++) {
            InstalAppModel stale = new InstalAppModel();
            stale.setApp_Name("Stale");
            stale.setApp_PackageName("com.example.stale");
            CommonUtilities.appModelArrayList.add(stale);
        }
        Robolectric.buildActivity(DeshboardActivity.class).setup().get().findViewById(R.id.tileInstallEarn).performClick();
        Activity list = next(0, InstallAndEarnActivity.class);
        String fresh = "[" + ONE + "Install Now|, " + TWO + "Open Now|, " + THREE + "]";
        // Waiting for exactly the fresh text also proves the three Stale rows were dropped even
        // though the kept list had the same length.
        idleUntil(() -> rows(list).toString().equals(fresh));

        // A node with nothing under it: a new screen still shows three rows, the list kept from
        // the fetch above.
        System.setProperty("firebase.url", server.base() + "/firebase/db/nowhere");
        assertEquals(3, rows(Robolectric.buildActivity(InstallAndEarnActivity.class).setup().get()).size());
    }

    @Test
    public void installNowOpensStoreAndRecordsOfferThenOpenNowLaunchesIt() throws Exception {
        OurAppDatabaseAdapter db = new OurAppDatabaseAdapter(app);
        db.createDatabase(); // as the splash does at launch
        ActivityController<InstallAndEarnActivity> c = Robolectric.buildActivity(InstallAndEarnActivity.class).setup();
        idleUntil(() -> rows(c.get()).size() == 3);
        // Install Now on an uninstalled offer opens its store page and records the package with
        // its points, which the database lookup then returns as "25".
        row(c.get(), 0).findViewById(R.id.LLInstal).performClick();
        assertEquals("market://details?id=com.example.offer.one", shadowOf(app).getNextStartedActivity().getDataString());
        idleUntil(() -> db.getAppIdFromPackageName("com.example.offer.one").equals("25"));

        // Installing while paused and counting Volley dispatcher threads before resuming lets the
        // resume be checked against both the row label and the thread count.
        c.pause();
        install("com.example.offer.one", System.currentTimeMillis());
        long dispatchers = volleyThreads();
        c.resume();
        // The label flips to Open Now on resume, before any refetch is awaited.
        assertEquals(ONE + "Open Now|", rows(c.get()).get(0));
        // settle lets the resume refetch finish before the threads are counted again.
        settle();
        // the refetch on resume reuses the screen's request queue
        assertEquals(dispatchers, volleyThreads());
        // Open Now launches the installed package's launcher activity.
        row(c.get(), 0).findViewById(R.id.LLInstal).performClick();
        assertEquals(new ComponentName("com.example.offer.one", "com.example.offer.one.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void installingAnOfferedAppAddsItsPoints() throws Exception {
        // Splash starts FirebaseDownloadService; the test builds that service from the
        // started-service intent and runs onStartCommand, then waits until the three offers are
        // stored in the download master table.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildService(FirebaseDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        OurAppDatabaseAdapter db = new OurAppDatabaseAdapter(app);
        idleUntil(() -> db.getDownloadMasterSize() == 3);
        PrefMethods.editor("point", "10");

        // Offer two is worth 40, so a seeded 10 becomes 50, and the temp point pref holds the 40
        // just earned.
        installAndBroadcast("com.example.offer.two");
        assertEquals("50", PrefMethods.getPoints());
        assertEquals("40", PrefMethods.getTempPoint());
    }

    @Test
    public void onlyTheNewestPackageEarnsAndOnlyWhenItIsAnOffer() throws Exception {
        // Nothing is recorded yet, so installing an offered package earns nothing.
        installAndBroadcast("com.example.offer.one");
        assertEquals("0", PrefMethods.getPoints());

        new OurAppDatabaseAdapter(app).insertDownloadMaster("com.example.offer.one", "25");
        // Offer one is now recorded, but the newest package is a different one, so the balance and
        // temp points stay 0.
        installAndBroadcast("com.example.other");
        assertEquals("0", PrefMethods.getPoints());
        assertEquals("0", PrefMethods.getTempPoint());
    }

    @Test
    public void listBranches() {
        // An empty node gives no rows and no error toast.
        open("nowhere");
        settle();
        assertEquals(0, rows(last).size());
        assertNull(ShadowToast.getTextOfLatestToast());

        open("partial");
        // Only the complete offer under the partial node becomes a row.
        idleUntil(() -> rows(last).size() == 1);
        assertEquals("Offer Four|Whole.|Install & Open app to get 5 pt|Install Now|", rows(last).get(0));

        // These nodes leave the single row kept from the partial fetch in place.
        for (String node : new String[]{"nolist", "empty"}) {
            open(node);
            settle();
            assertEquals(1, rows(last).size());
        }

        // A path the server does not serve ends in the connection error toast.
        System.setProperty("firebase.url", server.base() + "/none");
        Robolectric.buildActivity(InstallAndEarnActivity.class).setup();
        idleUntil(() -> "Internet Connection Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity last;

    /**
     * Each started Volley RequestQueue runs its own NetworkDispatcher threads, so an unchanged
     * count shows that no new queue was started.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Opens the offers screen with the database read at node/db (the Firebase stand-in's tree). */
    private void open(String node) {
        System.setProperty("firebase.url", server.base() + "/firebase/db/" + node);
        last = Robolectric.buildActivity(InstallAndEarnActivity.class).setup().get();
    }

    /**
     * Runs the main looper for one second of real time, polling in 100 ms steps, so late answers
     * from worker threads are handled before a check that has no state to wait for.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    private void install(String pkg, long firstInstallTime) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = firstInstallTime;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The launcher activity and filter let the app resolve a launch intent for pkg to
        // pkg.Main, the component the Open Now tap is checked against.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /**
     * Installs pkg as the newest package and announces it as Android does: to each receiver the manifest
     * declares for it (Robolectric registers manifest receivers by action alone, so they are named here).
     */
    private void installAndBroadcast(String pkg) throws Exception {
        install(pkg, System.currentTimeMillis());
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
            // An explicit class name reaches each receiver the package manager lists for
            // ACTION_PACKAGE_ADDED; idling afterwards runs their onReceive before the caller
            // checks points.
            app.sendBroadcast(new Intent(added).setClassName(app, r.activityInfo.name));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity a, int i) {
        // Null past the last laid-out child, which is what ends the loop in rows().
        return ((RecyclerView) a.findViewById(R.id.recyclarView)).getChildAt(i);
    }

    /** The texts of each shown row, after the screen lays out. */
    private static List<String> rows(Activity a) {
        // Twenty milliseconds of app time lets pending layout run so new data shows up as
        // children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> rows = new ArrayList<>();
        for (int i = 0; row(a, i) != null; i++) rows.add(texts(row(a, i)));
        return rows;
    }

    private static String texts(View v) {
        // Walks the tree depth first; Button is a TextView, so button labels are included, and
        // views that are neither TextView nor ViewGroup add nothing. A row of name, description,
        // reward and button gives "Offer One|…|Install Now|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }
}
