/*
 * Holds the single binding variable index, 0, named _all.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app;

public class BR {
    public static final int _all = 0;
}
