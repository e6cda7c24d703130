// Stand-in for the PRDownloader library.
// Called on the main thread after each chunk is written.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
