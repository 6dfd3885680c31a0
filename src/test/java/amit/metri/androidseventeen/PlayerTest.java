/*
 * Drives the real player activity under Robolectric over short fake songs and checks what a user
 * would see: labels, button icons, toasts, saved preferences and the posted notification. Every
 * interaction goes through a helper that clicks or sends and then idles the main looper, so posted
 * work has run before the asserts. Passing time is simulated by idling the looper for a duration,
 * which also advances the shadow player's position and fires completion. The media player is read
 * from the activity's field mp, and icons are compared by the resource id they were made from.
 */
package amit.metri.androidseventeen;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends MusicFolder {

	/**
	 * Set by each test through playSecondSong or startPlayer; the helpers read views from it.
	 */
	AndroidBuildingMusicPlayerActivity player;

	/**
	 * Starts the player on songs a and b (125 s each) and plays the second in its list. As on a
	 * device, the player refuses calls made in the wrong state, such as asking a preparing player
	 * for its duration.
	 */
	void playSecondSong() throws Exception {
		song("a.mp3", 125000);
		song("b.mp3", 125000);
		player = startPlayer();
		shadowOf(mediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// From the first song, next plays index 1 of the list.
		tap(R.id.btnNext);
	}

	@Test
	public void startLoadsTheFolderSongsCachesThemAndPostsTheNotification() throws Exception {
		song("a.mp3", 1000);
		song("b.mp3", 1000);
		// A non-audio file that the list must leave out, since only two titles are expected.
		folder.newFile("notes.txt");

		ActivityController<AndroidBuildingMusicPlayerActivity> controller =
				Robolectric.buildActivity(AndroidBuildingMusicPlayerActivity.class).setup();

		List<String> titles = titles();
		assertEquals(2, titles.size());
		// containsAll is used because the test does not pin the scan order.
		assertTrue(titles.containsAll(List.of("a", "b")));
		assertEquals(titles.get(0), notificationSongName());
		assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
		assertTrue(controller.get().findViewById(R.id.coverArt).getHeight() > 0);
		// Stopping must close the AppIndex log pair begun at start, with "start" as the first
		// message and "end" as the last.
		controller.stop();
		List<ShadowLog.LogItem> indexing = ShadowLog.getLogsForTag("AppIndex");
		assertTrue(indexing.get(0).msg.startsWith("start"));
		assertTrue(indexing.get(indexing.size() - 1).msg.startsWith("end"));

		// A later launch with an empty in-memory list reads the cached list, not the storage.
		AndroidBuildingMusicPlayerActivity.listOfSongs = new ArrayList<>();
		// Deleting a.mp3 means a fresh scan would find one song, so an unchanged list can only
		// come from the cache.
		new File(folder.getRoot(), "a.mp3").delete();
		startPlayer();
		assertEquals(titles, titles());
	}

	@Test
	public void playButtonPausesAndResumes() throws Exception {
		playSecondSong();
		assertTrue(mediaPlayer().isPlaying());
		assertEquals(R.drawable.btn_pause, image(R.id.btnPlay));

		tap(R.id.btnPlay);
		assertFalse(mediaPlayer().isPlaying());
		assertEquals(R.drawable.btn_play, image(R.id.btnPlay));
		// While paused the notification uses layout custom_notification, and while playing it uses
		// custom_notification_paused, as the two asserts pin.
		assertEquals(R.layout.custom_notification, notification().contentView.getLayoutId());
		CharSequence elapsed = label(R.id.songCurrentDurationLabel);
		// Five seconds pass while paused, and an unchanged elapsed label shows the position stands
		// still.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(elapsed, label(R.id.songCurrentDurationLabel));

		tap(R.id.btnPlay);
		assertTrue(mediaPlayer().isPlaying());
		assertEquals(R.drawable.btn_pause, image(R.id.btnPlay));
		assertEquals(R.layout.custom_notification_paused, notification().contentView.getLayoutId());
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds() throws Exception {
		playSecondSong();
		assertEquals(titles().get(1), label(R.id.songTitle));
		// With two songs, next from index 1 wraps to 0, previous from 0 wraps to 1, and the last
		// previous goes back to 0.
		tap(R.id.btnNext);
		assertEquals(titles().get(0), label(R.id.songTitle));
		tap(R.id.btnPrevious);
		assertEquals(titles().get(1), label(R.id.songTitle));
		tap(R.id.btnPrevious);
		assertEquals(titles().get(0), label(R.id.songTitle));
	}

	@Test
	public void aSongWhoseMetadataFailsMovesNextAndPreviousOneMoreStep() throws Exception {
		song("c.mp3", 125000);
		playSecondSong();
		String path = AndroidBuildingMusicPlayerActivity.listOfSongs.get(1).get("songPath");
		// Registered after the second song has played, so only later loads of that path fail.
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(path), new IllegalArgumentException());
		// Trace with three songs: previous goes from 1 to 0, and next lands on the failing 1. The
		// press after that steps two, 1 + 2 = 3, wrapping to 0. Later, next lands on 1 again, and
		// previous steps two back, 1 - 2 = -1, wrapping to 2.
		tap(R.id.btnPrevious);
		tap(R.id.btnNext);
		tap(R.id.btnNext);
		assertEquals(titles().get(0), label(R.id.songTitle));
		tap(R.id.btnNext);
		tap(R.id.btnPrevious);
		assertEquals(titles().get(2), label(R.id.songTitle));
	}

	@Test
	public void repeatAndShuffleAreExclusiveAndSaved() throws Exception {
		playSecondSong();
		// The activity's static preferences, read after each tap to see what was saved.
		SharedPreferences preferences = AndroidBuildingMusicPlayerActivity.sharedPreferences;

		tap(R.id.btnRepeat);
		assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_repeat_focused, image(R.id.btnRepeat));
		assertTrue(preferences.getBoolean("isRepeat", false));

		// Turning shuffle on also turns repeat off, both on screen and in the saved flag.
		tap(R.id.btnShuffle);
		assertEquals("Shuffle is ON", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_shuffle_focused, image(R.id.btnShuffle));
		assertEquals(R.drawable.btn_repeat, image(R.id.btnRepeat));
		assertTrue(preferences.getBoolean("isShuffle", false));
		// The default here is true, so a pass proves that false was stored, not that the key is
		// missing.
		assertFalse(preferences.getBoolean("isRepeat", true));

		tap(R.id.btnShuffle);
		assertEquals("Shuffle is OFF", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_shuffle, image(R.id.btnShuffle));
		assertFalse(preferences.getBoolean("isShuffle", true));
	}

	@Test
	public void favoriteIsAddedThenRemoved() throws Exception {
		// With no songs found, there is nothing to add.
		player = startPlayer();
		tap(R.id.btnFavorite);
		assertEquals(0, new DatabaseHelper(player).getFavoriteSongs().getCount());

		// playSecondSong creates songs and starts a second player, which the favourite taps then
		// use.
		playSecondSong();
		tap(R.id.btnFavorite);
		assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_favorite_focused, image(R.id.btnFavorite));
		// Each check opens a new DatabaseHelper, so the count is read from the stored table.
		assertEquals(1, new DatabaseHelper(player).getFavoriteSongs().getCount());

		tap(R.id.btnFavorite);
		assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_favorite, image(R.id.btnFavorite));
		assertEquals(0, new DatabaseHelper(player).getFavoriteSongs().getCount());
	}

	@Test
	public void playlistButtonsOpenThePlaylistAndItsResultPlaysTheSong() throws Exception {
		playSecondSong();
		// Both the bottom and the top playlist button must start the tab activity for a result.
		for (int button : new int[] {R.id.btnPlaylist, R.id.btnPlaylistTop}) {
			tap(button);
			Intent started = shadowOf(player).getNextStartedActivityForResult().intent;
			assertEquals(BaseActivityOfTabs.class.getName(), started.getComponent().getClassName());
		}
		// Hands back a result as the tabs would, choosing index 0; playback must switch to that
		// song and play.
		shadowOf(player).receiveResult(new Intent(player, BaseActivityOfTabs.class), 100,
				new Intent().putExtra("songIndex", 0));
		ShadowLooper.idleMainLooper();
		assertEquals(titles().get(0), label(R.id.songTitle));
		assertTrue(mediaPlayer().isPlaying());
	}

	@Test
	public void labelsAndSeekBarFollowPlaybackAndDraggingSeeks() throws Exception {
		playSecondSong();
		// 65 s of simulated time on a 125000 ms song gives "1:05" elapsed and "2:05" total.
		ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
		assertEquals("1:05", label(R.id.songCurrentDurationLabel));
		assertEquals("2:05", label(R.id.songTotalDurationLabel));
		SeekBar seekBar = player.findViewById(R.id.seekBar);
		// Allows 200 ms between the bar and the 65000 ms mark.
		assertEquals(65000, seekBar.getProgress(), 200);

		// A drag is acted out: the progress moves to 100000, then touch starts and stops, as a
		// real drag reports them.
		seekBar.setProgress(100000);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// Within 600 ms of 100000, because playback runs on through the 500 ms idle; the label
		// then reads "1:40".
		assertEquals(100000, mediaPlayer().getCurrentPosition(), 600);
		assertEquals("1:40", label(R.id.songCurrentDurationLabel));
	}

	@Test
	public void completionRestoresTheSavedSongThenRepeatsShufflesOrMovesOn() throws Exception {
		song("a.mp3", 10000);
		song("b.mp3", 10000);
		SharedPreferences preferences = RuntimeEnvironment.getApplication()
				.getSharedPreferences("amit.metri.androidseventeen", Context.MODE_PRIVATE);
		// Saved before launch are song index 1, as a string, and shuffle on, which the first
		// completion must restore.
		preferences.edit().putString("CurrentSongIndex", "1").putBoolean("isShuffle", true).commit();
		player = startPlayer();

		// The first completion after launch plays the saved song in the saved mode.
		shadowOf(mediaPlayer()).invokeCompletionListener();
		ShadowLooper.idleMainLooper();
		assertEquals(titles().get(1), label(R.id.songTitle));
		assertEquals(R.drawable.btn_shuffle_focused, image(R.id.btnShuffle));

		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// With shuffle on, the next 10 s song can be either one, so only membership is checked.
		assertTrue(titles().contains(label(R.id.songTitle).toString()));

		tap(R.id.btnRepeat);
		String repeated = label(R.id.songTitle).toString();
		// With repeat on, the completion after 10 s plays the same title again.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(repeated, label(R.id.songTitle));

		tap(R.id.btnRepeat);
		int index = titles().indexOf(repeated);
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// With repeat off, completion moves one on, for example from index 1 to (1 + 1) % 2 = 0,
		// and the next completion wraps back.
		assertEquals(titles().get((index + 1) % 2), label(R.id.songTitle));
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(repeated, label(R.id.songTitle));
	}

	@Test
	public void notificationShowsTheSongAndItsButtonsPressThePlayer() throws Exception {
		playSecondSong();
		assertEquals(titles().get(1), notificationSongName());
		// The inflated notification must carry an album image.
		assertNotNull(((ImageView) shownNotification().findViewById(R.id.albumArt)).getDrawable());

		// Clicks inside the inflated notification reach the player: play pauses, and previous and
		// next change the song.
		pressInNotification(R.id.btnPlay);
		assertFalse(mediaPlayer().isPlaying());
		pressInNotification(R.id.btnPrevious);
		assertEquals(titles().get(0), label(R.id.songTitle));
		pressInNotification(R.id.btnNext);
		assertEquals(titles().get(1), label(R.id.songTitle));
		assertEquals(titles().get(1), notificationSongName());
	}

	@Test
	public void headsetPressPlaysOrPausesAndASecondWithin800msSkips() throws Exception {
		playSecondSong();
		// A first press waits for a second, which skips without playing or pausing.
		headset();
		assertTrue(mediaPlayer().isPlaying());
		// A second press right after the first skips to index 0, wrapping from 1, and playback
		// continues.
		headset();
		assertEquals(titles().get(0), label(R.id.songTitle));
		assertTrue(mediaPlayer().isPlaying());
		headset();
		// waitFor polls for up to about 10 s of real time until the delayed play/pause has stopped
		// playback.
		PlaylistTest.waitFor(() -> !mediaPlayer().isPlaying());
		assertFalse(mediaPlayer().isPlaying());
	}

	@Test
	public void audioFocusPausesDucksResumesAndReleases() throws Exception {
		playSecondSong();
		// Past the first completion after launch, which replays the saved song.
		ShadowLooper.idleMainLooper(126, TimeUnit.SECONDS);
		// A transient loss pauses, regaining focus resumes at full volume, and a duckable loss
		// drops the volume to 0.2.
		player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(mediaPlayer().isPlaying());
		player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(mediaPlayer().isPlaying());
		assertEquals(1.0f, shadowOf(mediaPlayer()).getLeftVolume(), 0);
		player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertEquals(0.2f, shadowOf(mediaPlayer()).getLeftVolume(), 0);

		MediaPlayer released = mediaPlayer();
		// A permanent loss releases the player, leaving it in END, and clears the field mp.
		player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(released).getState());
		assertNull(mediaPlayer());

		// The player made on resume moves on when its song ends.
		player.onResume();
		// Next from index 1 wraps to 0; 126 s later that 125 s song has ended and playback moves
		// on to 1.
		tap(R.id.btnNext);
		assertEquals(titles().get(0), label(R.id.songTitle));
		ShadowLooper.idleMainLooper(126, TimeUnit.SECONDS);
		assertEquals(titles().get(1), label(R.id.songTitle));

		// A loss while paused leaves the player paused.
		tap(R.id.btnPlay);
		player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals(R.drawable.btn_play, image(R.id.btnPlay));
	}

	@Test
	public void backGoesHomeAndKeepsThePlayer() throws Exception {
		playSecondSong();
		// Back must start the home screen instead of finishing, so the player keeps playing.
		player.onBackPressed();
		Intent home = shadowOf(player).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(player.isFinishing());
		assertTrue(mediaPlayer().isPlaying());
	}

	/**
	 * Idling after the click runs any work that the click posted.
	 */
	void tap(int id) {
		player.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	CharSequence label(int id) {
		return ((TextView) player.findViewById(id)).getText();
	}

	/**
	 * The resource id the button's drawable was created from, which tells which icon is showing.
	 */
	int image(int id) {
		return shadowOf(((ImageButton) player.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	MediaPlayer mediaPlayer() {
		// Read by reflection from the activity's field mp; it is null after a permanent focus
		// loss.
		return ReflectionHelpers.getField(player, "mp");
	}

	void headset() {
		KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
		// Sent as an ACTION_MEDIA_BUTTON broadcast that carries a headset-hook down event.
		player.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, press));
		ShadowLooper.idleMainLooper();
	}

	void pressInNotification(int id) {
		shownNotification().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static List<String> titles() {
		List<String> titles = new ArrayList<>();
		// Titles come in the order of the activity's static list, which the index-based asserts
		// rely on.
		for (Map<String, String> song : AndroidBuildingMusicPlayerActivity.listOfSongs) {
			titles.add(song.get("songTitle"));
		}
		return titles;
	}

	static Notification notification() {
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// Looks up the player's notification by id 99999.
		return shadowOf(manager).getNotification(99999);
	}

	static CharSequence notificationSongName() {
		return ((TextView) shownNotification().findViewById(R.id.songName)).getText();
	}

	static FrameLayout shownNotification() {
		Context app = RuntimeEnvironment.getApplication();
		FrameLayout shown = new FrameLayout(app);
		// contentView is RemoteViews, so it is inflated into a fresh parent before its views can
		// be found.
		shown.addView(notification().contentView.apply(app, shown));
		return shown;
	}
}
