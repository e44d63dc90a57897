/*
 * Sign-in screen whose single button moves on to HomeActivity through
 * AllAdsKeyPlace.ChangeActivity.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;

/**
 * Sign-in screen shown after the house ad; its button goes on to HomeActivity.
 */
public class GoogleLoginActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_login);

        // Passes "true" where the dashboard tiles pass "false"; the flag goes to AllAdsKeyPlace as
        // it is.
        findViewById(R.id.btnSignIn).setOnClickListener(v ->
                AllAdsKeyPlace.ChangeActivity(this, HomeActivity.class, "true"));
    }
}
