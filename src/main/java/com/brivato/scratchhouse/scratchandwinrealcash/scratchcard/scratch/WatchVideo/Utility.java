package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.MainAppController;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.ModelVideo;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared state of the video pages and helpers for the downloaded files.
 */
public class Utility {
    /** Videos shown by BlackFilpVideoActivity, and the one it opens at. */
    public static ArrayList<ModelVideo> dataItems = new ArrayList<>();
    public static int SelectedVideo = 0;

    /**
     * The local file of a video: <app external files>/videos/<id>.mp4 (internal files when no
     * external storage is mounted).
     */
    public static File createFile(ModelVideo data) {
        Context context = MainAppController.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "videos");
        dir.mkdirs();
        return new File(dir, data.getId() + ".mp4");
    }

    /**
     * Sends the downloaded file: 1 WhatsApp, 2 Instagram, 3 Facebook, 6 any app, 0 nothing.
     * A context that is not an Activity (the downloader's) starts the share in a new task.
     */
    public static void shareVideo(Context context, int type, ModelVideo data) {
        String packageName = type == 1 ? "com.whatsapp" : type == 2 ? "com.instagram.android"
                : type == 3 ? "com.facebook.katana" : null;
        if (packageName == null && type != 6) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(createFile(data)));
        Intent intent = share;
        if (packageName != null) {
            share.setPackage(packageName);
        } else {
            intent = Intent.createChooser(share, "Share Video");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "App is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every third download asks the user to rate the app on the store.
     */
    public static void showAppRaterOnDownload(final Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        int count = prefs.getInt("download_count", 0) + 1;
        prefs.edit().putInt("download_count", count).apply();
        if (count % 3 != 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate Us")
                .setMessage("Enjoying the videos? Please take a moment to rate the app.")
                .setPositiveButton("Rate Now", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AllAdsKeyPlace.rate_url + activity.getPackageName()))))
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * The theme's borderless ripple background, as a drawable resource id.
     */
    public static int getClickableBGBorderLessIfGreaterThen21(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        return outValue.resourceId;
    }

    public static boolean isNetworkAvailable(Context context) {
        return PrefMethods.isNetworkConnected(context);
    }
}
