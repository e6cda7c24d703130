package com.ralnoro.inssaver.videodownloadrinstagram.app;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.HomeActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.HistoryFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.HomeFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.service.DownloadMediaService;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.InstagramStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the host's part of running the app (a fresh posts folder served by the
 * Instagram stand-in, the process lifecycle provider, started services run as Android runs them,
 * the main looper idled) and the app's static state put back as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected File posts;

    @Before
    public void setUpHost() throws Exception {
        posts = Files.createTempDirectory("posts").toFile();
        InstagramStandIn.serve(posts);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        HomeActivity.isDownloadRunning = false;
        DownloadMediaService.isDownloadRunning = false;
        HistoryFragment.isUpdateList = true;
        MyApp.isAppInBackground = false;
        AppConstants.AD_COUNTER = 0;
        AppConstants.DOWNLOAD_ITEM_COUNTER = 0;
        Field previous = HomeFragment.class.getDeclaredField("previousDownloadLink");
        previous.setAccessible(true);
        previous.set(null, null);
        // A new process has no LocalBroadcastManager, nor the receivers of earlier tests' fragments.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Nor FileProvider's paths, which hold the previous test's external storage folder.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /** One media item of a post: an image (a real JPEG of that size) or a video. */
    public static final class Media {
        final String id;
        final boolean video;
        final int width, height;

        public Media(String id, boolean video, int width, int height) {
            this.id = id;
            this.video = video;
            this.width = width;
            this.height = height;
        }
    }

    public static Media image(String id) {
        return new Media(id, false, 120, 80);
    }

    public static Media video(String id) {
        return new Media(id, true, 0, 0);
    }

    /** Writes a post for the stand-in; one media item is a single post, more a carousel. */
    protected void post(String code, String postId, String user, String caption, boolean isPrivate, Media... media) throws Exception {
        File dir = new File(posts, code);
        dir.mkdirs();
        JSONObject post = item(dir, media.length == 1 ? media[0] : new Media(postId, false, 100, 100));
        post.put("id", postId);
        JSONArray captions = new JSONArray();
        if (caption != null) {
            captions.put(new JSONObject().put("node", new JSONObject().put("text", caption)));
        }
        post.put("edge_media_to_caption", new JSONObject().put("edges", captions));
        writeImage(new File(dir, "avatar.jpg"), 40, 40);
        post.put("owner", new JSONObject().put("id", "77").put("is_verified", false).put("profile_pic_url", "avatar.jpg")
                .put("username", user).put("full_name", user + " Full").put("is_private", isPrivate));
        if (media.length > 1) {
            JSONArray children = new JSONArray();
            for (Media m : media) {
                children.put(new JSONObject().put("node", item(dir, m)));
            }
            post.put("edge_sidecar_to_children", new JSONObject().put("edges", children));
        }
        Files.write(new File(dir, "post.json").toPath(), post.toString().getBytes("UTF-8"));
    }

    private static JSONObject item(File dir, Media m) throws Exception {
        JSONObject item = new JSONObject().put("id", m.id).put("is_video", m.video).put("display_url", m.id + ".jpg");
        writeImage(new File(dir, m.id + ".jpg"), m.video ? 64 : m.width, m.video ? 48 : m.height);
        if (m.video) {
            item.put("video_url", m.id + ".mp4");
            Files.write(new File(dir, m.id + ".mp4").toPath(), mediaBytes(m.id));
        }
        return item;
    }

    /** The bytes the stand-in serves for a video. */
    public static byte[] mediaBytes(String id) {
        byte[] bytes = new byte[48 * 1024];
        Arrays.fill(bytes, (byte) id.hashCode());
        return bytes;
    }

    private static void writeImage(File file, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, Color.ORANGE.getRGB());
            }
        }
        ImageIO.write(image, "jpg", file);
    }

    /** The bytes a post's media file has on the stand-in. */
    protected byte[] served(String code, String file) throws Exception {
        return Files.readAllBytes(new File(new File(posts, code), file).toPath());
    }

    /**
     * Taps the row's "more" view, which shows an androidx PopupMenu (it has no shadow), then the shown
     * item titled pick, as a user does (none for a null pick); returns the titles shown.
     */
    public static List<String> tapMenuItem(View row, String pick) {
        row.findViewById(R.id.more).performClick();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = windows.get(windows.size() - 1).findViewByPredicate(view -> view instanceof ListView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        }
        if (pick != null) {
            menu.performItemClick(null, titles.indexOf(pick), 0);
        }
        return titles;
    }

    /** Idles the main looper and runs started services, as Android would, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent().getClassName().equals(DownloadMediaService.class.getName())) {
                Robolectric.buildService(DownloadMediaService.class, service).create().startCommand(0, 1);
            }
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
