/*
 * Serializable record of one post: its id, user names, caption, feed and profile image URLs, a
 * database id, a favorite marker and a list of media items. The nested DownloadMediaDetails
 * describes each item by id, download link, a boolean video flag, a thumbnail and the name and URI
 * of its stored copy. MediaItemsFragment receives both types through fragment arguments. It uses
 * isVideo to decide whether to show the play control, and getMediaStorageUri as the source for
 * both the thumbnail and the video.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.model;

import java.io.Serializable;
import java.util.List;

public class DownloadPostPojo implements Serializable {
    private String postId;
    /**
     * Kept as a String, unlike isMultipleChildren, so its meaning lies in the text values callers
     * store.
     */
    private String isFavorite;

    private String userName;
    private String userFullName;
    private String caption;


    private String instFeedUrl;
    private String profileImageUrl;
    /**
     * Must be a serializable List implementation for the whole object to pass through a Bundle.
     */
    private List<DownloadMediaDetails> downloadMediaDetailsList;

    /**
     * Defaults to false. Nothing here ties it to the size of downloadMediaDetailsList, so callers
     * must keep the two consistent.
     */
    private boolean isMultipleChildren;
    /**
     * Stored as a String, so any numeric id must be converted to text by the caller.
     */
    private String dbID;

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getDbID() {
        return dbID;
    }

    public void setDbID(String dbID) {
        this.dbID = dbID;
    }

    public boolean isMultipleChildren() {
        return isMultipleChildren;
    }

    public void setMultipleChildren(boolean multipleChildren) {
        isMultipleChildren = multipleChildren;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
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

    public String getInstFeedUrl() {
        return instFeedUrl;
    }

    public void setInstFeedUrl(String instFeedUrl) {
        this.instFeedUrl = instFeedUrl;
    }

    public List<DownloadMediaDetails> getDownloadMediaDetailsList() {
        return downloadMediaDetailsList;
    }

    public void setDownloadMediaDetailsList(List<DownloadMediaDetails> downloadMediaDetailsList) {
        this.downloadMediaDetailsList = downloadMediaDetailsList;
    }

    public static class DownloadMediaDetails implements Serializable {
        private String mediaId;
        private String downloadMediaLink;
        private boolean isVideo;
        private String thumbnail;

        private String mediaStorageName;
        /**
         * Filled only through setMediaStorageUri. MediaItemsFragment passes it to Uri.parse, so it
         * must hold a URI string before that fragment's view is created.
         */
        private String mediaStorageUri;

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getDownloadMediaLink() {
            return downloadMediaLink;
        }

        public void setDownloadMediaLink(String downloadMediaLink) {
            this.downloadMediaLink = downloadMediaLink;
        }

        public boolean isVideo() {
            return isVideo;
        }

        public void setVideo(boolean video) {
            isVideo = video;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getMediaStorageName() {
            return mediaStorageName;
        }

        public void setMediaStorageName(String mediaStorageName) {
            this.mediaStorageName = mediaStorageName;
        }

        public String getMediaStorageUri() {
            return mediaStorageUri;
        }

        public void setMediaStorageUri(String mediaStorageUri) {
            this.mediaStorageUri = mediaStorageUri;
        }


    }
}
