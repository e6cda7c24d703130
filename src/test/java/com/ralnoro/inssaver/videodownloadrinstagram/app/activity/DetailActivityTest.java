/*
 * Tests DetailActivity opened the way the app opens it. setUp shares a carousel link to
 * HomeActivity, waits until the last-download card is enabled, clicks it and builds DetailActivity
 * from the intent that click started. The post CCar by user cat holds image 31 then video 32,
 * saved as 31cat.jpg and 32cat.mp4. Helpers move the ViewPager2 and return that page's fragment
 * view, click a view and capture the activity it started, and read the favourite icon's source
 * drawable. The tests cover the page counter and video playback, per-item favourite state that
 * survives a rebuilt activity, the file info dialog, and the share, repost, view and back buttons.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager2.widget.ViewPager2;

import com.ralnoro.inssaver.videodownloadrinstagram.app.AppHost;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.FavoritesItemDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DetailActivity opened by the app's card of a post just downloaded. */
public class DetailActivityTest extends AppHost {
    /**
     * Folder the downloads are written to; file names are the media id followed by the user name.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "SAS_Insta_Downloader");
    private Intent intent;
    private DetailActivity detail;

    @Before
    public void setUp() throws Exception {
        // Carousel CCar with post id 303, user cat, caption Pair and two items: image 31, then
        // video 32.
        post("CCar", "303", "cat", "Pair", false, image("31"), video("32"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/p/CCar/")).setup().get();
        // The click below only starts something once the card is enabled, so the wait must come
        // first.
        idleUntil(() -> home.findViewById(R.id.rel_last_download).isEnabled());
        home.findViewById(R.id.rel_last_download).performClick();
        // Kept so favouriteFollowsTheStoredStatePerItem can rebuild DetailActivity from this same
        // intent.
        intent = shadowOf(home).getNextStartedActivity();
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void pagesMediaAndPlaysTheVideo() {
        assertEquals("1 / ", text(R.id.current_image));
        assertEquals("2", text(R.id.total_image));
        // Page 0 is the image, so its play button is hidden.
        assertEquals(View.GONE, page(0).findViewById(R.id.img_play_video).getVisibility());
        // The current label follows the pager position, so moving to page 1 turns it into "2 / ".
        View page = page(1);
        assertEquals("2 / ", text(R.id.current_image));
        page.findViewById(R.id.img_play_video).performClick();
        VideoView video = (VideoView) ((ViewGroup) page.findViewById(R.id.video_item)).getChildAt(0);
        // The VideoView sits inside video_item after the play click; its URI is the saved file
        // path, not a content URI.
        assertEquals(new File(dir, "32cat.mp4").getPath(), shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    @Test
    public void favouriteFollowsTheStoredStatePerItem() {
        // Same database as the activity, used at the end to read item 31's stored flag.
        FavoritesItemDbHelper favorites = new FavoritesItemDbHelper(detail);
        assertEquals(R.drawable.ic_unfavorite, icon());
        click(R.id.favorite);
        assertEquals(R.drawable.ic_favorite, icon());
        // Item 32 was never favourited, while page 0 still shows 31 as favourite, so the state is
        // read per media id and not kept as one flag for the screen.
        page(1);
        assertEquals(R.drawable.ic_unfavorite, icon());
        page(0);
        assertEquals(R.drawable.ic_favorite, icon());

        // A fresh activity from the same intent reads 31 as favourite from storage; clicking again
        // removes it there too.
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals(R.drawable.ic_favorite, icon());
        click(R.id.favorite);
        assertEquals(R.drawable.ic_unfavorite, icon());
        assertFalse(favorites.isItemFavorite("31"));
    }

    @Test
    public void infoDialogShowsTheCurrentFile() {
        // Image 31 resolves to 120*80; only the prefix is compared, so the size text is left out.
        assertTrue(info().startsWith("31cat.jpg, " + new File(dir, "31cat.jpg") + ", 120*80, "));
        String video = new File(dir, "32cat.mp4").getPath();
        // Robolectric's retriever decodes nothing, so the video's width and height are registered
        // for its path before the dialog reads them.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        page(1);
        // 48.00 KB is 48 * 1024 = 49152 bytes, the size of the saved video.
        assertEquals("32cat.mp4, " + video + ", 640*360, 48.00 KB, ", info());
        // 1536 * 1024 bytes is 1.5 * 1024 * 1024, so size() switches to MB and keeps two decimals.
        assertEquals("1.50 MB", detail.size(1536 * 1024));
    }

    @Test
    public void shareRepostViewOnAppAndBack() {
        // The leading space is the separator sent() puts before the data or stream.
        String file = " content://com.ralnoro.inssaver.videodownloadrinstagram.app/downloads/32cat.mp4";
        page(1);
        // The plain share targets no package, so sent() prints null for it.
        assertEquals(Intent.ACTION_SEND + " null" + file, sent(click(R.id.share)));
        Intent chooser = click(R.id.repost);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Repost wraps an ACTION_SEND aimed at the Instagram package in a chooser; the inner
        // intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND + " com.instagram.android" + file, sent(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
        // View on app opens the post's feed URL, query ?__a=1 included, in the Instagram package.
        assertEquals(Intent.ACTION_VIEW + " com.instagram.android https://www.instagram.com/p/CCar/?__a=1", sent(click(R.id.view_on_app)));
        // Without Instagram installed, view on app opens nothing and the screen stays.
        shadowOf(detail.getApplication()).checkActivities(true);
        // With checkActivities(true), an intent that no installed activity resolves is not
        // recorded, so the click returns null.
        assertNull(click(R.id.view_on_app));
        // Switched off again so the back click below is not affected by the resolution check.
        shadowOf(detail.getApplication()).checkActivities(false);
        click(R.id.back);
        assertTrue(detail.isFinishing());
    }

    /**
     * Opens the info dialog, joins its four fields as "value, " each, closes it with OK and checks
     * that it is gone; callers compare against the joined string.
     */
    private String info() {
        detail.findViewById(R.id.info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = "";
        for (int id : new int[]{R.id.file_file_name, R.id.file_path, R.id.file_resolution, R.id.file_size}) {
            shown += ((TextView) dialog.findViewById(id)).getText() + ", ";
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        return shown;
    }

    /**
     * FragmentStateAdapter tags each page fragment "f" plus its item id, which this lookup takes
     * to equal the position; idling first lets the fragment attach and get its view.
     */
    private View page(int position) {
        ((ViewPager2) detail.findViewById(R.id.main_pager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return detail.getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    private Intent click(int id) {
        detail.findViewById(id).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    /**
     * Reads the resource the icon drawable was created from, through Robolectric's drawable
     * shadow.
     */
    private int icon() {
        return shadowOf(((ImageView) detail.findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId();
    }

    private static String sent(Intent intent) {
        // Joins action, package and either the data URI or the EXTRA_STREAM extra, so share and
        // view intents compare the same way.
        return intent.getAction() + " " + intent.getPackage() + " " + (intent.getData() != null ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
