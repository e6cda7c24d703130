/*
 * Tests HomeActivity's download flow end to end. A link arrives by a share intent, typed into the
 * field or from the clipboard notification; the post is fetched, its media saved under
 * SAS_Insta_Downloader as media id plus user name, and a row stored in NewDBController. Each test
 * sets up posts by short code, then waits until the database holds a given number of rows before
 * checking files, notifications and the last-download card. Other tests cover refused links, a
 * link queued while another downloads, error alerts, card actions on the newest post, switching
 * between download and history, and the exit prompt. Helpers start the activity, submit a link,
 * switch tabs and read views, the clipboard and notification titles.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.AppHost;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.HistoryFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.NewDBController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity, the launcher, with DownloadFragment. */
public class HomeActivityTest extends AppHost {
    /**
     * Post URL prefix; test links are this plus a short code and a slash.
     */
    private static final String IG = "https://www.instagram.com/p/";
    /**
     * Content URI prefix that share and repost intents carry for saved files.
     */
    private static final String FILES = "content://com.ralnoro.inssaver.videodownloadrinstagram.app/downloads/";
    private Application app;
    private NewDBController db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = new NewDBController(app);
    }

    @Test
    public void sharedImageVideoAndCarouselAreSavedStoredAndShown() throws Exception {
        post("CImg", "101", "ann", "Sun #a", false, image("101"));
        post("CVid", "202", "bob", "Clip", false, video("202"));
        post("CCar", "303", "cat", "Pair", false, image("31"), video("32"));
        // Each row holds short code, user and caption, then pairs of saved name and served name;
        // the carousel row has two pairs.
        String[][] cases = {{"CImg", "ann", "Sun #a", "101ann.jpg", "101.jpg"}, {"CVid", "bob", "Clip", "202bob.mp4", "202.mp4"},
                {"CCar", "cat", "Pair", "31cat.jpg", "31.jpg", "32cat.mp4", "32.mp4"}};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            HomeActivity home = share(IG + c[0] + "/");
            assertEquals(IG + c[0] + "/", text(home, R.id.edt_download_link));
            // The "Checking URL..." progress dialog shows as soon as the share is handled, before
            // the post is fetched.
            assertEquals("Checking URL...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            // i + 1 because each case adds one row to the same database.
            awaitStored(i + 1);
            for (int f = 3; f < c.length; f += 2) {
                // f steps through the pairs from index 3: c[f] is the saved name and c[f + 1] the
                // served one, e.g. 31cat.jpg against 31.jpg.
                assertArrayEquals(served(c[0], c[f + 1]), Files.readAllBytes(saved(c[f]).toPath()));
            }
            // Stored under the link with ?__a=1 appended; duplicate checks use that form.
            assertTrue(db.checkUrlIsAlreadyPresentOrNot(IG + c[0] + "/?__a=1"));
            assertEquals("[Download Complete]", notified().toString());
            // Cleared so the next case sees only its own Download Complete notification.
            notifications().cancelAll();
            assertEquals(c[1], text(home, R.id.txt_user_name));
            assertEquals(c[2], text(home, R.id.txt_caption));
            assertEquals("100%", text(home, R.id.progress_percentage));
            // Case 1 is the lone video and shows the video badge; case 2 is the carousel and shows
            // the multiple-children badge.
            assertEquals(i == 1, home.findViewById(R.id.is_video).getVisibility() == View.VISIBLE);
            assertEquals(i == 2, home.findViewById(R.id.is_multiple_children).getVisibility() == View.VISIBLE);
            for (int id : new int[]{R.id.rel_last_download, R.id.ll_repost, R.id.ll_share, R.id.ll_copy_caption, R.id.ll_copy_hashtag, R.id.ll_view_post}) {
                assertTrue(home.findViewById(id).isEnabled());
            }
        }
    }

    @Test
    public void typedLinkIsDownloadedOnceThenReportedAsAlreadyDownloaded() throws Exception {
        post("CTyp", "404", "dan", "Typed", false, image("404"));
        HomeActivity home = launch();
        type(home, IG + "CTyp/");
        awaitStored(1);
        assertArrayEquals(served("CTyp", "404.jpg"), Files.readAllBytes(saved("404dan.jpg").toPath()));
        assertEquals("dan", text(home, R.id.txt_user_name));

        // The same post with another query: no new "Checking URL..." dialog, no fetch.
        Dialog checking = ShadowDialog.getLatestDialog();
        // Another query string but the same short code, so it counts as the same post.
        type(home, IG + "CTyp/?igshid=x");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This post is already downloaded", ShadowToast.getTextOfLatestToast());
        // The same dialog object means no new "Checking URL..." dialog was shown.
        assertSame(checking, ShadowDialog.getLatestDialog());
        assertEquals(1, db.getAllMedia().size());
    }

    @Test
    public void linksOutsideInstagramAndAnEmptyFieldAreRefused() {
        HomeActivity home = launch();
        // Another host and an empty field both get the same toast, and neither opens the checking
        // dialog.
        for (String link : new String[]{"https://example.com/p/CX/", ""}) {
            // Reset so each link's toast is read fresh, not left from the previous one.
            ShadowToast.reset();
            type(home, link);
            assertEquals("This is not instagram url", ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void linkTypedWhileAPostDownloadsIsQueuedAndDownloadedFromItsFirstItem() throws Exception {
        post("CFirst", "500", "eve", "Two", false, image("51"), video("52"));
        post("CNext", "600", "fay", "One", false, image("600"));
        HomeActivity home = share(IG + "CFirst/");
        // Runs the main looper one task at a time until isDownloadRunning is true, for at most 30
        // seconds, so the next link is typed mid-download.
        long end = System.currentTimeMillis() + 30_000;
        while (!HomeActivity.isDownloadRunning) {
            assertTrue("no download started", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // The field takes the new link at once, but the card still shows eve until CFirst is done.
        type(home, IG + "CNext/");
        assertEquals(IG + "CNext/", text(home, R.id.edt_download_link));
        assertEquals("eve", text(home, R.id.txt_user_name));
        // Both posts end up stored: CFirst first with both of its items, then CNext.
        awaitStored(2);
        assertEquals("fay", text(home, R.id.txt_user_name));
        assertEquals("eve", db.getAllMedia().get(0).getUserName());
        assertArrayEquals(served("CFirst", "51.jpg"), Files.readAllBytes(saved("51eve.jpg").toPath()));
        assertArrayEquals(served("CFirst", "52.mp4"), Files.readAllBytes(saved("52eve.mp4").toPath()));
        assertArrayEquals(served("CNext", "600.jpg"), Files.readAllBytes(saved("600fay.jpg").toPath()));
    }

    @Test
    public void missingPostAndServerErrorShowTheAlertWhoseOkClosesIt() throws Exception {
        // CMissing has no post at all and CBroken a post.json that is not valid JSON; both must
        // end in the alert.
        new File(posts, "CBroken").mkdirs();
        Files.write(new File(posts, "CBroken/post.json").toPath(), "{not json".getBytes("UTF-8"));
        HomeActivity home = launch();
        for (String code : new String[]{"CMissing", "CBroken"}) {
            type(home, IG + code + "/");
            // Waits until the latest dialog is no longer the progress dialog, i.e. the alert has
            // taken its place.
            idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            alert.findViewById(R.id.btn_ok).performClick();
            assertFalse(alert.isShowing());
        }
        // Neither failure stores a row.
        assertEquals(0, db.getAllMedia().size());
    }

    @Test
    public void copiedLinkNotifiesAndTheNotificationDownloadsIt() throws Exception {
        post("CCopy", "700", "gus", "Copied", false, video("700"));
        launch();
        // Setting the clipboard while HomeActivity runs makes the app post its link-copied
        // notification.
        clipboard().setPrimaryClip(ClipData.newPlainText("link", IG + "CCopy/"));
        Notification copied = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("[Instagram link copied]", notified().toString());

        // The notification's pending intent is replayed to start HomeActivity as a tap would;
        // unlike a share, its action is null.
        Intent fromNotification = shadowOf(copied.contentIntent).getSavedIntent();
        assertNull(fromNotification.getAction());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, fromNotification).setup().get();
        // Opening from the notification removes it.
        assertFalse(notified().contains("Instagram link copied"));
        awaitStored(1);
        assertArrayEquals(served("CCopy", "700.mp4"), Files.readAllBytes(saved("700gus.mp4").toPath()));
        assertEquals("gus", text(home, R.id.txt_user_name));

        // The same clipboard link again is only put into the field.
        Dialog checking = ShadowDialog.getLatestDialog();
        // Replaying the same intent only fills the field: no new dialog and no second row.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, fromNotification).setup().get();
        assertEquals(IG + "CCopy/", text(again, R.id.edt_download_link));
        assertSame(checking, ShadowDialog.getLatestDialog());
        assertEquals(1, db.getAllMedia().size());
    }

    @Test
    public void cardActionsActOnTheLastDownloadedPost() throws Exception {
        post("COne", "800", "hal", "Solo", false, image("800"));
        post("CTwo", "900", "ivy", "Hi #a #b", false, image("91"), video("92"));
        HomeActivity home = share(IG + "COne/");
        awaitStored(1);
        home.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A one-item post is shared with ACTION_SEND and a single stream URI.
        assertEquals(Uri.parse(FILES + "800hal.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        home.findViewById(R.id.ll_repost).performClick();
        Intent repost = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        assertEquals("com.instagram.android", repost.getPackage());
        assertEquals(share.getParcelableExtra(Intent.EXTRA_STREAM), repost.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without Instagram installed the repost cannot start.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, the Instagram-targeted send cannot resolve, and the app shows
        // its failure toast.
        home.findViewById(R.id.ll_repost).performClick();
        assertEquals("Something went wrong please try again", ShadowToast.getTextOfLatestToast());
        // Switched off so later clicks start activities again.
        shadowOf(app).checkActivities(false);

        type(home, IG + "CTwo/");
        awaitStored(2);
        home.findViewById(R.id.ll_share).performClick();
        share = shadowOf(app).getNextStartedActivity();
        // A two-item post switches to ACTION_SEND_MULTIPLE with both URIs in item order.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("[" + FILES + "91ivy.jpg, " + FILES + "92ivy.mp4]", uris.toString());

        home.findViewById(R.id.rel_last_download).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DownloadPostPojo shown = new Gson().fromJson(detail.getStringExtra("mediaPojoString"), DownloadPostPojo.class);
        // The card opens the newest post, 900, not the first one downloaded.
        assertEquals("900", shown.getPostId());
        assertEquals(2, shown.getDownloadMediaDetailsList().size());

        home.findViewById(R.id.ll_view_post).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.instagram.android", view.getPackage());
        // startsWith because the stored feed URL carries a query after the short code.
        assertTrue(view.getDataString().startsWith(IG + "CTwo/"));

        home.findViewById(R.id.ll_copy_hashtag).performClick();
        assertEquals("#a #b ", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Hashtag copied successfully", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.ll_copy_caption).performClick();
        assertEquals("Hi #a #b", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Caption copied successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomNavigationSwapsDownloadAndHistory() {
        HomeActivity home = launch();
        FragmentManager fm = home.getSupportFragmentManager();
        Fragment download = fm.findFragmentByTag("Download");
        tab(home, 1);
        Fragment history = fm.findFragmentByTag("DownloadHistory");
        assertTrue(history instanceof HistoryFragment);
        assertTrue(download.isHidden());
        assertFalse(history.isHidden());
        tab(home, 0);
        assertSame(download, fm.findFragmentByTag("Download"));
        assertSame(history, fm.findFragmentByTag("DownloadHistory"));
        assertFalse(download.isHidden());
        assertTrue(history.isHidden());
        // Tab switches hide and show the two fragments instead of replacing them, so exactly two
        // exist.
        assertEquals(2, fm.getFragments().size());
        // The tab pair that HomeActivity also sets up takes a selection too.
        TabLayout tabs = home.findViewById(R.id.tab_main);
        tabs.getTabAt(1).select();
        // Tab 1's custom view reads "Download".
        assertEquals("Download", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).getText().toString());
    }

    @Test
    public void backAsksBeforeExiting() {
        HomeActivity home = launch();
        // No first, so the dialog closes and the activity stays; then Yes, which finishes it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            home.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? "No" : "Yes", dialog.getButton(button).getText().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, home.isFinishing());
        }
    }

    /**
     * Launcher intent from the package manager, as when a user opens the app.
     */
    private HomeActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    private HomeActivity share(String link) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        // Share intent with the link as EXTRA_TEXT, aimed at HomeActivity.
        return Robolectric.buildActivity(HomeActivity.class, send.setClass(app, HomeActivity.class)).setup().get();
    }

    private static void type(HomeActivity home, String link) {
        ((TextView) home.findViewById(R.id.edt_download_link)).setText(link);
        // The download button reads the field, so the text is set before the click.
        home.findViewById(R.id.download).performClick();
    }

    private static void tab(HomeActivity home, int index) {
        // The bottom navigation's first child holds the item views in menu order: index 0
        // Download, index 1 History.
        ViewGroup menu = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottom_nav)).getChildAt(0);
        menu.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitStored(int count) {
        // Polls the database through idleUntil, so later checks run only once the wanted number of
        // posts is stored.
        idleUntil(() -> db.getAllMedia().size() == count);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "SAS_Insta_Downloader/" + name);
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<String> notified() {
        // Collects each posted notification's title, e.g. [Download Complete].
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }
}
