/*
 * Robolectric tests of the video section against the server set up by BackendTest: category list,
 * paged video list, player pager with its reward ring, favourites in DatabaseHandler, downloads
 * and share intents, plus offline and failed answers. Tests reach the list by clicking through
 * from GetExtraCoinActivity. Alternatively, playing fills the static Utility.dataItems and
 * Utility.SelectedVideo and then builds the player directly. Network answers arrive off the main
 * thread, so the tests wait with idleUntil on view state rather than a fixed time.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.GetExtraCoinActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity.VideoSplashActivity;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.*;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.ModelVideo;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.VideoListModel;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.newwebapi.ApiClient;
import com.google.gson.Gson;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video section: categories, list, player, favourites, download and share. */
public class VideoTest extends BackendTest {
    /**
     * Opened on the test application so tests can check the favourite rows the screens write.
     */
    private final DatabaseHandler db = new DatabaseHandler(app);

    private BlackVideoListActivity list(int category) {
        Robolectric.buildActivity(GetExtraCoinActivity.class).setup().get().findViewById(R.id.llwatch).performClick();
        next(0, VideoSplashActivity.class);
        // The splash leads on to the main screen, whose category list must show all three rows
        // before one is clicked.
        RecyclerView rv = next(2, BlackVideoMainActivity.class).findViewById(R.id.rcvCategory);
        idleUntil(() -> rv.getChildCount() == 3);
        rv.getChildAt(category).performClick();
        BlackVideoListActivity list = next(0, BlackVideoListActivity.class);
        // The list is ready once its adapter is set, which happens after the first page arrives.
        idleUntil(() -> rows(list).getAdapter() != null);
        return list;
    }

    private static RecyclerView rows(BlackVideoListActivity list) {
        return list.findViewById(R.id.rcvList);
    }

    private static View row(BlackVideoListActivity list, int i) {
        // Scrolls first and idles so the row gets laid out and bound. Without this,
        // findViewHolderForAdapterPosition returns null for an off-screen position.
        rows(list).scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return rows(list).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int image(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The page the pager shows, once its scroll has run. */
    private static View shown(BlackFilpVideoActivity p) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup pager = p.mViewPager;
        pager.computeScroll(); // the frames that run the pager's scroll to its end
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown is the child whose left edge equals the pager's scroll offset. null
            // means none lines up yet.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    private static android.widget.VideoView video(View page) {
        // The VideoView is the first child of the video_view container.
        return (android.widget.VideoView) ((ViewGroup) page.findViewById(R.id.video_view)).getChildAt(0);
    }

    /** The player opened straight at video number at of nine, whose files are at url. */
    private static BlackFilpVideoActivity player(String url, int at) {
        return playing(url, at).get();
    }

    private static ActivityController<BlackFilpVideoActivity> playing(String url, int at) {
        Utility.dataItems = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Nine items with ids at * 10 + i, names v0…v8, view counters 0…8 and an empty thumb,
            // all playing url. With at = 2 the ids run 20…28 and the player opens on "v2". Gson's
            // fromJson reads this lenient form with unquoted keys and single quotes.
            Utility.dataItems.add(new Gson().fromJson("{id:" + (at * 10 + i) + ",name:'v" + i + "',view_counter:'" + i
                    + "',thumb:'',video:'" + url + "'}", ModelVideo.class));
        }
        Utility.SelectedVideo = at;
        return Robolectric.buildActivity(BlackFilpVideoActivity.class).setup();
    }

