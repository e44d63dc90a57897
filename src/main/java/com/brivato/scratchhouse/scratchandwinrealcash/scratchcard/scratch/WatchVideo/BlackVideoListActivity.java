/*
 * Shows a paged, pull-to-refresh list of videos for the category passed in the intent, filtered by
 * a language chip row and by a latest, popular or random type. Each request goes through the
 * ApiGetVideos singleton with this activity as listener, and onGetVideoList appends the reply to
 * dataItems and decides whether more pages exist. The fields page, default_type, default_lang and
 * dataItems are shared by every path that loads data. A language tap, a type button and a refresh
 * each reset page to 1 and clear dataItems before requesting, while scrolling to the end only
 * increments page. The visible loader doubles as a busy flag that blocks language and type changes
 * until the pending reply arrives.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.adapter.LanguageCategoryAdapter;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.adapter.VideoListAdapter;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.Tagitems;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.ModelVideo;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.VideoListModel;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.splah.ApiGetVideos;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.splah.OnGetVideo;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class BlackVideoListActivity extends BaseActivity implements OnGetVideo, VideoListAdapter.onFavoriteClick, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag id text sent as the language of each request, with "" meaning no language filter; it
     * stays "" until a chip other than the first is chosen.
     */
    public String default_lang = "";
    /**
     * One of "latest", "popular" or "random", switched by onViewClicked and sent as the request
     * type for every page.
     */
    public String default_type = "latest";
    /**
     * Set by onGetVideoList when a reply holds fewer than 15 videos or none, which stops Load from
     * asking for another page.
     */
    public boolean isLastPage = false;
    /**
     * Tag id text of the last chosen language, so a second tap on the same chip sends no request.
     */
    public String last_lang = "";
    /**
     * Server page number, starting at 1. Load() increments it, while onRefresh, the type buttons
     * and a new language reset it.
     */
    public int page = 1;
    LanguageCategoryAdapter languageCategoryAdapter;
    /**
     * Same list object that setLanguage fills and hands to languageCategoryAdapter, so selection
     * changes made here are what the chip row shows.
     */
    ArrayList<Tagitems> tagitems;
    String categoryName;
    /**
     * Read from the "CategoryId" extra, 0 when absent, and sent with every video request.
     */
    int categoryId;
    Toolbar toolbar;
    LinearLayout loaderLayout;
    RecyclerView rcvList;
    VideoListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    GifImageView quereka_banner;
    GifImageView quereka_banner1;
    /**
     * Grows by one reply per page, and the same instance backs the adapter and is handed to the
     * full-screen activity.
     */
    ArrayList<ModelVideo> dataItems = new ArrayList<>();
    private DatabaseHandler db;
    /**
     * Exactly one of isPopular, isRandom and islatest is true; islatest starts true to match the
     * initial default_type.
     */
    private boolean isPopular = false;
    private boolean isRandom = false;
    private boolean islatest = true;
    RecyclerView trendingTags;
    TextView txtLatest;
    TextView txtMessage;
    TextView txtPopular;
    TextView txtRandom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be found before initData, setLanguage and setLayoutManager, which use them,
        // and initData must run before setActionBar and getVideoList, which read categoryName and
        // categoryId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_video_list);
        tagitems = new ArrayList<>();
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        loaderLayout = findViewById(R.id.loader_layout);
        rcvList = findViewById(R.id.rcvList);
        refreshLayout = findViewById(R.id.refresh_layout);
        toolbar = findViewById(R.id.toolbar);
        trendingTags = findViewById(R.id.trending_tags);
        txtLatest = findViewById(R.id.txtLatest);
        txtMessage = findViewById(R.id.txtMessage);
        txtPopular = findViewById(R.id.txtPopular);
        txtRandom = findViewById(R.id.txtRandom);
        db = new DatabaseHandler(this);
        initData();
        setLanguage();
        setLayoutManager();
        setActionBar();
        getVideoList(default_type);
        quereka_banner =  findViewById(R.id.quereka_banner);
        // The banner image and its click target are both read from SharedHelper under
        // AllAdsKeyPlace keys.
        Glide.with(getApplicationContext()).load(SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.Banner_Card2)).into(quereka_banner);
        quereka_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllAdsKeyPlace.intentQuereka(BlackVideoListActivity.this, SharedHelper.getKey(getApplicationContext(), AllAdsKeyPlace.QUEREKA_URL));
            }
        });
    }

    public void setActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    public void initData() {
        // The three colours cycle on the pull-to-refresh spinner.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorAccent), ContextCompat.getColor(this, R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");
    }

    /**
     * Builds the eight language chips from two parallel lists, so the name at index i pairs with
     * the tag id at index i, and marks the first chip selected.
     */
    public void setLanguage() {
        ArrayList<Tagitems> langlist = tagitems;
        List<String> names = new ArrayList<>();
        names.add("English");
        names.add("हिंदी");
        names.add("मराठी");
        names.add("தமிழ்");
        names.add("ગુજરાતી");
        names.add("বাংলা");
        names.add("ಕನ್ನಡ");
        names.add("ਪੰਜਾਬੀ");


        List<String> tag_id = new ArrayList<>();
        tag_id.add("46");
        tag_id.add("20");
        tag_id.add("22");
        tag_id.add("31");
        tag_id.add("45");
        tag_id.add("80");
        tag_id.add("81");
        tag_id.add("89");

        // Clearing first keeps a repeated call from adding a second set of chips.
        if (langlist != null && langlist.size() > 0) {
            langlist.clear();
        }
        for (int i = 0; i < names.size(); i++) {
            Tagitems obj = new Tagitems();
            if (i == 0) obj.setSelected(true);
            else obj.setSelected(false);
            obj.setmTagId(Integer.valueOf(tag_id.get(i)));
            obj.setmTagName(names.get(i));
            langlist.add(obj);
        }
        Log.d("tag", "size :: " + langlist.size());
        languageCategoryAdapter = new LanguageCategoryAdapter(langlist, this);
        trendingTags.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        trendingTags.setAdapter(languageCategoryAdapter);
        setAdapterClick();
    }

    public void setAdapterClick() {
        languageCategoryAdapter.setOnItemClickListener(new LanguageCategoryAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos) {

                // Taps are dropped while a request is pending, so a language change cannot overlap
                // a page load.
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                } else if (!default_lang.equals("") || pos != 0) {
                    // An empty branch means a repeat tap on the active language is ignored.
                    if (last_lang.equals(String.valueOf(tagitems.get(pos).getmTagId()))) {//If tag already selected exit
                    } else {
                        for (int i = 0; i < tagitems.size(); i++) {
                            if (i == pos) {
                                tagitems.get(i).setSelected(true);
                            } else {
                                tagitems.get(i).setSelected(false);
                            }
                        }
                        languageCategoryAdapter.refreshData(tagitems);

                        // A tag id of 0 clears the filter; any other id becomes the language, e.g.
                        // position 1 gives "20".
                        if (tagitems.get(pos).getmTagId() == 0) {
                            default_lang = "";
                        } else {
                            default_lang = String.valueOf(tagitems.get(pos).getmTagId());
                        }
                        last_lang = default_lang;

                        // Old results are cleared and the new language starts from page 1,
                        // because responses are appended to dataItems.
                        page = 1;
                        dataItems.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        getVideoList(default_type);
                    }
                }
            }
        });
    }

    public void setLayoutManager() {
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A span count of 1 gives a single-column list.
        GridLayoutManager gm = new GridLayoutManager(this, 1);
        rcvList.setLayoutManager(gm);
    }

    public void getVideoList(String type) {
        // The loader is shown here and hidden only in onGetVideoList, which keeps it as the busy
        // flag for the click handlers; when offline no request is sent and only the network alert
        // appears.
        if (isInternetOn() == true) {
            txtMessage.setVisibility(View.GONE);
            loaderLayout.setVisibility(View.VISIBLE);
            ApiGetVideos.getInstance().setListener(this, categoryId, type, "", page, default_lang);
        } else {
            showNetworkAlert();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onGetVideoList(VideoListModel model) {
        // Hiding the loader first re-enables language and type changes even when the reply is
        // empty.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
            loaderLayout.setVisibility(View.GONE);
        if (model.getData() != null) dataItems.addAll(model.getData());
        if (model.getData() != null && model.getData().size() > 0) {
            // A full page is taken as 15 items: a reply of 15 leaves paging on, while 7 marks the
            // last page.
            if (model.getData().size() < 15) isLastPage = true;
            else isLastPage = false;
        } else {
            isLastPage = true;
        }
        setAdapter();

        // The empty message is shown only for a first page, so a later empty page just ends
        // paging.
        if (page == 1) {
            if (dataItems != null && dataItems.size() <= 0) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Video Found !!");
            } else if (dataItems == null) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Video Found !!");
            }
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once because the loader layout shows progress for the reload
        // instead.
        refreshLayout.setRefreshing(false);
        // Uses Utility.isNetworkAvailable, and when offline nothing is cleared or requested.
        if (Utility.isNetworkAvailable(this)) {
            page = 1;
            dataItems.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            getVideoList(default_type);
        } else refreshLayout.setRefreshing(false);
    }

    /**
     * The adapter is created on the first reply around dataItems, and later replies only notify it
     * of the appended items.
     */
    public void setAdapter() {
        if (adapter == null) {
            adapter = new VideoListAdapter(dataItems, this, this, db) {
                @Override
                public void Load() {//load the next page when the list is scrolled to the end
                    Log.d("tag", "isLastpage : " + isLastPage);
                    if (!isLastPage) {
                        page++;
                        getVideoList(default_type);
                    } else {
                        // The toast is skipped on page 1 so a short first list does not announce
                        // the end.
                        if (page > 1) {
                            showToast("No More Videos !!");
                        }
                    }
                }
            };
            rcvList.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();

        // The click listener is set again on every call, replacing the previous one with an
        // equivalent.
        adapter.setOnItemClickListener(new VideoListAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                /* Below line for start FullScreen Flip Activity */
                Utility.dataItems = dataItems;
                Utility.SelectedVideo = position;
                Intent intent = new Intent(BlackVideoListActivity.this, BlackFilpVideoActivity.class);

                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    @Override
    public void onFavClick(ModelVideo modelVideo, String type) {
        // Only the exact text "ADD" stores the video; any other type removes it by its id from the
        // favourites table.
        if (type.equals("ADD")) {
            db.Add_To_Fav_Video(modelVideo);
        } else {
            db.deleteFav(String.valueOf(modelVideo.getId()), "Favorite_Video", "video_id");
        }
    }

    /**
     * Each type button is ignored while a request is pending or when its type is already active;
     * otherwise it switches the type flags, resets paging, reloads, and colours the chosen label
     * black and the other two with the accent colour.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnLatest) {
            if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            } else if (!islatest) {
                islatest = true;
                isPopular = false;
                isRandom = false;
                page = 1;
                default_type = "latest";
                dataItems.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                getVideoList(default_type);
                txtLatest.setTextColor(getResources().getColor(R.color.black));
                txtPopular.setTextColor(getResources().getColor(R.color.colorAccent));
                txtRandom.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        } else if (id == R.id.btnPopular) {
            if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            } else if (!isPopular) {
                isPopular = true;
                islatest = false;
                isRandom = false;
                page = 1;
                default_type = "popular";
                dataItems.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                getVideoList(default_type);
                txtLatest.setTextColor(getResources().getColor(R.color.colorAccent));
                txtPopular.setTextColor(getResources().getColor(R.color.black));
                txtRandom.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        } else if (id == R.id.btnRandom) {
            if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {

            } else if (!isRandom) {
                isRandom = true;
                islatest = false;
                isPopular = false;
                page = 1;
                default_type = "random";
                dataItems.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                getVideoList(default_type);
                txtLatest.setTextColor(getResources().getColor(R.color.colorAccent));
                txtPopular.setTextColor(getResources().getColor(R.color.colorAccent));
                txtRandom.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }
}
