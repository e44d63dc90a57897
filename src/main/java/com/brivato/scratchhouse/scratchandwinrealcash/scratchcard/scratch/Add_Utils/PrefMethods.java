/*
 * Static access to the user's SharedPreferences through the MainAppController instance, so every
 * call needs Application.onCreate to have run. Values are stored as strings except those written
 * through putLong, and callers parse the number strings themselves. Small UI helpers sit
 * alongside: a tap bounce, a one-shot sound, a network check and the toolbar setup that shows the
 * balance.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;

/**
 * Static helpers over the user's SharedPreferences file ("UserData" unless another is picked).
 * Number-valued keys read "0" while unset, the others "".
 */
public class PrefMethods {
    /**
     * Static, so picking another file changes it for every later call in the process.
     */
    private static String fileName = "UserData";

    public static void sharedPreferences(String name) {
        fileName = name;
    }

    private static SharedPreferences prefs() {
        return MainAppController.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void editor(String key, String value) {
        // apply() writes to disk in the background, but reads right after it see the new value at
        // once.
        prefs().edit().putString(key, value).apply();
    }

    public static String getPoints() {
        return getPoints("point");
    }

    public static String getPoints(String key) {
        // The "0" default keeps Integer.parseInt from failing on an unset key.
        return prefs().getString(key, "0");
    }

    public static String getTempPoint() {
        return getPoints("tempPoint");
    }

    public static String getScratch() {
        return getPoints("scratch");
    }

    public static String getScratchCount() {
        return getPoints("scratchCount");
    }

    public static String getRefCode() {
        return prefs().getString("refCode", "");
    }

    public static String getName() {
        return prefs().getString("name", "");
    }

    public static String getNumber() {
        return prefs().getString("mobile", "");
    }

    public static String getEmail() {
        return prefs().getString("email", "");
    }

    public static String getbirthDate() {
        return prefs().getString("birthDate", "");
    }

    /**
     * The profile photo stored Base64-encoded under "photo", or null when there is none.
     */
    public static Bitmap getPhoto() {
        String photo = prefs().getString("photo", "");
        if (photo.isEmpty()) {
            return null;
        }
        byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image, so callers must handle
        // null in both cases.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static void bounceClick(View view) {
        // Scales from 90% to full size around the view's centre, over 300 ms with a bounce.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setInterpolator(new BounceInterpolator());
        view.startAnimation(animation);
    }

    public static void musicPlayer(int rawId) {
        // create returns null when the resource cannot be played, and the sound is then skipped.
        MediaPlayer player = MediaPlayer.create(MainAppController.getInstance(), rawId);
        if (player == null) {
            return;
        }
        // Each player frees itself when done, so overlapping calls each get their own player.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    /**
     * Makes the screen's R.id.toolbar its action bar with the title and the current balance;
     * with back, its arrow finishes the screen. Called again to refresh the balance.
     */
    public static void toolbar(final Activity activity, String title, boolean back) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        // Only the first call installs the toolbar, so calling again on resume just updates the
        // title, the arrow and the balance.
        if (appCompatActivity.getSupportActionBar() == null) {
            appCompatActivity.setSupportActionBar(toolbar);
        }
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        // The built-in title stays hidden; the layout's toolbarText view shows it instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(back);
        if (back) {
            toolbar.setNavigationOnClickListener(v -> activity.finish());
        }
        ((TextView) activity.findViewById(R.id.toolbarText)).setText(title);
        ((TextView) activity.findViewById(R.id.points_text_in_toolbar)).setText(getPoints());
    }
}
