package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.GoogleLoginActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.HomeActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.QuerekaActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.SplashActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;

import backend.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.pointAppHere();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs main-looper tasks, as answers from worker threads arrive, until cond holds. */
    static void idleUntil(BooleanSupplier cond) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        main.idle();
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            main.poll(100);
            main.idle();
        }
    }

    /** Lets app time pass, then returns the activity the app started, built as Android would. */
    private Activity next(int seconds, Class<? extends Activity> expected) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void splashStoresConfigThenHouseAdThenSignInThenHome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> !SharedHelper.getKey(app, AllAdsKeyPlace.Image1).isEmpty());
        assertEquals(server.base() + "/media/banner.png", SharedHelper.getKey(app, AllAdsKeyPlace.Image1));
        assertEquals("fb-inter-1", SharedHelper.getKey(app, AllAdsKeyPlace.FB_INTRESTITIAL_AD_PUB_ID1));

        Activity ad = next(3, QuerekaActivity.class);
        assertTrue(splash.isFinishing());
        Activity signIn = next(8, GoogleLoginActivity.class);
        assertTrue(ad.isFinishing());
        signIn.findViewById(R.id.btnSignIn).performClick();
        next(0, HomeActivity.class);
    }
}
