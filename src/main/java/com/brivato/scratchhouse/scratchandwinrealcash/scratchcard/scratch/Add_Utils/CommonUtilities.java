/*
 * Store links and the offer-tap record. Both store helpers go through openStore, which first tries
 * the market: scheme and falls back to a web URL. UpdateViews writes a tapped offer's package and
 * points to the download master on a background thread.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.ModelClass.InstalAppModel;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;

import java.util.ArrayList;

public class CommonUtilities {

    /**
     * The install offers last shown by InstallAndEarnActivity.
     */
    public static ArrayList<InstalAppModel> appModelArrayList = new ArrayList<>();

    /**
     * Opens the store's developer page.
     */
    public static void MoreApp(Activity activity) {
        // Searches the store by publisher using the app name from resources, URI-encoded so spaces
        // and symbols stay valid in both links.
        openStore(activity, "market://search?q=pub:" + Uri.encode(activity.getString(R.string.app_name)),
                "https://play.google.com/store/apps/developer?id=" + Uri.encode(activity.getString(R.string.app_name)));
    }

    /**
     * Opens the store page of that app.
     */
    public static void getApp(Activity activity, String packageName) {
        openStore(activity, "market://details?id=" + packageName, AllAdsKeyPlace.rate_url + packageName);
    }

    /**
     * ActivityNotFoundException means no app handles the market: scheme, and the web URL is then
     * opened instead; a failure there is not caught.
     */
    private static void openStore(Activity activity, String marketUri, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    /**
     * Records the tapped offer (package -> points) in the download master for SimpleRec.
     */
    public static class UpdateViews extends AsyncTask<Void, Void, Void> {
        private final String installAmount;
        private final String packageName;
        private final Context context;

        public UpdateViews(String installAmount, String packageName, Activity activity) {
            this.installAmount = installAmount;
            this.packageName = packageName;
            // The application context is kept so the background task does not hold the activity.
            this.context = activity.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The insert replaces any row with the same package, so tapping an offer again just
            // overwrites its amount.
            OurAppDatabaseAdapter db = new OurAppDatabaseAdapter(context);
            db.insertDownloadMaster(packageName, installAmount);
            db.close();
            return null;
        }
    }
}
