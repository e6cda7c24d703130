/*
 * Tests the favourites screen built from FavoritesItemDbHelper rows. The first test opens it empty
 * and checks the placeholder and the banner's failed load. It then adds one favourite through
 * DetailActivity's button, six more and a row with status "0" directly, and reads the laid-out
 * list back as user names and ad slots. The second test stores two favourites and drives the first
 * row: a tap opens DetailActivity with the post as JSON, and each popup menu item shares, copies,
 * views, reposts or removes. Helpers build a one-image post and lay the list out so every row is
 * bound.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.activity;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.AppHost;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adapter.FavoriteAdapter;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.FavoritesItemDbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The favourites screen, its ad slots and each row's actions. */
public class FavoriteActivityTest extends AppHost {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsFavouritesWithAdSlotsBeforeEverySix() {
        // Only created here, so the listener is attached to the banner before start and resume
        // load it.
        ActivityController<FavoriteActivity> empty = Robolectric.buildActivity(FavoriteActivity.class).create();
        AdView banner = empty.get().findViewById(R.id.ad_view);
        int[] failed = {0};
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failed[0]++;
            }
        });
        empty.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.ll_no_favorite).getVisibility());
        // The listener saw exactly one failed load, and the banner holds no child view.
        assertEquals("1 0", failed[0] + " " + banner.getChildCount());

        // The first favourite is made by DetailActivity's button, the others as it stores them.
        Intent detail = new Intent(app, DetailActivity.class).putExtra("mediaPojoString", new Gson().toJson(post("u0", "m0", "c")));
        Robolectric.buildActivity(DetailActivity.class, detail).setup().get().findViewById(R.id.favorite).performClick();
        FavoritesItemDbHelper db = new FavoritesItemDbHelper(app);
        // u1 to u6 are stored with status "1", making seven favourites together with u0.
        for (int i = 1; i < 7; i++) {
            db.addItemToFavDB(post("u" + i, "m" + i, "c"), "1", 0, "m" + i);
        }
        // Stored with status "0"; the expected rows below leave it out, so only status "1" entries
        // are listed.
        db.addItemToFavDB(post("gone", "x", "c"), "0", 0, "x");

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_favorite).getVisibility());
        RecyclerView list = laidOut(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Works only because laidOut sized the list to bind every holder; a row that was never
            // bound would return null here.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder instanceof FavoriteAdapter.NativeAdViewHolder ? "ad"
                    : ((TextView) holder.itemView.findViewById(R.id.user_profile_name)).getText().toString());
        }
        // Seven favourites give nine rows: an ad at position 0 and another after the sixth
        // favourite, at position 7.
        assertEquals("[ad, u0, u1, u2, u3, u4, u5, ad, u6]", rows.toString());
    }

    @Test
    public void rowOpensDetailAndItsMenuActsOnThePost() {
        FavoritesItemDbHelper db = new FavoritesItemDbHelper(app);
        // Caption with two hashtags for the copy-hashtags action; bob's caption has none.
        db.addItemToFavDB(post("ann", "11", "Sunny #sun #sea"), "1", 0, "11");
        db.addItemToFavDB(post("bob", "12", "plain"), "1", 0, "12");
        RecyclerView list = laidOut(Robolectric.buildActivity(FavoriteActivity.class).setup().get());
        // Position 1 because position 0 is the ad slot.
        View ann = list.findViewHolderForAdapterPosition(1).itemView;

        ann.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ann", new Gson().fromJson(detail.getStringExtra("mediaPojoString"), DownloadPostPojo.class).getUserName());

        Uri file = Uri.parse("content://com.ralnoro.inssaver.videodownloadrinstagram.app/downloads/11ann.jpg");
        Intent share = click(ann, "Share");
        // The saved file is shared through the app's content URI under downloads/, named media id
        // plus user.
        assertEquals(Intent.ACTION_SEND + " " + file, share.getAction() + " " + share.getParcelableExtra(Intent.EXTRA_STREAM));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        click(ann, "Copy hashtags");
        // Each hashtag is followed by a space, so the copied text ends with a trailing space.
        assertEquals("#sun #sea ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Hashtag copied successfully", ShadowToast.getTextOfLatestToast());
        click(ann, "Copy caption");
        assertEquals("Sunny #sun #sea", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent view = click(ann, "View post");
        // The feed URL keeps its ?__a=1 query and is aimed at the Instagram package.
        assertEquals("android.intent.action.VIEW https://www.instagram.com/p/11/?__a=1 com.instagram.android",
                view.getAction() + " " + view.getDataString() + " " + view.getPackage());
        Intent repost = click(ann, "Repost");
        assertEquals("com.instagram.android " + file, repost.getPackage() + " " + repost.getParcelableExtra(Intent.EXTRA_STREAM));

        // bob's row is tapped with a null title to read its menu; with no hashtags in the caption,
        // copy hashtags is not offered.
        assertFalse(tapMenuItem(list.findViewHolderForAdapterPosition(2).itemView, null).contains("Copy hashtags"));
        click(ann, "Remove from favorites");
        assertFalse(db.isItemFavorite("11"));
        // Removing ann leaves bob plus the leading ad slot, hence a count of 2.
        assertEquals("the row leaves the list", 2, list.getAdapter().getItemCount());
        assertEquals("bob", db.getFavoriteList().get(0).getUserName());
    }

    /** A post with one saved image, as DetailActivity stores a favourite. */
    private DownloadPostPojo post(String user, String mediaId, String caption) {
        // postId stays unset; the media id and the feed URL both come from mediaId.
        DownloadPostPojo post = new DownloadPostPojo();
        post.setUserName(user);
        post.setCaption(caption);
        post.setInstFeedUrl("https://www.instagram.com/p/" + mediaId + "/?__a=1");
        DownloadPostPojo.DownloadMediaDetails item = new DownloadPostPojo.DownloadMediaDetails();
        item.setMediaId(mediaId);
        item.setMediaStorageUri(Environment.getExternalStorageDirectory() + "/SAS_Insta_Downloader/" + mediaId + user + ".jpg");
        post.setDownloadMediaDetailsList(Arrays.asList(item));
        return post;
    }

    /** The favourites list, laid out tall enough for every row to be bound. */
    private RecyclerView laidOut(FavoriteActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rec_favorite);
        // 9000 px each way, EXACTLY, so the RecyclerView binds every row at once instead of only
        // those fitting a normal screen.
        int size = View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 9000, 9000);
        return list;
    }

    /** Clicks the row menu's item with this title, as a user does; returns the activity it started. */
    private Intent click(View row, String title) {
        tapMenuItem(row, title);
        // Idles the main looper so any work the menu click posted has run before the started
        // activity is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
