/*
 * Shows a full-screen promotional image for eight seconds, with Glide loading it from the URL
 * stored under Image1, then moves on. onCreate starts two timers together: a Handler delay that
 * calls callHome after 8000 ms, and a CountDownTimer that updates the countdown text each second
 * and hides it when time runs out. Tapping the image opens the URL stored under QUEREKA_URL.
 * callHome chooses the next screen from AppPrefs.getActivityType: "0" leads to DemoActivity, and
 * any other value leads to GoogleLoginActivity.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.AppPrefs;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.DemoActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;

public class QuerekaActivity extends AppCompatActivity {

    TextView txtAds;
    AppPrefs appPrefs;
    ImageView qurekaimage;
    /**
     * Created on the main thread, so the delayed callHome runs on the UI thread; onDestroy clears
     * its pending callbacks.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quereka);
        txtAds = findViewById(R.id.txtAds);
        qurekaimage = findViewById(R.id.qurekaimage);
        Glide.with(this.getApplicationContext()).load(SharedHelper.getKey(this.getApplicationContext(),AllAdsKeyPlace.Image1)).into(qurekaimage);
        appPrefs = new AppPrefs(this);
        // Uses the same 8000 ms as the countdown below, so the label disappears at about the
        // moment navigation happens.
        waitFor8sec();


        new CountDownTimer(8000, 1000) {

            // Callback function, fired on regular interval
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time: a tick at 7995 ms left shows 7, not
                // 8.
                txtAds.setText(getString(R.string.adtext) + " " + millisUntilFinished / 1000);
            }

            // Callback function, fired
            // when the time is up
            public void onFinish() {
                txtAds.setVisibility(View.GONE);
            }
        }.start();

        qurekaimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllAdsKeyPlace.intentQuereka(QuerekaActivity.this,SharedHelper.getKey(getApplicationContext(),AllAdsKeyPlace.QUEREKA_URL));
            }
        });

    }

    public void waitFor8sec() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callHome();
            }
        }, 8000);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * finish() only schedules this activity's closing, so startActivity still runs after it; the
     * "1" branch and the final fallback open the same screen.
     */
    public void callHome() {

        if(appPrefs.getActivityType().equals("1"))
        {
            finish();
            startActivity(new Intent(this, GoogleLoginActivity.class));

        }
        else if(appPrefs.getActivityType().equals("0"))
        {
            finish();
            startActivity(new Intent(this, DemoActivity.class));
        }
        else {
            finish();
            startActivity(new Intent(this, GoogleLoginActivity.class));

        }
    }
}
