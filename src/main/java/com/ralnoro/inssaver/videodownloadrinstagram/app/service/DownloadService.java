/*
 * Declares a started service with no work of its own; onBind returns null, so clients can't bind
 * to it.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
