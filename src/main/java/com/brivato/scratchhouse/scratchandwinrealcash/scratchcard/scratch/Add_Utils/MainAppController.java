package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils;

import android.app.Application;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.ScratchCardActivity;

import java.util.Locale;

/**
 * The application: holds the app context for the static helpers and the scratch screen's wait
 * timers.
 */
public class MainAppController extends Application {
    private static final long SCRATCH_WAIT_MS = 30 * 1000;
    private static final long VIDEO_WAIT_MS = 60 * 1000;
    private static MainAppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MainAppController getInstance() {
        return instance;
    }

    /**
     * Counts the wait after a scratch down on ScratchCardActivity.tvTimeScratch, then clears it and
     * shows the card again while scratches are left.
     */
    public static CountDownTimer timerScratch() {
        return new CountDownTimer(SCRATCH_WAIT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(ScratchCardActivity.tvTimeScratch, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                ScratchCardActivity.tvTimeScratch.setText("");
                // the card comes back for the next scratch once the wait is over
                if (!PrefMethods.getScratch().equals("0")) {
                    ScratchCardActivity.mScratchCard.setVisibility(View.VISIBLE);
                    ScratchCardActivity.llMessage.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Locks the watch-video button and counts its wait down on ScratchCardActivity.tvWatchVideo;
     * when done the text is cleared and the button works again.
     */
    public static CountDownTimer timerVideoAd_scratch() {
        ScratchCardActivity.llWatchVideo.setEnabled(false);
        return new CountDownTimer(VIDEO_WAIT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(ScratchCardActivity.tvWatchVideo, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                ScratchCardActivity.tvWatchVideo.setText("");
                ScratchCardActivity.llWatchVideo.setEnabled(true);
            }
        };
    }

    private static void setText(TextView textView, long millisUntilFinished) {
        long seconds = (millisUntilFinished + 999) / 1000;
        textView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
