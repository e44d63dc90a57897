/*
 * Runs a scratch-card screen where a reward of 1 to 20 points is drawn on creation and again after
 * each result is dismissed, then credited once the card is scratched past 20 percent. All counters
 * (points, tempPoint, scratchCount, scratch, scratchcardTemp) are stored as strings in the
 * "UserData" preferences through PrefMethods. onCreate and onResume both select that store before
 * reading. When the scratch count is "0", the card is hidden behind a message and a watch button
 * that refills it. The firstTimeLogin extra turns the result dialog's button into a step to the
 * dashboard.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.MainAppController;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.ScratchCard;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.CommonAds;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;

import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class ScratchCardActivity extends AppCompatActivity {

    public Activity activity;

    /**
     * The static view fields are reassigned in every onCreate, so they always point at the views
     * of the most recently created instance of this screen.
     */
    public static ScratchCard mScratchCard;
    private TextView tvPoints;
    public static TextView tvTimeScratch;
    public static TextView tvWatchVideo, tvMessage;
    /**
     * Stays "false" unless the launching intent carries extras. It is later compared with "true"
     * to relabel the dialog button and to jump to the dashboard.
     */
    public String firstTimeLogin = "false";

    /**
     * The pending reward as a decimal string from 1 to 20. It is parsed with Integer.parseInt each
     * time it is credited, and replaced after every dismissal.
     */
    public String rand;
    public static LinearLayout llWatchVideo;
    public static LinearLayout llMessage;
    public static Button btnWatch;
    public TextView tvScratch;
    GifImageView quereka_banner;
    LinearLayout spiin;
    LinearLayout viideo;LinearLayout extraa;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_scratch_card_activity);
        activity = ScratchCardActivity.this;

        // The interstitial is loaded before the show call two lines below, and both happen before
        // any view is bound.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        new CommonAds().Banner(this, findViewById(R.id.BannerAdsContainer));
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        new CommonAds().NativeBannerAdd120(this, findViewById(R.id.ad_view),
                findViewById(R.id.my_template));

        // Selects the "UserData" store so that every later PrefMethods getter and editor call
        // reads and writes the scratch and point counters there.
        PrefMethods.sharedPreferences("UserData");
        PrefMethods.toolbar(activity, getResources().getString(R.string.scratchCard), true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            firstTimeLogin = bundle.getString("firstTimeLogin");
        }


        mScratchCard = findViewById(R.id.scratchCard);
        tvPoints = findViewById(R.id.tvPoints);
        tvScratch = findViewById(R.id.tvScratch);
        tvTimeScratch = findViewById(R.id.tvTimeScratch);
        llWatchVideo = findViewById(R.id.llWatchVideo);
        tvWatchVideo = findViewById(R.id.tvWatchVideo);
        llMessage = findViewById(R.id.llMessage);
        tvMessage = findViewById(R.id.tvMessage);
        quereka_banner = findViewById(R.id.quereka_banner);
        btnWatch = findViewById(R.id.btnWatch);

        spiin = findViewById(R.id.spiin);
        viideo = findViewById(R.id.viideo);
        extraa = findViewById(R.id.extraa);



        // The scratch count is compared as the string "0", so the card can only be scratched while
        // at least one scratch remains.
        if (PrefMethods.getScratch().equals("0")) {
            llMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("You have 0 scratch left, Please watch video to get more scratch.");
            btnWatch.setVisibility(View.VISIBLE);
            mScratchCard.setVisibility(View.GONE);
            tvScratch.setTextColor(getResources().getColor(R.color.white));
        } else {
            llMessage.setVisibility(View.GONE);
            mScratchCard.setVisibility(View.VISIBLE);
            tvScratch.setTextColor(getResources().getColor(R.color.black));
        }

        // Resets the remaining count to exactly "2" rather than adding to it. The label is
        // refreshed and the card is shown again.
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefMethods.editor("scratch", "2");
                tvScratch.setText("Scratch Left: " + PrefMethods.getScratch());
                AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ScratchCardActivity.this);
                tvScratch.setTextColor(getResources().getColor(R.color.black));
                llMessage.setVisibility(View.GONE);
                mScratchCard.setVisibility(View.VISIBLE);
            }
        });

        // Each tap adds 15 to the stored points, so "40" becomes "55", and starts the video timer
        // from MainAppController.
        llWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefMethods.musicPlayer(R.raw.click);
                AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ScratchCardActivity.this);
                PrefMethods.bounceClick(llWatchVideo);
                MainAppController.timerVideoAd_scratch().start();
                PrefMethods.editor("point", String.valueOf(Integer.parseInt(PrefMethods.getPoints()) + 15));

            }
        });

        // Quereka banner
        Glide.with(activity).load(SharedHelper.getKey(activity, AllAdsKeyPlace.Banner_Card1)).into(quereka_banner);

        quereka_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefMethods.bounceClick(quereka_banner);
                AllAdsKeyPlace.intentQuereka(activity, SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.QUEREKA_URL));
            }
        });

        // Sets the overlay that the user scratches away to reveal tvPoints underneath.
        mScratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.ic_scratch_main));

        // Assigns rand and also writes it into tvPoints. This works only because tvPoints was
        // bound earlier in this method.
        rand = loadRandomNumber();

        tvScratch.setText("Scratch Left: " + PrefMethods.getScratch());

        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {

                // reveal the reward once more than 20% is scratched
                if (visiblePercent > 0.20) {
                    try {
                        mScratchCard.setVisibility(View.GONE);
                        llMessage.setVisibility(View.VISIBLE);

                        // For example, with tempPoint "10", rand "7", scratchCount "4" and scratch
                        // "3", the writes below store tempPoint "17", scratchCount "5" and scratch
                        // "2", and raise point by 7.
                        int tempPoints = Integer.parseInt(PrefMethods.getTempPoint()) + Integer.parseInt(rand);
                        int tempScratchCount = Integer.parseInt(PrefMethods.getScratchCount()) + 1;
                        int tempScratchCard = Integer.parseInt(PrefMethods.getScratch()) - 1;

                        PrefMethods.editor("point", String.valueOf(Integer.parseInt(PrefMethods.getPoints()) + Integer.parseInt(rand)));
                        PrefMethods.editor("tempPoint", String.valueOf(tempPoints));
                        PrefMethods.editor("scratchCount", String.valueOf(tempScratchCount));
                        PrefMethods.editor("scratch", String.valueOf(tempScratchCard));

                        // scratchcardTemp is a separate running total that grows by the same
                        // reward, read through the keyed getPoints overload.
                        int pointAdd = Integer.parseInt(PrefMethods.getPoints("scratchcardTemp")) + Integer.parseInt(rand);
                        PrefMethods.editor("scratchcardTemp", String.valueOf(pointAdd));

                        tvScratch.setText("Scratch Left: " + PrefMethods.getScratch());
                        // Rebuilds the toolbar after the counters change.
                        PrefMethods.toolbar(activity, getResources().getString(R.string.scratchCard), true);

                        // White text marks the state where no scratches are left.
                        if (PrefMethods.getScratch().equals("0")) {
                            tvScratch.setTextColor(getResources().getColor(R.color.white));
                        }

                        PrefMethods.musicPlayer(R.raw.dialog);

                        // The dialog cannot be cancelled, so btnOk is the only way to close it and
                        // draw the next reward.
                        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
                        dialog.setContentView(R.layout.dialog_dailycheckspinscratch);

                        AllAdsKeyPlace.LoadInterstitialAds(ScratchCardActivity.this);
                        new CommonAds().ShowDialogNativeAdd(ScratchCardActivity.this,dialog.findViewById(R.id.NativeContainar),dialog.findViewById(R.id.banner_layout));




                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        dialog.show();

                        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
                        final Button btnOk = dialog.findViewById(R.id.btnOk);

                        if (firstTimeLogin.equals("true")) {
                            btnOk.setText("Next");
                        }

                        tvDescription.setText("You won " + rand + " points!");

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    PrefMethods.bounceClick(btnOk);
                                    dialog.dismiss();
                                    // Clears the scratched canvas and draws a new reward so the
                                    // next card starts fresh. The card itself stays hidden until
                                    // onResume or the watch button shows it again.
                                    scratchCard.clearCanvas();

                                    rand = loadRandomNumber();
                                    // On a first login, dismissing the dialog opens the dashboard
                                    // with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities
                                    // above an existing dashboard instance.
                                    if (firstTimeLogin.equals("true")) {
                                        Intent intent = new Intent(activity, DeshboardActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                } catch (Exception e) {
                                }

                            }


                        });

                        // The scratch timer is started after every credited scratch, once the
                        // dialog is already showing.
                        MainAppController.timerScratch().start();


                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selects the store again on return, because another screen may have left PrefMethods
        // pointed elsewhere or changed the counters.
        PrefMethods.sharedPreferences("UserData");
        PrefMethods.toolbar(activity, getResources().getString(R.string.scratchCard), true);
        // Shows the pending reward again without drawing a new one, so leaving and returning keeps
        // the same value.
        tvPoints.setText(rand + " Pt");
        if (PrefMethods.getScratch().equals("0")) {
            llMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("You have 0 scratch left, Please watch video to get more scratch.");
            btnWatch.setVisibility(View.VISIBLE);
            mScratchCard.setVisibility(View.GONE);
            // Both branches use colorAccent, so onResume overrides the white or black text that
            // onCreate set.
            tvScratch.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            llMessage.setVisibility(View.GONE);
            mScratchCard.setVisibility(View.VISIBLE);
            tvScratch.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * nextInt(20) yields 0 to 19, and adding 1 gives 1 to 20; for example, a draw of 6 becomes
     * "7". The value is written to tvPoints and returned for rand.
     */
    public String loadRandomNumber() {
        Random rnd = new Random();
        int number = rnd.nextInt(20) + 1;
        String points = String.valueOf(number);
        tvPoints.setText(points + " Pt");
        return points;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handed entirely to AllAdsKeyPlace. The superclass behaviour is not
        // called here.
        AllAdsKeyPlace.BackPressWithAlternate(ScratchCardActivity.this);
    }
}
