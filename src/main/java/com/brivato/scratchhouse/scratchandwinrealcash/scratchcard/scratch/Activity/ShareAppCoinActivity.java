/*
 * Shows the user's referral code and lets them share it as plain text. onCreate loads and shows
 * ads, then fills refer_code from PrefMethods.getRefCode() when the code is not empty. It also
 * wires share_app to shareapp(). shareapp() builds an ACTION_SEND message from two string
 * resources around the code, followed by the app's store listing address, and opens a chooser.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.CommonAds;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;

public class ShareAppCoinActivity extends AppCompatActivity {

    Typeface typeface;
    TextView refer_code;
    Button share_app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.black_share_app_coin_activity);
        PrefMethods.toolbar(this, getResources().getString(R.string.invite), true);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        new CommonAds().NativeAdd(this,findViewById(R.id.NativeContainar),findViewById(R.id.banner_layout));
        new CommonAds().NativeBannerAdd120(this, findViewById(R.id.ad_view), findViewById(R.id.my_template));

        refer_code = findViewById(R.id.refer_code);
        share_app = findViewById(R.id.share_app);

        // An empty referral code leaves whatever text the layout defines in refer_code.
        if (!PrefMethods.getRefCode().equals("")) {
            refer_code.setText(PrefMethods.getRefCode());
        }
        refer_code.setTypeface(typeface);

        share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareapp();
            }
        });

    }

    /**
     * The message reads: share_text, a space, the referral code, a space, share_text1, then the
     * store address. Any failure while building or launching it is only printed.
     */
    public void shareapp() {
        try {
            String app_name = getResources().getString(R.string.share_text);
            String part1 = " " + PrefMethods.getRefCode() + " ";
            String link = getResources().getString(R.string.share_text1);
            Intent sharei = new Intent();
            sharei.setAction(Intent.ACTION_SEND);
            sharei.putExtra(Intent.EXTRA_TEXT, app_name + part1 + link +
                    "https://play.google.com/store/apps/details?id=com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch");
            sharei.setType("text/plain");
            // The chooser makes the user pick a target app each time, and its title comes from
            // share_using.
            startActivity(Intent.createChooser(sharei, getResources().getString(R.string.share_using)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
