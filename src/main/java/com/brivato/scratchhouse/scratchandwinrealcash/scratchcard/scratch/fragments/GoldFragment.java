/*
 * Runs one daily-limited scratch card. A random prize of 0 to 29 points is drawn when scratching
 * begins, and finishing the scratch opens a dialog whose button credits the prize to the stored
 * total and lowers the day's remaining count. That count lives both in the "gold_scratch"
 * preference and in the text of scratch_count_textView; onInit fills the label from preferences,
 * and onScratchComplete parses it back. Two flags, first_time and scratch_first, allow one draw
 * and one dialog per card until the dialog button resets them. After a batch of scratches the user
 * may be offered a rewarded video worth 10 points, and declining it takes back the prize just
 * credited.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.fragments;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * Acts as the ScratchListener of its own ScratchCardLayout, so the card's progress and completion
 * callbacks land in onScratchProgress and onScratchComplete below.
 */
public class GoldFragment extends Fragment implements ScratchListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private final String TAG = "Silver Fragment";
    /**
     * Context captured in onAttach; most dialogs, preference calls and network checks below use it
     * rather than getActivity().
     */
    public Context activity;
    public LinearLayout adLayout;
    /**
     * Guards onScratchComplete so one card opens only one result dialog; the dialog button sets it
     * back to true.
     */
    boolean first_time = true;
    public boolean interstitialShow = true;
    private String mParam1;
    private String mParam2;
    private Toolbar toolbar;
    private TextView points_textView, points_text, scratch_count_textView;
    GifImageView quereka_banner;
    ScratchCardLayout scratchCardLayout;
    private LockableScrollView scrollView;
    /**
     * The prize drawn for the current card, as decimal text, written in onScratchProgress.
     */
    private String random_points;
    /**
     * Points credited by the last confirmed win, or 0 after a loss; the cancel button in
     * showDailog subtracts exactly this amount from the stored total.
     */
    public int poiints = 0;
    /**
     * Guards onScratchProgress so the prize is drawn once per card, not on every progress event.
     */
    boolean scratch_first = true;
    /**
     * Paired with interstitialShow: after a rewarded offer this is false and interstitialShow is
     * true, and the next turn flips both back, so the two alternate.
     */
    public boolean rewardShow = true;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Counts confirmed dialogs from 1 up to the rewarded_and_interstitial_ads_between_count
     * resource, and is reset to 1 whenever that turn is reached.
     */
    public int scratch_count = 1;

    public GoldFragment() {
        // Required empty public constructor
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context;
    }


    /**
     * Supplies an empty Bundle, so onCreate finds arguments but neither ARG_PARAM key, and mParam1
     * and mParam2 end up null.
     */
    public static GoldFragment newInstance() {
        GoldFragment fragment = new GoldFragment();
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
        View root = inflater.inflate(R.layout.fragment_gold, container, false);
        FrameLayout frameLayout = root.findViewById(R.id.NativeAdsContainer);
        ImageView imgAds = root.findViewById(R.id.imgAds);
        new CommonAds().NativeAdd(getActivity(),frameLayout,imgAds);
        new CommonAds().Banner(getActivity(),root.findViewById(R.id.banner_container));

        String USER_DATA = "UserData";
        // Runs before every PrefMethods read below, including the one inside setPointsText.
        PrefMethods.sharedPreferences(USER_DATA);
        adLayout = root.findViewById(R.id.banner_container);
        toolbar = root.findViewById(R.id.toolbar);
        points_text = root.findViewById(R.id.textView_points_show);
        scratch_count_textView = root.findViewById(R.id.limit_text);
        scratchCardLayout = root.findViewById(R.id.scratch_view_layout);
        ImageView imageView = root.findViewById(R.id.ivcoin);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.flip);
        imageView.startAnimation(animation);

        quereka_banner = root.findViewById(R.id.quereka_banner);
        // Loads whatever SharedHelper holds under Banner_Card1 into the GIF view; a tap passes the
        // QUEREKA_URL value to AllAdsKeyPlace.
        Glide.with(activity).load(SharedHelper.getKey(activity, AllAdsKeyPlace.Banner_Card1)).into(quereka_banner);
        quereka_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                PrefMethods.bounceClick(quereka_banner);
                String url = SharedHelper.getKey(getActivity(), AllAdsKeyPlace.QUEREKA_URL);
                AllAdsKeyPlace.intentQuereka(getActivity(), url);

            }
        });
        scratchCardLayout.setScratchListener(this);


        scrollView = root.findViewById(R.id.scroll);
        // A host that is not an AppCompatActivity, or a missing toolbar child, ends in the catch;
        // points_textView may then stay null, which setPointsText tolerates.
        try {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TextView mTitle = toolbar.findViewById(R.id.toolbarText);
            mTitle.setText("Gold Scratch");
            points_textView = toolbar.findViewById(R.id.points_text_in_toolbar);
            setPointsText();
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only warns: onInit still runs and the view is still returned offline. The network is
        // checked again when scratching starts and when the dialog opens.
        if (!Constant.isNetworkAvailable(activity)) {
            Constant.showInternetErrorDialog(activity, getResources().getString(R.string.no_internet_connection));
        }
        // Must follow the lookup of scratch_count_textView, because onInit writes the remaining
        // count into it.
        onInit();
        return root;
    }

    /**
     * Mirrors the stored total into the toolbar and shows an empty stored value as 0. It does
     * nothing before the toolbar view is found.
     */
    public void setPointsText() {

        if (points_textView != null) {
            String point = PrefMethods.getPoints();
            if (point.equalsIgnoreCase("")) {
                point = "0";
            }
            points_textView.setText(point);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int n = Integer.parseInt(PrefMethods.getTempPoint());
        // Refreshes the toolbar total on each resume, so points written while another screen was
        // in front, such as by the rewarded-video callback, show on return.
        points_textView.setText(PrefMethods.getPoints() + "");

    }

    /**
     * Decides the day's remaining count. A stored value other than "" or "0" is shown as is, with
     * no date check; only an unset or used-up count leads to the date comparison that may refill
     * it.
     */
    private void onInit() {
        String scratch_limit = Constant.getString(activity, "gold_scratch");
        // "0" is folded into the empty case so an exhausted count can be refilled on a later day.
        if (scratch_limit.equals("0")) {
            Log.e("TAG", "onInit: scratch card 0");
            scratch_limit = "";
        }

        if (scratch_limit.equals("")) {
            Log.e("TAG", "onInit: scratch card empty vala part");
            String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            Log.e("TAG", "onClick: Current Date" + date);
            String latDate = Constant.getString(activity, "last_date_scratch_gold");
            Log.e("TAG", "Lat date" + latDate);
            // First run: with no date stored yet, the full count from the scratch_count resource
            // is stored and shown, and today's date is recorded.
            if (latDate.equals("")) {
                Log.e("TAG", "onInit: last date empty part");
                setScratchCount(getResources().getString(R.string.scratch_count));
                Constant.setString(activity, "gold_scratch", getResources().getString(R.string.scratch_count));
                Constant.setString(activity, "last_date_scratch_gold", date);
            } else {
                Log.e("TAG", "onInit: last date not empty part");
                SimpleDateFormat sMyObj = new SimpleDateFormat("dd-MM-yyyy");
                // Whole days, with no daylight-saving hour in between.
                sMyObj.setTimeZone(TimeZone.getTimeZone("UTC"));
                long diff = 0;
                try {
                    // Both strings hold only day, month and year, so they parse to UTC midnights
                    // and the division yields whole days; a stored date on the previous calendar
                    // day gives 86400000 / 86400000 = 1.
                    diff = (sMyObj.parse(date).getTime() - sMyObj.parse(latDate).getTime()) / (24 * 60 * 60 * 1000);

                    Log.e("TAG", "onClick: Days Difference" + diff);
                    // Any later day refills the count from the resource and records today. The
                    // same day, or a stored date in the future (negative diff), shows 0 left.
                    if (diff > 0) {
                        Constant.setString(activity, "last_date_scratch_gold", date);
                        Constant.setString(activity, "gold_scratch", getResources().getString(R.string.scratch_count));
                        setScratchCount(Constant.getString(activity, "gold_scratch"));
                        Log.e("TAG", "onClick: today date added to preference" + date);
                    } else {
                        setScratchCount("0");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }


        } else {
            Log.e("TAG", "onInit: scracth card in preference part");
            setScratchCount(scratch_limit);
        }

    }


    /**
     * The label text before the number must contain no other "=", since onScratchComplete splits
     * at the first "=" to read the count back.
     */
    public void setScratchCount(String count) {
        if (count != null || !count.equalsIgnoreCase("")) {
            scratch_count_textView.setText("Your Today Scratch Count left = " + count);
        }
    }

    /**
     * result is 1 when the card still had scratches left and 0 when the count was already 0.
     * points is the prize text, and count is the remaining count read from the label before this
     * scratch.
     */
    private void showDialogPoints(int result, String points, int count) {
        // Requests an interstitial load as the dialog opens, ahead of the button click that asks
        // for it to be shown.
        AllAdsKeyPlace.LoadInterstitialAds(this.getContext());
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the dialog closes only through add_btn, whose handler also resets the
        // card.
        dialog.setCancelable(false);

        ImageView image = dialog.findViewById(R.id.points_image);
        TextView title_text = dialog.findViewById(R.id.title_text_points);
        TextView points_text = dialog.findViewById(R.id.points);
        AppCompatButton add_btn = dialog.findViewById(R.id.add_btn);

        if (Constant.isNetworkAvailable(activity)) {

            // Three faces: a zero prize, a nonzero prize, or no scratches left today (result 0),
            // which hides the points text.
            if (result == 1) {
                if (points.equals("0")) {
                    Log.e("TAG", "showDialogPoints: 0 points");
                    image.setImageResource(R.drawable.sad);
                    title_text.setText(getResources().getString(R.string.better_luck));
                    points_text.setVisibility(View.VISIBLE);
                    points_text.setText(points);
                    add_btn.setText(getResources().getString(R.string.okk));
                } else {
                    Log.e("TAG", "showDialogPoints: points");
                    image.setImageResource(R.drawable.congo);
                    title_text.setText(getResources().getString(R.string.you_won));
                    points_text.setVisibility(View.VISIBLE);
                    points_text.setText(points);
                    add_btn.setText(getResources().getString(R.string.add_to_wallet));
                }
            } else {
                Log.e("TAG", "showDialogPoints: chance over");
                image.setImageResource(R.drawable.donee);
                title_text.setText(getResources().getString(R.string.today_chance_over));
                points_text.setVisibility(View.GONE);
                add_btn.setText(getResources().getString(R.string.okk));
            }
            add_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllAdsKeyPlace.ShowInterstitialAdsOnCreate(getContext());
                    // Resetting both guards and the card here lets the next scratch draw a new
                    // prize and open a new dialog.
                    first_time = true;
                    scratch_first = true;
                    scratchCardLayout.resetScratch();
                    // Cleared before the branches so a losing or over-limit scratch leaves nothing
                    // for the video dialog's cancel button to take back.
                    poiints = 0;

                    Utils.GetCoinAnimation(getContext(), getActivity().findViewById(R.id.frame_layout_coin_animation), getActivity().findViewById(R.id.points_lyt));
                    if (result == 1) {
                        if (points.equals("0")) {
                            // A zero prize still uses up one scratch; with count 3, the stored and
                            // shown count becomes 2.
                            Constant.setString(activity, "gold_scratch", String.valueOf(count - 1));
                            setScratchCount(Constant.getString(activity, "gold_scratch"));
                            dialog.dismiss();
                        } else {
                            Constant.setString(activity, "gold_scratch", String.valueOf(count - 1));
                            setScratchCount(Constant.getString(activity, "gold_scratch"));
                            try {
                                // Example: a stored point of "50" and a prize of "12" store a
                                // total of 62 under "point". tempPoint becomes 12, replacing its
                                // earlier value rather than adding to it. A non-numeric stored
                                // total lands in the catch and nothing is credited, although the
                                // count was already lowered.
                                int p = points.equals("") ? 0 : Integer.parseInt(points);
                                poiints = p;
                                int total_points = Integer.parseInt(PrefMethods.getPoints()) + p;
                                PrefMethods.editor("point", String.valueOf(total_points));
                                PrefMethods.editor("tempPoint", String.valueOf(p));

                                setPointsText();

                            } catch (NumberFormatException e) {
                                Log.e("TAG", "onScratchComplete: " + e.getMessage());
                            }
                            dialog.dismiss();
                        }
                    } else {
                        // The over-limit face only closes; the count stays at 0.
                        dialog.dismiss();
                    }


                    // Every few scratches, alternate between offering a rewarded video and an interstitial turn
                    if (scratch_count == Integer.parseInt(getResources().getString(R.string.rewarded_and_interstitial_ads_between_count)))
                    {
                        if (rewardShow)
                        {
                            Log.e(TAG, "onReachTarget: rewaded ads showing method");
                            showDailog();
                            rewardShow=false;
                            interstitialShow=true;
                            scratch_count=1;
                        } else if (interstitialShow)
                        {
                            Log.e(TAG, "onReachTarget: interstital ads showing method");
                            rewardShow=true;
                            interstitialShow=false;
                            scratch_count=1;
                        }

                    } else {
                        scratch_count++;
                    }

                }
            });
        } else {
            // Offline the internet error is the only dialog: the points dialog has no way out.
            Constant.showInternetErrorDialog(activity, getResources().getString(R.string.no_internet_connection));
            return;
        }

        dialog.show();
    }


    /**
     * Offers a rewarded video after a batch of scratches, reusing the points dialog layout with
     * its cancel button shown.
     */
    public void showDailog() {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);


        AppCompatButton add_btn = dialog.findViewById(R.id.add_btn);
        AppCompatButton cancel_btn = dialog.findViewById(R.id.cancel_btn);
        cancel_btn.setVisibility(View.VISIBLE);
        ImageView image = dialog.findViewById(R.id.points_image);
        image.setImageResource(R.drawable.watched);
        add_btn.setText("Yes");
        TextView title_text = dialog.findViewById(R.id.title_text_points);
        title_text.setText("Watch Full Video");
        TextView points_text = dialog.findViewById(R.id.points);
        points_text.setText("To Unlock this Reward Points");

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                dialog.dismiss();
                // Dismisses first, then starts loading the ad; nothing is credited at this point.
                Call_VideoReword_Facebook();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                dialog.dismiss();

                // Declining takes back the last prize: with a stored "62" and poiints of 12, the
                // total returns to 50, and PointsService is started with that new value. After a
                // loss poiints is 0 and nothing changes.
                if (poiints != 0) {
                    String valu = PrefMethods.getPoints();
                    if (valu.equals("")) {
                        valu = "0";
                    }
                    int value = Integer.parseInt(valu) - poiints;
                    PrefMethods.editor("point", String.valueOf(value));
                    Intent intent = new Intent(activity, PointsService.class);
                    intent.putExtra("points", PrefMethods.getPoints());
                    activity.startService(intent);
                    setPointsText();

                }

            }
        });
        dialog.show();

    }

    /**
     * Builds a new ad object on each call from the FB_REWARDS_ID key and shows it from onAdLoaded,
     * so the video appears only after loading has finished.
     */
    private void Call_VideoReword_Facebook() {
        rewardedVideoAd = new RewardedVideoAd(getContext(), SharedHelper.getKey(getActivity(), AllAdsKeyPlace.FB_REWARDS_ID));

        // Create the reward video ad listener
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FBADS", "Rewarded video ad failed to load: " + adError.getErrorMessage());
                // A failed load only shows a toast; no points change, and the offer dialog is
                // already gone.
                Toast.makeText(activity, "Video is getting Load please try after some time.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (rewardedVideoAd.isAdLoaded()) {
                    rewardedVideoAd.show();
                } else {
                    Toast.makeText(getContext(), "The Video wasn't loaded yet. Try again later", Toast.LENGTH_SHORT).show();
                }
                Log.d("FBADS", "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FBADS", "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FBADS", "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Completing the video adds 10 to both the stored total and tempPoint, so 50 and
                // 12 become 60 and 22. Both stored values must parse as integers, since an empty
                // string throws here.
                int total_points = Integer.parseInt(PrefMethods.getPoints()) + Integer.parseInt("10");
                int tempPoints = Integer.parseInt(PrefMethods.getTempPoint()) + Integer.parseInt("10");
                PrefMethods.editor("point", String.valueOf(total_points));
                PrefMethods.editor("tempPoint", String.valueOf(tempPoints));
                Log.d("FBADS", "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d("FBADS", "Rewarded video ad closed!");
            }
        };

        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    @Override
    public void onScratchProgress(ScratchCardLayout scratchCardLayout, int i) {
        // First progress event of a card: scrolling is locked so scratch gestures do not move the
        // page, and the prize is drawn once.
        if (scratch_first) {
            scratch_first = false;
            scrollView.setScrollingEnabled(false);
            Log.e("Silver Fragment", "onScratchStarted: " + random_points);
            if (Constant.isNetworkAvailable(activity)) {
                random_points = "";
                // nextInt(30) yields 0 to 29 inclusive, so a 0 prize, the "better luck" face,
                // comes up about once in 30 scratches.
                random_points = String.valueOf(new Random().nextInt(30));

                if (random_points == null || random_points.equalsIgnoreCase("null")) {
                    random_points = String.valueOf(1);
                }
                points_text.setText(random_points);
                Log.e("Silver Fragment", "onScratchStarted: " + random_points);
            } else {

                // Offline, no prize is drawn and points_text keeps its previous text, which
                // onScratchComplete still reads.
                Constant.showInternetErrorDialog(activity, getResources().getString(R.string.no_internet_connection));
            }
        }

    }

    @Override
    public void onScratchStarted() {

    }

    @Override
    public void onScratchComplete() {

        // Only the first completion per card is handled. Scrolling, locked in onScratchProgress,
        // is released here.
        if (first_time) {
            first_time = false;
            scrollView.setScrollingEnabled(true);

            Log.e("onScratch", "Complete");
            Log.e("onScratch", "Complete" + random_points);

            // Reads the count back from the label: "Your Today Scratch Count left = 3" splits into
            // "Your Today Scratch Count left " and " 3", which trims to 3.
            String s = scratch_count_textView.getText().toString();
            String[] parts = s.split("=", 2);
            String part2 = parts[1];
            Log.e("Silver Fragment", "onScratchComplete: " + part2);
            int count = Integer.parseInt(part2.trim());
            // With none left, the dialog shows the over-limit face and the count does not change;
            // otherwise the prize text shown under the card is passed on.
            if (count == 0) {
                showDialogPoints(0, "0", count);
            } else {

                showDialogPoints(1, points_text.getText().toString(), count);
            }
        }


    }
}
