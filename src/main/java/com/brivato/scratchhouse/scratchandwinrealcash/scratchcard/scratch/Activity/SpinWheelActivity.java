/*
 * Spin-the-wheel screen. The button picks a prize index up front and animates the wheel image so
 * that segment stops under the pointer. When the animation ends it adds the prize to the stored
 * balance, refreshes the toolbar balance and shows a result dialog with a native ad. The button
 * stays disabled for the whole spin, so spins cannot overlap.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.CommonAds;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;

import java.util.Random;

/**
 * A wheel of fixed prizes: a spin stops on a random segment and credits its points.
 */
public class SpinWheelActivity extends AppCompatActivity {

    // Segment values clockwise from the top of the wheel image.
    private static final int[] PRIZES = {5, 10, 15, 20, 25, 30, 40, 50};
    /**
     * With eight prizes each segment spans 45 degrees.
     */
    private static final float SEGMENT = 360f / PRIZES.length;

    ImageView ivWheel;
    Button btnSpin;
    private final Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wheel);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        PrefMethods.toolbar(this, "Spin Wheel", true);

        ivWheel = findViewById(R.id.ivWheel);
        btnSpin = findViewById(R.id.btnSpin);
        btnSpin.setOnClickListener(v -> {
            PrefMethods.bounceClick(btnSpin);
            spin();
        });
    }

    private void spin() {
        btnSpin.setEnabled(false);
        // The index is chosen before the animation starts and is captured by the end listener, so
        // the credited prize is always the segment the wheel was aimed at.
        final int index = random.nextInt(PRIZES.length);
        // Turning the wheel clockwise by r brings its angle (360 - r) under the top pointer,
        // so r ends on the middle of the chosen segment, after five full turns.
        float start = ivWheel.getRotation() % 360;
        // Example: index 2 (15 points) gives a segment middle of 2*45+22.5 = 112.5 and an end of
        // 1800+247.5 = 2047.5. 2047.5 mod 360 is 247.5, and 360-247.5 = 112.5 lies in segment 2.
        // Since start is below 360 and end is at least 1822.5, the wheel always turns forward.
        float end = 5 * 360 + (360 - (index * SEGMENT + SEGMENT / 2));
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivWheel, "rotation", start, end);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                credit(PRIZES[index]);
                btnSpin.setEnabled(true);
            }
        });
        animator.start();
    }

    private void credit(int prize) {
        // The balance is stored as a string, so it is parsed, increased by the prize and written
        // back; the toolbar call then shows the new figure.
        PrefMethods.editor("point", String.valueOf(Integer.parseInt(PrefMethods.getPoints()) + prize));
        PrefMethods.toolbar(this, "Spin Wheel", true);

        final Dialog dialog = new Dialog(this, R.style.PopupDialog);
        dialog.setContentView(R.layout.dialog_dailycheckspinscratch);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        new CommonAds().ShowDialogNativeAdd(this, dialog.findViewById(R.id.NativeContainar), dialog.findViewById(R.id.banner_layout));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable: only the OK button closes the result dialog.
        dialog.setCancelable(false);
        dialog.show();

        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        tvDescription.setText("You won " + prize + " points!");
        dialog.findViewById(R.id.btnOk).setOnClickListener(v -> dialog.dismiss());
    }
}
