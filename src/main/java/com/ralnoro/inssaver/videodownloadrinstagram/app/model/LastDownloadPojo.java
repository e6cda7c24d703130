/*
 * Holds a page's name, id, caption and profile image URL together with its media items and
 * stored-file entries. It has the same shape as DownloadMediaPojo minus the feed URL and favorite
 * marker. Unlike that class it does not implement Serializable, so as it stands it cannot be
 * passed through Bundle.putSerializable or written with Java serialization. Its lists use
 * DownloadMediaPojo's nested types as elements, not the DownloadStorageDetail and
 * DownloadMediaDetail types declared here.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.model;

import java.io.Serializable;
import java.util.List;

public class LastDownloadPojo {
    private String pageName;
    private String pageId;
    private String caption;
    private String profileImageUrl;
    /**
     * Set by the five-argument constructor or the setter; the getter returns this same list
     * object, not a copy.
     */
    private List<DownloadMediaPojo.DownloadMediaDetail> mediaDetailList;

    /**
     * Neither constructor sets it, so it is null until setDownloadHistoryAdapters is called.
     */
    private List<DownloadMediaPojo.DownloadStorageDetail> downloadHistoryAdapters;

    public LastDownloadPojo() {
    }


    /**
     * The argument order matches DownloadMediaPojo's five-argument constructor, so the same values
     * can build either object.
     */
    public LastDownloadPojo(String pageName, String pageId, String caption, String profileImageUrl, List<DownloadMediaPojo.DownloadMediaDetail> mediaDetailList) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.caption = caption;
        this.profileImageUrl = profileImageUrl;
        this.mediaDetailList = mediaDetailList;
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

    public List<DownloadMediaPojo.DownloadMediaDetail> getMediaDetailList() {
        return mediaDetailList;
    }

    public void setMediaDetailList(List<DownloadMediaPojo.DownloadMediaDetail> mediaDetailList) {
        this.mediaDetailList = mediaDetailList;
    }

    public List<DownloadMediaPojo.DownloadStorageDetail> getDownloadHistoryAdapters() {
        return downloadHistoryAdapters;
    }

    public void setDownloadHistoryAdapters(List<DownloadMediaPojo.DownloadStorageDetail> downloadHistoryAdapters) {
        this.downloadHistoryAdapters = downloadHistoryAdapters;
    }

    /**
     * Has the same two String fields as DownloadMediaPojo.DownloadStorageDetail, but is a separate
     * type, so neither can be assigned to the other.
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

    /**
     * Unlike DownloadMediaPojo.DownloadMediaDetail it declares no constructor, so only the
     * no-argument default exists and every field starts null.
     */
    public static class DownloadMediaDetail implements Serializable {
        /**
         * isVideo is text here too, so a boolean flag must be converted before it is stored.
         */
        private String mediaId, mediaDownloadUrl, isVideo;
        private String thumbnail;
        private List<String> multipleDownloadList;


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
