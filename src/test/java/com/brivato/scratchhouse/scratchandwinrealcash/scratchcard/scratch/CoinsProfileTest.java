/*
 * Drives the coin-earning, spin, profile, wallet and invite screens as a user would, on top of
 * BackendTest's server and per-test process reset. fromDashboard enters through Home's Get Start
 * button once per test and keeps that dashboard for later tiles, while BackendTest.next advances
 * app time and builds whichever activity the last tap started. Tests seed SharedPreferences
 * through PrefMethods.editor before opening a screen, then check both the views and the stored
 * prefs after taps and pass calls. shown() sees only the most recent dialog, so each dialog check
 * reads whatever the last tap brought up.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import static com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods.editor;
import static com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods.getPoints;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.*;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.BlackVideoMainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CoinsProfileTest extends BackendTest {
    /**
     * Paired by index: tapping CARDS[i] reveals its amount in TEXTS[i]; the fourth pair is used
     * only to show that no card opens once three have paid.
     */
    private static final int[] CARDS = {R.id.img_rotate, R.id.img_rotate1, R.id.img_rotate2, R.id.img_rotate3};
    private static final int[] TEXTS = {R.id.txt_rotate, R.id.txt_rotate1, R.id.txt_rotate2, R.id.txt_rotate3};
    /**
     * JUnit builds a new test instance for each test method, so this starts null in every test and
     * later fromDashboard calls within one test reuse the same dashboard.
     */
    private Activity dashboard;

    /** Home (as a new user reaches it) → Get Start → the dashboard, then its tile. */
    private <T extends Activity> T fromDashboard(int tile, Class<T> cls) {
        // Only the first call goes through Home; next(0, …) takes the started DeshboardActivity
        // intent without letting any app time pass.
        if (dashboard == null) {
            tap(Robolectric.buildActivity(HomeActivity.class).setup().get(), R.id.btnGetStart);
            dashboard = next(0, DeshboardActivity.class);
        }
        tap(dashboard, tile);
        // One second of app time passes before the started activity is read, so a launch the
        // dashboard posts with a short delay is still caught.
        return next(1, cls);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Same as the Activity form but searches a view tree, so it also works on a dialog's decor
     * view from shown().
     */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Null both when no dialog was ever created and when the latest one has been dismissed; an
     * older dialog still on screen is not seen here.
     */
    private static View shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /**
     * Advances the paused main looper's clock by d and runs every task due within it, which is how
     * card reveals, spins and countdowns move forward.
     */
    private static void pass(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void extraCoins_threeCardsPayOnceThenTheWaitCountsDown() {
        GetExtraCoinActivity a = fromDashboard(R.id.tileExtraCoin, GetExtraCoinActivity.class);
        int sum = 0;
        for (int i = 0; i < 3; i++) {
            tap(a, CARDS[i]);
            // A second of app time lets the reveal finish before the card's text is read.
            pass(Duration.ofSeconds(1));
            String t = text(screen(a), TEXTS[i]);
            assertTrue(t, t.matches("\\d+ coins"));
            // A text such as "23 coins" splits to 23; every amount must lie between 5 and 50
            // inclusive.
            int n = Integer.parseInt(t.split(" ")[0]);
            assertTrue(n >= 5 && n <= 50);
            // getCreatedFromResId shows the card's image now comes from the ic_card_opened
            // resource.
            assertEquals(R.drawable.ic_card_opened,
                    shadowOf(((ImageView) a.findViewById(CARDS[i])).getDrawable()).getCreatedFromResId());
            sum += n;
        }
        // The third card brings up the reward dialog with the three amounts summed, for example 12
        // + 30 + 5 gives "You have earned 47 Coins".
        assertEquals("You have earned " + sum + " Coins", text(shown(), R.id.reward_text));
        // No balance was seeded, so both the balance and the Extratemp pref equal that sum.
        assertEquals("" + sum, getPoints());
        assertEquals("" + sum, getPoints("Extratemp"));
        // After the payout a fourth card stays closed and its amount text stays invisible.
        tap(a, CARDS[3]);
        assertEquals(View.INVISIBLE, a.findViewById(TEXTS[3]).getVisibility());

        // Closing the dialog finishes the screen; reopening it from the same dashboard then meets
        // the wait.
        tap(shown(), R.id.dialog_btn);
        assertTrue(a.isFinishing());
        GetExtraCoinActivity again = fromDashboard(R.id.tileExtraCoin, GetExtraCoinActivity.class);
        View d = shown();
        assertEquals("Sorry", text(d, R.id.dialog_title));
        assertEquals("Please try after", text(d, R.id.dialog_wait_message));
        // Right after paying the countdown reads just under two hours; thirty minutes of app time
        // later it reads 1:29: (1:59:xx less 0:30:00), and the balance has not moved.
        assertTrue(text(d, R.id.reward_text).startsWith("1:59:"));
        pass(Duration.ofMinutes(30));
        assertTrue(text(d, R.id.reward_text).startsWith("1:29:"));
        assertEquals("" + sum, getPoints());
    }

    @Test
    public void extraCoins_waitOverPaysAgainAndLinksOpen() {
        // The last payout is set 121 minutes back, past the two-hour wait, so the screen opens
        // without the Sorry dialog and pays again.
        PrefMethods.putLong("get_extra_time", System.currentTimeMillis() - Duration.ofMinutes(121).toMillis());
        // A seeded balance of 10 shows the payout is added to it rather than replacing it.
        editor("point", "10");
        GetExtraCoinActivity a = fromDashboard(R.id.tileExtraCoin, GetExtraCoinActivity.class);
        assertNull(shown());
        // neither a second tap on an open card nor the banner counts: the third card pays what the cards show
        tap(a, CARDS[0]);
        tap(a, CARDS[0]);
        tap(a, R.id.quereka_banner);
        // getNextStartedActivity consumes this intent, so the next() calls below see only the
        // later launches.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        tap(a, CARDS[1]);
        tap(a, CARDS[2]);
        pass(Duration.ofSeconds(1));
        int paid = 0;
        // Sums what the three cards show; with cards of 5, 20 and 30 the balance becomes 10 + 55 =
        // 65.
        for (int i = 0; i < 3; i++) paid += Integer.parseInt(text(screen(a), TEXTS[i]).split(" ")[0]);
        assertEquals("You have earned " + paid + " Coins", text(shown(), R.id.reward_text));
        assertEquals("" + (10 + paid), getPoints());

        // The three links below the cards each start their screen at once; the watch link goes
        // through VideoSplashActivity, which has started BlackVideoMainActivity within two seconds
        // of app time.
        tap(a, R.id.llscratch);
        next(0, ScratchCardActivity.class);
        tap(a, R.id.llspin);
        next(0, SpinWheelActivity.class);
        tap(a, R.id.llwatch);
        next(0, VideoSplashActivity.class);
        next(2, BlackVideoMainActivity.class);
    }

    @Test
    public void spin_landsOnAPrizeAndCreditsIt() {
        // A seeded balance of 7 shows the prize is added to it.
        editor("point", "7");
        tap(fromDashboard(R.id.tileExtraCoin, GetExtraCoinActivity.class), R.id.llspin);
        SpinWheelActivity a = next(0, SpinWheelActivity.class);
        tap(a, R.id.btnSpin);
        // Four seconds of app time lets the wheel stop and the result dialog appear.
        pass(Duration.ofSeconds(4));
        String won = text(shown(), R.id.tvDescription);
        int prize = Integer.parseInt(won.replaceAll("\\D", ""));
        // Turns the wheel's final rotation into the angle now at the top: rotation 1000 gives 1000
        // % 360 = 280, then 360 - 280 = 80, and 80 / 45 = 1 picks 10 points. The outer % 360 maps
        // a whole turn, such as rotation 720, to 0 instead of 360, which would index past the
        // eight slices.
        float top = (360 - a.findViewById(R.id.ivWheel).getRotation() % 360) % 360;
        assertEquals(new int[] {5, 10, 15, 20, 25, 30, 40, 50}[(int) (top / 45)], prize);
        assertEquals("You won " + prize + " points!", won);
        // The prize is stored and also shown in the toolbar count without reopening the screen.
        assertEquals("" + (7 + prize), getPoints());
        assertEquals("" + (7 + prize), text(screen(a), R.id.points_text_in_toolbar));
    }

    @Test
    public void profile_showsStoredDetailsAndOpensWalletAndEdit() {
        editor("name", "Asha");
        editor("mobile", "9876543210");
        editor("email", "asha@mail.test");
        editor("birthDate", "01/02/1990");
        editor("point", "42");
        // The photo pref holds the bitmap as encodeTobase64 writes it; the 5-pixel width checked
        // below proves the profile decodes it back into imgProfile.
        editor("photo", UserDetailChangeActivity.encodeTobase64(Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888)));
        ProfileActivity a = fromDashboard(R.id.tileProfile, ProfileActivity.class);
        View s = screen(a);
        assertEquals("Asha", text(s, R.id.user_name));
        assertEquals("9876543210", text(s, R.id.MobileNo));
        assertEquals("asha@mail.test", text(s, R.id.Emailid));
        assertEquals("01/02/1990", text(s, R.id.BirthDate));
        assertEquals("42", text(s, R.id.TotalBalance));
        assertEquals(5, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imgProfile)).getDrawable()).getBitmap().getWidth());
        // Each link launches at once, so next(0, …) finds them in tap order.
        tap(a, R.id.walletAc);
        next(0, RedeemActivity.class);
        tap(a, R.id.EditProfile);
        next(0, UserDetailChangeActivity.class);
    }

    @Test
    public void editProfile_picksPhotoSavesAndProfileShowsIt() throws Exception {
        editor("name", "Asha");
        editor("email", "old@mail.test");
        tap(fromDashboard(R.id.tileProfile, ProfileActivity.class), R.id.EditProfile);
        UserDetailChangeActivity a = next(0, UserDetailChangeActivity.class);
        assertEquals("Asha", text(screen(a), R.id.name));
        assertEquals("old@mail.test", text(screen(a), R.id.email));

        tap(a, R.id.profile_image);
        // The photo button asks for a gallery pick through startActivityForResult; the result
        // below is delivered against that same request intent.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // a full camera photo is shown and saved sampled down to at most 512 pixels a side
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri image = Uri.parse("content://gallery/images/7");
        // The app reads the picked image through its ContentResolver, so the encoded PNG is served
        // for that URI.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // Width 500 is 4000 / 8, which keeps within 512, while 4000 / 4 = 1000 would not; the
        // height becomes 3000 / 8 = 375.
        assertEquals(500, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.profile_image)).getDrawable()).getBitmap().getWidth());

        ((TextView) a.findViewById(R.id.name)).setText("Ravi");
        ((TextView) a.findViewById(R.id.mobnum)).setText("9000000001");
        ((TextView) a.findViewById(R.id.email)).setText("ravi@mail.test");
        // Saving writes the edited fields and the sampled photo to prefs and finishes; the profile
        // reopened from the same dashboard then shows them.
        tap(a, R.id.btnsave);
        assertTrue(a.isFinishing());
        assertEquals(500, PrefMethods.getPhoto().getWidth());
        ProfileActivity p = fromDashboard(R.id.tileProfile, ProfileActivity.class);
        assertEquals("Ravi", text(screen(p), R.id.user_name));
        assertEquals("9000000001", text(screen(p), R.id.MobileNo));
        assertEquals("ravi@mail.test", text(screen(p), R.id.Emailid));
    }

    @Test
    public void wallet_redeemsToPaymentDoneWhoseRateDialogOpensTheStore() {
        editor("point", "120");
        tap(fromDashboard(R.id.tileProfile, ProfileActivity.class), R.id.walletAc);
        RedeemActivity r = next(0, RedeemActivity.class);
        // The balance is the point pref with a " Points" suffix.
        assertEquals("120 Points", text(screen(r), R.id.tvBalance));
        ((TextView) r.findViewById(R.id.etPaymentNumber)).setText("9876543210");
        // With a number entered, redeeming takes the whole balance, so 120 becomes 0, and opens
        // PaymentDoneActivity.
        tap(r, R.id.btnRedeem);
        assertEquals("0", getPoints());
        PaymentDoneActivity p = next(0, PaymentDoneActivity.class);

        tap(p, R.id.btn_rate_us);
        // Rate now opens rate_url followed by the package name and closes the dialog.
        tap(shown(), R.id.btn_rate_now);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AllAdsKeyPlace.rate_url + app.getPackageName(), store.getDataString());
        assertNull(shown());
        tap(p, R.id.btn_rate_us);
        // Cancel closes the dialog and starts nothing.
        tap(shown(), R.id.btn_cancel);
        assertNull(shown());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The last button only finishes the screen.
        tap(p, R.id.btn_win_more_money);
        assertTrue(p.isFinishing());
    }

    @Test
    public void invite_sharesTheReferralCodeWithTheStoreLink() {
        ShareAppCoinActivity a = fromDashboard(R.id.tileShareApp, ShareAppCoinActivity.class);
        // Home made and stored the six-character code on the way to the dashboard; this screen
        // shows that same code.
        String code = PrefMethods.getRefCode();
        assertEquals(6, code.length());
        assertEquals(code, text(screen(a), R.id.refer_code));
        tap(a, R.id.share_app);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is share_text, a space, the code, a space, share_text1, then the store
        // URL joined with no separator.
        assertEquals(a.getString(R.string.share_text) + " " + code + " " + a.getString(R.string.share_text1)
                + "https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void errorsStoreNothing() {
        editor("email", "old@mail.test");
        editor("name", "Asha");
        // Built directly rather than through Home, so only the screen's own checks run.
        UserDetailChangeActivity u = Robolectric.buildActivity(UserDetailChangeActivity.class).setup().get();
        TextView email = u.findViewById(R.id.email);
        // An empty email blocks saving: the field shows an error, neither the stored name nor
        // email changes although the name field was edited, and the screen stays open.
        email.setText("");
        ((TextView) u.findViewById(R.id.name)).setText("Ravi");
        tap(u, R.id.btnsave);
        assertEquals("Please Enter Email Id", email.getError().toString());
        assertEquals("Asha", PrefMethods.getName());
        assertEquals("old@mail.test", PrefMethods.getEmail());
        assertFalse(u.isFinishing());

        editor("point", "0");
        RedeemActivity r = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        TextView number = r.findViewById(R.id.etPaymentNumber);
        // With no number entered the field shows an error; with a number but a zero balance only a
        // toast appears and nothing is started.
        tap(r, R.id.btnRedeem);
        assertNotNull(number.getError());
        number.setText("9876543210");
        tap(r, R.id.btnRedeem);
        assertEquals("You have no points to redeem.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r).getNextStartedActivity());
        assertFalse(r.isFinishing());
    }
}
