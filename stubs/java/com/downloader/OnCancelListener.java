// Stand-in for the PRDownloader library.
// Kept by a request; this stand-in has no cancel, so it is never called.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
