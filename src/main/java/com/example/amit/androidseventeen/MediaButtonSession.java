/*
 * The constructor sets the flag, then the callback, then activates, so the session goes live only
 * once events have a handler.
 */
package com.example.amit.androidseventeen;

import android.annotation.TargetApi;
import android.media.session.MediaSession;
import android.os.Build;

import amit.metri.androidseventeen.AndroidBuildingMusicPlayerActivity;

/**
 * Gives the player a MediaSession that handles media buttons; its callback,
 * MediaButtonCallback, turns headset presses into play and next taps.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaButtonSession {

    /**
     * Passed to MediaSession as its context, and read by the callback for the press times and
     * buttons.
     */
    final AndroidBuildingMusicPlayerActivity activity;
    // Kept here: a session that is collected stops getting its callbacks.
    final MediaSession session;

    public MediaButtonSession(AndroidBuildingMusicPlayerActivity activity) {
        this.activity = activity;
        session = new MediaSession(activity, "AndroidBuildingMusicPlayer");
        session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
        session.setCallback(new MediaButtonCallback(this));
        // An inactive session receives no media button events.
        session.setActive(true);
    }
}
