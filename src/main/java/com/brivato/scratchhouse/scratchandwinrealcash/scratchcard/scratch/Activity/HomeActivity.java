/*
 * Runs the home screen. On creation it loads ads, makes sure a six-character referral code exists,
 * loads two remote banner images and wires the buttons. Each button either navigates or opens a
 * link, and most first check the network and show dialogNoInternet when it is down. Back presses
 * are routed into exitAppDialog, which offers leaving the app. Each onResume reads the installed
 * versionName into currentVersion and starts GetVersionCode with this activity as the
 * OnUpdateChecked listener, so onVersionReceived is the callback end of that request.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.CommonUtilities;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.CommonAds;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.updatecheker.GetVersionCode;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.updatecheker.OnUpdateChecked;

import pl.droidsonroids.gif.GifImageView;

public class HomeActivity extends AppCompatActivity implements OnUpdateChecked {
    /**
     * Character pool for create_randon_code: 26 uppercase letters followed by 10 digits, 36
     * characters in all.
     */
    private static final String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Set to this in onCreate and used by the listeners and dialogNoInternet; it is null until
     * onCreate runs.
     */
    public Activity activity;
    public CardView btnGetStart;
    private GifImageView btnSave;
    /**
     * Filled from the package's versionName on each resume and passed to GetVersionCode; it stays
     * "" if that lookup fails on the first resume.
     */
    private String currentVersion = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_home_activity);

        activity = this;
        AllAdsKeyPlace.LoadInterstitialAds(activity);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(activity);

        // A VmPolicy built with no detect options turns off all VM-level StrictMode checks for the
        // process, replacing any policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        btnGetStart = findViewById(R.id.btnGetStart);
        btnSave = findViewById(R.id.btnSave);
        new CommonAds().NativeAddForDialog(HomeActivity.this);

        FrameLayout nativeAdsContainer = findViewById(R.id.NativeAdsContainer);
        FrameLayout adView = findViewById(R.id.ad_view);
        TemplateView template = findViewById(R.id.my_template);
        new CommonAds().NativeBannerAdd120(activity, adView, template);

        // The referral code is generated only once: an empty stored code is replaced, so later
        // launches keep the first one.
        if (PrefMethods.getRefCode().equals("")) {
            PrefMethods.editor("refCode", create_randon_code(6));
        }
        ImageView imgAds = findViewById(R.id.imgAds);
        // The image URL is read from SharedHelper under SEEKWIN_IMG each time the screen is
        // created, and a click opens the URL stored under SEEKWIN_URL.
        Glide.with(getApplicationContext()).load(SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.SEEKWIN_IMG)).into(imgAds);

        imgAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllAdsKeyPlace.intentQuereka(HomeActivity.this, SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.SEEKWIN_URL));
            }
        });

        GifImageView quereka_banner = findViewById(R.id.quereka_banner);

        // Same pattern as imgAds, but the image comes from Banner_Card2 and a click opens the URL
        // stored under QUEREKA_URL.
        Glide.with(activity).load(SharedHelper.getKey(activity, AllAdsKeyPlace.Banner_Card2)).into(quereka_banner);
        quereka_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllAdsKeyPlace.intentQuereka(HomeActivity.this, SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.QUEREKA_URL));
            }
        });

        btnGetStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefMethods.bounceClick(btnGetStart);
                PrefMethods.musicPlayer(R.raw.click);
                // Navigation to the dashboard needs a connection; without one, only the
                // no-internet dialog is shown.
                if (!PrefMethods.isNetworkConnected(getApplicationContext())) {
                    dialogNoInternet();
                } else {
                    AllAdsKeyPlace.ChangeActivity(activity, DeshboardActivity.class, "false");

                }
            }
        });

        // This is the same view as the btnSave field. It opens the same URL as the banner, but
        // when offline it does nothing at all and shows no dialog.
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefMethods.bounceClick(findViewById(R.id.btnSave));
                if (PrefMethods.isNetworkConnected(HomeActivity.this)) {
                    AllAdsKeyPlace.intentQuereka(HomeActivity.this, SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.QUEREKA_URL));
                }
            }
        });
        // Set after the listener is attached; this drawable replaces whatever image the layout
        // gave btnSave.
        btnSave.setImageResource(R.drawable.fab_button);
        findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefMethods.bounceClick(findViewById(R.id.imgShare));

                if (!PrefMethods.isNetworkConnected(getApplicationContext())) {
                    dialogNoInternet();
                } else {
                    // The share sheet carries the app's store page link as plain text; if the
                    // chooser fails to start, the error is only logged.
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch");
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_using)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        findViewById(R.id.imgMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefMethods.bounceClick(findViewById(R.id.imgMore));

                if (!PrefMethods.isNetworkConnected(getApplicationContext())) {
                    dialogNoInternet();
                } else {
                    CommonUtilities.MoreApp(HomeActivity.this);
                }
            }
        });

        // Same pattern as btnGetStart, but it goes to OnlyScratchActivity; the "false" argument is
        // passed as-is to ChangeActivity.
        findViewById(R.id.onyscratch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefMethods.bounceClick(findViewById(R.id.onyscratch));
                PrefMethods.musicPlayer(R.raw.click);
                if (!PrefMethods.isNetworkConnected(getApplicationContext())) {
                    dialogNoInternet();
                } else {
                    AllAdsKeyPlace.ChangeActivity(activity, OnlyScratchActivity.class, "false");

                }
            }
        });
    }

    /**
     * The dialog is non-cancelable, so back presses and outside taps leave it open and only the OK
     * button dismisses it. The message set here overrides the layout's text.
     */
    public void dialogNoInternet() {
        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_no_internet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        final Button btnOk = dialog.findViewById(R.id.btnOk);
        final TextView tvMessage = dialog.findViewById(R.id.tvDescription);
        tvMessage.setText("No internet connection available.");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Back never finishes the screen directly. It always opens the exit dialog, and leaving
     * happens only through that dialog's exit button.
     */
    @Override
    public void onBackPressed() {
        exitAppDialog();
    }

    /**
     * Builds count random characters from ALPHA_NUMERIC_STRING. Math.random() in [0,1) times 36
     * truncates to an index from 0 to 35; for example, 0.5 gives 18, which is 'S'. With count 6,
     * the post-decrement test runs the loop exactly six times.
     */
    private String create_randon_code(int count) {
        StringBuilder builder = new StringBuilder();
        while (count-- != 0) {
            int character = (int) (Math.random() * ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }

    /**
     * Unlike the no-internet dialog, this one is cancelable, so back dismisses it and the user
     * stays. Its native ad goes into NativeContainar, with banner_layout passed alongside.
     */
    private void exitAppDialog() {

        final Dialog dialog = new Dialog(HomeActivity.this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.exit_app_dialog);
        dialog.setCancelable(true);
        FrameLayout nativeAdsContainer = dialog.findViewById(R.id.NativeContainar);
        ImageView imageView = dialog.findViewById(R.id.banner_layout);
        new CommonAds().ShowDialogNativeAdd(HomeActivity.this, nativeAdsContainer, imageView);

        Button btnexitapp = dialog.findViewById(R.id.btnexitapp);

        btnexitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity finishes this activity and every activity below it in the task
                // with the same affinity, so it closes the app's stack rather than only this
                // screen.
                finishAffinity();
            }
        });

        Button btncancelexit = dialog.findViewById(R.id.btncancelexit);
        btncancelexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling repeats the NativeAddForDialog call that onCreate made before the
                // first exit dialog.
                new CommonAds().NativeAddForDialog(HomeActivity.this);
            }
        });

        dialog.show();
    }

    /**
     * Runs on every return to the screen, so a version check starts each time, not only at launch.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Flag 0 asks for no extra package data, and only versionName is read. If the lookup
            // throws, the previous currentVersion is kept and still sent.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //passing app version
        new GetVersionCode(this).execute(currentVersion);

    }

    /**
     * Logs both version strings, then shows a non-cancelable update dialog whose txtYes view opens
     * the app's store page through an ACTION_VIEW intent. The local btnSave here shadows the
     * field.
     */
    @Override
    public void onVersionReceived(String playstoreVersion) {

        Log.d("update", "Current version " + currentVersion + ", playstore version " + playstoreVersion);

        final Dialog dialogs = new Dialog(this);
        dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogs.setCancelable(false);
        dialogs.setContentView(R.layout.dialog_update);

        TextView btnSave = dialogs.findViewById(R.id.txtYes);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        dialogs.show();
    }
}
