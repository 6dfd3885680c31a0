/*
 * main stores the folder argument as the system property music and runs this class through
 * JUnitCore, so the Robolectric runner supplies an Android environment for the single test. The
 * test registers every file in the folder with the shadow media player and launches the manifest's
 * launcher activity. It then lets queued work run and prints the song list, the on-screen title
 * and times, and each posted notification's song name. Failures are printed as stack traces and
 * make the exit status 1.
 */
package amit.metri.androidseventeen;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: external storage is the folder named on the command
 * line, each file there plays for as long as its size takes at 128 kbit/s, and the launcher
 * activity starts from the manifest's launcher intent. Prints what the player shows.
 * Run: mvn -q test-compile exec:exec -Dmusic=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// args[0] is required; the test reads it from the same property that a -Dmusic setting
		// fills.
		System.setProperty("music", args[0]);
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Made absolute before registering, since each media entry is keyed by its exact path
		// string.
		Path folder = new File(System.getProperty("music")).getAbsoluteFile().toPath();
		ShadowEnvironment.setExternalStorageDirectory(folder);
		// Files.walk also descends into subfolders; the try block closes the stream and the
		// directory handles it holds.
		try (Stream<Path> files = Files.walk(folder)) {
			for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
				// Bits divided by 128 bits per millisecond: a 1,600,000-byte file gives 12,800,000
				// / 128 = 100,000 ms.
				int milliseconds = (int) (Files.size(file) * 8 / 128);
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.toString()),
						new ShadowMediaPlayer.MediaInfo(milliseconds, 0));
			}
		}

		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the activity through create, start and resume, and makes it visible.
		Activity player = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs what startup posted to the main looper, so labels and notifications are filled
		// before they are read.
		ShadowLooper.idleMainLooper();

		List<Map<String, String>> songs = AndroidBuildingMusicPlayerActivity.listOfSongs;
		System.out.println("Songs found: " + songs.size());
		for (Map<String, String> song : songs) {
			System.out.println("  " + song.get("songTitle") + "  (" + song.get("songPath") + ")");
		}
		View screen = player.getWindow().getDecorView();
		System.out.println("Title: " + text(screen, R.id.songTitle));
		System.out.println("Time: " + text(screen, R.id.songCurrentDurationLabel) + " / " + text(screen, R.id.songTotalDurationLabel));
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			FrameLayout shown = new FrameLayout(app);
			// The notification holds RemoteViews, so they are inflated into a throwaway parent
			// before the text can be read.
			shown.addView(notification.contentView.apply(app, shown));
			System.out.println("Notification: " + text(shown, R.id.songName));
		}
	}

	private static CharSequence text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText();
	}
}
