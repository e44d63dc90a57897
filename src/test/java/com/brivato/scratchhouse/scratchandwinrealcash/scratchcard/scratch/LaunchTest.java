package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.GoogleLoginActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.HomeActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.QuerekaActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.SplashActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends BackendTest {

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