    @Test
    public void categoryOpensItsList() {
        BlackVideoListActivity list = list(1);
        // The second category row, index 1, carries CategoryId 2.
        assertEquals(2, list.getIntent().getIntExtra("CategoryId", 0));
        assertEquals("Love", list.getSupportActionBar().getTitle());
        assertEquals(2, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void listPagesFavouritesAndOpensPlayer() {
        BlackVideoListActivity list = list(0);
        assertEquals(15, rows(list).getAdapter().getItemCount());
        assertEquals("Funny clip 5", text(row(list, 0), R.id.txtName));
        row(list, 14);
        // Reaching the last of the first 15 rows loads the next page, which brings the list to 22.
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 22);
        row(list, 21);
        // Scrolling to the end of the last page shows this toast instead of loading more.
        assertEquals("No More Videos !!", ShadowToast.getTextOfLatestToast());

        row(list, 1).findViewById(R.id.imgFav).performClick();
        // The row at index 1 is video "17". Tapping its heart twice adds and then removes the
        // favourite row.
        assertTrue(db.checkIsFav("17", "Favorite_Video", "video_id"));
        row(list, 1).findViewById(R.id.imgFav).performClick();
        assertFalse(db.checkIsFav("17", "Favorite_Video", "video_id"));

        row(list, 3).performClick();
        assertEquals("Funny clip 15", text(shown(next(0, BlackFilpVideoActivity.class)).getRootView(), R.id.video_detail_tv_name));
    }

    @Test
    public void playerPaysFavouritesDownloadsAndShares() {
        BlackVideoListActivity list = list(0);
        row(list, 5).performClick();
        BlackFilpVideoActivity p = next(0, BlackFilpVideoActivity.class);
        View page = shown(p);
        assertEquals("Funny clip 20", text(p.getWindow().getDecorView(), R.id.video_detail_tv_name));
        assertEquals("Views: 330", text(p.getWindow().getDecorView(), R.id.video_detail_tv_view));
        assertEquals(server.base() + "/media/clip.mp4", shadowOf(video(page)).getVideoURIString());
        idleUntil(() -> ((ImageView) page.findViewById(R.id.imageViewThumbDetails)).getDrawable() != null);

        CircleProgressBar ring = p.findViewById(R.id.mPointProgreesbar);
        // After 16 seconds no reward has been credited yet. Two more seconds complete the ring and
        // credit 10 to both the total and "videotemp".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("0", PrefMethods.getPoints());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(100, ring.getProgress());
        assertEquals("10", PrefMethods.getPoints());
        assertEquals("10", PrefMethods.getPoints("videotemp"));

        page.findViewById(R.id.video_detail_iv_fav).performClick();
        assertEquals("Added To Favorite !!", ShadowToast.getTextOfLatestToast());
        assertTrue(db.checkIsFav("20", "Favorite_Video", "video_id"));
        page.findViewById(R.id.video_detail_iv_fav).performClick();
        assertEquals("Removed From Favorite !!", ShadowToast.getTextOfLatestToast());
        assertFalse(db.checkIsFav("20", "Favorite_Video", "video_id"));

        page.findViewById(R.id.video_detail_iv_download).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutProgress).getVisibility());
        idleUntil(() -> image(page, R.id.video_detail_iv_download) == R.drawable.ic_download_complete);
        File file = new File(app.getExternalFilesDir(null), "videos/20.mp4");
        // The download must be a full copy, the same length as the served media file.
        assertEquals(new File("stubs/backend/data/media/clip.mp4").length(), file.length());

