package amit.metri.androidseventeen;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends MusicFolder {

	@Test
	public void startLoadsTheFolderSongsCachesThemAndPostsTheNotification() throws Exception {
		song("a.mp3", 1000);
		song("b.mp3", 1000);
		folder.newFile("notes.txt");

		startPlayer();

		List<String> titles = titles();
		titles.sort(null);
		assertEquals(List.of("a", "b"), titles);
		assertEquals("a".equals(titles().get(0)) ? "a" : "b", notificationSongName());
		assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("AppIndex").get(0).msg.startsWith("start"));

		// A second launch with an empty in-memory list reads the cache, not the storage.
		AndroidBuildingMusicPlayerActivity.listOfSongs = new ArrayList<>();
		new java.io.File(folder.getRoot(), "a.mp3").delete();
		startPlayer();
		assertEquals(2, AndroidBuildingMusicPlayerActivity.listOfSongs.size());
	}

	static List<String> titles() {
		List<String> titles = new ArrayList<>();
		for (java.util.Map<String, String> song : AndroidBuildingMusicPlayerActivity.listOfSongs) {
			titles.add(song.get("songTitle"));
		}
		return titles;
	}

	static CharSequence notificationSongName() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		Notification notification = shadowOf(manager).getNotification(99999);
		FrameLayout shown = new FrameLayout(app);
		shown.addView(notification.contentView.apply(app, shown));
		return ((TextView) shown.findViewById(R.id.songName)).getText();
	}
}
