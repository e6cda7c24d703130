/*
 * Runs HistoryFragment inside HomeActivity through Robolectric. store() adds each post by sharing
 * its link into a fresh HomeActivity and waiting for a new NewDBController row; openHistory() then
 * builds the HomeActivity under test and opens the History tab. Row 0 of the history list is a
 * native-ad header, so stored posts start at position 1 and count() is posts plus one. row()
 * scrolls and idles before reading a view holder, and outcome() reads what each row action did.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.fragment;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnoro.inssaver.videodownloadrinstagram.app.AppHost;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.DetailActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.HomeActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adapter.DownloadHistoryAdapter;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.NewDBController;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HistoryFragment in HomeActivity's History tab. */
public class HistoryFragmentTest extends AppHost {
    private static final String IG = "com.instagram.android";
    /**
     * Prefix of the content URIs expected in EXTRA_STREAM; the file name follows as id then user
     * with no separator, as in "11ann.jpg".
     */
    private static final String FILE = "content://com.ralnoro.inssaver.videodownloadrinstagram.app/downloads/";
    private Application app;
    private NewDBController db;
    /**
     * Controller from the latest openHistory() call; view(), list() and row() all read from it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = new NewDBController(app);
    }

    /**
     * With nothing stored, count() is 1, only the header. The refresh listener is read from
     * SwipeRefreshLayout's private mListener and called directly, as a swipe would. A plain pause
     * and resume does not reload the list; with the static isUpdateList set, the next resume does.
     */
    @Test
    public void listsStoredPostsAfterTheHeaderAndReloads() throws Exception {
        openHistory();
        assertEquals(View.VISIBLE, view(R.id.rel_no_download).getVisibility());
        assertEquals(1, count());
        assertTrue(list().findViewHolderForAdapterPosition(0) instanceof DownloadHistoryAdapter.NativeAdViewHolder);

        store("11", "ann", "Sun #a");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.swipe_refresh))).onRefresh();
        assertEquals(View.GONE, view(R.id.rel_no_download).getVisibility());
        assertEquals("ann", text(row(1), R.id.user_profile_name));

        store("12", "bob", "Sea");
        home.pause().resume();
        assertEquals(2, count());
        // Static flag, so setting it affects whichever HistoryFragment resumes next.
        HistoryFragment.isUpdateList = true;
        home.pause().resume();
        assertEquals("bob", text(row(2), R.id.user_profile_name));
    }

    /**
     * Compact rows carry a "more" button and show the list_view icon; expanded rows don't and show
     * expand_view. The choice survives destroying the activity and opening a new one.
     */
    @Test
    public void viewTypeTogglesRowsAndPersists() throws Exception {
        store("11", "ann", "Sun");
        openHistory();
        assertEquals("compact " + R.drawable.list_view, viewType());
        view(R.id.change_view_type).performClick();
        assertEquals("expanded " + R.drawable.expand_view, viewType());

        home.pause().stop().destroy();
        openHistory();
        assertEquals("expanded " + R.drawable.expand_view, viewType());
        view(R.id.change_view_type).performClick();
        assertEquals("compact " + R.drawable.list_view, viewType());
    }

    /**
     * AD_COUNTER counts row taps modulo 6. Taps 1 to 5 leave it at 1 to 5, and the sixth resets it
     * to 0 (6 % 6), still opening DetailActivity. The last intent carries the post as JSON in
     * "mediaPojoString".
     */
    @Test
    public void rowTapsOpenDetailTheSixthViaInterstitial() throws Exception {
        store("11", "ann", "Sun");
        openHistory();
        Intent detail = null;
        for (int tap = 1; tap <= 6; tap++) {
            row(1).performClick();
            detail = shadowOf(app).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(tap % 6, AppConstants.AD_COUNTER);
        }
        assertTrue(detail.getStringExtra("mediaPojoString").contains("\"postId\":\"11\""));
    }

    @Test
    public void rowActionsFromMenuAndButtons() throws Exception {
        store("11", "ann", "Sun #a #b");
        store("12", "bob", "Plain");
        store("13", "cat", "Sea");
        openHistory();
        // A caption without '#' leaves "Copy hashtags" out of the popup. This call's copy of bob's
        // caption is overwritten by the next copy before outcome() reads the clipboard.
        assertEquals("[Copy caption, Repost, Share, View post, Delete]", popup(2, "Copy caption").toString());
        assertEquals("[Copy caption, Copy hashtags, Repost, Share, View post, Delete]", popup(1, "Copy caption").toString());
        List<String> menu = new ArrayList<>();
        menu.add(outcome());
        for (String item : new String[]{"Copy hashtags", "Repost", "Share", "View post"}) {
            popup(1, item);
            menu.add(outcome());
        }
        // Repost sends to Instagram and Share sends with no package, both with the saved file's
        // content URI. View post opens the post URL with "?__a=1" in Instagram. Copying hashtags
        // ends each tag with a space.
        assertEquals("[Sun #a #b, #a #b , SEND " + IG + " " + FILE + "11ann.jpg, SEND null " + FILE + "11ann.jpg, VIEW "
                + IG + " https://www.instagram.com/p/C11/?__a=1]", menu.toString());
        // Deleting row 3 removes its database row, leaving two posts plus the header.
        popup(3, "Delete");
        assertEquals(2, db.getAllMedia().size());
        assertEquals(3, count());

        // The expanded layout's buttons must give the same five outcomes, in the same order, as
        // the popup items.
        view(R.id.change_view_type).performClick();
        assertEquals(View.GONE, row(2).findViewById(R.id.ll_copy_hashtag).getVisibility());
        List<String> buttons = new ArrayList<>();
        for (int button : new int[]{R.id.ll_copy_caption, R.id.ll_copy_hashtag, R.id.ll_repost, R.id.ll_share, R.id.ll_view_post}) {
            row(1).findViewById(button).performClick();
            buttons.add(outcome());
        }
        assertEquals(menu, buttons);
        // The second row is deleted from the position it moved up to.
        row(1).findViewById(R.id.ll_delete_item).performClick();
        assertEquals("bob", text(row(1), R.id.user_profile_name));
        row(1).findViewById(R.id.ll_delete_item).performClick();
        assertEquals(1, count());
        assertEquals(0, db.getAllMedia().size());
    }

    @Test
    public void openInstagramAndProfile() throws Exception {
        store("11", "ann", "Sun");
        openHistory();
        view(R.id.open_instagram).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only a browser takes http links: the app link fails, the browser URL opens.
        shadowOf(app).checkActivities(true);
        handles("browser", Intent.ACTION_VIEW);
        row(1).findViewById(R.id.rel_user_profile).performClick();
        assertEquals("VIEW null http://instagram.com/ann", outcome());

        handles(IG, Intent.ACTION_MAIN);
        handles(IG, Intent.ACTION_VIEW);
        view(R.id.open_instagram).performClick();
        assertEquals(IG, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        row(1).findViewById(R.id.rel_user_profile).performClick();
        assertEquals("VIEW " + IG + " http://instagram.com/_u/ann", outcome());
    }

    /** Shares the post's link into the app, which downloads and stores it. */
    private void store(String id, String user, String caption) throws Exception {
        // The shortcode is "C" plus id, and the post and its single image both use id.
        post("C" + id, id, user, caption, false, image(id));
        int stored = db.getAllMedia().size();
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/p/C" + id + "/")).setup();
        // Waits on the row count rather than a toast, so the caller knows a new post was stored.
        idleUntil(() -> db.getAllMedia().size() > stored);
    }

    private void openHistory() {
        // No intent is given, so this instance has no shared link to download.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.download_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("DownloadHistory").isVisible());
    }

    private View view(int id) {
        return home.get().findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.rec_download_history);
    }

    private int count() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so pending adapter updates are counted.
        return list().getAdapter().getItemCount();
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list scrolls
        // there and idles before the holder is read.
        list().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String viewType() {
        // The row at position 1 decides the mode, so this needs at least one stored post.
        return (row(1).findViewById(R.id.more) != null ? "compact " : "expanded ")
                + shadowOf(((ImageView) view(R.id.change_view_type)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the row's popup menu, taps the item titled pick and returns the titles shown. */
    private List<String> popup(int position, String pick) {
        return tapMenuItem(row(position), pick);
    }

    private void handles(String pkg, String action) throws Exception {
        // Registers a made-up "<pkg>.Main" activity so Robolectric's package manager can resolve
        // implicit intents to that package.
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // Launcher lookups need CATEGORY_LAUNCHER. Implicit activity starts carry
        // CATEGORY_DEFAULT, so other filters need it to match.
        filter.addCategory(action.equals(Intent.ACTION_MAIN) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        if (action.equals(Intent.ACTION_VIEW)) {
            // Only the http scheme is declared, so VIEW intents with other schemes don't resolve
            // to this activity.
            filter.addDataScheme("http");
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** The started activity's action, package and URI, else the clipboard's text. */
    private String outcome() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            // A copy action starts no activity, so its result is read from the clipboard instead.
            return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        }
        Object uri = intent.getData() != null ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The action loses its "android.intent.action." prefix, so "android.intent.action.SEND"
        // prints as "SEND". A missing package prints as "null".
        return intent.getAction().replace("android.intent.action.", "") + " " + intent.getPackage() + " " + uri;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
