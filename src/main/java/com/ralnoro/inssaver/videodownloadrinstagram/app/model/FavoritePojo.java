/*
 * Flat Serializable record that pairs one media item's fields (id, caption, video flag, download
 * URL, thumbnail, stored file name and URI) with the page it came from. Every value is a String,
 * including the video and favorite flags. The ten-argument constructor fills everything except
 * isFavorite, which is only set through its setter.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.model;

import java.io.Serializable;

public class FavoritePojo implements Serializable {
    private String mediaId;
    private String caption;
    /**
     * A text flag, so checks must compare strings; the same goes for isFavorite.
     */
    private String isVideo;
    private String mediaDownloadUrl;
    private String thumbnail;

    private String mediastorageName;
    /**
     * Stored-file URI kept alongside mediaDownloadUrl, so one record holds both the download
     * source and the stored copy's location.
     */
    private String mediastorageUri;
    private String pageName;
    private String pagerImageUrl;
    /**
     * Null after either constructor until setIsFavorite is called.
     */
    private String isFavorite;
    private String pageId;

    /**
     * Leaves every field null so that values can be filled one by one through the setters.
     */
    public FavoritePojo() {
    }

    /**
     * All ten parameters are Strings, so the order matters: id, caption, video flag, download URL,
     * thumbnail, storage name, storage URI, page name, page image URL, page id.
     */
    public FavoritePojo(String mediaId, String caption, String isVideo, String mediaDownloadUrl, String thumbnail, String mediastorageName, String mediastorageUri, String pageName, String pagerImageUrl, String pageId) {
        this.mediaId = mediaId;
        this.caption = caption;
        this.isVideo = isVideo;
        this.mediaDownloadUrl = mediaDownloadUrl;
        this.thumbnail = thumbnail;
        this.mediastorageName = mediastorageName;
        this.mediastorageUri = mediastorageUri;
        this.pageName = pageName;
        this.pagerImageUrl = pagerImageUrl;
        this.pageId = pageId;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getMediaDownloadUrl() {
        return mediaDownloadUrl;
    }

    public void setMediaDownloadUrl(String mediaDownloadUrl) {
        this.mediaDownloadUrl = mediaDownloadUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMediastorageName() {
        return mediastorageName;
    }

    public void setMediastorageName(String mediastorageName) {
        this.mediastorageName = mediastorageName;
    }

    public String getMediastorageUri() {
        return mediastorageUri;
    }

    public void setMediastorageUri(String mediastorageUri) {
        this.mediastorageUri = mediastorageUri;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPagerImageUrl() {
        return pagerImageUrl;
    }

    public void setPagerImageUrl(String pagerImageUrl) {
        this.pagerImageUrl = pagerImageUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
