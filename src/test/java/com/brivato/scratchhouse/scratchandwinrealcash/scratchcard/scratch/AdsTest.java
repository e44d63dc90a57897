/*
 * Robolectric tests of AllAdsKeyPlace navigation with interstitial sources that either fill or
 * don't. Each test builds DeshboardActivity and runs the main looper until idle. It then calls
 * ChangeActivity, ShowInterstitialAds or BackPressWithAlternate and checks the next started
 * activity through started(). The static flags of AllInterstitialAdPriority0, imported here, show
 * where each request chain stands. freshProcess, from BackendTest, separates the two halves of one
 * test.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import static android.os.Looper.getMainLooper;
import static com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllInterstitialAdPriority0.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.DeshboardActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.ProfileActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.ShareAppCoinActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.AppPrefs;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends BackendTest {

    @Test
    public void withNoFillEachChainEndsAndEveryNavigationHappens() {
        Activity board = Robolectric.buildActivity(DeshboardActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // requested, and cleared by StartApp, the last source of each chain
        assertTrue(FBCreateLoadedFlag);
        assertFalse(FBCreateRequestFlag || BackPressedRequestFlag);
        navigations(board);

        Activity share = Robolectric.buildActivity(ShareAppCoinActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Checked after the looper idles, so the loading callbacks have already run when the
        // visibility is read.
        assertEquals(View.VISIBLE, share.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.my_template).getVisibility());
    }

    @Test
    public void filledAdShowsAfterTheShowingAdsDialogAndClosingItNavigates() {
        // From here on, the com.facebook.ads source fills its requests, so the dashboard has a
        // loaded ad to show.
        com.facebook.ads.StandIn.fill = true;
        Activity board = Robolectric.buildActivity(DeshboardActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        AllAdsKeyPlace.ShowInterstitialAds(board, ProfileActivity.class, "true");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("Showing Ads", ((TextView) wait.findViewById(R.id.title)).getText().toString());
        // a second tap while the dialog waits is served by the same show
        AllAdsKeyPlace.ShowInterstitialAds(board, ProfileActivity.class, "true");
        assertSame(wait, ShadowDialog.getLatestDialog());
        // Nothing starts while the dialog is up. The screen opens only once idling for 3 seconds
        // has closed the dialog.
        assertNull(started());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(wait.isShowing());
        assertEquals(ProfileActivity.class.getName(), started().getComponent().getClassName());
        // Two taps produced exactly one start.
        assertNull(started());
        // The "true" argument finishes the dashboard after navigating, unlike the "false" calls in
        // navigations, which leave it open.
        assertTrue(board.isFinishing());

        // AdMob, next in the chain, shows its ad as soon as it loads
        freshProcess();
        // After freshProcess only the AdMob source fills, so its ad appears during dashboard
        // start-up without any tap.
        com.google.android.gms.ads.StandIn.fill = true;
        Robolectric.buildActivity(DeshboardActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        wait = ShadowDialog.getLatestDialog();
        assertEquals("Showing Ads", ((TextView) wait.findViewById(R.id.title)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Once the ad has shown, both the dialog and FBCreateLoadedFlag are cleared.
        assertFalse(wait.isShowing() || FBCreateLoadedFlag);
    }

    @Test
    public void alterNetInterYesNavigatesThroughTheAlternate() {
        // AlterNetInter "Yes" routes navigation through the alternate path, and the plain
        // navigations must still behave the same.
        new AppPrefs(app).setAlterNetInter("Yes");
        navigations(Robolectric.buildActivity(DeshboardActivity.class).setup().get());

        com.google.android.gms.ads.StandIn.fill = true;
        Activity board = Robolectric.buildActivity(DeshboardActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // With AdMob filling and the alternate on, the start is deferred: nothing has started
        // until the looper runs.
        AllAdsKeyPlace.ShowInterstitialAds(board, ProfileActivity.class, "false");
        assertNull(started());
        shadowOf(getMainLooper()).idle();
        assertEquals(ProfileActivity.class.getName(), started().getComponent().getClassName());
    }

    /** ChangeActivity and ShowInterstitialAds open the screen at once, and BackPressWithAlternate finishes. */
    private void navigations(Activity board) {
        shadowOf(getMainLooper()).idle();
        // ChangeActivity starts the screen at once, so no idle is needed before checking.
        AllAdsKeyPlace.ChangeActivity(board, ProfileActivity.class, "false");
        assertEquals(ProfileActivity.class.getName(), started().getComponent().getClassName());
        AllAdsKeyPlace.ShowInterstitialAds(board, ProfileActivity.class, "false");
        assertEquals(ProfileActivity.class.getName(), started().getComponent().getClassName());
        // with the loaded request used up, the next navigation goes on without an ad
        AllAdsKeyPlace.ShowInterstitialAds(board, ShareAppCoinActivity.class, "false");
        assertEquals(ShareAppCoinActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(board.isFinishing());
        // Finishes the dashboard even though no ad has filled.
        AllAdsKeyPlace.BackPressWithAlternate(board);
        assertTrue(board.isFinishing());
    }

    /**
     * getNextStartedActivity removes the intent it returns. Each call therefore sees only the
     * starts made since the previous call, and null means there were none.
     */
    private android.content.Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }
}
