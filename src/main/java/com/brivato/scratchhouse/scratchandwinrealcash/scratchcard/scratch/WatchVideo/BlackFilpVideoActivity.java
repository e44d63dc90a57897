/*
 * A vertically paged video player. VideoPagerAdapter inflates one page per entry of
 * Utility.dataItems and tags it with its position, and initData binds the activity's view fields
 * to the selected page. initData chooses a non-empty local file or an encoded remote URL, starts
 * playback, and wires favorites, downloads and shares through setDownload. Three seconds after
 * each bind, a 15-second countdown adds 10 to the stored "point" and "videotemp" values. Back from
 * landscape only locks portrait; back from portrait returns to BlackVideoMainActivity, starting it
 * if needed.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.prabhat1707.verticalpager.VerticalViewPager;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.AppPrefs;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.ModelVideo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class BlackFilpVideoActivity extends BaseActivity {

    public VerticalViewPager mViewPager;
    /**
     * The one reward countdown; SetPoint cancels whatever this holds before storing a new one.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Holds the delayed SetPoint starts that initData posts, so onBackPressed and onDestroy can
     * drop them with removeCallbacksAndMessages(null).
     */
    Handler pointHandler = new Handler();
    OrientationEventListener mOrientationEventListener;
    Toolbar toolbar;
    /**
     * These view fields are reassigned by every initData call, so listeners that read them at run
     * time act on whichever page was bound last, not necessarily the page that registered them.
     */
    FrameLayout layoutProgress;
    CircularProgressBar progressBarDownload;
    ImageView imgCancelDownload;
    ImageView imageViewThumbDetails, imgPlayIco;
    ImageView videoDetailIvShare, instaShare, fbShare, videoDetailIvFav, videoDetailIvWhatsapp;
    ImageView iv_download;
    TextView video_detail_tv_name, video_detail_tv_viewcount;
    VideoView videoView;
    CircleProgressBar mPointProgreesbar;
    View view;
    /**
     * Takes only 0 or 1 and starts at 0; the orientation listener toggles it so
     * setRequestedOrientation runs once per posture change.
     */
    public int savedOrientation;
    ArrayList<ModelVideo> dataItems;
    int dow = 0;
    public DatabaseHandler db;
    /**
     * Ticks counted by the running countdown; initData resets it to 0 and each tick raises the
     * drawn progress.
     */
    int iPro = 0;
    /**
     * Debounce flag set by any download or share button and cleared by startDownloadActionHandler
     * after a delay; while it is true, those buttons ignore taps.
     */
    public boolean isDownloadActionClicked = false;
    String name, urlVideo;
    GifImageView quereka_banner;
    AppPrefs appPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds a VM policy with no detections enabled and installs it in place of any earlier
        // one, so VM-level StrictMode checks are off for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.activity_black_filp_video);

        appPrefs = new AppPrefs(this);
        mViewPager = findViewById(R.id.yviewpager);
        toolbar = findViewById(R.id.toolbar);

        dataItems = new ArrayList<>();
        // The fresh list is replaced at once, so dataItems is the same list object the adapter
        // receives and positions in both agree.
        dataItems = Utility.dataItems;
        db = new DatabaseHandler(this);

        setActionBar();
        // Only shows an alert when offline; setup continues either way.
        getVideoDetail();

        mPointProgreesbar = findViewById(R.id.mPointProgreesbar);
        video_detail_tv_name = findViewById(R.id.video_detail_tv_name);
        video_detail_tv_viewcount = findViewById(R.id.video_detail_tv_view);

        mViewPager.setAdapter(new VideoPagerAdapter(BlackFilpVideoActivity.this, Utility.dataItems));
        // With a limit of 1, the pages beside the current one stay instantiated, so
        // findViewWithTag can find them; pages further away are destroyed and removed by
        // destroyItem.
        mViewPager.setOffscreenPageLimit(1);
        // Waits 100 ms so the pager has run instantiateItem before initData looks a page up.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mViewPager.setCurrentItem(Utility.SelectedVideo);
                    // When SelectedVideo is 0 the pager does not change page and no onPageSelected
                    // is dispatched, so this direct call is what binds the first page.
                    initData(Utility.SelectedVideo);
                } catch (Exception e) {
                    // A failure while binding, such as a page that is not instantiated yet, is
                    // caught here rather than crashing onCreate.
                    e.printStackTrace();
                }
            }
        }, 100);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // videoView still refers to the page that was bound before, so this pauses the
                    // video being left; before the first bind it is null and the catch absorbs the
                    // exception.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every fourth page shows an interstitial instead of loading the video
                if (position % 4 == 0 && position != 0) {
                    AllAdsKeyPlace.LoadInterstitialAds(BlackFilpVideoActivity.this);
                } else {
                    initData(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        quereka_banner = findViewById(R.id.quereka_banner);

        // The banner image location comes from the value stored under Banner_Card2.
        Glide.with(getApplicationContext())
                .load(SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.Banner_Card2))
                .into(quereka_banner);

        quereka_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllAdsKeyPlace.intentQuereka(BlackFilpVideoActivity.this, SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.QUEREKA_URL));
            }
        });

    }

    /**
     * Runs for 15000 ms with a tick every 1000 ms; each tick draws iPro * 100 / 15 in integer
     * math, e.g. tick 1 gives 6, tick 7 gives 46, tick 15 gives 100, and onFinish forces 100
     * regardless of how many ticks arrived.
     */
    public void SetPoint() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millsUntilFinished) {
                iPro++;
                int progress = iPro * 100 / (15);
                mPointProgreesbar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                iPro++;
                mPointProgreesbar.setProgress(100);
                dow = 3;

                // Both stored values are parsed as integers, so a non-numeric stored string makes
                // parseInt throw; otherwise "40" becomes "50".
                PrefMethods.editor("point", String.valueOf(Integer.parseInt(PrefMethods.getPoints()) + 10));
                PrefMethods.editor("videotemp", String.valueOf(Integer.parseInt(PrefMethods.getPoints("videotemp")) + 10));

            }
        }.start();
    }

    /**
     * Precondition: the page for position must be instantiated, because the lookup below returns
     * null otherwise and the findViewById calls then throw outside the inner try.
     */
    public void initData(int position) {
        // The page at position, found by the tag instantiateItem gave it.
        view = mViewPager.findViewWithTag(position);

        try {
            // Resets the reward state so the new page's progress starts from empty.
            iPro = 0;
            dow = 0;

            mPointProgreesbar.setProgress(0);
            mPointProgreesbar.setLineCount(30);
            mPointProgreesbar.setLineWidth(4);
            mPointProgreesbar.setProgressStrokeWidth(4);
            mPointProgreesbar.setProgressBackgroundColor(Color.WHITE);
            mPointProgreesbar.setProgressEndColor(Color.parseColor("#2e3959"));
            mPointProgreesbar.setProgressStartColor(Color.parseColor("#2e3959"));

            // Earlier pending starts are not removed on rebind; each one that fires replaces the
            // running countdown, because SetPoint cancels it first.
            pointHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SetPoint();
                }
            }, 3000);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // From here on, every view field points into the newly bound page, which is the state
        // isBoundVideo and the listeners rely on.
        videoView = view.findViewById(R.id.video_view);
        imageViewThumbDetails = view.findViewById(R.id.imageViewThumbDetails);
        fbShare = view.findViewById(R.id.video_detail_iv_fb);
        instaShare = view.findViewById(R.id.video_detail_iv_insta);
        videoDetailIvWhatsapp = view.findViewById(R.id.video_detail_iv_whatsapp);
        videoDetailIvShare = view.findViewById(R.id.video_detail_iv_share);
        imgPlayIco = view.findViewById(R.id.imgPlayIco);
        imgCancelDownload = view.findViewById(R.id.imgCancelDownload);
        iv_download = view.findViewById(R.id.video_detail_iv_download);
        videoDetailIvFav = view.findViewById(R.id.video_detail_iv_fav);
        layoutProgress = view.findViewById(R.id.layoutProgress);
        progressBarDownload = view.findViewById(R.id.progressBarDownload);


        video_detail_tv_name.setText(dataItems.get(position).getName());
        video_detail_tv_viewcount.setText("Views: " + dataItems.get(position).getViewCounter());

        Glide.with(this)
                .asBitmap()
                .load(dataItems.get(position).getThumb())
                .into(imageViewThumbDetails);
        imgPlayIco.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);

        if (dataItems != null) {
            // The heart icon reflects whether the video id has a row in the "Favorite_Video" table
            // under the "video_id" column.
            if (db.checkIsFav(String.valueOf(dataItems.get(position).getId()), "Favorite_Video", "video_id")) {
                videoDetailIvFav.setImageResource(R.drawable.ic_fav_fill);
            } else {
                videoDetailIvFav.setImageResource(R.drawable.ic_fav_blank);
            }

            urlVideo = dataItems.get(position).getVideo();
            name = dataItems.get(position).getName();

            // Shows the download overlay again when returning to a video whose download is still
            // running.
            if (Downloader.isDownloadRunning(String.valueOf(dataItems.get(position).getId()))) {
                layoutProgress.setVisibility(View.VISIBLE);
            }

            File fileVideo = Utility.createFile(dataItems.get(position));
            Uri uri;
            // The local file is played only when no download for this id is running and the file
            // is non-empty, so a partly written file is never used while it downloads.
            if (!Downloader.isDownloadRunning(String.valueOf(dataItems.get(position).getId()))
                    && fileVideo != null
                    && fileVideo.exists()
                    && fileVideo.length() > 0) {
                uri = Uri.fromFile(fileVideo);
            } else {
                // Stream from the remote URL with the file name part URL-encoded
                String fileName = dataItems.get(position).getVideo().substring(dataItems.get(position).getVideo().lastIndexOf('/') + 1);

                String fileEnc = "";
                try {
                    fileEnc = dataItems.get(position).getVideo().substring(0, dataItems.get(position).getVideo().lastIndexOf("/")) + "/" + URLEncoder.encode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    fileEnc = dataItems.get(position).getVideo();
                }

                uri = Uri.parse(fileEnc);
                Log.d("myVideoPathDecoded", fileEnc);
            }

            videoView.setVideoURI(uri);
            videoView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
            videoView.setMeasureBasedOnAspectRatioEnabled(true);
            videoView.setScaleType(ScaleType.FIT_CENTER);
            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // The thumbnail covers the player until the first frame is ready; after that,
                    // playback starts without a tap.
                    imageViewThumbDetails.setVisibility(View.GONE);
                    videoView.start();
                }
            });

            videoView.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(Exception e) {
                    e.printStackTrace();

                    Toast.makeText(getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
                    // In landscape, onBackPressed only locks portrait, so a playback error then
                    // leaves the user on this screen.
                    onBackPressed();


                    return false;
                }
            });

            // The listener can undo the portrait lock set in onBackPressed once the device is
            // physically turned. savedOrientation flips between 0 and 1 so the request is only
            // repeated when the posture changes.
            // Only the bound page's listener stays enabled.
            if (mOrientationEventListener != null) {
                mOrientationEventListener.disable();
            }
            mOrientationEventListener = new OrientationEventListener(getApplicationContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // isPortrait counts readings below 45 or above 315 degrees as portrait; e.g.
                    // 30 is portrait and 90 is landscape, and ORIENTATION_UNKNOWN (-1) also counts
                    // as portrait.
                    boolean ISPORTRAIT = isPortrait(orientation);
                    if (!ISPORTRAIT && savedOrientation == 1) {
                        savedOrientation = 0;
                        // SCREEN_ORIENTATION_USER hands rotation back to the user's setting, which
                        // lifts the portrait lock.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    } else if (ISPORTRAIT && savedOrientation == 0) {
                        savedOrientation = 1;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }
            };

            // Devices without a usable sensor never get the lock lifted this way.
            if (mOrientationEventListener.canDetectOrientation()) {
                mOrientationEventListener.enable();
            }


            videoView.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // Restores the thumbnail and play icon; tapping the thumbnail (wired in
                    // setDownload) replays from the start.
                    imageViewThumbDetails.setVisibility(View.VISIBLE);
                    imgPlayIco.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.INVISIBLE);
                }
            });

            videoDetailIvFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The favorite table is checked again on each click rather than the icon
                    // state, so a change made elsewhere is respected.
                    if (db.checkIsFav(String.valueOf(dataItems.get(position).getId()), "Favorite_Video", "video_id")) {
                        db.deleteFav(String.valueOf(dataItems.get(position).getId()), "Favorite_Video", "video_id");
                        showToast("Removed From Favorite !!");
                        videoDetailIvFav.setImageResource(R.drawable.ic_fav_blank);
                    } else {
                        db.Add_To_Fav_Video(dataItems.get(position));
                        videoDetailIvFav.setImageResource(R.drawable.ic_fav_fill);
                        showToast("Added To Favorite !!");
                    }

                }
            });

            setDownload(dataItems.get(position));
        }

    }

    /**
     * Clears the debounce flag after mDuration ms; the download button uses 500 and each share
     * button 2000. A new Handler is created per call, on the thread that calls it.
     */
    public void startDownloadActionHandler(int mDuration) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDownloadActionClicked = false;
            }
        }, mDuration);
    }

    /**
     * If a download of this id is running, the user only gets a toast. If the file exists,
     * Utility.shareVideo handles it with the given type. Otherwise a download starts with the same
     * type and the overlay of the bound page appears. Unlike playback, any existing file counts
     * here, even an empty one.
     */
    public void downloadFile(final int type, final ModelVideo data) {

        if (Downloader.isDownloadRunning(String.valueOf(data.getId()))) {
            showToast("Please wait until video download");
            return;
        }

        File fileVideo = Utility.createFile(data);
        if (fileVideo != null && fileVideo.exists()) {
            Utility.shareVideo(this, type, data);
        } else {
            Utility.showAppRaterOnDownload(this);
            Downloader.startAction(data, type, db);
            layoutProgress.setVisibility(View.VISIBLE);
            progressBarDownload.setProgress(0);
        }
    }

    /**
     * Sets the download icon from whether the local file exists. If it does but the video has no
     * row under "fav_video", db.addToFav records it, so a finished download gets a row there. It
     * then wires every action button of the bound page to this data and hooks progress for it.
     */
    public void setDownload(final ModelVideo data) {
        File fileVideo = Utility.createFile(data);
        if (fileVideo != null && fileVideo.exists()) {
            Log.d("tag", "on finish called 1 ");
            if (db.checkIsFav(String.valueOf(data.getId()), "fav_video", "video_id")) {
                iv_download.setImageResource(R.drawable.ic_download_complete);
            } else {
                iv_download.setImageResource(R.drawable.ic_download_complete);
                db.addToFav(data);
            }
        } else {
            Log.d("tag", "on finish called 2 ");
            iv_download.setImageResource(R.drawable.ic_download);
        }

        iv_download.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(this));
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 is the plain download button; the share buttons below pass types 1, 3, 2
                // and 6 in the order they are wired.
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(0, data);
                    startDownloadActionHandler(500);
                }
            }
        });

        videoDetailIvWhatsapp.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(this));
        videoDetailIvWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(1, data);
                    startDownloadActionHandler(2000);
                }

            }
        });

        fbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(3, data);
                    startDownloadActionHandler(2000);
                }
            }
        });

        instaShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(2, data);
                    startDownloadActionHandler(2000);
                }
            }
        });

        videoDetailIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isDownloadActionClicked) {
                    isDownloadActionClicked = true;
                    downloadFile(6, data);
                    startDownloadActionHandler(2000);
                }
            }
        });

        imgCancelDownload.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(this));
        imgCancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only acts on a running download. It hides the overlay, deletes the
                // partial file, and calls setDownload so the icon returns to the download state.
                if (Downloader.isDownloadRunning(String.valueOf(data.getId()))) {
                    Downloader.cancelTask(String.valueOf(data.getId()));
                    layoutProgress.setVisibility(View.GONE);
                    progressBarDownload.setProgress(0);

                    File fileVideo = Utility.createFile(data);
                    if (fileVideo != null && fileVideo.exists()) {
                        fileVideo.delete();
                    }
                    setDownload(data);
                }
            }
        });

        imageViewThumbDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }

                // Resets the player before picking the source again, using the same
                // local-file-or-encoded-URL rule as initData.
                videoView.reset();
                imageViewThumbDetails.setVisibility(View.GONE);
                imgPlayIco.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);

                File fileVideo = Utility.createFile(data);
                Uri uri;

                if (!Downloader.isDownloadRunning(String.valueOf(data.getId())) &&
                        fileVideo != null &&
                        fileVideo.exists() &&
                        fileVideo.length() > 0) {
                    uri = Uri.fromFile(fileVideo);
                } else {
                    String fileName = data.getVideo().substring(data.getVideo().lastIndexOf('/') + 1);

                    String fileEnc = "";
                    try {
                        fileEnc = data.getVideo().substring(0, data.getVideo().lastIndexOf("/")) + "/" + URLEncoder.encode(fileName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        fileEnc = data.getVideo();
                    }

                    uri = Uri.parse(fileEnc);
                    Log.d("myVideoPathDecoded", fileEnc);
                }
                videoView.setVideoURI(uri);
                videoView.setDrawingCacheBackgroundColor(getResources()
                        .getColor(R.color.colorPrimary));
                videoView.setMeasureBasedOnAspectRatioEnabled(true);
                videoView.setScaleType(ScaleType.FIT_CENTER);
                videoView.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        videoView.start();
                    }
                });

            }
        });

        // There is one start listener, so each bind replaces it. The callback receives the video
        // whose download started, and that video is hooked rather than the bound one.
        Downloader.setOnDownloadingStartListener(new Downloader.OnDownloadingStartListener() {
            @Override
            public void onDownloadStart(ModelVideo data) {
                initProgressDownload(data);
            }
        });

        // Also hooks a download that was already running when this page was bound.
        initProgressDownload(data);

    }

    /**
     * Does nothing unless a running task exists for this video's id. Otherwise it shows the
     * overlay and attaches callbacks that update the views of the bound page only while it still
     * shows this video.
     */
    public void initProgressDownload(final ModelVideo data) {
        if (Downloader.getDownloadingTasksMap() != null && Downloader.getDownloadingTasksMap().size() > 0) {
            if (Downloader.getDownloadingTasksMap().containsKey(String.valueOf(data.getId()))) {
                layoutProgress.setVisibility(View.VISIBLE);
                Downloader.getDownloadingTask(String.valueOf(data.getId()))
                        .setOnProgressDownloadInterface(new OnProgressDownloadInterface() {
                            @Override
                            public void onProgress(int progress) {
                                // Progress callbacks are dropped while the bar is hidden, e.g.
                                // after a cancel, or once another video's page is bound.
                                if (layoutProgress.getVisibility() == View.VISIBLE && isBoundVideo(data)) {
                                    progressBarDownload.setProgress(progress);
                                }
                            }

                            @Override
                            public void onFinish() {
                                // The bound page is refreshed only if it shows this video.
                                if (isBoundVideo(data)) {
                                    layoutProgress.setVisibility(View.GONE);
                                    // Re-running setDownload switches the icon to the completed
                                    // state and rewires the buttons now that the file exists.
                                    setDownload(data);
                                }
                            }
                        });

            }
        }
    }

    /**
     * True when data is the video of the page initData bound last, whose views the fields hold.
     */
    private boolean isBoundVideo(ModelVideo data) {
        // The tag is the Integer that instantiateItem set, so this throws if no page has been
        // bound yet.
        return data.getId() == dataItems.get((Integer) view.getTag()).getId();
    }

    public void setActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onDestroy() {
        // No reward countdown and no orientation listener outlive the screen.
        if (mCountDownTimer != null) {
            // The video view is released last, inside a try, because it is null when no page was
            // ever bound.
            mCountDownTimer.cancel();
        }
        pointHandler.removeCallbacksAndMessages(null);
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        try {
            videoView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    public boolean isPortrait(int orientation) {
        // The range wraps through 0: 316 to 359 and -1 to 44 are all portrait.
        return (orientation < 45 || orientation > 315);
    }

    public void getVideoDetail() {
        if (!isInternetOn()) {
            showNetworkAlert();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // There is no break, but with a single case, control reaches the super call in any
                // case.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Cancelling the countdown, and the start still pending, stops a reward from being
        // granted after leaving.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        pointHandler.removeCallbacksAndMessages(null);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Back in landscape rotates and stays; the orientation listener can release the lock
            // once the device is turned.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {


            // When the list screen is not running, it is started before finishing, so back always
            // lands on it.
            if (BlackVideoMainActivity.isMainActivityRunning) {
                super.onBackPressed();
            } else {
                startActivity(new Intent(this, BlackVideoMainActivity.class));
                finish();
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pauses without releasing, so the bound page keeps its player; before any bind,
            // videoView is null and the catch absorbs it.
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each page is inflated once and tagged with its position, by which initData finds it.
     */
    public class VideoPagerAdapter extends PagerAdapter {
        ArrayList<ModelVideo> arrayList;
        private LayoutInflater inflater;
        private Context context;

        public VideoPagerAdapter(Context context, ArrayList<ModelVideo> data) {
            this.context = context;
            this.arrayList = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A removed page can no longer be found by initData's findViewWithTag.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Returns null when inflation throws, leaving that position without a page.
            View theView = null;

            try {
                theView = inflater.inflate(R.layout.rewards_activity_video_detail_adapter,
                        container, false);
                container.addView(theView);
                // The position is boxed to an Integer, and findViewWithTag compares tags with
                // equals, so initData's lookup by int matches it.
                theView.setTag(position);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return theView;
        }

    }
}
