/*
 * Wallet screen that shows the stored balance once on creation. When a payment number is entered
 * and the balance is not zero, it resets the balance to "0" and replaces itself with
 * PaymentDoneActivity.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;

/**
 * The wallet: shows the balance and pays it out to the entered payment number.
 */
public class RedeemActivity extends AppCompatActivity {

    TextView tvBalance;
    EditText etPaymentNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        PrefMethods.toolbar(this, "Wallet", true);

        tvBalance = findViewById(R.id.tvBalance);
        etPaymentNumber = findViewById(R.id.etPaymentNumber);
        // Set once here; the label is not refreshed while this screen stays open.
        tvBalance.setText(PrefMethods.getPoints() + " Points");

        findViewById(R.id.btnRedeem).setOnClickListener(v -> redeem());
    }

    /**
     * Checks run in order: a blank or all-space number stops with a field error before the balance
     * is read, and an unset balance reads "0" and so gives the toast.
     */
    private void redeem() {
        if (etPaymentNumber.getText().toString().trim().isEmpty()) {
            etPaymentNumber.setError("Please enter payment number");
            return;
        }
        if (Integer.parseInt(PrefMethods.getPoints()) == 0) {
            Toast.makeText(this, "You have no points to redeem.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The balance is cleared before PaymentDoneActivity opens, and finish() removes the wallet
        // so back does not return to it.
        PrefMethods.editor("point", "0");
        startActivity(new Intent(this, PaymentDoneActivity.class));
        finish();
    }
}
