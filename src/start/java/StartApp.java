/*
 * Drives one end-to-end run of the app and reports the result on standard output. After serving
 * the posts and choosing the screen, it hands over the link either on the launch intent or on the
 * clipboard. It then idles the main looper and runs recorded service starts until finished reports
 * an answer or 60 seconds pass. Finally it prints the visible fields, any toast, dialog and
 * notification titles, the saved files, and the rows of the chosen screen's database.
 */
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.HomeActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.MainActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadMediaPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.service.DownloadMediaService;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.DBController;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.NewDBController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.InstagramStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app under Robolectric as Android would (MyApp, then the launcher
 * HomeActivity, or MainActivity with -Dscreen=main), with the Instagram stand-in serving the posts
 * folder -Dposts, hands it the link -Dlink as a share (or on the clipboard with -Dvia=clipboard)
 * and prints what the user then sees.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without -Dposts a relative default folder is served, so the result depends on the
        // working directory.
        InstagramStandIn.serve(new File(System.getProperty("posts", "stubs/instagram/posts")));
        String link = System.getProperty("link", "https://www.instagram.com/p/CSample01/");
        // Only the exact value main picks MainActivity; an absent or different -Dscreen runs
        // HomeActivity.
        boolean main = "main".equals(System.getProperty("screen"));
        Application app = RuntimeEnvironment.getApplication();
        // Android installs the manifest's providers; Robolectric leaves that to its host.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        Intent intent = new Intent(app, main ? MainActivity.class : HomeActivity.class);
        // On the clipboard route the intent carries no action or extra, so the screen has to find
        // the link on the clipboard itself.
        if ("clipboard".equals(System.getProperty("via"))) {
            ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        } else {
            intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        }
        // setup() takes the activity through create, start, resume and becoming visible before
        // polling begins.
        AppCompatActivity activity = main
                ? Robolectric.buildActivity(MainActivity.class, intent).setup().get()
                : Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

        // On timeout the loop simply stops without an error, and the report still prints whatever
        // state was reached.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && !finished(activity, main)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each pass takes at most one recorded start off the queue and runs it as
            // DownloadMediaService, with flags 0 and start id 1.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                // Android runs a started service; Robolectric only records it.
                Robolectric.buildService(DownloadMediaService.class, service).create().startCommand(0, 1);
            }
            // The pause gives work on other threads time to progress between idles.
            Thread.sleep(50);
        }
        // A last idle delivers messages posted after the final finished check.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        // text gives an empty string when the id is not on this screen.
        System.out.println("Link field : " + text(activity, R.id.edt_download_link));
        System.out.println("Card       : " + text(activity, R.id.txt_user_name) + " | " + text(activity, R.id.txt_caption));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast      : " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The dialog's text is every TextView under its content view, joined depth first with
            // spaces.
            System.out.println("Dialog     : " + text(dialog.findViewById(android.R.id.content)));
        }
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("Notified   : " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
        File folder = new File(Environment.getExternalStorageDirectory(), main ? "Video_Downloader" : "SAS_Insta_Downloader");
        // listFiles returns null when the folder was never created; the loop condition then prints
        // nothing.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            System.out.println("Saved      : " + files[i].getName() + " (" + files[i].length() + " bytes)");
        }
        // The two screens keep posts in separate database classes with different models, so each
        // screen's rows are read with its own class.
        if (main) {
            for (DownloadMediaPojo post : new DBController(app).getAllMedia()) {
                System.out.println("Stored     : " + post.getPageName() + " " + post.getInstagramFeedUrl() + " (" + post.getMediaDetailList().size() + " media)");
            }
        } else {
            for (DownloadPostPojo post : new NewDBController(app).getAllMedia()) {
                System.out.println("Stored     : " + post.getUserName() + " " + post.getInstFeedUrl() + " (" + post.getDownloadMediaDetailsList().size() + " media)");
            }
        }
    }

    /** Done once a toast or dialog answered, or the stored post reached the screen's card. */
    private static boolean finished(AppCompatActivity activity, boolean main) {
        // Any toast, or any showing dialog other than a ProgressDialog, ends the wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (ShadowToast.getLatestToast() != null || (dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog))) {
            return true;
        }
        View copyCaption = activity.findViewById(R.id.ll_copy_caption);
        // Otherwise MainActivity is done once its database holds a post, and HomeActivity once the
        // copy-caption view exists and is enabled. Each poll on the main screen opens a new
        // DBController.
        return main ? new DBController(activity).getAllMedia().size() > 0 : copyCaption != null && copyCaption.isEnabled();
    }

    private static String text(AppCompatActivity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * A null view or a leaf that is not a TextView gives an empty string. A ViewGroup is walked
     * recursively, and trim drops the trailing separator.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            builder.append(text(((android.view.ViewGroup) view).getChildAt(i))).append(' ');
        }
        return builder.toString().trim();
    }
}
