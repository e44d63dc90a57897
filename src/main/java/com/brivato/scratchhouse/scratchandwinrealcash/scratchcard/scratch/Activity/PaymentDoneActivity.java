/*
 * Shown after a payment: it loads and shows an interstitial, fills a banner slot and a native ad
 * slot through CommonAds, and shows a GIF banner whose image and tap target come from SharedHelper
 * keys. The rate button builds a store URL from AllAdsKeyPlace.rate_url plus the package name and
 * asks for confirmation in a dialog before opening it. The win-more-money button simply goes back
 * to the previous screen.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.CommonAds;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;

import pl.droidsonroids.gif.GifImageView;

public class PaymentDoneActivity extends AppCompatActivity implements View.OnClickListener{
	Button btn_rate_us, btn_win_more_money;
	/**
	 * Kept as a field so the anonymous button listeners can dismiss it; each RateApp call builds a
	 * new dialog and replaces this reference.
	 */
	Dialog conform_dialog;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_done);
		AllAdsKeyPlace.LoadInterstitialAds(this);
		AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

		new CommonAds().Banner(this,findViewById(R.id.Banner_container));
		// The native ad call receives both the native container and the banner view, so CommonAds
		// decides which of the two gets used.
		new CommonAds().NativeAdd(this,findViewById(R.id.native_container),findViewById(R.id.banner));

		btn_rate_us = findViewById(R.id.btn_rate_us);
		btn_rate_us.setOnClickListener(this);

		btn_win_more_money = findViewById(R.id.btn_win_more_money);
		btn_win_more_money.setOnClickListener(this);

		GifImageView gifImageView = findViewById(R.id.quereka_banner);
		// Glide is bound to the application context, so this load follows the application's
		// lifecycle, not this activity's.
		Glide.with(this.getApplicationContext()).load(SharedHelper.getKey(this.getApplicationContext(),AllAdsKeyPlace.Banner_Card3)).into(gifImageView);
		gifImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the banner opens the URL stored under QUEREKA_URL, read at tap time
				// rather than when the screen was created.
				AllAdsKeyPlace.intentQuereka(PaymentDoneActivity.this,SharedHelper.getKey(getApplicationContext(),AllAdsKeyPlace.QUEREKA_URL));
			}
		});

	}//onCREATE


	@Override
	public void onClick(View v) {
		
		// Only the two buttons registered in onCreate use this listener; clicks from any other
		// view fall through without effect.
		switch (v.getId()) {
		
		case R.id.btn_rate_us :
			RateApp();
			break;
			
		case R.id.btn_win_more_money :
			onBackPressed();
			break;
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();


	}
	public void RateApp() {
		try
		{
			// The package name is appended straight onto rate_url with no separator, so the store
			// link always points at this app's own listing.
			String url = AllAdsKeyPlace.rate_url + PaymentDoneActivity.this.getPackageName();
			ConformRateDialog(url);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


	}
	public void ConformRateDialog(final String url)
	{
		// The transparent style and the title removal leave only the rate_dialog layout visible.
		conform_dialog = new Dialog(this,R.style.TransparentBackground);
		conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		conform_dialog.setContentView(R.layout.rate_dialog);
		final Button btn_cancel,btn_rate_now;
		
		btn_cancel = conform_dialog.findViewById(R.id.btn_cancel);
		btn_rate_now = conform_dialog.findViewById(R.id.btn_rate_now);
		
		btn_rate_now.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				try {
					// A generic VIEW intent; if no installed app can open the URL,
					// ActivityNotFoundException is caught and logged, and the dialog still closes
					// below.
					startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse(url)));
				} catch (ActivityNotFoundException anfe) {
					anfe.printStackTrace();
				}
				 conform_dialog.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				
				// Cancel only closes the dialog; no URL is opened.
				conform_dialog.dismiss();
			}
		});
		
		conform_dialog.show();
		

	}//ConformRateDialog

	

	
}
