/*
 * Each test gets a fresh temporary folder beside the card path, and that folder becomes the
 * external storage directory. The app's static fields are also put back to their start values,
 * since they outlive a single activity instance. song registers a duration for a path so an empty
 * file can play, and startPlayer launches the player through its full startup.
 */
package amit.metri.androidseventeen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * A folder of songs as external storage, beside the removable card that SECONDARY_STORAGE names,
 * with the static state that the app keeps between launches reset before each test.
 */
public abstract class MusicFolder {

	/**
	 * SECONDARY_STORAGE must be set, since this is built from its value when the class loads.
	 */
	protected static final File card = new File(System.getenv("SECONDARY_STORAGE"));

	@Rule
	public TemporaryFolder folder = TemporaryFolder.builder().parentFolder(storage()).build();

	/**
	 * Runs while the rule field is being set up, so the parent exists before TemporaryFolder
	 * creates anything in it.
	 */
	static File storage() {
		card.getParentFile().mkdirs();
		return card.getParentFile();
	}

	@Before
	public void pointStorageAtFolder() {
		ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
		AndroidBuildingMusicPlayerActivity.listOfSongs = new ArrayList<>();
		// Set by reflection, like the flags below, instead of by plain assignment.
		ReflectionHelpers.setStaticField(SongsFetcher.class, "listOfSongs", new ArrayList<Map<String, String>>());
		Tab1.tab1ListOfSongs = new ArrayList<>();
		Tab1.isScolling = false;
		Tab2.tab2ListOfSongs = new ArrayList<>();
		for (String flag : new String[] {"isShuffle", "isRepeat", "erroneousFile"}) {
			ReflectionHelpers.setStaticField(AndroidBuildingMusicPlayerActivity.class, flag, false);
		}
		ReflectionHelpers.setStaticField(AndroidBuildingMusicPlayerActivity.class, "currentSongIndex", 0);
		AndroidBuildingMusicPlayerActivity.firstClickTime = 0;
		AndroidBuildingMusicPlayerActivity.secondClickTime = 0;
	}

	/** An empty file under the folder that Robolectric's MediaPlayer plays for the given time. */
	protected File song(String path, int milliseconds) throws IOException {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		// Left empty: the shadow player takes its length from the registered entry, not from the
		// file's content.
		file.createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(milliseconds, 0));
		return file;
	}

	protected AndroidBuildingMusicPlayerActivity startPlayer() {
		return Robolectric.buildActivity(AndroidBuildingMusicPlayerActivity.class).setup().get();
	}
}
