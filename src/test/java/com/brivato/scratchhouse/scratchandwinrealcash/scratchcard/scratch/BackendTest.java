package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllInterstitialAdPriority0;

import backend.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

/** The backend stand-in with the app pointed at it, and the waits for the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        freshProcess();
        server = BackendServer.start(0);
        server.pointAppHere();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** App statics outlive a test in Robolectric's shared class loader: each test starts as a new process would. */
    protected static void freshProcess() {
        com.facebook.ads.StandIn.fill = com.google.android.gms.ads.StandIn.fill =
                com.startapp.android.publish.adsCommon.StandIn.fill = false;
        AllInterstitialAdPriority0.FBCreateLoadedFlag = AllInterstitialAdPriority0.FBCreateRequestFlag =
                AllInterstitialAdPriority0.BackPressedRequestFlag = false;
        AllAdsKeyPlace.NativeAddLoaded = 0;
    }

    /** Runs main-looper tasks, as answers from worker threads arrive, until cond holds. */
    protected static void idleUntil(BooleanSupplier cond) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        main.idle();
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            main.poll(100);
            main.idle();
        }
    }

    /** Lets app time pass, then returns the activity the app started, built as Android would. */
    protected <T extends Activity> T next(int seconds, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
