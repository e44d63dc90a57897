/*
 * The background step fetches and parses the page off the main thread. onPostExecute then decides
 * on the main thread whether to call the listener, so the listener never runs on the worker.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.updatecheker;

import android.os.AsyncTask;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.MainAppController;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * execute(currentVersion): reads the app's store page for its softwareVersion and reports it on
 * the main thread only when it is non-empty and differs from currentVersion.
 */
public class GetVersionCode extends AsyncTask<String, Void, String> {
    /**
     * Captures the text between the tag's closing bracket and the next '<', without surrounding
     * spaces. For "> 2.1.0 <", group 1 is 2.1.0.
     */
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<]*?)\\s*<");
    private final OnUpdateChecked listener;
    private String currentVersion;

    public GetVersionCode(OnUpdateChecked listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // Kept for onPostExecute, so execute must receive the current version as its first
        // argument.
        currentVersion = params[0];
        try (Scanner page = new Scanner(new URL(AllAdsKeyPlace.rate_url
                + MainAppController.getInstance().getPackageName()).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole page as one token. An empty page
            // throws here and ends in the catch.
            Matcher matcher = VERSION.matcher(page.useDelimiter("\\A").next());
            return matcher.find() ? matcher.group(1) : "";
        } catch (Exception e) {
            // Any failure, in the network or in parsing, yields an empty string, which
            // onPostExecute ignores.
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
