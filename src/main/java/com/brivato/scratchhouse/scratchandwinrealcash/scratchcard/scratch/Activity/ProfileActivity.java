/*
 * Shows the stored user profile (name, number, email, birth date, points and photo) read through
 * PrefMethods, with two native banner ads, a Google Mobile Ads banner and a GIF banner. onCreate
 * must run findBind before setImageText, because setImageText writes into the views that findBind
 * looks up. clickEvent wires the wallet row to RedeemActivity and the edit row to
 * UserDetailChangeActivity. onResume applies the stored photo again, so a photo changed while the
 * user was away appears on return.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.AppPrefs;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.CommonAds;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares it; each onCreate replaces it with a new AppPrefs bound to
     * the current activity.
     */
    static AppPrefs appPrefs;
    static String shareMsg;
    TextView user_name,MobileNo,Emailid;
    TextView BirthDate,TotalBalance;
    CircleImageView imgProfile;

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onCreate, so imgProfile is already bound when this runs.
        if (PrefMethods.getPhoto() != null)
        {
            imgProfile.setImageBitmap(PrefMethods.getPhoto());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_profile_activity);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        PrefMethods.toolbar(this,getResources().getString(R.string.profile),true);
        appPrefs = new AppPrefs(this);

        // Two separate native banner slots, each pairing its container with its own template view.
        new CommonAds().NativeBannerAdd120(this,findViewById(R.id.ad_view),findViewById(R.id.my_template));
        new CommonAds().NativeBannerAdd120(this,findViewById(R.id.ad_view1),findViewById(R.id.my_template1));

        findBind();
        setImageText();
        clickEvent();
        googleBanner();

        GifImageView gifImageView = findViewById(R.id.quereka_banner);
        Glide.with(this.getApplicationContext()).load(SharedHelper.getKey(this.getApplicationContext(),AllAdsKeyPlace.Banner_Card2)).into(gifImageView);
        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllAdsKeyPlace.intentQuereka(ProfileActivity.this,SharedHelper.getKey(getApplicationContext(),AllAdsKeyPlace.QUEREKA_URL));
            }
        });

    }//ONCREATE

    /**
     * Builds the AdView in code and loads it, but adds it to google_ad_view only in onAdLoaded;
     * when loading fails, the container stays as it was and the failure is only logged.
     */
    private void googleBanner() {
        try {
            final AdView adView = new AdView(ProfileActivity.this);
            adView.setAdSize(AdSize.SMART_BANNER);
            // The ad unit id is read from SharedHelper at runtime rather than fixed in the layout.
            adView.setAdUnitId(SharedHelper.getKey(this.getApplicationContext(),AllAdsKeyPlace.ADMOB_BANNER_PUB_ID));
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    try {
                        ((LinearLayout) findViewById(R.id.google_ad_view)).removeAllViews();
                        ((LinearLayout)findViewById(R.id.google_ad_view)).addView(adView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    Log.e("Banner", "Faild");
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void clickEvent() {
        findViewById(R.id.walletAc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the click sound before navigating; the edit row does the same.
                PrefMethods.musicPlayer(R.raw.click);
                AllAdsKeyPlace.ChangeActivity(ProfileActivity.this, RedeemActivity.class, "false");

            }
        });
        findViewById(R.id.EditProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefMethods.musicPlayer(R.raw.click);
                AllAdsKeyPlace.ChangeActivity(ProfileActivity.this, UserDetailChangeActivity.class, "false");
            }
        });
    }

    /**
     * Must run before setImageText, or those text and image fields are still null when written.
     */
    private void findBind() {

        user_name=findViewById(R.id.user_name);
        MobileNo=findViewById(R.id.MobileNo);
        Emailid=findViewById(R.id.Emailid);
        BirthDate =findViewById(R.id.BirthDate);
        TotalBalance =findViewById(R.id.TotalBalance);
        imgProfile=findViewById(R.id.imgProfile);

    }

    private void setImageText() {

        // Values are written exactly as PrefMethods returns them; TotalBalance shows the raw
        // points string with no empty-to-"0" handling.
        MobileNo.setText(PrefMethods.getNumber());
        Emailid.setText(PrefMethods.getEmail());
        TotalBalance.setText(PrefMethods.getPoints());
        user_name.setText(PrefMethods.getName());
        BirthDate.setText(PrefMethods.getbirthDate());

        // Without a stored photo, the layout's default image stays in place.
        if(PrefMethods.getPhoto()!=null)
            imgProfile.setImageBitmap(PrefMethods.getPhoto());

    }


}//ClassEnds
