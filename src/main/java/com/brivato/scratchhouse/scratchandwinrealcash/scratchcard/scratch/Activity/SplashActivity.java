/*
 * Shows the splash screen, starts the ad, analytics, push and Firebase SDKs, then opens
 * QuerekaActivity after a three-second delay and finishes. onCreate starts several asynchronous
 * jobs side by side and does not wait for any of them before moving on. A Retrofit request stores
 * ad IDs and link settings through SharedHelper under AllAdsKeyPlace keys. A Firebase instance-id
 * lookup fills the static devicetoken, and a Remote Config fetch fills the static BaseUrl_New.
 * Navigation always goes through waitFor3sec, which posts to the shared handler that onDestroy
 * clears. When offline, a dialog holds back that delay until its OK button is pressed.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.AppPrefs;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.FirebaseDownloadService;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.OurAppDatabaseAdapter;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.ConnectionDetector;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.ModelClass.SplashResponse;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.webapi.APIService;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.webapi.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    AppPrefs appPrefs;

    /**
     * Null until the instance-id success callback runs. It is static, so other classes can read it
     * without this activity.
     */
    public static String devicetoken;
    /**
     * Stays empty until a Remote Config callback copies the "newUrl" value into it. Being static,
     * it outlives this activity after finish().
     */
    public static String BaseUrl_New = "";
    ConnectionDetector connectionDetector;
    AppCompatActivity activity;
    /**
     * Created while the activity is constructed on the main thread, so its delayed runnables run
     * on the UI thread.
     */
    Handler handler = new Handler();
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Passed to fetch in seconds: cached config younger than 4800 s (80 minutes) is reused instead
     * of being fetched again.
     */
    private long cacheExpiration = 4800;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceNetworkAds.initialize(this);
        setContentView(R.layout.black_splash_activity);

        FirebaseApp.initializeApp(this);
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(this);
        // Started before the rest of setup. Its callback arrives later on the main thread and may
        // land before or after the three-second launch.
        call_GetSplashData();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(SplashActivity.this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                devicetoken = instanceIdResult.getToken();
                Log.d("FCM_TOKEN", devicetoken);
            }
        });

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // first check if we have successfully fetched data from FirebaseRemoteConfig
                if (task.isSuccessful()) {
                    // Activates asynchronously; the fetched value is read once it is active.
                    mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> activated) {
                            BaseUrl_New = mFirebaseRemoteConfig.getString("newUrl");
                        }
                    });
                }
                BaseUrl_New = mFirebaseRemoteConfig.getString("newUrl");
            }
        });

        // Sets up the local database before the download service started just below runs.
        OurAppDatabaseAdapter databaseAdapter = new OurAppDatabaseAdapter(this);
        databaseAdapter.createDatabase();
        AllAdsKeyPlace.StartAppSDKInit(SplashActivity.this);

        // The service is started here for the online path and again from the dialog's OK for the
        // offline path.
        startService(new Intent(SplashActivity.this, FirebaseDownloadService.class));
        appPrefs = new AppPrefs(SplashActivity.this);
        connectionDetector = new ConnectionDetector(SplashActivity.this);
        activity = SplashActivity.this;
        // Both branches end in waitFor3sec(). The offline branch just waits for the dialog's OK
        // first and does not recheck connectivity.
        if (!PrefMethods.isNetworkConnected(getApplicationContext())) {
            dialogNoInternet();
        } else {
            waitFor3sec();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Leaving before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sends this app's package name to the settings endpoint. A response whose status is "true" is
     * unpacked into SharedHelper, one key per field, for later screens to read.
     */
    private void call_GetSplashData() {
        APIService service = ApiClient.getClient().create(APIService.class);

        String app_package = "com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch";

        Call<SplashResponse> call = service.getAppData(app_package);

        call.enqueue(new Callback<SplashResponse>() {
            @Override
            public void onResponse(Call<SplashResponse> call, Response<SplashResponse> response) {
                // error responses carry no body
                if (response.body() == null) {
                    return;
                }
                // Compared case-insensitively, so "TRUE" also passes. Any other status leaves the
                // stored keys as they were.
                String status = response.body().getStatus();

                if (status.equalsIgnoreCase("true")) {

                    // Each value is stored under its own AllAdsKeyPlace key.
                    // UserDetailChangeActivity, for example, reads Banner_Card1 and QUEREKA_URL
                    // back from here.
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.ADMOB_AppID, response.body().getData().getAdmobAppid());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.ADMOB_BANNER_PUB_ID, response.body().getData().getAdmobBannerid());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.ADMOB_INTRESTITIAL_AD_PUB_ID1, response.body().getData().getAdmobInterid1());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.ADMOB_INTRESTITIAL_AD_PUB_ID2, response.body().getData().getAdmobInterid2());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.ADMOB_NATIVE_PUB_ID1, response.body().getData().getAdmobNativeid());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.APPOPEN_ID, response.body().getData().getAdmobOpenads());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.ADMOB_REWARDS_ID, response.body().getData().getAdmobRewardId());


                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.FB_BANNER_PUB_ID, response.body().getData().getFbBannerad());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.FB_INTRESTITIAL_AD_PUB_ID1, response.body().getData().getFbInter1());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.FB_INTRESTITIAL_AD_PUB_ID2, response.body().getData().getFbInter2());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.FB_NATIVE_PUB_ID1, response.body().getData().getFbNative());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.FB_NATIVE_BANNER_PUB_ID1, response.body().getData().getFbNativebanner());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.FB_MEDIUM_RACTANGLE, response.body().getData().getFbMediumrectangle());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.FB_REWARDS_ID, response.body().getData().getFbReword());

                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.PRIVACY_POLICY, response.body().getData().getPrivacypolicy());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.QUEREKA_URL, response.body().getData().getQurekaUrl());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.Image1, response.body().getData().getImage1());

                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.Banner_Card1, response.body().getData().getBannercard1());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.Banner_Card2, response.body().getData().getBannercard2());
                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.Banner_Card3, response.body().getData().getBannercard3());


                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.Big_Card1, response.body().getData().getBigcard1());

                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.Square_Card1, response.body().getData().getSquarecard1());

                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.SEEKWIN_URL, response.body().getData().getSeekwin());

                    SharedHelper.putKey(getApplicationContext(), AllAdsKeyPlace.SEEKWIN_IMG, response.body().getData().getSeekwinImg());
                }
            }

            @Override
            public void onFailure(Call<SplashResponse> call, Throwable t) {
                // Failure is only logged. Navigation does not depend on this call, so the app
                // moves on with whatever keys were stored before.
                Log.d("Failer", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Writes a default only where the stored value is empty, so earlier values survive. For
     * example, an activity type of "" becomes "1", but "2" stays "2".
     */
    public void setDefaultPrefs() {
        if (appPrefs.getActivityType().equals(""))
            appPrefs.setActivityType("1");

        if (appPrefs.getAdmobEnable().equals(""))
            appPrefs.setAdmobEnable("0");

        if (appPrefs.getInterstitialConumter().equals(""))
            appPrefs.setInterstitialConumter("3");

        if (appPrefs.getAlterNetInter().equals(""))
            appPrefs.setAlterNetInter("No");

    }

    /**
     * Posts the launch to the shared handler. The delay is 3 × 1000 = 3000 ms.
     */
    public void waitFor3sec() {
        int secondsDelay = 3;
        handler.postDelayed(new Runnable() {
            public void run() {
                // Defaults are written before callHome so the next screen already sees them.
                setDefaultPrefs();
                AppEventsLogger.activateApp(getApplication());
                AdSettings.addTestDevice(AllAdsKeyPlace.TestDeviceFB);
                AudienceNetworkAds.initialize(SplashActivity.this);

                // The completion listener does nothing, so callHome runs straight away without
                // waiting for MobileAds to finish initializing.
                MobileAds.initialize(SplashActivity.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                callHome();

            }
        }, secondsDelay * 1000); //3000 L = 3 detik

    }

    public void callHome() {
        // finish() takes the splash off the back stack, so Back from the next screen does not
        // return here.
        startActivity(new Intent(SplashActivity.this, QuerekaActivity.class));
        finish();
    }



    /**
     * Requires the activity field, which onCreate sets before its only call here.
     */
    public void dialogNoInternet() {
        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_no_internet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Non-cancelable, so neither Back nor an outside tap closes it. Only OK leads on.
        dialog.setCancelable(false);
        dialog.show();
        Button btnOkNo = dialog.findViewById(R.id.btnOk);
        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        tvDescription.setText("No internet connection available.");
        btnOkNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                startService(new Intent(SplashActivity.this, FirebaseDownloadService.class));

                waitFor3sec();
            }
        });
    }


}
