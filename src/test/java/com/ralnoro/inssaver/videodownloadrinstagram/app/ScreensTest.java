/*
 * Checks that each screen starts through Robolectric with its real layout, inside the app's own
 * MyApp application. The launcher intent must land on HomeActivity showing the download fragment,
 * the bottom navigation and the how-to panel. The data-binding mapper must resolve a layout from
 * its tag, bind only when the root view's tag matches, and reject a wrong or missing tag with
 * exact messages. The last test opens MainActivity and an empty FavoriteActivity, stores a
 * two-image post through NewDBController and opens DetailActivity on it through the JSON extra
 * "mediaPojoString".
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.DetailActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.FavoriteActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.HomeActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.MainActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.InfoDialogBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.DownloadFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.NewDBController;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Every screen opens with its real layout, under MyApp. */
public class ScreensTest extends AppHost {

    @Test
    public void launcherOpensHomeWithTheDownloadScreen() {
        // The package manager resolves the launcher entry from the manifest, so this goes through
        // the intent filter instead of naming HomeActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ralnoro.inssaver.videodownloadrinstagram.app");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        assertTrue(home.getApplication() instanceof MyApp);
        // A static on MyApp, so it only has to be set by the time HomeActivity has finished setup.
        assertNotNull(MyApp.interstitialAdHelper);
        // Looked up by the tag "Download", so renaming that tag in HomeActivity breaks this
        // lookup.
        Fragment download = home.getSupportFragmentManager().findFragmentByTag("Download");
        assertTrue(download instanceof DownloadFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_nav).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_how_to).getVisibility());
    }

    @Test
    public void layoutsBindOnlyThroughTheirOwnTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // Inflated with the app's light theme so the layout's theme attributes resolve; the null
        // parent leaves a detached root whose tag the mapper reads.
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)).inflate(R.layout.info_dialog, null);
        assertEquals(R.layout.info_dialog, mapper.getLayoutId("layout/info_dialog_0"));
        assertTrue(mapper.getDataBinder(null, root, R.layout.info_dialog) instanceof InfoDialogBindingImpl);
        // An unknown tag maps to 0, and a layout this mapper has no binding for yields null
        // instead of throwing.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertNull(mapper.getDataBinder(null, root, R.layout.custom_alert_dialog));
        // BR._all is the catch-all binding id and converts back to the name "_all".
        assertEquals("_all", mapper.convertBrIdToString(BR._all));
        // Same layout name with suffix 1: the full tag is compared, so this variant throws
        // IllegalArgumentException naming the layout and the tag received.
        root.setTag("layout/info_dialog_1");
        try {
            mapper.getDataBinder(null, root, R.layout.info_dialog);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for info_dialog is invalid. Received: layout/info_dialog_1", e.getMessage());
        }
        // With no tag the mapper cannot pick a binding and fails before any tag comparison.
        root.setTag(null);
        try {
            mapper.getDataBinder(null, root, R.layout.info_dialog);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
    }

    @Test
    public void mainFavoriteAndDetailOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Home", ((TextView) main.findViewById(R.id.tab_text)).getText().toString());
        FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, favorite.findViewById(R.id.ll_no_favorite).getVisibility());

        // Two media items, 11 and 12, so the detail screen must report a total of 2.
        DownloadPostPojo post = new DownloadPostPojo();
        post.setPostId("1");
        post.setUserName("ann");
        post.setCaption("hi");
        post.setInstFeedUrl("https://www.instagram.com/p/A/?__a=1");
        List<DownloadPostPojo.DownloadMediaDetails> items = new ArrayList<>();
        for (String id : new String[]{"11", "12"}) {
            DownloadPostPojo.DownloadMediaDetails item = new DownloadPostPojo.DownloadMediaDetails();
            item.setMediaId(id);
            item.setMediaStorageUri("/sdcard/" + id + ".jpg");
            items.add(item);
        }
        post.setDownloadMediaDetailsList(items);
        // Stored and read back with getLastDownloadItem, so the extra carries what the database
        // holds, not the object built here.
        NewDBController db = new NewDBController(main);
        db.addImage(post);
        Intent detail = new Intent(main, DetailActivity.class).putExtra("mediaPojoString", new Gson().toJson(db.getLastDownloadItem()));
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        // The current position is shown as "1 / " and the total sits in its own view.
        assertEquals("1 / ", ((TextView) activity.findViewById(R.id.current_image)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.total_image)).getText().toString());
    }
}
