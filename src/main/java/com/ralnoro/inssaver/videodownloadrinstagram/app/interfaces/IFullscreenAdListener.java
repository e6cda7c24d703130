/*
 * Callback pair for a full-screen ad either closing or failing to load.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces;

public interface IFullscreenAdListener {
    public void onAdClose();

    public void onAdFiledToLoad();
}
