// Stand-in for the PRDownloader library: entry point that keeps the configuration and starts
// download requests. Before initialize, requests use the default configuration.
package com.downloader;

import android.content.Context;

public class PRDownloader {
    private static PRDownloaderConfig sConfig = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        sConfig = config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName, sConfig);
    }
}
