/*
 * Gives the video screens a connectivity check delegated to Utility.isNetworkAvailable, a fixed No
 * Internet alert and short toasts, all tied to the current activity.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the video screens: network check, no-internet alert and toasts.
 */
public class BaseActivity extends AppCompatActivity {

    public boolean isInternetOn() {
        return Utility.isNetworkAvailable(this);
    }

    public void showNetworkAlert() {
        // The OK button has a null listener, so pressing it only dismisses the alert; nothing
        // retries.
        new AlertDialog.Builder(this)
                .setTitle("No Internet")
                .setMessage("No internet connection. Please check your network and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
