/*
 * Runs a pick-three-cards coin reward screen with a two-hour cooldown. Tapping any of six
 * face-down cards flips it, shows a random 5 to 50 coin amount and flips one of three progress
 * icons. The third reveal stores the current time under "get_extra_time" and opens a full-screen
 * dialog that adds the summed coins to the "point" and "Extratemp" preferences. On start, if that
 * stored time is under 120 minutes old, the same dialog opens at once in a "Sorry" form with a
 * countdown. The fields counter, total_coins and time carry state between the click handler, the
 * animations and the dialog.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.CommonAds;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

public class GetExtraCoinActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only in onCreate when the cooldown is still running; it switches display_dialog to the
     * wait form and starts the countdown.
     */
    Boolean Display_Timer = false;
    ImageView option1;
    ImageView option2;
    ImageView option3;

    ImageView img_rotate, img_rotate1, img_rotate2, img_rotate3, img_rotate4, img_rotate5;
    /**
     * Counts the cards opened. It decides both the reveal limit and which option icon flips.
     */
    int counter = 0;
    /**
     * Inclusive bounds of one card's reward; generate_random_number yields 5 to 50.
     */
    final int max = 50;
    final int min = 5;
    Dialog dialog;
    ImageView dialog_image;
    TextView reward_text, dialog_title, dialog_wait_message;

    LinearLayout dialog_btn;

    /**
     * Milliseconds left in the cooldown, written by CheckTime and later handed to startTimer; it
     * is only meaningful after CheckTime returned true.
     */
    long time;
    TextView txt_rotate, txt_rotate1, txt_rotate2, txt_rotate3, txt_rotate4, txt_rotate5;
    /**
     * Running sum of every revealed amount, read once by display_dialog.
     */
    int total_coins = 0;
    LinearLayout llscratch, llvideo, llspin;
    /**
     * Kept as a field so onDestroy can cancel the countdown.
     */
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.black_get_extra_coin_activity);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        FrameLayout ad_view = findViewById(R.id.ad_view);
        TemplateView my_template = findViewById(R.id.my_template);

        CommonAds commonAds = new CommonAds();
        commonAds.NativeBannerAdd120(this, ad_view, my_template);

        PrefMethods.toolbar(this, getResources().getString(R.string.getcoin), true);

        // The dialog opened here is not cancelable and its button finishes the activity, so during
        // the cooldown the cards below can never be played.
        if (CheckTime("get_extra_time")) {
            Display_Timer = true;
            display_dialog();
        }

        GifImageView quereka_banner = findViewById(R.id.quereka_banner);
        // The banner image comes from a stored key, not from a packaged resource.
        Glide.with(getApplicationContext()).load(SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.Banner_Card2)).into(quereka_banner);
        quereka_banner.setOnClickListener(this);

        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);

        img_rotate = findViewById(R.id.img_rotate);
        img_rotate.setOnClickListener(this);

        img_rotate1 = findViewById(R.id.img_rotate1);
        img_rotate1.setOnClickListener(this);

        img_rotate2 = findViewById(R.id.img_rotate2);
        img_rotate2.setOnClickListener(this);

        img_rotate3 = findViewById(R.id.img_rotate3);
        img_rotate3.setOnClickListener(this);

        img_rotate4 = findViewById(R.id.img_rotate4);
        img_rotate4.setOnClickListener(this);

        img_rotate5 = findViewById(R.id.img_rotate5);
        img_rotate5.setOnClickListener(this);

        txt_rotate = findViewById(R.id.txt_rotate);
        txt_rotate1 = findViewById(R.id.txt_rotate1);
        txt_rotate2 = findViewById(R.id.txt_rotate2);
        txt_rotate3 = findViewById(R.id.txt_rotate3);
        txt_rotate4 = findViewById(R.id.txt_rotate4);
        txt_rotate5 = findViewById(R.id.txt_rotate5);

        llscratch = findViewById(R.id.llscratch);
        llvideo = findViewById(R.id.llwatch);
        llspin = findViewById(R.id.llspin);

        // The three rows below each leave for another earning screen through the shared ad-aware
        // activity switch, after a bounce effect.
        llscratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefMethods.bounceClick(llscratch);
                AllAdsKeyPlace.ChangeActivity(GetExtraCoinActivity.this, ScratchCardActivity.class, "false");
            }

        });

        llvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefMethods.bounceClick(llvideo);
                AllAdsKeyPlace.ChangeActivity(GetExtraCoinActivity.this, VideoSplashActivity.class, "false");
            }
        });

        llspin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefMethods.bounceClick(llspin);
                AllAdsKeyPlace.ChangeActivity(GetExtraCoinActivity.this, SpinWheelActivity.class, "false");
            }
        });

    }

    // True while the 120-minute cooldown since the stored time is still running; stores the remaining time.
    private boolean CheckTime(String ads) {
        long l = PrefMethods.getLong(ads, 0);
        // A missing key reads as 0, meaning no round has been finished yet, so there is no
        // cooldown.
        if (l <= 0) {
            return false;
        }
        long time_mint = TimeUnit.MINUTES.toMillis(120);
        long current_time = getCurrentTime();
        // Example: a round finished 30 minutes ago leaves 7,200,000 − 1,800,000 = 5,400,000 ms, so
        // this returns true.
        time = time_mint - (current_time - l);
        // Exactly zero time left still counts as waiting.
        if (time >= 0) {
            return true;
        } else {
            return false;
        }
    }

    private long getCurrentTime() {
        return new Date().getTime();
    }

    @Override
    public void onClick(View v) {
        // Every card opened counts toward the limit; the banner does not, and an opened card no
        // longer takes clicks.
        if (v.getId() != R.id.quereka_banner) {
            counter++;
        }

        // From the fourth card on nothing gets past here, so at most three reveals are ever handled.
        if (counter >= 4) {
            return;
        }

        switch (v.getId()) {

            case R.id.img_rotate:
                txt_rotate.setVisibility(View.VISIBLE);
                txt_rotate.setText(String.valueOf(generate_random_number()) + " coins");
                rotate_animation(img_rotate);
                break;

            case R.id.img_rotate1:
                txt_rotate1.setVisibility(View.VISIBLE);
                txt_rotate1.setText(String.valueOf(generate_random_number()) + " coins");
                rotate_animation(img_rotate1);
                break;

            case R.id.img_rotate2:
                txt_rotate2.setVisibility(View.VISIBLE);
                txt_rotate2.setText(String.valueOf(generate_random_number()) + " coins");
                rotate_animation(img_rotate2);
                break;

            case R.id.img_rotate3:
                txt_rotate3.setVisibility(View.VISIBLE);
                txt_rotate3.setText(String.valueOf(generate_random_number()) + " coins");
                rotate_animation(img_rotate3);
                break;
            case R.id.img_rotate4:
                txt_rotate4.setVisibility(View.VISIBLE);
                txt_rotate4.setText(String.valueOf(generate_random_number()) + " coins");
                rotate_animation(img_rotate4);
                break;
            case R.id.img_rotate5:
                txt_rotate5.setVisibility(View.VISIBLE);
                txt_rotate5.setText(String.valueOf(generate_random_number()) + " coins");
                rotate_animation(img_rotate5);
                break;
            case R.id.quereka_banner:
                // The banner opens the link stored under the Quereka URL key.
                AllAdsKeyPlace.intentQuereka(this, SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.QUEREKA_URL));
                break;
        }
    }

    private int generate_random_number() {
        Random random = new Random();
        // nextInt(46) gives 0 to 45, so adding min gives 5 to 50; three reveals sum to between 15
        // and 150.
        int num = random.nextInt((max - min) + 1) + min;
        total_coins += num;
        return num;
    }

    private void rotate_animation(final ImageView img) {
        // The card's listener is removed as the flip starts, so a second tap cannot reveal it
        // again.
        img.setOnClickListener(null);
        // A flip is faked by squashing the width to zero, swapping the image while it is edge-on,
        // then stretching it back.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(img, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(img, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                img.setImageResource(R.drawable.ic_card_opened);
                oa2.start();
            }
        });
        oa1.start();


        // Because onClick returns once counter reaches 4, counter is 1, 2 or 3 here, so the last
        // branch runs only on the third reveal.
        if (counter == 1) {
            rotate_small_animation(option1);
        } else if (counter == 2) {
            rotate_small_animation(option2);
        } else {
            rotate_small_animation(option3);
            // Saving the time before the dialog is what starts the cooldown that CheckTime
            // measures on the next visit.
            PrefMethods.putLong("get_extra_time", getCurrentTime());
            display_dialog();
        }
    }


    private void display_dialog() {

        dialog = new Dialog(this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.bjp_dialog);

        // The dialog also hosts a native ad, and an interstitial is loaded again for the screens
        // that follow.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        FrameLayout nativeAdContainerdialog = dialog.findViewById(R.id.NativeContainar);
        ImageView backImage = dialog.findViewById(R.id.banner_layout);

        CommonAds commonAds = new CommonAds();
        commonAds.ShowDialogNativeAdd(this, nativeAdContainerdialog, backImage);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With cancel off, the button below is the only way out.
        dialog.setCancelable(false);

        dialog_image = dialog.findViewById(R.id.dialog_image);
        reward_text = dialog.findViewById(R.id.reward_text);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message = dialog.findViewById(R.id.dialog_wait_message);
        dialog_btn = dialog.findViewById(R.id.dialog_btn);

        // In the cooldown case total_coins is still 0, and the countdown soon overwrites this
        // text.
        reward_text.setText("You have earned "+String.valueOf(total_coins) + " Coins");

        // Both stored values are decimal strings that are parsed, increased by total_coins and
        // written back; a non-numeric stored value makes Integer.parseInt throw. On the cooldown
        // path 0 is added, so the points are unchanged.
        PrefMethods.editor("point", ""+ (Integer.parseInt(PrefMethods.getPoints()) + total_coins));
        String edr = PrefMethods.getPoints("Extratemp");
        PrefMethods.editor("Extratemp", String.valueOf(Integer.parseInt(edr)+total_coins));

        if (Display_Timer) {
            dialog_title.setText("Sorry");
            dialog_wait_message.setVisibility(View.VISIBLE);
            dialog_wait_message.setText("Please try after");
            dialog_image.setImageResource(R.drawable.ic_sorry_emoji);
            // Counts down from the remaining cooldown, ticking once a second.
            startTimer(time, 1000);
        }

        dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the dialog also ends the activity, so a finished round cannot be
                // replayed on the same screen.
                finish();
            }
        });
        dialog.show();
    }

    public void startTimer(long a, long duration) {
        timer = new CountDownTimer(a, duration) {
            public void onTick(long millisUntilFinished) {
                // Example: 5,400,000 ms becomes 5400 s, giving 1 hour, (5400 − 3600) / 60 = 30
                // minutes and 0 seconds.
                millisUntilFinished = millisUntilFinished / 1000;
                int hours = (int) (millisUntilFinished / 3600); // total hour
                int minutes = (int) ((millisUntilFinished - hours * 3600) / 60); // remain minute
                int seconds = (int) ((millisUntilFinished - hours * 3600 - minutes * 60)); // remain seconds
                // The parts are not zero-padded, so the text shows "1:30:0" rather than
                // "01:30:00".
                String sub = hours + ":" + minutes + ":" + seconds;
                reward_text.setText(sub);
            }

            // The activity is not closed here; the user still leaves through the dialog button.
            public void onFinish() {
                reward_text.setText("00:00:00");
                cancel();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // The timer is null unless the cooldown path ran, and cancelling it stops further ticks
        // writing to the dialog after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Uses the same squash-and-stretch flip as a card, but swaps in the progress image and leaves
     * the icon's click handling untouched.
     */
    private void rotate_small_animation(final ImageView img) {
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(img, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(img, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                img.setImageResource(R.drawable.ectra1);
                oa2.start();
            }
        });
        oa1.start();
    }


    /**
     * Only the default back handling runs; coins from fewer than three opened cards are never
     * saved, since only display_dialog persists total_coins.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
