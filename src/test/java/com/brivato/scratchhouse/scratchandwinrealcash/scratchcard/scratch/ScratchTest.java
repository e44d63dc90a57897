/*
 * Robolectric tests that drive the scratch-card screens with simulated finger drags and clicks,
 * then check the shown texts, dialogs and point balances that PrefMethods stores as strings.
 * Activities are either built directly or reached by clicking and taking the next started activity
 * from next. Countdowns and posted work run only when idle moves the paused main looper on. drag
 * supplies the touch gestures. scratchAndAdd and cancelTakesBack check one gold or silver scratch
 * and the video dialog's Cancel. count and points read the remaining chances and the wallet back
 * as ints.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.DeshboardActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.HomeActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.OnlyScratchActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.ScratchCardActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.fragments.GoldFragment;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.fragments.HomeFragment;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.fragments.SilverFragment;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.services.PointsService;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.utils.Constant;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScratchTest extends BackendTest {

    @Test
    public void demoScratchCardWinsPointsThenNextOpensDashboard() {
        Robolectric.buildActivity(DemoActivity.class).setup().get().findViewById(R.id.btnStartDemo).performClick();
        ScratchCardActivity card = next(0, ScratchCardActivity.class);
        View cover = card.findViewById(R.id.scratchCard);
        // The cover starts hidden because no scratch is left, as the message on the next line
        // confirms.
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals("You have 0 scratch left, Please watch video to get more scratch.", text(card, R.id.tvMessage));
        card.findViewById(R.id.btnWatch).performClick();
        // Watching grants two scratches. idle(0) then runs the work already queued on the main
        // looper without moving the clock, before the drag.
        assertEquals("Scratch Left: 2", text(card, R.id.tvScratch));
        idle(0);

        // Eight rows over the full width scratch the whole cover. This contrasts with drag(cover,
        // 1, 0.5f) elsewhere, which reveals nothing.
        drag(cover, 8, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The prize is read by stripping every non-digit from tvPoints, so "7 Pt" gives "7". That
        // value must then match the dialog text, the 1..20 range and three stored values.
        String won = text(card, R.id.tvPoints).replaceAll("\\D", "");
        assertEquals("You won " + won + " points!", text(dialog.getWindow().getDecorView(), R.id.tvDescription));
        assertTrue(Integer.parseInt(won) >= 1 && Integer.parseInt(won) <= 20);
        // One win is written to the total, the temp point and the "scratchcardTemp" key, and the
        // scratch count becomes "1".
        assertEquals(won, PrefMethods.getPoints());
        assertEquals(won, PrefMethods.getTempPoint());
        assertEquals(won, PrefMethods.getPoints("scratchcardTemp"));
        assertEquals("1", PrefMethods.getScratchCount());
        assertEquals("Scratch Left: 1", text(card, R.id.tvScratch));
        TextView next = dialog.findViewById(R.id.btnOk);
        assertEquals("Next", next.getText().toString());
        next.performClick();
        next(0, DeshboardActivity.class);
    }

    @Test
    public void scratchCardShortDragRevealsNothingCardReturnsAfterWaitWatchCountsDownBackLeaves() {
        // Starts with two scratches so the test can scratch twice before the watch-video part.
        PrefMethods.editor("scratch", "2");
        ScratchCardActivity card = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        View cover = card.findViewById(R.id.scratchCard);
        // A single row over half the width leaves the cover up and credits nothing.
        drag(cover, 1, 0.5f);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals("0", PrefMethods.getPoints());
        drag(cover, 8, 1);
        idle(0);
        // A full scratch starts a 30-second wait and uses one of the two scratches.
        assertEquals("00:30", text(card, R.id.tvTimeScratch));
        assertEquals("1", PrefMethods.getScratch());
        int first = points();

        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        String shown = text(card, R.id.tvPoints);
        // The regex accepts 1–9, 10–19 and 20 followed by " Pt".
        assertTrue(shown, shown.matches("([1-9]|1\\d|20) Pt"));
        assertEquals(View.GONE, cover.getVisibility());
        // After the 30 seconds the timer text clears and the cover returns for the second card.
        idle(30);
        assertEquals("", text(card, R.id.tvTimeScratch));
        assertEquals(View.VISIBLE, cover.getVisibility());
        drag(cover, 1, 0.5f);
        assertEquals(View.VISIBLE, cover.getVisibility());
        drag(cover, 8, 1);
        // The value shown in tvPoints before this scratch is exactly what it adds, so the prize is
        // on screen under the cover ahead of scratching.
        assertEquals(first + Integer.parseInt(shown.replaceAll("\\D", "")), points());
        assertEquals("Scratch Left: 0", text(card, R.id.tvScratch));
        idle(30);
        // With no scratch left, the cover stays hidden even after the wait.
        assertEquals(View.GONE, cover.getVisibility());

        int before = points();
        View watch = card.findViewById(R.id.llWatchVideo);
        watch.performClick();
        idle(0);
        // Watching credits 15 points as soon as queued work runs. It then shows a one-minute
        // countdown during which the button is disabled.
        assertEquals(before + 15, points());
        assertEquals("01:00", text(card, R.id.tvWatchVideo));
        assertTrue(!watch.isEnabled());
        idle(60);
        assertEquals("", text(card, R.id.tvWatchVideo));
        assertTrue(watch.isEnabled());

        card.onBackPressed();
        assertTrue(card.isFinishing());
    }

    @Test
    public void onlyScratchShowsBalanceOpensGoldAndSilverAndBackReturns() {
        // Seeds the balance so the toolbar's copy of it can be checked.
        PrefMethods.editor("point", "42");
        OnlyScratchActivity only = openOnlyScratch();
        assertEquals("Scratch House", text(only, R.id.toolbarText));
        assertEquals("42", text(only, R.id.points_text_in_toolbar));
        assertTrue(open(only, R.id.btnGold) instanceof GoldFragment);
        // Back from a gold or silver fragment returns to HomeFragment. The third back finishes the
        // activity.
        only.onBackPressed();
        idle(0);
        assertTrue(shown(only) instanceof HomeFragment);
        assertTrue(open(only, R.id.btnSilver) instanceof SilverFragment);
        only.onBackPressed();
        idle(0);
        assertTrue(shown(only) instanceof HomeFragment);
        only.onBackPressed();
        assertTrue(only.isFinishing());

        // recreated, e.g. on rotation, it gets back the one home screen it had
        ActivityController<OnlyScratchActivity> again = Robolectric.buildActivity(OnlyScratchActivity.class).setup().recreate();
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void goldAndSilverScratchesAddTheWonPointsToTheWallet() {
        OnlyScratchActivity only = openOnlyScratch();
        for (int button : new int[] {R.id.btnGold, R.id.btnSilver}) {
            Fragment f = open(only, button);
            assertEquals("Your Today Scratch Count left = 5", text(f.getView(), R.id.limit_text));
            // Gold prizes are checked against 0..29 and silver prizes against 0..9.
            scratchAndAdd(f, button == R.id.btnGold ? 29 : 9);
            assertEquals("Your Today Scratch Count left = 4", text(f.getView(), R.id.limit_text));
            assertEquals(PrefMethods.getPoints(), text(f.getView(), R.id.points_text_in_toolbar));
            ViewGroup coins = only.findViewById(R.id.frame_layout_coin_animation);
            // A win adds five coin views to the animation frame, and three seconds of looper time
            // remove them all.
            assertEquals(5, coins.getChildCount());
            idle(3);
            assertEquals(0, coins.getChildCount());
            // Going back to home lets the next loop iteration open the other button.
            only.onBackPressed();
        }
    }

    /** Days of silver scratches until one wins nothing: each day five, then chances over, then full again. */
    @Test
    public void dailyCountRunsOutAndRefillsNextDayAndNothingWonStillCounts() {
        OnlyScratchActivity only = openOnlyScratch();
        boolean nothingWon = false;
        for (int day = 0; !nothingWon; day++) {
            // Bounds the search at 60 days in case every scratch keeps winning.
            assertTrue(day < 60);
            Fragment f = open(only, R.id.btnSilver);
            assertEquals(5, count(f));
            for (int i = 1; i <= 5; i++) {
                int won = scratchAndAdd(f, 9);
                // Only the five counted scratches can end the loop. The sixth, at count 0, returns
                // 0 from scratchAndAdd without being a real loss.
                nothingWon |= won == 0;
                // The third scratch of each day brings up the video dialog, which must be
                // cancelled before going on.
                if (i == 3) cancelTakesBack(won);
            }
            // A sixth scratch with no chances left must show the "chance over" title and add
            // nothing.
            scratchAndAdd(f, 9);
            only.onBackPressed();
            assertEquals(0, count(open(only, R.id.btnSilver)));
            only.onBackPressed();
            // Stores yesterday's date, now minus 86400000 ms formatted as dd-MM-yyyy, so the next
            // silver open counts as a new day and refills to 5.
            String yesterday = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    .format(new Date(System.currentTimeMillis() - 86400000L));
            Constant.setString(app, "last_date_scratch_silver", yesterday);
        }
    }

    @Test
    public void everyThirdScratchAsksForVideoCancelTakesRewardBackYesAddsTen() {
        OnlyScratchActivity only = openOnlyScratch();
        Fragment f = open(only, R.id.btnGold);
        for (int i = 1; i <= 9; i++) {
            int won = scratchAndAdd(f, 29);
            Dialog video = ShadowDialog.getLatestDialog();
            // i % 6 == 3 holds only for i = 3 and 9, so the dialog must be showing after the 3rd
            // and 9th scratch and not after the others.
            assertEquals(i % 6 == 3, video.isShowing());
            if (i == 3) cancelTakesBack(won);
        }
        Dialog video = ShadowDialog.getLatestDialog();
        int before = points();
        video.findViewById(R.id.add_btn).performClick();
        idle(1);
        // Without an ad fill, Add on the video dialog only shows this toast and leaves the balance
        // unchanged.
        assertEquals("Video is getting Load please try after some time.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, points());

        only.onBackPressed();
        f = open(only, R.id.btnGold);
        // Reopening and scratching three more times brings the video dialog back for the filled
        // case.
        for (int i = 1; i <= 3; i++) scratchAndAdd(f, 29);
        before = points();
        // With StandIn.fill set, Add credits 10 points. The finally resets it so later tests again
        // run without a fill.
        com.facebook.ads.StandIn.fill = true;
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.add_btn).performClick();
            idle(1);
        } finally {
            com.facebook.ads.StandIn.fill = false;
        }
        assertEquals(before + 10, points());
    }

    @Test
    public void offlineScratchesShowOnlyTheInternetErrorWhichClosesAndAddNothing() {
        OnlyScratchActivity only = openOnlyScratch();
        // With no active network, every scratch must end in the internet-error dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int button : new int[] {R.id.btnGold, R.id.btnSilver}) {
            Fragment f = open(only, button);
            drag(f.getView().findViewById(R.id.scratch_view_layout), 8, 1);
            // Checks each dialog still showing, not just the latest, so no other dialog may appear
            // beside the error.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (!d.isShowing()) continue;
                assertEquals(app.getString(R.string.no_internet_connection), text(d.getWindow().getDecorView(), R.id.tvDescription));
                d.findViewById(R.id.btnOk).performClick();
                assertTrue(!d.isShowing());
            }
            // The balance stays 0 for both cards.
            assertEquals(0, points());
            only.onBackPressed();
        }
    }

    private OnlyScratchActivity openOnlyScratch() {
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.onyscratch).performClick();
        // Unlike the other callers, this one passes 1 to next.
        return next(1, OnlyScratchActivity.class);
    }

    private Fragment open(OnlyScratchActivity only, int button) {
        // Idling before and after the click lets any pending fragment transaction commit, so the
        // returned fragment is the one the click shows.
        idle(0);
        only.findViewById(button).performClick();
        idle(0);
        return shown(only);
    }

    private static Fragment shown(OnlyScratchActivity only) {
        return only.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Scratches the gold or silver card, checks the dialog and what Add/OK does, returns the points won. */
    private int scratchAndAdd(Fragment f, int max) {
        int count = count(f), before = points();
        drag(f.getView().findViewById(R.id.scratch_view_layout), 8, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View d = dialog.getWindow().getDecorView();
        // With no chances left no prize field is read and won is 0.
        int won = count == 0 ? 0 : Integer.parseInt(text(d, R.id.points));
        assertTrue(won >= 0 && won <= max);
        // The expected title comes from the case. Count 0 gives today_chance_over, a zero prize
        // gives better_luck and any other win gives you_won. For example, count 5 and won 12
        // expect you_won, a balance 12 higher and a count of 4.
        int title = count == 0 ? R.string.today_chance_over : won == 0 ? R.string.better_luck : R.string.you_won;
        assertEquals(app.getString(title), text(d, R.id.title_text_points));
        d.findViewById(R.id.add_btn).performClick();
        assertEquals(before + won, points());
        // Math.max keeps the expected count at 0 when a scratch is made with none left.
        assertEquals(Math.max(0, count - 1), count(f));
        return won;
    }

    /** On the "Watch Full Video" dialog, Cancel takes the last reward back off the wallet at once. */
    private void cancelTakesBack(int won) {
        Dialog video = ShadowDialog.getLatestDialog();
        assertEquals("Watch Full Video", text(video.getWindow().getDecorView(), R.id.title_text_points));
        int before = points();
        // Clears earlier service starts so the lookup after Cancel sees only what Cancel starts.
        shadowOf(app).clearStartedServices();
        video.findViewById(R.id.cancel_btn).performClick();
        assertEquals(before - won, points());
        Intent service = shadowOf(app).getNextStartedService();
        // Cancel must start a service only when there was something to take back.
        assertEquals(won > 0, service != null);
        // Running the PointsService start command must not deduct the reward a second time, so the
        // balance stays at before - won.
        if (service != null) Robolectric.buildService(PointsService.class, service).create().startCommand(0, 1);
        assertEquals(before - won, points());
    }

    private static int count(Fragment f) {
        // Parses the number after "= ", so "Your Today Scratch Count left = 4" gives 4.
        return Integer.parseInt(text(f.getView(), R.id.limit_text).split("= ")[1]);
    }

    private static int points() {
        return Integer.parseInt(PrefMethods.getPoints());
    }

    /** A finger's drag: down, then rows zig-zag over the given share of the view's width, then up. */
    private static void drag(View v, int rows, float widthShare) {
        // Each row is centred at (r + 0.5) * h / rows. With h = 800 and 8 rows the moves run at y
        // = 50, 150 … 750, with even rows going left to right and odd rows right to left.
        float w = v.getWidth() * widthShare, h = v.getHeight();
        // All events share this down time so the view sees them as one gesture.
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN, 0, h / rows / 2);
        for (int r = 0; r < rows; r++) {
            float y = (r + 0.5f) * h / rows;
            touch(v, down, MotionEvent.ACTION_MOVE, r % 2 == 0 ? 0 : w, y);
            touch(v, down, MotionEvent.ACTION_MOVE, r % 2 == 0 ? w : 0, y);
        }
        touch(v, down, MotionEvent.ACTION_UP, 0, h);
    }

    private static void touch(View v, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to MotionEvent's pool once dispatch has finished with it.
        e.recycle();
    }

    private static void idle(int seconds) {
        // Moves the paused main looper's clock by the given seconds and runs the tasks that fall
        // due. Zero runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
