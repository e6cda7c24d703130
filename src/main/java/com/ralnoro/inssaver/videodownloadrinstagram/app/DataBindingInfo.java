package com.ralnoro.inssaver.videodownloadrinstagram.app;

/**
 * Declares no members and carries no state or behavior of its own.
 */
public class DataBindingInfo {
}
