/*
 * Single-method callback that hands a media URL string to its implementer.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces;

public interface IButtonClickEvent {
    public void downloadItemClick(String mediaUrl);
}
