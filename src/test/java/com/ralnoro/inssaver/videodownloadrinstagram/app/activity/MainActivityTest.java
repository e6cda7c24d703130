/*
 * Drives MainActivity through Robolectric and checks its results. The checks cover the two tabs,
 * downloads started from a shared link or the clipboard, the last-download card's actions and the
 * more menu. Each test opens the screen with open(), which keeps the controller in last, so
 * reopen() pauses and resumes that same instance and always acts on the most recently opened
 * screen. Downloads finish off the main thread, so tests wait on toasts or idleUntil before
 * checking saved files, DBController rows and notifications. Saved files are named post or media
 * id, underscore, user name, under Video_Downloader.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralnoro.inssaver.videodownloadrinstagram.app.AppHost;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.HistoryFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadMediaPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.service.DownloadMediaService;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.DBController;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.StoreuserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity, the older main screen: its tabs, and HomeFragment's download, card and menu. */
public class MainActivityTest extends AppHost {
    /**
     * Controller of the activity built by the latest open() call; reopen() needs it, so it is null
     * until the first open().
     */
    private ActivityController<MainActivity> last;

    /**
     * The selected tab shows the "_s" icon and colorPrimary text, and the other tab shows the
     * plain icon and dark_gray text. With nothing stored, the Downloads tab's HistoryFragment
     * shows its empty-state view.
     */
    @Test
    public void tabsFollowTheSelectionAndDownloadsShowsHistory() {
        MainActivity main = open(new Intent());
        assertTab(main, 0, "Home", R.drawable.home_s, R.color.colorPrimary);
        assertTab(main, 1, "Downloads", R.drawable.download_tab, R.color.dark_gray);

        main.binding.tabLayoutMain.getTabAt(1).view.performClick();
        // The click only queues the tab change and fragment switch, so the main looper is idled
        // before any tab or fragment state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(main, 0, "Home", R.drawable.home, R.color.dark_gray);
        assertTab(main, 1, "Downloads", R.drawable.download_tab_s, R.color.colorPrimary);
        Fragment downloads = main.adapter.getItem(1);
        assertTrue(downloads instanceof HistoryFragment);
        assertTrue(downloads.isResumed());
        assertFalse(main.adapter.getItem(0).isResumed());
        assertEquals(View.VISIBLE, downloads.requireView().findViewById(R.id.rel_no_download).getVisibility());

        main.binding.tabLayoutMain.getTabAt(0).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(main, 0, "Home", R.drawable.home_s, R.color.colorPrimary);
        assertTab(main, 1, "Downloads", R.drawable.download_tab, R.color.dark_gray);
        assertTrue(main.adapter.getItem(0).isResumed());
    }

