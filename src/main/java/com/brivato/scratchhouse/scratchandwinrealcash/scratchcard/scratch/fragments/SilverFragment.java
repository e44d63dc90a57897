/*
 * Runs one scratch card screen with a daily limit: the first scratch stroke draws a random prize
 * of 0 to 9 points into the hidden label, and completing the scratch opens a result dialog whose
 * button records the outcome. The remaining count and the date it was last refilled live in
 * preferences under "silver_scratch" and "last_date_scratch_silver"; onInit restores them when the
 * view is built, the dialog button lowers the count, and onScratchComplete reads the count back
 * from its on-screen label. Won points are added to the stored "point" balance. A counter of
 * dialog taps alternates between offering a rewarded video and a plain flag reset; the video adds
 * 10 points when completed, and refusing it takes back the card's win.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.CommonAds;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.services.PointsService;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.utils.Utils;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.utils.Constant;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.utils.LockableScrollView;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;
import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import pl.droidsonroids.gif.GifImageView;

/**
 * Receives the callbacks of its own ScratchCardLayout; first_time and scratch_first make the
 * progress and complete callbacks act once per card until the dialog button sets them back.
 */
public class SilverFragment extends Fragment implements ScratchListener {
    private final String TAG = "Silver Fragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the arguments in onCreate, but newInstance puts neither key, so getString returns
     * null for both.
     */
    private String mParam1, mParam2;
    private Activity dialog;
    private Toolbar toolbar;
    /**
     * Context captured in onAttach and used for dialogs, preferences, toasts and starting the
     * points service, so those calls need the fragment to be attached.
     */
    public Context activity;
    private TextView points_text;
    private TextView scratch_count_textView;
    private TextView points_textView;
    ScratchCardLayout scratchCardLayout;
    /**
     * Prize drawn on the first progress event of a card, as decimal text; it is copied into
     * points_text, and the result dialog reads that label rather than this field.
     */
    private String random_points;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Guards onScratchComplete so that one card produces one dialog; the dialog button sets it
     * back to true.
     */
    boolean first_time = true;
    public LinearLayout adLayout;
    /**
     * With rewardShow and scratch_count, decides what happens each time the tap counter reaches
     * its resource limit: a rewarded-video offer, then only a flag reset, then the offer again.
     */
    public boolean interstitialShow = true;
    /**
     * Points credited by the current card, kept so that refusing the video in showDailog can
     * subtract exactly that amount; it stays 0 when the card won nothing.
     */
    public int poiints = 0;
    public boolean rewardShow = true;
    /**
     * Counts result-dialog taps from 1 up to the rewarded_and_interstitial_ads_between_count
     * resource value; unrelated to the daily count of chances.
     */
    public int scratch_count=1;
    /**
     * Guards onScratchProgress so the prize is drawn and scrolling is locked only on the first
     * stroke of each card.
     */
    boolean scratch_first=true;
    GifImageView quereka_banner;
    private LockableScrollView scrollView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = context;
    }

    /**
     * Passes an empty argument bundle, so onCreate finds no parameters.
     */
    public static SilverFragment newInstance() {
        SilverFragment fragment = new SilverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_silver, container, false);
        FrameLayout nativeAdLayout = view.findViewById(R.id.NativeAdsContainer);
        new CommonAds().NativeAdd(getActivity(), nativeAdLayout,view.findViewById(R.id.imgAds));
        new CommonAds().Banner(getActivity(),view.findViewById(R.id.banner_container));
        // Runs before any PrefMethods read or write made by this fragment.
        PrefMethods.sharedPreferences("UserData");
        adLayout = view.findViewById(R.id.banner_container);
        toolbar = view.findViewById(R.id.toolbar);
        points_text = view.findViewById(R.id.textView_points_show);
        scratch_count_textView = view.findViewById(R.id.limit_text);
        scratchCardLayout = view.findViewById(R.id.scratch_view_layout);
        scrollView= view.findViewById(R.id.scroll);
        view.findViewById(R.id.ivcoin).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flip));
        quereka_banner=view.findViewById(R.id.quereka_banner);
        // The banner image address and its click target are both read from SharedHelper keys
        // rather than fixed in the layout.
        Glide.with(activity).load(SharedHelper.getKey(activity, AllAdsKeyPlace.Banner_Card2)).into(quereka_banner);
        quereka_banner.setOnClickListener(view1 -> {
            PrefMethods.bounceClick(quereka_banner);
            AllAdsKeyPlace.intentQuereka(getActivity(),SharedHelper.getKey(getActivity(), AllAdsKeyPlace.QUEREKA_URL));
        });
        // Routes scratch callbacks to onScratchProgress and onScratchComplete below.
        scratchCardLayout.setScratchListener(this);
        // Any failure in the toolbar setup, such as a host that is not an AppCompatActivity, is
        // caught and printed; points_textView may then stay null, which setPointsText checks for.
        try {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((TextView) toolbar.findViewById(R.id.toolbarText)).setText("Silver Scratch");
            points_textView = toolbar.findViewById(R.id.points_text_in_toolbar);
            setPointsText();

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Being offline at creation only shows a warning; the screen is still built and onInit
        // still runs.
        if (!Constant.isNetworkAvailable(activity)){
            Constant.showInternetErrorDialog(activity,getResources().getString(R.string.no_internet_connection));

        }

        // Must run after scratch_count_textView is assigned, since it writes the remaining count
        // into that label.
        onInit();
        return view;
    }

    /**
     * Shows the stored balance in the toolbar, with an empty stored value shown as 0; does nothing
     * when the toolbar label was never found.
     */
    public void setPointsText() {
        if (points_textView != null) {
            String user_points = PrefMethods.getPoints();
            if (user_points.equalsIgnoreCase("")) {
                user_points = "0";
            }
            points_textView.setText(user_points);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        int temp=Integer.parseInt(PrefMethods.getTempPoint());
        // Refreshes the toolbar balance each time the fragment returns to the foreground, for
        // example after a rewarded video added points; unlike setPointsText it shows the stored
        // text as it is.
        points_textView.setText(""+PrefMethods.getPoints());
    }

    // Restores the daily scratch count, resetting it when a new day has started.
    private void onInit() {
        String scratch_count = Constant.getString(activity, "silver_scratch");
        // A stored 0 is handled like no value, so a used-up day goes through the date check and
        // can be refilled.
        if(scratch_count.equals("0")){
            Log.e("TAG", "onInit: scratch card 0" );
            scratch_count = "";
        }
        if (scratch_count.equals("")) {
            Log.e("TAG", "onInit: scratch card empty vala part" );
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date = new Date();
            String date_today = simpleDateFormat.format(date);
            Log.e("TAG", "onClick: Current Date" + date_today);
            String last_date = Constant.getString(activity,"last_date_scratch_silver");
            Log.e("TAG", "Lat date"+last_date);

            // First launch: the count is filled from the scratch_count resource and today is
            // stored as the refill date.
            if(last_date.equals("")){
                Log.e("TAG", "onInit: last date empty part" );
                setScratchCount(getResources().getString(R.string.scratch_count));
                Constant.setString(activity,"silver_scratch",getResources().getString(R.string.scratch_count));
                Constant.setString(activity,"last_date_scratch_silver",date_today);


            }
            else{
                Log.e("TAG", "onInit: last date not empty part" );
                long different = 0;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                // Whole days, with no daylight-saving hour in between.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date today = null;
                try {
                    today = sdf.parse(date_today);
                    Date last_match_date = sdf.parse(last_date);
                    // Both dates parse to midnight UTC, so the difference is a whole number of
                    // days: a stored date one day before today gives 86,400,000 ms, and dividing
                    // by daysInMilli (1000 × 60 × 60 × 24 = 86,400,000) gives 1.
                    long diff = today.getTime() - last_match_date.getTime();
                    long secondsInMilli = 1000;
                    long minutesInMilli = secondsInMilli * 60;
                    long hoursInMilli = minutesInMilli * 60;
                    long daysInMilli = hoursInMilli * 24;

                    different = diff / daysInMilli;
                    Log.e("TAG", "onClick: Days Difference" + different);
                    // Any later day refills the count and moves the stored date to today; the same
                    // day gives 0, and a stored date after today gives a negative value, and both
                    // of those show 0 left.
                    if (different > 0) {
                        Constant.setString(activity,"last_date_scratch_silver",date_today);
                        Constant.setString(activity,"silver_scratch",getResources().getString(R.string.scratch_count));
                        setScratchCount(Constant.getString(activity,"silver_scratch"));
                        Log.e("TAG", "onClick: today date added to preference" + date_today);
                    }
                    else{
                        // Only the label changes; the stored count is not written, so the next
                        // onInit repeats this date check.
                        setScratchCount("0");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }



            }



        }
        else{
            Log.e("TAG", "onInit: scracth card in preference part" );
            // A nonzero stored count is shown without looking at the date, so leftover chances
            // carry into a new day until they reach 0 and the refill check runs.
            setScratchCount(scratch_count);

            }
        }

    /**
     * Writes the count into the label as "Your Today Scratch Count left = N"; onScratchComplete
     * parses the text after '=', so the two must keep the same format. Null or empty input leaves
     * the label unchanged.
     */
    public void setScratchCount(String scratch_count){
        if(scratch_count==null || scratch_count.equalsIgnoreCase("")){

        }
        else{
            scratch_count_textView.setText("Your Today Scratch Count left = "+scratch_count);
        }
    }



    /**
     * type 1 means a chance was available and points holds the drawn prize, while any other type
     * shows the chance-over screen; scratch_left is the count before this card, and for type 1 the
     * button stores scratch_left - 1.
     */
    private void showDialogPoints(int type, String points, int scratch_left) {
        Dialog show_points_dialog = new Dialog(activity);
        show_points_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        show_points_dialog.setContentView(R.layout.show_points_dialog);
        show_points_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show_points_dialog.setCancelable(false);

        ImageView points_image = show_points_dialog.findViewById(R.id.points_image);
        TextView title_text = show_points_dialog.findViewById(R.id.title_text_points);
        TextView points_quantity_text = show_points_dialog.findViewById(R.id.points);
        AppCompatButton add_btn = show_points_dialog.findViewById(R.id.add_btn);

        if (Constant.isNetworkAvailable(activity)) {
            if (type != 1) {
                Log.e("TAG", "showDialogPoints: chance over");
                points_image.setImageResource(R.drawable.donee);
                title_text.setText(getResources().getString(R.string.today_chance_over));
                points_quantity_text.setVisibility(View.GONE);
                add_btn.setText(getResources().getString(R.string.okk));

            } else if (points.equals("0")) {
                Log.e("TAG", "showDialogPoints: 0 points");
                points_image.setImageResource(R.drawable.sad);
                title_text.setText(getResources().getString(R.string.better_luck));
                points_quantity_text.setVisibility(View.VISIBLE);
                points_quantity_text.setText(points);
                add_btn.setText(getResources().getString(R.string.okk));


            } else {
                Log.e("TAG", "showDialogPoints: points");
                points_image.setImageResource(R.drawable.congo);
                title_text.setText(getResources().getString(R.string.you_won));
                points_quantity_text.setVisibility(View.VISIBLE);
                points_quantity_text.setText(points);
                add_btn.setText(getResources().getString(R.string.add_to_wallet));
            }

            add_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tap, whatever the result, requests an interstitial and rearms the card
                    // for the next scratch.
                    AllAdsKeyPlace.LoadInterstitialAds(getContext());
                    AllAdsKeyPlace.ShowInterstitialAdsOnCreate(getContext());
                    first_time=true;
                    scratch_first=true;
                    // resetScratch covers the card again; with first_time and scratch_first back
                    // to true, the next strokes draw a new prize and open a new dialog.
                    scratchCardLayout.resetScratch();
                    // Cleared before the branches, so a loss or a chance-over tap leaves nothing
                    // for a video refusal to take back.
                    poiints=0;
                    Utils.GetCoinAnimation(getContext(),getActivity().findViewById(R.id.frame_layout_coin_animation),getActivity().findViewById(R.id.points_lyt));
                    
                    if (type != 1) {
                        show_points_dialog.dismiss();
                    } else {
                        if (points.equals("0")) {

                            // A loss still uses up a chance: with 3 left, the stored count becomes
                            // 2.
                            Constant.setString(activity, "silver_scratch", String.valueOf(scratch_left - 1));
                            setScratchCount(Constant.getString(activity, "silver_scratch"));
                            show_points_dialog.dismiss();
                        } else {
                            Constant.setString(activity, "silver_scratch", String.valueOf(scratch_left - 1));
                            setScratchCount(Constant.getString(activity, "silver_scratch"));
                            try {
                                // An empty prize counts as 0; if the stored balance does not
                                // parse, the credit is skipped and only logged, although the count
                                // was already lowered above.
                                int point = (points.equals("")) ? 0 : Integer.parseInt(points);
                                poiints=point;
                                int totalSum = Integer.parseInt(PrefMethods.getPoints()) + point;
                                PrefMethods.editor("point", String.valueOf(totalSum));
                                // tempPoint is overwritten with this card's prize alone; a
                                // completed rewarded video later adds 10 to it.
                                PrefMethods.editor("tempPoint", String.valueOf(point));
                                setPointsText();
                            } catch (NumberFormatException e) {
                                Log.e("TAG", "onScratchComplete: " + e.getMessage());
                            }
                            show_points_dialog.dismiss();

                        }
                    }
                    // Runs after every tap. With the resource set to 3, the first two taps move
                    // the counter from 1 to 3; the third tap matches and opens the video offer,
                    // the sixth matches and only flips the flags back, and the ninth offers the
                    // video again.
                    if(scratch_count!= Integer.parseInt(getResources().getString(R.string.rewarded_and_interstitial_ads_between_count))){
                        scratch_count++;

                    }
                    else{
                        if(rewardShow){
                            Log.e(TAG, "onReachTarget: rewaded ads showing method");
                            // Opened right after this card's credit, so poiints still holds the
                            // prize that a refusal would subtract.
                            showDailog();
                            rewardShow=false;
                            interstitialShow=true;
                            scratch_count=1;
                        }
                        else if(interstitialShow){
                            Log.e(TAG, "onReachTarget: interstital ads showing method");
                            rewardShow=true;
                            interstitialShow=false;
                            scratch_count=1;
                        }
                    }



                }
            });
        } else {
            // Offline the internet error is the only dialog: the points dialog has no way out.
            Constant.showInternetErrorDialog(activity,getResources().getString(R.string.no_internet_connection));
            // Skips show(), so the points dialog built above is never displayed and the count is
            // not touched.
            return;
        }


        show_points_dialog.show();

    }
    
    /**
     * Offers a rewarded video using the points dialog layout with its cancel button made visible;
     * Yes closes it and loads the video, while Cancel closes it and, only when poiints is nonzero,
     * takes that amount off the balance and starts PointsService.
     */
    public void showDailog(){
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
    
        AppCompatButton add_btn = dialog.findViewById(R.id.add_btn);
        AppCompatButton cancel_btn = dialog.findViewById(R.id.cancel_btn);
        cancel_btn.setVisibility(View.VISIBLE);
    
        ImageView points_image = dialog.findViewById(R.id.points_image);
        points_image.setImageResource(R.drawable.watched);
        add_btn.setText("Yes");
    
        TextView title_text = dialog.findViewById(R.id.title_text_points);
        title_text.setText("Watch Full Video");
    
        TextView points_quantity_text = dialog.findViewById(R.id.points);
        points_quantity_text.setText("To Unlock this Reward Points");
    
    
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Call_VideoReword_Facebook();
            
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(poiints!=0){
                    String user_points = PrefMethods.getPoints();

                    if(user_points.equals("")){
                        user_points     = "0";
                    }
                    // Example: a balance of 43 that rose to 50 after a 7-point card goes back to
                    // 43.
                    PrefMethods.editor("point",String.valueOf(Integer.parseInt(user_points)-poiints));
                    Intent intent = new Intent( activity, PointsService.class );
                    activity.startService(intent);
                }
            
            }
        });
        dialog.show();
    }
    
    /**
     * Builds a new rewarded ad on each call with the placement id stored under FB_REWARDS_ID and
     * plays it as soon as loading finishes; a load error only shows a toast, so no points are
     * added.
     */
    private void Call_VideoReword_Facebook(){
    rewardedVideoAd = new RewardedVideoAd(getContext(), SharedHelper.getKey(getActivity(),AllAdsKeyPlace.FB_REWARDS_ID));
        // Create the reward video ad listeners
        RewardedVideoAdListener rewardVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(final Ad ad, final AdError error) {
// Rewarded video ad failed to load
                Log.e( "FBADS", "Rewarded video ad failed to load: " + error.getErrorMessage());
                Toast.makeText(activity, "Video is getting Load please try after some time.", Toast.LENGTH_SHORT).show();
            }
    
            @Override
            public void onAdLoaded(final Ad ad) {
// Rewarded video ad is loaded and ready to be displayed
                if (rewardedVideoAd.isAdLoaded()) {
                    rewardedVideoAd.show();
                } else {
                    Toast.makeText(
                            getContext(),
                            "The Video wasn't loaded yet. Try again later",
                            Toast.LENGTH_SHORT)
                            .show();
                }
        
                Log.d( "FBADS", "Rewarded video ad is loaded and ready to be displayed!");
        
            }
    
            @Override
            public void onAdClicked(final Ad ad) {
// Rewarded video ad clicked
                Log.d( "FBADS", "Rewarded video ad clicked!");
            }
    
            @Override
            public void onLoggingImpression(final Ad ad) {
// Rewarded Video ad impression - the event will fire when the
// video starts playing
                Log.d("FBADS", "Rewarded video ad impression logged!");
            }
    
            @Override
            public void onRewardedVideoCompleted() {
// Rewarded Video View Complete - the video has been played to the end.
                int points=Integer.parseInt(PrefMethods.getPoints())+ Integer.parseInt("10");
                int temp_point=Integer.parseInt(PrefMethods.getTempPoint())+ Integer.parseInt("10");
                PrefMethods.editor("point", String.valueOf(points));
                PrefMethods.editor("tempPoint", String.valueOf(temp_point));
        
                Log.d("FBADS", "Rewarded video completed!");
        
            }
    
            @Override
            public void onRewardedVideoClosed() {
// The Rewarded Video ad was closed - this can occur during the video
// by closing the app, or closing the end card.
                Log.d("FBADS", "Rewarded video ad closed!");
            }
        };
        // The listener is attached through the load config, so all of the callbacks above belong
        // to this one load.
        rewardedVideoAd.loadAd(
                rewardedVideoAd
                        .buildLoadAdConfig()
                        .withAdListener(rewardVideoAdListener)
                        .build());
    
    
    }

    /**
     * Left empty; the work for the start of a card is done in onScratchProgress, guarded by
     * scratch_first.
     */
    @Override
    public void onScratchStarted() {

    }

    @Override
    public void onScratchComplete() {

        if (first_time) {
            // Scrolling is turned back on once the card is fully scratched, having been locked on
            // the first stroke.
            scrollView.setScrollingEnabled(true);
            first_time=false;
            Log.e("onScratch", "Complete");
            Log.e("onScratch", "Complete" + random_points);
            String scratch_limit_text=scratch_count_textView.getText().toString();
            // The remaining count is read back from the label: "Your Today Scratch Count left = 3"
            // splits at the first '=' into " 3", which is trimmed and parsed as 3.
            String countValue =scratch_limit_text.split("=",2)[1];
            Log.e(TAG, "onScratchComplete: "+countValue);
            int scratch_left= Integer.parseInt(countValue.trim());
            // With 0 left, the chance-over dialog opens with no prize; otherwise the prize shown
            // in points_text is passed on as the points.
            if(scratch_left== 0){
                showDialogPoints(0, "0",scratch_left);
            }
            else{
                showDialogPoints(1, points_text.getText().toString(),scratch_left);
            }

        }

    }

    @Override
    public void onScratchProgress(ScratchCardLayout scratchCardLayout, int i) {

        if (scratch_first) {
            // Locks scrolling during the first stroke so that finger movement scratches the card
            // instead of scrolling the page.
            scrollView.setScrollingEnabled(false);
            scratch_first=false;
            Log.e(TAG, "onScratchStarted: "+random_points);
            if (Constant.isNetworkAvailable(activity)) {
                random_points = "";
                Random ran = new Random();
                // nextInt(10) yields 0 to 9 with equal chance, so about one card in ten shows 0
                // and ends in the better-luck dialog.
                String random_point_list = String.valueOf(ran.nextInt(10));
                random_points = random_point_list;
                if (random_point_list == null || random_point_list.equalsIgnoreCase("null")) {
                    random_points = String.valueOf(1);

                }
                points_text.setText(random_points);
                Log.e(TAG, "onScratchStarted: " + random_points);

            }else{
                // Offline, no prize is drawn and points_text keeps what it showed before, while
                // scratch_first is already false for this card.
                Constant.showInternetErrorDialog(activity,getResources().getString(R.string.no_internet_connection));

            }

        }
    }
}
