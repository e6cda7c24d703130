/*
 * Single-method callback reporting progress as an int; no range is fixed here.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces;

public interface IProgressUpdate {
    public void progressUpdate(int progress);
}
