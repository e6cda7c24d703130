/*
 * Serializable holder for a page's details, a caption and its media items, plus a list of
 * stored-file entries. Two nested Serializable types describe one media item (download URL, video
 * flag, thumbnail, optional list of further URLs) and one stored file (URI and name). All members
 * are plain fields with getters and setters. Nothing is validated or copied, so getters hand back
 * the same list objects the setters received.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.model;

import java.io.Serializable;
import java.util.List;

public class DownloadMediaPojo implements Serializable {
    private String instagramFeedUrl;
    private String pageName;
    private String pageId;
    private String caption;
    private String profileImageUrl;
    /**
     * Java serialization of this object needs the lists to be serializable implementations at
     * runtime, such as ArrayList.
     */
    private List<DownloadMediaDetail> mediaDetailList;

    /**
     * A String rather than a boolean, so callers compare text. It is null until setIsFavorite is
     * called.
     */
    private String isFavorite;

    /**
     * Holds DownloadStorageDetail entries and is null until set, as neither constructor fills it.
     */
    private List<DownloadStorageDetail> downloadHistoryAdapters;

    public DownloadMediaPojo() {
    }


    /**
     * Leaves instagramFeedUrl, isFavorite and downloadHistoryAdapters null; set them separately
     * when needed.
     */
    public DownloadMediaPojo(String pageName, String pageId, String caption, String profileImageUrl, List<DownloadMediaDetail> mediaDetailList) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.caption = caption;
        this.profileImageUrl = profileImageUrl;
        this.mediaDetailList = mediaDetailList;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getInstagramFeedUrl() {
        return instagramFeedUrl;
    }

    public void setInstagramFeedUrl(String instagramFeedUrl) {
        this.instagramFeedUrl = instagramFeedUrl;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public List<DownloadMediaDetail> getMediaDetailList() {
        return mediaDetailList;
    }

    public void setMediaDetailList(List<DownloadMediaDetail> mediaDetailList) {
        this.mediaDetailList = mediaDetailList;
    }

    public List<DownloadStorageDetail> getDownloadHistoryAdapters() {
        return downloadHistoryAdapters;
    }

    public void setDownloadHistoryAdapters(List<DownloadStorageDetail> downloadHistoryAdapters) {
        this.downloadHistoryAdapters = downloadHistoryAdapters;
    }

    /**
     * Describes one saved file by its storage URI and file name, both as strings.
     */
    public static class DownloadStorageDetail implements Serializable {
        private String mediaStorageUri, mediaStorageName;

        public String getMediaStorageUri() {
            return mediaStorageUri;
        }

        public void setMediaStorageUri(String mediaStorageUri) {
            this.mediaStorageUri = mediaStorageUri;
        }

        public String getMediaStorageName() {
            return mediaStorageName;
        }

        public void setMediaStorageName(String mediaStorageName) {
            this.mediaStorageName = mediaStorageName;
        }

    }

    public static class DownloadMediaDetail implements Serializable {
        /**
         * isVideo is a String here, whereas DownloadPostPojo.DownloadMediaDetails keeps a boolean,
         * so values cannot move between the two without converting.
         */
        private String mediaId, mediaDownloadUrl, isVideo;
        private String thumbnail;
        /**
         * Stays null unless setMultipleDownloadList is called; the four-argument constructor does
         * not set it.
         */
        private List<String> multipleDownloadList;

        public DownloadMediaDetail() {

        }

        /**
         * The order is id, download URL, video flag, thumbnail. All four are Strings, so swapped
         * arguments compile without error.
         */
        public DownloadMediaDetail(String mediaId, String mediaDownloadUrl, String isVideo, String thumbnail) {
            this.mediaId = mediaId;
            this.mediaDownloadUrl = mediaDownloadUrl;
            this.isVideo = isVideo;
            this.thumbnail = thumbnail;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getMediaDownloadUrl() {
            return mediaDownloadUrl;
        }

        public void setMediaDownloadUrl(String mediaDownloadUrl) {
            this.mediaDownloadUrl = mediaDownloadUrl;
        }

        public String getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(String isVideo) {
            this.isVideo = isVideo;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public List<String> getMultipleDownloadList() {
            return multipleDownloadList;
        }

        public void setMultipleDownloadList(List<String> multipleDownloadList) {
            this.multipleDownloadList = multipleDownloadList;
        }
    }
}
