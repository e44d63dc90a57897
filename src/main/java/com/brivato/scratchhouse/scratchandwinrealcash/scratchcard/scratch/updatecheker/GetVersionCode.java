package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.updatecheker;

import android.os.AsyncTask;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.MainAppController;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * execute(currentVersion): reads the app's store page for its softwareVersion and reports it on
 * the main thread only when it is non-empty and differs from currentVersion.
 */
public class GetVersionCode extends AsyncTask<String, Void, String> {
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<]*?)\\s*<");
    private final OnUpdateChecked listener;
    private String currentVersion = "";

    public GetVersionCode(OnUpdateChecked listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        if (params.length > 0 && params[0] != null) {
            currentVersion = params[0];
        }
        try {
            URL url = new URL(AllAdsKeyPlace.rate_url + MainAppController.getInstance().getPackageName());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "";
                }
                StringBuilder page = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    page.append(line).append('\n');
                }
                reader.close();
                Matcher matcher = VERSION.matcher(page);
                return matcher.find() ? matcher.group(1) : "";
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String playstoreVersion) {
        if (!playstoreVersion.isEmpty() && !playstoreVersion.equals(currentVersion)) {
            listener.onVersionReceived(playstoreVersion);
        }
    }
}
