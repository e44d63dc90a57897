/*
 * Dashboard that leads to the earning screens and the profile. On creation it loads an
 * interstitial and asks AllAdsKeyPlace to show one. Every tile tap plays the bounce animation and
 * then hands the target screen to AllAdsKeyPlace.ChangeActivity with "false". The toolbar, with
 * its balance, is rebuilt on every resume.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;

/**
 * Hub screen: one tile for each earning screen and the profile.
 */
public class DeshboardActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deshboard);
        // Loading is requested before the show call, in the same order the other screens here use.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        // All five tiles share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.tileExtraCoin).setOnClickListener(this);
        findViewById(R.id.tileProfile).setOnClickListener(this);
        findViewById(R.id.tileShareApp).setOnClickListener(this);
        findViewById(R.id.tileInstallEarn).setOnClickListener(this);
        findViewById(R.id.tileScratchCard).setOnClickListener(this);
    }

    /**
     * Sets the toolbar up, and again on return so it shows the new balance.
     */
    @Override
    public void onResume() {
        super.onResume();
        PrefMethods.toolbar(this, "Dashboard", true);
    }

    @Override
    public void onClick(View v) {
        PrefMethods.bounceClick(v);
        // An id with no case matches nothing and the tap does nothing, so a new tile needs both a
        // listener in onCreate and a case here.
        switch (v.getId()) {
            case R.id.tileExtraCoin:
                AllAdsKeyPlace.ChangeActivity(this, GetExtraCoinActivity.class, "false");
                break;
            case R.id.tileProfile:
                AllAdsKeyPlace.ChangeActivity(this, ProfileActivity.class, "false");
                break;
            case R.id.tileShareApp:
                AllAdsKeyPlace.ChangeActivity(this, ShareAppCoinActivity.class, "false");
                break;
            case R.id.tileInstallEarn:
                AllAdsKeyPlace.ChangeActivity(this, InstallAndEarnActivity.class, "false");
                break;
            case R.id.tileScratchCard:
                AllAdsKeyPlace.ChangeActivity(this, ScratchCardActivity.class, "false");
                break;
        }
    }
}