    /**
     * A single-image post whose caption has no '#' leaves the multiple-image, video and
     * copy-hashtag markers hidden. The file name comes from the post id and user, so id 501 and
     * user ann give "501_ann.jpg".
     */
    @Test
    public void sharedPostLinkIsSavedStoredNotifiedAndShownOnTheCard() throws Exception {
        post("CImg01", "501", "ann", "Hello there", false, image("51"));
        String link = "https://www.instagram.com/p/CImg01/";
        MainActivity main = open(share(link));
        // Right after setup the "Checking Url..." progress dialog is the latest dialog, because
        // handling the share intent starts during creation.
        ProgressDialog checking = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Checking Url...", shadowOf(checking).getMessage().toString());

        // The first toast marks the end of the download, so files, rows and notifications are
        // checked only after it.
        awaitToasts(1);
        assertEquals("Download completed", ShadowToast.getTextOfLatestToast());
        assertFalse(checking.isShowing());
        assertArrayEquals(served("CImg01", "51.jpg"), Files.readAllBytes(saved("501_ann.jpg").toPath()));
        List<DownloadMediaPojo> stored = stored();
        assertEquals(1, stored.size());
        assertEquals("ann", stored.get(0).getPageName());
        assertEquals(link, stored.get(0).getInstagramFeedUrl());
        assertEquals(saved("501_ann.jpg").getPath(), stored.get(0).getDownloadHistoryAdapters().get(0).getMediaStorageUri());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Download Complete", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNotNull("the notification's channel is registered", notifications.getNotificationChannel(done.getChannelId()));

        assertEquals(View.VISIBLE, home(main, R.id.rel_last_download).getVisibility());
        assertEquals("ann", text(home(main, R.id.txt_user_name)));
        assertEquals("Hello there", text(home(main, R.id.txt_caption)));
        assertEquals(View.GONE, home(main, R.id.is_multiple_image).getVisibility());
        assertEquals(View.GONE, home(main, R.id.is_video).getVisibility());
        assertEquals(View.GONE, home(main, R.id.ll_copy_hashtag).getVisibility());

        // Counting shown dialogs across a pause and resume detects a second lookup, since every
        // lookup shows a new progress dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        reopen();
        assertEquals("the shared link is not looked up again", dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Clipboard text is copied into the link field and downloaded when the screen opens. A video
     * is saved as .mp4, and a missing caption shows as empty text. In a carousel each file is
     * named by its own media id, so 71 and 72 give "71_cy.jpg" and "72_cy.mp4". Both media land in
     * one stored row.
     */
    @Test
    public void clipboardLinksAreDownloadedOncePerText() throws Exception {
        post("CVid01", "601", "bob", null, false, video("61"));
        post("CCar01", "701", "cy", "Two #a", false, image("71"), video("72"));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/tv/CVid01/"));
        MainActivity main = open(new Intent());
        assertEquals("https://www.instagram.com/tv/CVid01/", text(home(main, R.id.edt_download_link)));
        awaitToasts(1);
        assertArrayEquals(mediaBytes("61"), Files.readAllBytes(saved("601_bob.mp4").toPath()));
        assertEquals(View.VISIBLE, home(main, R.id.is_video).getVisibility());
        assertEquals("a post without a caption", "", text(home(main, R.id.txt_caption)));

        int dialogs = ShadowDialog.getShownDialogs().size();
        reopen();
        assertEquals("the same text is not looked up again", dialogs, ShadowDialog.getShownDialogs().size());

        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/CCar01/"));
        // Only new clipboard text triggers a lookup, so the dialog count rises by exactly one.
        reopen();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // Toast counts are cumulative within a test, so the second download is awaited as toast 2.
        awaitToasts(2);
        assertArrayEquals(served("CCar01", "71.jpg"), Files.readAllBytes(saved("71_cy.jpg").toPath()));
        assertArrayEquals(mediaBytes("72"), Files.readAllBytes(saved("72_cy.mp4").toPath()));
        assertEquals(2, stored().size());
        assertEquals(2, stored().get(1).getDownloadHistoryAdapters().size());
        assertEquals("cy", text(home(main, R.id.txt_user_name)));
        assertEquals(View.VISIBLE, home(main, R.id.is_multiple_image).getVisibility());
        assertEquals(View.VISIBLE, home(main, R.id.ll_copy_hashtag).getVisibility());
    }

    /**
     * A private account produces an alert with an OK button and no file. A file already present
     * under the expected name is left with its old bytes, and nothing is stored. That case shows
     * exactly one toast, "Media is already exists".
     */
    @Test
    public void privateAccountAndExistingFileSaveNothing() throws Exception {
        post("CPriv1", "801", "dee", "Hidden", true, image("81"));
        open(share("https://www.instagram.com/p/CPriv1/"));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.findViewById(R.id.btn_ok).performClick();
        assertFalse(alert.isShowing());
        assertFalse(saved("801_dee.jpg").exists());

        post("CSeen1", "802", "dee", "Seen", false, image("82"));
        File old = saved("802_dee.jpg");
        // The folder is created by hand because no download has created it yet in this test.
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "old".getBytes());
        open(share("https://www.instagram.com/p/CSeen1/"));
        idleUntil(() -> "Media is already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("old", new String(Files.readAllBytes(old.toPath())));
        assertEquals(0, stored().size());
        assertEquals(1, ShadowToast.shownToastCount());

        // A lookup that fails after that one shows the alert and fetches nothing again.
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/CNone1/"));
        reopen();
        // The lookup failure is recognised as a new AlertDialog, distinct from the private-account
        // alert. The unchanged toast count shows no download finished.
        idleUntil(() -> ShadowDialog.getLatestDialog() != alert && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * The media server declares a 4096-byte chunk, sends it and closes, so the body ends early.
     * Once the server thread ends and the service worker is idled, no download is marked running
     * and no notification remains. A retry through the download button then saves the whole file.
     */
    @Test
    public void downloadCutOffMidwayEndsItsNotificationAndCanBeRetried() throws Exception {
        post("CCut01", "831", "gus", "Cut", false, image("83"));
        Thread server = cutOff("CCut01", "83.jpg");
        MainActivity main = open(share("https://www.instagram.com/p/CCut01/"));
        idleUntil(() -> !server.isAlive());
        // The server thread ending only means bytes were sent; idling the IntentService looper
        // lets the service finish handling the failure.
        awaitService();
        assertFalse(DownloadMediaService.isDownloadRunning);
        assertTrue(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        // post is called again before the retry so the post is served as in a normal download; the
        // retry's completion toast is the test's first.
        post("CCut01", "831", "gus", "Cut", false, image("83"));
        reopen();
        home(main, R.id.download).performClick();
        awaitToasts(1);
        assertEquals("Download completed", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(served("CCut01", "83.jpg"), Files.readAllBytes(saved("831_gus.jpg").toPath()));
    }

    /**
     * The card's first media is the video, so DetailActivity's first page ("f0", ViewPager2's tag
     * for item 0) has the play icon visible and the counter reads "1 / " and "2". Copied hashtags
     * keep letters, digits and '_' and end each tag with a space: "#sun #sea_2!" gives "#sun
     * #sea_2 ". Sharing sends FileProvider URIs in media order.
     */
    @Test
    public void cardActionsOpenCopyViewAndShareThePost() throws Exception {
        post("CCar02", "901", "eve", "Sea day #sun #sea_2!", false, video("91"), image("92"));
        String link = "https://www.instagram.com/p/CCar02/";
        MainActivity main = open(share(link));
        awaitToasts(1);

        home(main, R.id.rel_media).performClick();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 / ", text(screen.findViewById(R.id.current_image)));
        assertEquals("2", text(screen.findViewById(R.id.total_image)));
        assertEquals(2, ((ViewPager2) screen.findViewById(R.id.main_pager)).getAdapter().getItemCount());
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f0");
        DownloadPostPojo.DownloadMediaDetails shown = (DownloadPostPojo.DownloadMediaDetails) page.requireArguments().getSerializable("mediaDetail");
        assertEquals(saved("91_eve.mp4").getPath(), shown.getMediaStorageUri());
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.img_play_video).getVisibility());

        home(main, R.id.ll_copy_caption).performClick();
        assertEquals("Sea day #sun #sea_2!", clip());
        assertTrue(shows(main, "Caption copied into clipboard"));
        home(main, R.id.ll_copy_hashtag).performClick();
        assertEquals("#sun #sea_2 ", clip());
        assertTrue(shows(main, "All HashTags Copied"));

        home(main, R.id.ll_view_post).performClick();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        assertEquals("com.instagram.android", view.getPackage());
        // With checkActivities(true), Robolectric starts only intents some registered activity
        // resolves, and nothing here handles the Instagram package. It is reset afterwards so
        // later starts are recorded again.
        shadowOf(app()).checkActivities(true);
        home(main, R.id.ll_view_post).performClick();
        assertNull("without Instagram installed nothing opens", shadowOf(app()).getNextStartedActivity());
        shadowOf(app()).checkActivities(false);

        home(main, R.id.ll_share).performClick();
        Intent send = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(Arrays.asList(shared(main, "91_eve.mp4"), shared(main, "92_eve.jpg")), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Switching the theme stores 1 and then 0 in APP_THEME_TYPE, finishes the screen and restarts
     * MainActivity. The restart is opened to check the dark and light themes. "How to download"
     * and "Share" only toast and start nothing. "Follow us" targets Instagram, "Feedback" wraps a
     * text/email send in a chooser, and "Rate us" opens the Play Store details page for this
     * package.
     */
    @Test
    public void moreMenuSwitchesThemeAndOpensItsScreens() {
        MainActivity main = open(new Intent());
        StoreuserData prefs = new StoreuserData(app());
        Intent restart = menu(main, R.id.switch_thene);
        assertEquals("Switch theme", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs.getInt(AppConstants.APP_THEME_TYPE));
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity dark = open(restart);
        assertFalse(isLightTheme(dark));
        restart = menu(dark, R.id.switch_thene);
        assertEquals(0, prefs.getInt(AppConstants.APP_THEME_TYPE));
        assertTrue(dark.isFinishing());
        MainActivity light = open(restart);
        assertTrue(isLightTheme(light));

        assertEquals(FavoriteActivity.class.getName(), menu(light, R.id.favorite).getComponent().getClassName());
        assertNull(menu(light, R.id.how_to_download));
        assertEquals("How to download", ShadowToast.getTextOfLatestToast());
        assertNull(menu(light, R.id.share_app));
        assertEquals("Share", ShadowToast.getTextOfLatestToast());

        Intent follow = menu(light, R.id.follow_us);
        assertEquals("Follow us", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals("com.instagram.android", follow.getPackage());
        Intent feedback = menu(light, R.id.feedback);
        assertEquals("Feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/email", mail.getAction() + " " + mail.getType());
        assertEquals("FeedBack", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent rate = menu(light, R.id.rate_us);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(), rate.getDataString());
    }

    private MainActivity open(Intent intent) {
        last = Robolectric.buildActivity(MainActivity.class, intent);
        // setup() runs create, start, postCreate, resume and makes the window visible, so
        // onResume's link handling has already started on return.
        return last.setup().get();
    }

    /** Leaves and comes back to the last screen opened, as a user switching apps does. */
    private void reopen() {
        // Pausing and resuming the same instance reruns onResume's checks without recreating the
        // activity or re-reading its intent.
        last.pause().resume();
    }

    /** Has the post's media file served by a server that closes the connection after its first 4 KB; returns its thread. */
    private Thread cutOff(String code, String file) throws Exception {
        // Port 0 lets the system pick a free port. The backlog is 1, and the socket is bound to
        // loopback only.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Path json = new File(posts, code + "/post.json").toPath();
        Files.write(json, new String(Files.readAllBytes(json)).replace(file, "http://127.0.0.1:" + server.getLocalPort() + "/" + file).getBytes());
        Thread thread = new Thread(() -> {
            try (ServerSocket listening = server; Socket socket = listening.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Consumes the request headers up to the blank line that ends them, so the
                // client's request is fully read before any reply.
                while (!request.readLine().isEmpty()) {
                }
                // The chunk size is hex 1000, or 4096 bytes. After those 4096 bytes no terminating
                // zero-size chunk is sent, and try-with-resources closes both sockets, so the
                // client sees a truncated body.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n".getBytes());
                socket.getOutputStream().write(new byte[4096]);
            } catch (IOException e) {
                // Runnable cannot throw checked exceptions, so I/O failures are rethrown unchecked
                // and end the thread.
                throw new UncheckedIOException(e);
            }
        });
        thread.start();
        return thread;
    }

    /** Waits until the download service's worker has handled the intents it was given. */
    private static void awaitService() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // IntentService runs its worker on a HandlerThread named "IntentService[...]", so the
            // prefix picks out the download service's looper.
            if (looper.getThread().getName().startsWith("IntentService")) {
                shadowOf(looper).idle();
            }
        }
    }

    private static Intent share(String link) {
        // Same shape as a share-sheet send of plain text: ACTION_SEND, type text/plain, with the
        // link in EXTRA_TEXT.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A view of the Home tab's HomeFragment. */
    private static View home(MainActivity main, int id) {
        // requireView throws if the fragment at position 0 has no view yet.
        return main.adapter.getItem(0).requireView().findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Video_Downloader/" + name);
    }

    private static Uri shared(MainActivity main, String name) {
        // The authority must match the app's FileProvider so these URIs compare equal to those the
        // app puts in EXTRA_STREAM.
        return FileProvider.getUriForFile(main, "com.ralnoro.inssaver.videodownloadrinstagram.app", saved(name));
    }

    private static List<DownloadMediaPojo> stored() {
        // Opens a fresh DBController on each call, so every read reflects the database's current
        // rows.
        return new DBController(app()).getAllMedia();
    }

    private static void awaitToasts(int count) {
        // Waits for the test's total toast count, not for new toasts since the last call.
        idleUntil(() -> ShadowToast.shownToastCount() == count);
    }

    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the Home tab's more button and the given item of the popup it shows; returns the activity it started. */
    private static Intent menu(MainActivity main, int item) {
        home(main, R.id.more_item).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the menu item instead of touching the rendered
        // popup. getNextStartedActivity returns null when the item started nothing.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertTab(MainActivity main, int position, String label, int icon, int colour) {
        TabLayout.Tab tab = main.binding.tabLayoutMain.getTabAt(position);
        ImageView image = tab.getCustomView().findViewById(R.id.tab_icon);
        TextView name = tab.getCustomView().findViewById(R.id.tab_text);
        assertEquals(label, text(name));
        // The label doubles as the assertion message, so a failure names the tab; the icon is
        // checked by the resource it was created from.
        assertEquals(label, icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(label, main.getResources().getColor(colour), name.getCurrentTextColor());
    }

    private static boolean isLightTheme(MainActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        // isLightTheme resolves to a boolean whose data is nonzero for true, so a dark theme gives
        // 0.
        return value.data != 0;
    }

    /** Whether the screen shows a text, as a snackbar's. */
    private static boolean shows(MainActivity main, String text) {
        // Idles first so a snackbar posted by the click is attached to the window before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        return shows(main.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree that stops at the first TextView whose text equals the
     * given text exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(text(view))) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
