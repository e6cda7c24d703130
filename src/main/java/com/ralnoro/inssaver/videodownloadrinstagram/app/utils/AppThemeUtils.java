/*
 * Applies one of two styles to an activity from the theme value stored under APP_THEME_TYPE. It
 * can also restart an activity so that the stored value takes effect.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.utils;

import android.app.Activity;
import android.content.Intent;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

public class AppThemeUtils {

    public static final int LIGHT_THEME = 0;
    public static final int DARK_THEM = 1;

    /**
     * Only finishes and relaunches the same activity class, so the new theme must already be
     * stored for the relaunch to pick it up.
     */
    public static void changeTheme(Activity activity, int themeType) {
        // Restart the activity so the stored theme is applied
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));

    }


    public static void onActivitySetTheme(Activity activity) {
        StoreuserData storeuserData = new StoreuserData(activity);
        // A missing value reads as 0, so a fresh install gets LIGHT_THEME; any value other than 0
        // or 1 leaves the activity's existing theme. setTheme only affects views inflated
        // afterwards, so this call belongs before setContentView.
        int theme = storeuserData.getInt(AppConstants.APP_THEME_TYPE);
        switch (theme) {

            case LIGHT_THEME:
                activity.setTheme(R.style.AppTheme_Light);
                break;
            case DARK_THEM:
                activity.setTheme(R.style.AppTheme_Dark);
                break;
        }
    }

}
