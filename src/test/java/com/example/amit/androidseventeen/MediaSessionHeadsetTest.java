/*
 * Tests the player's headset-button handling through a MediaButtonCallback that wraps the
 * activity's private mediaButtonSession and is fed headset-hook key events with chosen down times.
 * A lone press plays or pauses after 300 ms of main-looper time. A second press within 300 ms of
 * the first, by down time, skips to the next song instead. The player's MediaPlayer is read by
 * reflection to check play state.
 */
package com.example.amit.androidseventeen;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import amit.metri.androidseventeen.AndroidBuildingMusicPlayerActivity;
import amit.metri.androidseventeen.MusicFolder;
import amit.metri.androidseventeen.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionHeadsetTest extends MusicFolder {

	AndroidBuildingMusicPlayerActivity player;
	MediaButtonCallback callback;

	@Test
	public void pressPlaysOrPausesASecondWithin300msSkipsAndASlowSecondCountsAsFirst() throws Exception {
		song("a.mp3", 125000);
		song("b.mp3", 125000);
		player = startPlayer();
		callback = new MediaButtonCallback(
				ReflectionHelpers.<MediaButtonSession>getField(player, "mediaButtonSession"));
		// Next moves to song 1, so with two songs each skip flips the title between index 0 and 1.
		player.findViewById(R.id.btnNext).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(title(1), label());

		// A first press waits 300 ms for a second, which skips without playing or pausing.
		press(10000);
		// Right after a first press nothing has changed yet; the song Next started keeps playing.
		assertTrue(mediaPlayer().isPlaying());
		press(10200);
		assertEquals(title(0), label());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// It still plays after the 300 ms wait, so the second press cancelled the pending play or
		// pause.
		assertTrue(mediaPlayer().isPlaying());

		press(20000);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertFalse(mediaPlayer().isPlaying());
		// 1000 ms after the last press is too slow to pair, so this counts as a new first press
		// and resumes play without skipping.
		press(21000);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(mediaPlayer().isPlaying());
		assertEquals(title(0), label());
		// 100 ms after 21000 by down time, this press pairs and skips, even though that first
		// press's play already ran.
		press(21100);
		assertEquals(title(1), label());
	}

	void press(long downTime) {
		KeyEvent event = new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0);
		callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event));
		// Runs work posted for now, but not the action delayed by 300 ms.
		ShadowLooper.idleMainLooper();
	}

	String title(int index) {
		return AndroidBuildingMusicPlayerActivity.listOfSongs.get(index).get("songTitle");
	}

	CharSequence label() {
		return ((TextView) player.findViewById(R.id.songTitle)).getText();
	}

	MediaPlayer mediaPlayer() {
		return ReflectionHelpers.getField(player, "mp");
	}
}
