/*
 * Splash that waits two seconds on the main thread, then opens BlackVideoMainActivity and finishes
 * itself.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.BlackVideoMainActivity;

/**
 * Splash of the video section: after two seconds it opens the video categories.
 */
public class VideoSplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a field so onDestroy can remove this exact runnable.
     */
    private final Runnable openVideos = () -> {
        startActivity(new Intent(this, BlackVideoMainActivity.class));
        finish();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_splash);
        handler.postDelayed(openVideos, 2000);
    }

    @Override
    public void onDestroy() {
        // Leaving before the two seconds are up cancels the pending launch, so the video screen
        // does not open from a destroyed splash.
        handler.removeCallbacks(openVideos);
        super.onDestroy();
    }
}
