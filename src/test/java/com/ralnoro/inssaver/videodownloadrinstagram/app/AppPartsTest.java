/*
 * Exercises the home screen's more menu, MyApp's process tracking and interstitial, the
 * full-screen pager's video page, the older databases and DownloadService. Each test builds its
 * own activity on top of AppHost's per-test setup. The more helper clicks the menu view, fires the
 * chosen item's listener and returns the activity intent recorded next. The download helper types
 * a link into the Download fragment and taps its button, as a user would. The interstitial test
 * records MyApp.isAppInBackground at each completion broadcast.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.FavoriteActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.HomeActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adapter.FullScreenImageViewAdapter;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.DownloadFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.PlayVideoFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadMediaPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.FavoritePojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.service.DownloadService;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.DBController;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.FavoriteDbHelper;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.FavoriteDbHelperDemo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.StoreuserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download screen's more menu, MyApp, and the parts no screen uses. */
public class AppPartsTest extends AppHost {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The launcher intent carries no extras, so no link is handed over at start.
     */
    private final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

    @Test
    public void moreMenuSharesRatesOpensAndSwitchesTheme() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        Intent share = more(home, R.id.share_app);
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share wraps, in a chooser, an ACTION_SEND of plain text: the share_message string
        // followed directly by the package name.
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND + " text/plain " + home.getString(R.string.share_message) + app.getPackageName(),
                share.getAction() + " " + text.getAction() + " " + text.getType() + " " + text.getStringExtra(Intent.EXTRA_TEXT));
        Intent follow = more(home, R.id.follow_us);
        // Follow views a link restricted by package to the Instagram app.
        assertEquals(Intent.ACTION_VIEW + " com.instagram.android", follow.getAction() + " " + follow.getPackage());
        // Rate opens the Play Store details page whose id is this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), more(home, R.id.rate_us).getDataString());
        Intent feedback = more(home, R.id.feedback);
        Intent email = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        // Feedback wraps, in a chooser, a send addressed to exactly one email address.
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND + " 1", feedback.getAction() + " " + email.getAction() + " " + email.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertEquals(FavoriteActivity.class.getName(), more(home, R.id.favorite).getComponent().getClassName());

        // As after a download:
        home.findViewById(R.id.lay_how_to).setVisibility(View.GONE);
        // With the guide hidden and the last-download card shown, how_to_download must swap them
        // back; the intent it returns is not needed.
        home.findViewById(R.id.rel_last_download).setVisibility(View.VISIBLE);
        more(home, R.id.how_to_download);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_how_to).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rel_last_download).getVisibility());

        // switch_thene finishes the screen, flips APP_THEME_TYPE from 0 to 1, and starts the
        // screen again. Building from the started intent must give the dark theme, and a second
        // switch flips the value back to 0 and the light theme.
        Intent restart = more(home, R.id.switch_thene);
        assertTrue(home.isFinishing());
        assertEquals(1, new StoreuserData(app).getInt("APP_THEME_TYPE"));
        HomeActivity dark = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        assertEquals(R.style.AppTheme_Dark, dark.getThemeResId());
        Intent again = more(dark, R.id.switch_thene);
        assertEquals(0, new StoreuserData(app).getInt("APP_THEME_TYPE"));
        assertEquals(R.style.AppTheme_Light, Robolectric.buildActivity(HomeActivity.class, again).setup().get().getThemeResId());
    }

    @Test
    public void appFollowsTheProcessAndEndsDownloadsThroughTheInterstitial() throws Exception {
        // Analytics collection must be on, and an interstitial must already be loaded when the app
        // starts.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        assertEquals(true, field(analytics, "analyticsCollectionEnabled").get(analytics));
        Field ad = field(MyApp.interstitialAdHelper, "interstitialAd");
        Object loaded = ad.get(MyApp.interstitialAdHelper);
        assertNotNull(loaded);

        // One ProcessLifecycleOwner per JVM: reset as a new process has it.
        Object owner = ProcessLifecycleOwner.get();
        // Zero counters and both sent flags set to true are the owner's state before any activity
        // starts. The next start is then reported as the app coming to the front.
        for (String name : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            field(owner, name).set(owner, name.endsWith("Counter") ? (Object) 0 : true);
        }
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        List<Boolean> completions = new ArrayList<>();
        // Records, for each completion broadcast on DownloadReceiver, whether the app was in the
        // background at that moment.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getBooleanExtra("isDownloadCompleted", false)) {
                    completions.add(MyApp.isAppInBackground);
                }
            }
        }, new IntentFilter("DownloadReceiver"));
        post("CFore01", "801", "ann", "front", false, image("801"));
        post("CBack01", "802", "ann", "back", false, image("802"));

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launcher).setup();
        assertFalse(MyApp.isAppInBackground);
        download(controller.get(), "https://www.instagram.com/p/CFore01/");
        idleUntil(() -> completions.size() == 1);
        Object reloaded = ad.get(MyApp.interstitialAdHelper);
        // A download completing while the app is in front must replace the interstitial object
        // with a new one.
        assertNotSame(loaded, reloaded);

        controller.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a short delay, so the looper clock is
        // advanced one second before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(MyApp.isAppInBackground);
        // A download started after the stop must complete with the flag true and leave the
        // interstitial untouched, giving [false, true] overall.
        download(controller.get(), "https://www.instagram.com/p/CBack01/");
        idleUntil(() -> completions.size() == 2);
        assertEquals("[false, true]", completions.toString());
        assertSame(reloaded, ad.get(MyApp.interstitialAdHelper));
    }

    @Test
    public void fullScreenPagerPlaysASavedVideoInTheFrame() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        // Two stored paths under SAS_Insta_Downloader, an image then a video; the files themselves
        // are not created.
        List<DownloadMediaPojo.DownloadStorageDetail> files = new ArrayList<>();
        for (String name : new String[]{"1ann.jpg", "2ann.mp4"}) {
            files.add(new DownloadMediaPojo.DownloadStorageDetail());
            files.get(files.size() - 1).setMediaStorageUri(Environment.getExternalStorageDirectory() + "/SAS_Insta_Downloader/" + name);
        }
        ViewPager pager = new ViewPager(home);
        pager.setAdapter(new FullScreenImageViewAdapter(home, files, Arrays.asList(
                new DownloadMediaPojo.DownloadMediaDetail("1", "u1", "0", "t1"), new DownloadMediaPojo.DownloadMediaDetail("2", "u2", "1", "t2"))));
        // Fixed 480 by 800 params give the pager a size, so after the idle both pages exist as its
        // children.
        home.addContentView(pager, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.is_video).getVisibility());
        View play = pager.getChildAt(1).findViewById(R.id.is_video);
        assertEquals(View.VISIBLE, play.getVisibility());

        // Tapping play must put a PlayVideoFragment into frame_container whose VideoView is given
        // the stored video's path.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlayVideoFragment player = (PlayVideoFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        VideoView video = player.getView().findViewById(R.id.video_view);
        assertEquals(files.get(1).getMediaStorageUri(), shadowOf(video).getVideoURIString());
    }

    @Test
    public void olderDatabasesStoreListAndDelete() {
        // The post carries media ids 31 and 32. Reading back "32" at index 1 shows DBController
        // keeps them in insert order.
        DownloadMediaPojo post = new DownloadMediaPojo();
        post.setCaption("hi");
        post.setInstagramFeedUrl("feed/X");
        post.setMediaDetailList(Arrays.asList(new DownloadMediaPojo.DownloadMediaDetail("31", "u", "0", "t"),
                new DownloadMediaPojo.DownloadMediaDetail("32", "u", "1", "t")));
        DBController media = new DBController(app);
        media.addImage(post);
        assertTrue(media.checkUrlIsAlreadyPresentOrNot("feed/X"));
        DownloadMediaPojo stored = media.getAllMedia().get(0);
        assertEquals("hi 32", stored.getCaption() + " " + stored.getMediaDetailList().get(1).getMediaId());
        media.deleteInstaImage(stored);
        // Deleting the post that was read back must leave the table empty.
        assertEquals(0, media.getTotalImages());

        FavoriteDbHelper favorites = new FavoriteDbHelper(app);
        // Favorite 41 is flagged 1 and favorite 40 is flagged 0. The list holds only the flagged
        // one, so it reads /s/41 with size 1, and removing 41 leaves it empty.
        for (String flag : new String[]{"1", "0"}) {
            FavoritePojo favorite = new FavoritePojo("4" + flag, "hi", "0", "u", "t", "n", "/s/4" + flag, "ann", "p", "9");
            favorite.setIsFavorite(flag);
            favorites.insertFavorite(favorite);
        }
        assertEquals("/s/41 1", favorites.getFavoriteList().get(0).getMediastorageUri() + " " + favorites.getFavoriteList().size());
        favorites.removeFromFavorite("41");
        assertTrue(favorites.getFavoriteList().isEmpty());

        FavoriteDbHelperDemo demo = new FavoriteDbHelperDemo(app);
        post.setIsFavorite("1");
        // In the demo helper, after removing media id 31 the list still starts with caption hi.
        // Only after removing 32 is the list empty.
        demo.insertFavorite(post, 1);
        demo.removeFromFavorite("31");
        assertEquals("hi", demo.getFavoriteList().get(0).getCaption());
        demo.removeFromFavorite("32");
        assertTrue(demo.getFavoriteList().isEmpty());
    }

    @Test
    public void downloadServiceIsDeclaredAndBindsToNothing() {
        Intent intent = new Intent(app, DownloadService.class);
        // resolveService finds the service only if the manifest declares it, and onBind must
        // return null.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        assertNull(Robolectric.buildService(DownloadService.class, intent).create().get().onBind(intent));
    }

    /** Clicks the more menu's item; returns the activity it started. */
    private static Intent more(HomeActivity home, int item) {
        home.findViewById(R.id.more_item).performClick();
        // This is the platform PopupMenu, so Robolectric's shadow hands back the latest one, and
        // its listener is called with the item directly.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest recorded activity start off the queue, or null when none is left.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void download(HomeActivity home, String link) {
        // The fragment is found by its tag Download, and the click expects the link to be in the
        // field already.
        DownloadFragment fragment = (DownloadFragment) home.getSupportFragmentManager().findFragmentByTag("Download");
        fragment.edtDownloadLink.setText(link);
        fragment.downloadImage.performClick();
    }

    private static Field field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own runtime class, not its superclasses, and
        // throws NoSuchFieldException otherwise.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
