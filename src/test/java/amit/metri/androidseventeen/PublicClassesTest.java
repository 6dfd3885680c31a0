/*
 * Checks under Robolectric that the app's three song scanners pick the right mp3 files from a tree
 * built with the inherited song helper. It also checks that DatabaseHelper keeps favorites once
 * and drops missing ones on refresh, and that CustomList, ObjectSerializer and Utilities give the
 * expected row, copy and time text. The scanner tests share songTree for their files and titles
 * for reading results. Songs placed on the inherited card are removed by emptyCard after every
 * test, so no card song leaks into a later one.
 */
package amit.metri.androidseventeen;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.amit.androidseventeen.SongsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublicClassesTest extends MusicFolder {

	/** Songs one.mp3 (titled "Real One" by its metadata), TWO.MP3 and deep/three.mp3; others skipped. */
	void songTree() throws Exception {
		// Registering a title for one.mp3 tells the scanners apart: SongsFetcher and
		// SongsListProvider are expected to report this metadata title, SongsManager the file name
		// "one".
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(song("one.mp3", 1000).getPath()),
				MediaMetadataRetriever.METADATA_KEY_TITLE, "Real One");
		song("TWO.MP3", 1000);
		song("deep/three.mp3", 1000);
		// This mixed-case extension and the .txt file below are expected to be skipped by every
		// scanner, as the title checks assert.
		song("Mixed.Mp3", 1000);
		song("notes.txt", 1000);
		// SongsFetcher and SongsListProvider must skip this WhatsApp song, since their expected
		// titles leave out "chat".
		song("WhatsApp/chat.mp3", 1000);
	}

	/**
	 * Titles go into a sorted set, so a repeated title collapses and the tests check list sizes
	 * apart. A song without "songTitle" would make TreeSet.add throw NullPointerException, and
	 * each songPath must exist on disk.
	 */
	static TreeSet<String> titles(List<? extends Map<String, String>> songs) {
		TreeSet<String> titles = new TreeSet<>();
		for (Map<String, String> song : songs) {
			titles.add(song.get("songTitle"));
			assertTrue(new File(song.get("songPath")).exists());
		}
		return titles;
	}

	@Test
	public void songsFetcherFindsMp3FilesBelowAFolderButNotInWhatsApp() throws Exception {
		songTree();
		assertEquals(new TreeSet<>(List.of("Real One", "TWO", "three")), titles(SongsFetcher.getPlayList(folder.getRoot())));
	}

	/** A song on the removable card, which is emptied after each test. */
	void cardSong(String path) throws IOException {
		// Parent folders are made first so nested paths such as sub/four.mp3 work; the file is
		// created empty.
		File file = new File(card, path);
		file.getParentFile().mkdirs();
		file.createNewFile();
	}

	@After
	public void emptyCard() throws IOException {
		if (card.exists()) {
			try (Stream<Path> files = Files.walk(card.toPath())) {
				// Files.walk lists each folder before its contents, so reverse order deletes
				// children first; File.delete does not remove a folder that still holds files, and
				// the card folder itself sorts last.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}

	@Test
	public void songsManagerFindsMp3FilesTitledByFileNameAndThoseOnARemovableCardOnce() throws Exception {
		songTree();
		cardSong("sub/four.mp3");
		// Makes the shadowed Environment report the test folder as removable storage.
		ShadowEnvironment.setExternalStorageRemovable(folder.getRoot(), true);
		List<HashMap<String, String>> songs = new SongsManager().getPlayList(folder.getRoot());
		TreeSet<String> titles = titles(songs);
		assertTrue(titles.containsAll(List.of("one", "TWO", "three", "four")));
		assertFalse(titles.contains("Mixed") || titles.contains("notes"));
		// Four titles are named but five entries are expected; the exact count guards against
		// extra or doubled entries that the set of titles would hide.
		assertEquals(5, songs.size());
	}

	@Test
	public void songsListProviderScansExternalStorageAndTheCardBesideItOnce() throws Exception {
		songTree();
		cardSong("card.mp3");
		// loadSongs takes no folder, yet it must find the songTree files and card.mp3, with "Real
		// One" from metadata and each song just once.
		List<Map<String, String>> songs = new SongsListProvider().loadSongs();
		assertEquals(new TreeSet<>(List.of("Real One", "TWO", "card", "three")), titles(songs));
		assertEquals(4, songs.size());
	}

	@Test
	public void databaseKeepsFavoritesOnceAndRefreshDropsMissingOnesNewestFirst() throws Exception {
		String a = song("a.mp3", 1000).getPath();
		String b = song("b.mp3", 1000).getPath();
		DatabaseHelper db = new DatabaseHelper(Robolectric.buildActivity(Activity.class).get());
		// Adding returns true the first time and false for a path already stored; removing a path
		// never added gives 0.
		assertTrue(db.addSongToFavorites(a, "a"));
		assertFalse(db.addSongToFavorites(a, "a"));
		assertEquals(0, (int) db.removeFavorite(b));
		// Rows are written straight into t_playlist as path, title and time text. The far-future
		// times put b ahead of a in newest-first order, and /gone.mp3 is newest but has no file.
		String insert = "insert into t_playlist values (?, ?, ?)";
		db.getWritableDatabase().execSQL(insert, new Object[] {b, "b", "2999-01-01 00:00:00"});
		db.getWritableDatabase().execSQL(insert, new Object[] {"/gone.mp3", "gone", "2999-02-01 00:00:00"});

		// The static song list is filled from a fresh scan before refresh; /gone.mp3 is not on it,
		// and refresh returns only b, then a.
		AndroidBuildingMusicPlayerActivity.listOfSongs = new SongsListProvider().loadSongs();
		Cursor favorites = db.refresh();
		assertEquals(2, favorites.getCount());
		favorites.moveToFirst();
		assertEquals(b, favorites.getString(0));
		favorites.moveToNext();
		assertEquals(a, favorites.getString(0));

		// After refresh the all-songs table holds the scanned titles; sorted by title, "a" comes
		// first.
		Cursor all = db.getReadableDatabase().rawQuery("select SONG_TITLE from t_AllsongsList order by SONG_TITLE", null);
		all.moveToFirst();
		assertEquals("a", all.getString(0));

		// A raised version drops both tables and makes them again.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.getFavoriteSongs().getCount());
	}

	@Test
	public void customListRowShowsLabelDescriptionAndBitmap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap art = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Index 0 holds filler values, so the checks show that getView takes entry 1 of each
		// array.
		CustomList list = new CustomList(activity, new String[] {"x", "Label"}, new String[] {"y", "Description"},
				new Bitmap[] {null, art});
		// A null convertView leaves no row to reuse, so the adapter must build one for the
		// FrameLayout parent.
		View row = list.getView(1, null, new FrameLayout(activity));
		assertEquals("Label", ((TextView) row.findViewById(R.id.label)).getText());
		assertEquals("Description", ((TextView) row.findViewById(R.id.description)).getText());
		// The image view must show the same Bitmap that was passed in, read back through its
		// BitmapDrawable.
		assertEquals(art, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageView2)).getDrawable()).getBitmap());
	}

	@Test
	public void objectSerializerRoundTripsASongListAndTheEmptyList() throws Exception {
		ArrayList<Map<String, String>> songs = new ArrayList<>();
		// List and map equality compare contents, so the copy passes even if its map is not a
		// TreeMap.
		Map<String, String> song = new TreeMap<>();
		song.put("songTitle", "a");
		song.put("songPath", "/music/a.mp3");
		songs.add(song);
		assertEquals(songs, ObjectSerializer.deserialize(ObjectSerializer.serialize(songs)));
		// An empty list must also survive the round trip as an empty list.
		assertEquals(new ArrayList<>(), ObjectSerializer.deserialize(ObjectSerializer.serialize(new ArrayList<>())));
	}

	@Test
	public void timerShowsMinutesAndSecondsAndHoursFromOneHourOn() {
		Utilities utilities = new Utilities();
		// 999 ms is under a second and shows 0:00. 65000 ms is 1 min 5 s, with seconds padded to
		// two digits. 3665000 ms is 1 h 1 min 5 s, and minutes are padded once hours show.
		assertEquals("0:00", utilities.milliSecondsToTimer(999));
		assertEquals("1:05", utilities.milliSecondsToTimer(65000));
		assertEquals("1:01:05", utilities.milliSecondsToTimer(3665000));
	}
}