        // Lets queued work from the finished download run before sharing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.video_detail_iv_whatsapp).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        // The share intent must target a single package and stream the downloaded file.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void listRefreshLanguageOrderEmptyAndOffline() {
        BlackVideoListActivity list = list(0);
        View loader = list.findViewById(R.id.loader_layout);
        // the list cleared for another order is not scrolled through its old rows
        for (int order : new int[] {R.id.btnRandom, R.id.btnLatest}) {
            list.findViewById(order).performClick();
            rows(list).scrollBy(0, 5000);
            // Waits for each order's load to finish before the next one is requested.
            idleUntil(() -> loader.getVisibility() == View.GONE);
        }
        row(list, 14);
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 22);
        row(list, 0);
        // A refresh after paging resets the list to its first 15 rows.
        list.onRefresh();
        idleUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals(15, rows(list).getAdapter().getItemCount());
        // a language chosen after paging starts from its first page
        row(list, 14);
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 22);

        RecyclerView tags = list.findViewById(R.id.trending_tags);
        // The third language tag returns no videos and shows the empty message. The second returns
        // two Hindi rows.
        tags.getChildAt(2).performClick();
        idleUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals("No Video Found !!", text(list.getWindow().getDecorView(), R.id.txtMessage));
        tags.getChildAt(1).performClick();
        idleUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals(2, rows(list).getAdapter().getItemCount());
        assertEquals("Hindi funny clip 2", text(row(list, 0), R.id.txtName));

        TextView latest = list.findViewById(R.id.txtLatest), popular = list.findViewById(R.id.txtPopular);
        list.findViewById(R.id.btnPopular).performClick();
        idleUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals("Hindi funny clip", text(row(list, 0), R.id.txtName));
        int black = app.getColor(R.color.black), accent = app.getColor(R.color.colorAccent);
        // The chosen order's label turns black and the one it replaces turns accent.
        assertEquals(black, popular.getCurrentTextColor());
        assertEquals(accent, latest.getCurrentTextColor());
        list.findViewById(R.id.btnRandom).performClick();
        idleUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals(black, ((TextView) list.findViewById(R.id.txtRandom)).getCurrentTextColor());
        assertEquals(accent, popular.getCurrentTextColor());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list.findViewById(R.id.btnLatest).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message).startsWith("No internet"));
        // Going offline shows the "No internet" dialog and leaves the loader hidden.
        assertEquals(View.GONE, loader.getVisibility());
    }

    @Test
    public void failedOrEmptyAnswersAndAnOfflineStartEndTheWait() throws Exception {
        // Binds and at once closes a socket, giving a port with nothing listening, so the category
        // request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiClient.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        BlackVideoMainActivity main = Robolectric.buildActivity(BlackVideoMainActivity.class).setup().get();
        idleUntil(() -> main.findViewById(R.id.txtMessage).getVisibility() == View.VISIBLE);
        assertEquals("No Category Found !!", text(main.getWindow().getDecorView(), R.id.txtMessage));
        // Points the app back at the server for the rest of the test.
        server.pointAppHere();

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The list built offline loads nothing until the network is back and onRefresh runs.
        BlackVideoListActivity list = Robolectric.buildActivity(BlackVideoListActivity.class,
                new Intent().putExtra("CategoryId", 1)).setup().get();
        shadowOf(cm).setActiveNetworkInfo(online);
        list.onRefresh();
        idleUntil(() -> rows(list).getAdapter() != null);
        assertEquals(15, rows(list).getAdapter().getItemCount());

        // An answer with status but no videos marks the last page and leaves the 15 rows as they
        // are.
        list.onGetVideoList(new Gson().fromJson("{status:'true'}", VideoListModel.class));
        assertTrue(list.isLastPage);
        assertEquals(15, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void leavingThePlayerEndsItsRewardAndOrientationListening() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Adds an accelerometer so the player has a sensor to register its orientation listener
        // on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        String url = server.base() + "/media/clip.mp4";
        ActivityController<BlackFilpVideoActivity> c = playing(url, 0);
        for (int page = 1; page <= 2; page++) {
            shown(c.get());
            c.get().mViewPager.setCurrentItem(page);
        }
        shown(c.get());
        assertEquals(1, shadowOf(sensors).getListeners().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Going through pause, stop and destroy must unregister that listener. The next 20 seconds
        // then credit nothing.
        c.pause().stop().destroy();
        assertEquals(0, shadowOf(sensors).getListeners().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("0", PrefMethods.getPoints());

        // Back before the countdown has started
        BlackVideoMainActivity.isMainActivityRunning = true;
        BlackFilpVideoActivity p = player(url, 0);
        shown(p);
        p.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("0", PrefMethods.getPoints());
    }

    @Test
    public void aDownloadEndingAfterASwipeLeavesTheNewPageAsItIs() {
        BlackFilpVideoActivity p = player(server.base() + "/media/clip.mp4", 0);
        shown(p).findViewById(R.id.video_detail_iv_download).performClick();
        // Swipes before the download on page 0 ends. When it completes, the file exists but the
        // new page keeps its plain download icon.
        p.mViewPager.setCurrentItem(1);
        View second = shown(p);
        idleUntil(() -> !Downloader.isDownloadRunning("0"));
        assertTrue(Utility.createFile(Utility.dataItems.get(0)).exists());
        assertEquals(R.drawable.ic_download, image(second, R.id.video_detail_iv_download));
    }

    @Test
    public void everyFourthPageAsksForAnAdInstead() {
        BlackFilpVideoActivity p = player(server.base() + "/media/clip.mp4", 2);
        TextView name = p.findViewById(R.id.video_detail_tv_name);
        shown(p);
        assertEquals("v2", name.getText().toString());
        p.mViewPager.setCurrentItem(3);
        shown(p);
        assertEquals("v3", name.getText().toString());
        p.mViewPager.setCurrentItem(4);
        // Page index 4 loads no video URI and leaves the name at "v3".
        assertNull(shadowOf(video(shown(p))).getVideoURIString());
        assertEquals("v3", name.getText().toString());
    }

    @Test
    public void shareDownloadsFirstThenTheFilePlays() {
        BlackFilpVideoActivity p = player(server.base() + "/media/clip.mp4", 1);
        View page = shown(p);
        // Sharing first downloads the file. The share intent goes out only once the download icon
        // shows complete.
        page.findViewById(R.id.video_detail_iv_fb).performClick();
        File file = Utility.createFile(Utility.dataItems.get(1));
        idleUntil(() -> image(page, R.id.video_detail_iv_download) == R.drawable.ic_download_complete);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // With at = 1 the second item has id 11, which the share stores in the "fav_video" table.
        assertTrue(db.checkIsFav("11", "fav_video", "video_id"));

        p.mViewPager.setCurrentItem(2);
        shown(p);
        p.mViewPager.setCurrentItem(1);
        // Coming back to a downloaded page plays the local file instead of the URL.
        assertEquals(Uri.fromFile(file).toString(), shadowOf(video(shown(p))).getVideoURIString());
    }

    @Test
    public void downloadRefusesASecondTapAndCancels() throws Exception {
        ServerSocket slow = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = slow.accept()) {
                OutputStream out = s.getOutputStream();
                // Announces 50000 bytes but sends only 1000, then holds the connection until the
                // socket is closed. The download therefore stalls at 1000 / 50000 = 2 %.
                out.write("HTTP/1.0 200 OK\r\nContent-Length: 50000\r\n\r\n".getBytes());
                out.write(new byte[1000]);
                out.flush();
                while (!slow.isClosed()) Thread.sleep(50);
            } catch (Exception e) {
            }
        }).start();
        BlackFilpVideoActivity p = player("http://127.0.0.1:" + slow.getLocalPort() + "/v.mp4", 0);
        View page = shown(p);
        File file = Utility.createFile(Utility.dataItems.get(0));
        page.findViewById(R.id.video_detail_iv_download).performClick();
        CircularProgressBar bar = page.findViewById(R.id.progressBarDownload);
        // The ring reads 2f once those 1000 bytes are written.
        idleUntil(() -> bar.getProgress() == 2f);
        assertEquals(1000, file.length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.video_detail_iv_download).performClick();
        // A second tap during a running download only shows this toast.
        assertEquals("Please wait until video download", ShadowToast.getTextOfLatestToast());

        // Cancel deletes the partial file, hides the progress layout and restores the plain icon.
        page.findViewById(R.id.imgCancelDownload).performClick();
        assertFalse(file.exists());
        assertEquals(View.GONE, page.findViewById(R.id.layoutProgress).getVisibility());
        assertEquals(R.drawable.ic_download, image(page, R.id.video_detail_iv_download));
        // Closing the socket ends the sender thread's wait loop.
        slow.close();
    }

    @Test
    public void playbackErrorAndBackLeaveOrTurnToPortrait() {
        BlackVideoMainActivity.isMainActivityRunning = false;
        BlackFilpVideoActivity p = player(server.base() + "/media/clip.mp4", 0);
        // Fires a playback error on the shown page's VideoView. With isMainActivityRunning false,
        // the player toasts, finishes and starts BlackVideoMainActivity.
        shadowOf(video(shown(p))).getOnErrorListener().onError(null, 1, 0);
        assertEquals("Failed to play video", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
        assertEquals(BlackVideoMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        BlackVideoMainActivity.isMainActivityRunning = true;
        p = player(server.base() + "/media/clip.mp4", 0);
        p.onBackPressed();
        assertTrue(p.isFinishing());
        // With the main screen marked running, back finishes without starting anything.
        assertNull(shadowOf(app).getNextStartedActivity());

        // In landscape, back does not finish the player and asks for portrait instead.
        RuntimeEnvironment.setQualifiers("+land");
        p = player(server.base() + "/media/clip.mp4", 0);
        p.onBackPressed();
        assertFalse(p.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());
    }
}
