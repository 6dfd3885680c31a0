/*
 * Turns headset-hook presses into player actions by timing them against two press times kept in
 * static fields of the activity. A first press is stored and arms a 300 ms delayed check, which
 * taps the play button if no second press has arrived by then. A second press under 300 ms after
 * the first taps the next button instead. A slower second press becomes the new first press and
 * arms its own check. Other keys, key actions and intents fall through untouched.
 */
package com.example.amit.androidseventeen;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

/**
 * MediaSession and its Callback exist only from API 21, so the class is marked for that level.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class MediaButtonCallback extends MediaSession.Callback {

    /**
     * Used only to reach the activity, whose press times and buttons every branch reads.
     */
    final MediaButtonSession mediaButtonSession;

    MediaButtonCallback(MediaButtonSession mediaButtonSession) {
        this.mediaButtonSession = mediaButtonSession;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        String intentAction = mediaButtonIntent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            // Null when the intent carries no key event, and the next check skips that case.
            KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null) {
                int action = event.getAction();
                // Only ACTION_DOWN is handled, so each press is counted once and not again on
                // release.
                if (action == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
                        // A press is recorded as the first while both times are zero, else as the
                        // second while only the first is set.
                        if (mediaButtonSession.activity.firstClickTime == 0L && mediaButtonSession.activity.secondClickTime == 0L) {
                            // getDownTime is the moment of the press in uptime milliseconds, so
                            // both stored times share one clock.
                            mediaButtonSession.activity.firstClickTime = event.getDownTime();
                            Log.i("TRIGGER FIRST", String.valueOf(mediaButtonSession.activity.firstClickTime));
                        } else if (mediaButtonSession.activity.firstClickTime > 0 && mediaButtonSession.activity.secondClickTime == 0L) {
                            mediaButtonSession.activity.secondClickTime = event.getDownTime();
                            Log.i("TRIGGER SECOND", String.valueOf(mediaButtonSession.activity.secondClickTime));
                        }
                        // Checked after recording, so a press just stored as the first lands here,
                        // and one stored as the second goes on to the gap test.
                        if (mediaButtonSession.activity.firstClickTime > 0 && mediaButtonSession.activity.secondClickTime == 0L) {
                            //do single click operation
                            playUnlessPressedAgain();
                        } else if (mediaButtonSession.activity.firstClickTime > 0 && mediaButtonSession.activity.secondClickTime > 0) {
                            // Both times are getDownTime values in milliseconds. Example: 10200 -
                            // 10000 = 200, which is under 300, so forward is triggered.
                            long elaspedTime = mediaButtonSession.activity.secondClickTime - mediaButtonSession.activity.firstClickTime;
                            if (elaspedTime < 300) {
                                //do double click operation
                                mediaButtonSession.activity.btnNext.callOnClick();
                            } else {
                                // A slow second press counts as a new first press.
                                mediaButtonSession.activity.firstClickTime = mediaButtonSession.activity.secondClickTime;
                                // Clearing the second time lets the new delayed check fire, since
                                // it requires that time to be zero.
                                mediaButtonSession.activity.secondClickTime = 0L;
                                playUnlessPressedAgain();
                            }
                        }
                    }
                }
            }
        }
        // Every path reports the event as not handled.
        return false;
    }

    /**
     * Plays or pauses 300 ms after the press that is now the first, unless a second press came
     * within that time and made it a double press.
     */
    private void playUnlessPressedAgain() {
        // Snapshot of the press this check belongs to; if a newer press has become the first by
        // the time the check runs, the times differ and it does nothing.
        final long pressTime = mediaButtonSession.activity.firstClickTime;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: first press at 10000, second at 10200. The second time is set, so this
                // check skips play, and only next was tapped.
                if (mediaButtonSession.activity.firstClickTime == pressTime && mediaButtonSession.activity.secondClickTime == 0L) {
                    mediaButtonSession.activity.btnPlay.callOnClick();
                }
            }
        }, 300);
    }
}
