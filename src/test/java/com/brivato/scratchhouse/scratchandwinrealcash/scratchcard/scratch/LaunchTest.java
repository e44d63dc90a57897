/*
 * Follows app launch from the splash screen through config download, the house ad screen and
 * sign-in to Home, then the links on Home and the dashboard. The splash fetches config from the
 * server BackendTest points the app at and stores each field under an AllAdsKeyPlace key through
 * SharedHelper; KEYS pairs those keys with the fields of stubs/backend/data/app_data.json for
 * comparison. Tests vary the path by setting AppPrefs, BaseURL, the installed version name or the
 * active network before building an activity, then move app time with next(). started() consumes
 * each started-activity intent, so consecutive checks read launches in order.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import static android.os.Looper.getMainLooper;
import static com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.*;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.AppPrefs;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.webapi.ApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class LaunchTest extends BackendTest {
    /** Each AllAdsKeyPlace key and the config field of the backend stand-in stored under it. */
    private static final String[] KEYS = {ADMOB_AppID, "admob_appid", ADMOB_BANNER_PUB_ID, "admob_bannerid",
            ADMOB_INTRESTITIAL_AD_PUB_ID1, "admob_interid1", ADMOB_INTRESTITIAL_AD_PUB_ID2, "admob_interid2",
            ADMOB_NATIVE_PUB_ID1, "admob_nativeid", APPOPEN_ID, "admob_openads", ADMOB_REWARDS_ID, "admob_reward_id",
            FB_BANNER_PUB_ID, "fb_bannerad", FB_INTRESTITIAL_AD_PUB_ID1, "fb_inter1", FB_INTRESTITIAL_AD_PUB_ID2,
            "fb_inter2", FB_NATIVE_PUB_ID1, "fb_native", FB_NATIVE_BANNER_PUB_ID1, "fb_nativebanner",
            FB_MEDIUM_RACTANGLE, "fb_mediumrectangle", FB_REWARDS_ID, "fb_reword", PRIVACY_POLICY, "privacypolicy",
            QUEREKA_URL, "qureka_url", Image1, "image1", Banner_Card1, "bannercard1", Banner_Card2, "bannercard2",
            Banner_Card3, "bannercard3", Big_Card1, "bigcard1", Square_Card1, "squarecard1", SEEKWIN_URL, "seekwin",
            SEEKWIN_IMG, "seekwin_img"};
    /**
     * Store details prefix; the share text and the update link are this plus the package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Test
    public void splashStoresConfigThenHouseAdThenSignInThenHome() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A non-empty Image1 marks that the config answer has been stored.
        idleUntil(() -> !SharedHelper.getKey(app, Image1).isEmpty());
        // The config is the JSON object under the app's package name; where the file has "{base}"
        // the stored value carries the server's base URL.
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data/app_data.json")),
                UTF_8)).getAsJsonObject().getAsJsonObject(app.getPackageName());
        // Steps through KEYS two at a time, key then field, and uses the key as the failure
        // message.
        for (int i = 0; i < KEYS.length; i += 2) {
            assertEquals(KEYS[i], config.get(KEYS[i + 1]).getAsString().replace("{base}", server.base()),
                    SharedHelper.getKey(app, KEYS[i]));
        }

        // Three seconds after launch the splash has started the ad screen and is finishing.
        Activity ad = next(3, QuerekaActivity.class);
        assertTrue(splash.isFinishing());
        TextView countdown = ad.findViewById(R.id.txtAds);
        // The countdown starts at 7 and drops by one each second of app time.
        assertEquals("Ad closes in 7", countdown.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Ad closes in 6", countdown.getText().toString());
        ImageView image = ad.findViewById(R.id.qurekaimage);
        // The image loads from the network, so the test waits on it before tapping.
        idleUntil(() -> image.getDrawable() != null);
        image.performClick();
        // The tap opens the stored URL in a tab aimed at one browser package.
        Intent tab = started();
        assertEquals(SharedHelper.getKey(app, QUEREKA_URL), tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());

        // Seven more seconds run the countdown out: the ad screen finishes, hides its counter and
        // starts sign-in.
        Activity signIn = next(7, GoogleLoginActivity.class);
        assertTrue(ad.isFinishing());
        assertEquals(View.GONE, countdown.getVisibility());
        // The sign-in button goes straight to Home and finishes sign-in.
        signIn.findViewById(R.id.btnSignIn).performClick();
        next(0, HomeActivity.class);
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void otherStatusStoresNothingDefaultsFillOnlyEmptyPrefsAndTypeZeroLeadsToDemo() {
        // Activity type "0" is set before launch, so the defaults must leave it alone.
        new AppPrefs(app).setActivityType("0");
        BaseURL = server.base() + "/pages/"; // pages/app_data: status "false" with data
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash fetch goes through ApiClient's OkHttp client; waiting until its dispatcher
        // has no running calls and then idling runs the response callback.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        idleUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
        // A status other than true stores none of the data it carries.
        assertEquals("", SharedHelper.getKey(app, Image1));

        next(3, QuerekaActivity.class);
        AppPrefs prefs = new AppPrefs(app);
        // The preset type stays "0" while the empty prefs get their defaults.
        assertEquals("0", prefs.getActivityType());
        assertEquals("0", prefs.getAdmobEnable());
        assertEquals("3", prefs.getInterstitialConumter());
        assertEquals("No", prefs.getAlterNetInter());
        // With type "0" the house ad screen leads to DemoActivity after its countdown instead of
        // sign-in.
        Activity demo = next(8, DemoActivity.class);
        demo.findViewById(R.id.btnStartDemo).performClick();
        // Starting the demo opens ScratchCardActivity with firstTimeLogin set to "true".
        assertEquals("true", next(0, ScratchCardActivity.class).firstTimeLogin);
    }

    @Test
    public void offlineSplashShowsDialogAndGoesOnAfterOk() {
        // With no active network the splash shows the no-connection dialog and, even after five
        // seconds, starts nothing until OK is tapped.
        offline();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No internet connection available.", text(dialog));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(started());
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        next(3, QuerekaActivity.class);
    }

    @Test
    public void homeKeepsItsCodeOpensEachPlaceAndAsksBeforeExit() {
        SharedHelper.putKey(app, SEEKWIN_URL, "http://seekwin.test/");
        SharedHelper.putKey(app, QUEREKA_URL, "http://quiz.test/");
        // Runs AsyncTask background work inline on the calling thread, so Home's version check
        // completes within setup and the idle that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNull("same version: no update dialog", ShadowDialog.getLatestDialog());
        // Home creates a six-character code of capitals and digits; building Home a second time
        // keeps the stored one.
        String code = PrefMethods.getRefCode();
        assertTrue(code, code.matches("[A-Z0-9]{6}"));
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(code, PrefMethods.getRefCode());

        // Each link's intent is read in the order of the taps.
        home.findViewById(R.id.imgAds).performClick();
        assertEquals("http://seekwin.test/", started().getDataString());
        home.findViewById(R.id.quereka_banner).performClick();
        assertEquals("http://quiz.test/", started().getDataString());
        home.findViewById(R.id.imgShare).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(STORE + app.getPackageName(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.imgMore).performClick();
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        home.findViewById(R.id.btnGetStart).performClick();
        assertEquals(DeshboardActivity.class.getName(), started().getComponent().getClassName());
        home.findViewById(R.id.onyscratch).performClick();
        assertEquals(OnlyScratchActivity.class.getName(), started().getComponent().getClassName());

        // Back asks before leaving; cancel keeps Home open, and only the exit button finishes it.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        View house = exit.findViewById(R.id.banner_layout); // CommonAds: the house banner when no ad loads
        assertEquals(View.VISIBLE, house.getVisibility());
        house.performClick();
        assertEquals("http://quiz.test/", started().getDataString());
        exit.findViewById(R.id.btncancelexit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnexitapp).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOfflineAsksForNetworkAndOtherStoreVersionAsksToUpdate() {
        // An installed version name that differs from the one the version check gets makes Home
        // offer an update, whose yes button opens the store page.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        offline();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        assertEquals(STORE + app.getPackageName(), started().getDataString());
        // Offline, both entry buttons show the no-connection dialog and start nothing.
        for (int id : new int[] {R.id.btnGetStart, R.id.onyscratch}) {
            home.findViewById(id).performClick();
            assertEquals("No internet connection available.", text(ShadowDialog.getLatestDialog()));
            assertNull(started());
        }
    }

    @Test
    public void dashboardTilesOpenTheirScreens() {
        Activity board = Robolectric.buildActivity(DeshboardActivity.class).setup().get();
        // Tiles and screens are paired by index.
        int[] tiles = {R.id.tileScratchCard, R.id.tileExtraCoin, R.id.tileInstallEarn, R.id.tileShareApp, R.id.tileProfile};
        Class<?>[] screens = {ScratchCardActivity.class, GetExtraCoinActivity.class, InstallAndEarnActivity.class,
                ShareAppCoinActivity.class, ProfileActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            board.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    /**
     * Consumes and returns the next started-activity intent, or null when none is left.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void offline() {
        // With no active network info the app's connectivity check treats the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString();
    }
}
