/*
 * Exercises the playlist screen, BaseActivityOfTabs, which is opened from the player and built
 * here from the intent the player started, since Robolectric records started activities without
 * launching them. Tests read each tab's list through its fragment's adapter and tap rows. They
 * then hand the tabs' result back to the player to see which song plays. Favourites loading,
 * search filtering and refreshing finish later than the triggering call, so waitFor polls with
 * real sleeps while idling the looper.
 */
package amit.metri.androidseventeen;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest extends MusicFolder {

	AndroidBuildingMusicPlayerActivity player;
	BaseActivityOfTabs tabs;

	/**
	 * Launched with the exact intent the playlist button started, so its extras arrive as they
	 * would on a device.
	 */
	void openPlaylist() throws Exception {
		player.findViewById(R.id.btnPlaylist).performClick();
		Intent intent = shadowOf(player).getNextStartedActivityForResult().intent;
		tabs = Robolectric.buildActivity(BaseActivityOfTabs.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void tabsShowTheirPagesAndMarkTheSelectedOne() throws Exception {
		song("a.mp3", 1000);
		player = startPlayer();
		openPlaylist();
		SlidingTabLayout strip = tabs.findViewById(R.id.tabs);
		ViewPager pager = tabs.findViewById(R.id.pager);
		assertEquals("All Songs", ((TextView) strip.getChildAt(0)).getText());
		assertEquals("Favorites", ((TextView) strip.getChildAt(1)).getText());
		// With even distribution, each of the two tabs is half the strip's width, within 1 pixel.
		assertEquals(strip.getWidth() / 2, strip.getChildAt(0).getWidth(), 1);
		assertEquals(strip.getWidth() / 2, strip.getChildAt(1).getWidth(), 1);

		// A tab tap moves the pager, and the selected tab takes the blue_gray colour.
		strip.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		int blueGray = tabs.getResources().getColor(R.color.blue_gray);
		assertEquals(blueGray, ((ColorDrawable) strip.getChildAt(1).getBackground()).getColor());
		// Changing the page from the pager side moves the selection back to tab 0.
		pager.setCurrentItem(0);
		assertTrue(strip.getChildAt(0).isSelected());
		assertFalse(strip.getChildAt(1).isSelected());
	}

	@Test
	public void allSongsListsEveryTitleAndATapPlaysThatSong() throws Exception {
		song("a.mp3", 1000);
		song("b.mp3", 1000);
		player = startPlayer();
		openPlaylist();
		assertEquals(PlayerTest.titles(), shown(Tab1.class));

		// Tapping row 1 must finish the tabs; the result, passed back to the player, plays title
		// 1.
		tap(Tab1.class, 1);
		assertTrue(tabs.isFinishing());
		returnToPlayer();
		assertEquals(PlayerTest.titles().get(1), ((TextView) player.findViewById(R.id.songTitle)).getText());
	}

	@Test
	public void favoritesDropMissingFilesListNewestFirstAndATapPlaysThatSong() throws Exception {
		String a = song("a.mp3", 1000).getPath();
		String b = song("b.mp3", 1000).getPath();
		player = startPlayer();
		DatabaseHelper favorites = new DatabaseHelper(player);
		// Columns are the file path, the title and the time added.
		String insert = "insert into t_playlist values (?, ?, ?)";
		favorites.getWritableDatabase().execSQL(insert, new Object[] {a, "a", "2020-01-01 10:00:00"});
		// The newest row points at a file that does not exist.
		favorites.getWritableDatabase().execSQL(insert, new Object[] {"/gone.mp3", "gone", "2020-01-03 10:00:00"});
		favorites.getWritableDatabase().execSQL(insert, new Object[] {b, "b", "2020-01-02 10:00:00"});

		openPlaylist();
		waitFor(() -> shown(Tab2.class).size() == 2);
		// Newest first among files that exist: b (01-02) comes before a (01-01), and the gone row
		// is dropped.
		assertEquals(List.of("b", "a"), shown(Tab2.class));
		assertEquals("Refreshing Favorites...", ShadowToast.getTextOfLatestToast());
		// The missing row is removed from the table as well, not just hidden.
		assertEquals(2, favorites.getFavoriteSongs().getCount());

		tap(Tab2.class, 0);
		returnToPlayer();
		assertEquals("b", ((TextView) player.findViewById(R.id.songTitle)).getText());
	}

	@Test
	public void searchFiltersBothTabsAndAnEmptyQueryShowsAll() throws Exception {
		String a = song("apple.mp3", 1000).getPath();
		song("banana.mp3", 1000);
		player = startPlayer();
		new DatabaseHelper(player).addSongToFavorites(a, "apple");
		openPlaylist();
		waitFor(() -> shown(Tab2.class).size() == 1);

		// Item 1 of the toolbar menu holds the SearchView.
		SearchView search = (SearchView) actionBarMenu().getItem(1).getActionView();
		// Without submitting, "ban" filters both tabs: banana stays in All Songs and apple leaves
		// Favorites.
		search.setQuery("ban", false);
		waitFor(() -> shown(Tab1.class).size() == 1);
		assertEquals(List.of("banana"), shown(Tab1.class));
		waitFor(() -> shown(Tab2.class).isEmpty());
		assertTrue(shown(Tab2.class).isEmpty());

		// An empty query restores both full lists.
		search.setQuery("", false);
		waitFor(() -> shown(Tab1.class).size() == 2);
		assertEquals(2, shown(Tab1.class).size());
		waitFor(() -> shown(Tab2.class).size() == 1);
		assertEquals(List.of("apple"), shown(Tab2.class));
	}

	@Test
	public void refreshRescansIntoAllSongsAndThePlayerUnlessScrolled() throws Exception {
		song("a.mp3", 1000);
		startPlayer();
		// Later launches start from the cached list.
		AndroidBuildingMusicPlayerActivity.listOfSongs = new ArrayList<>();
		player = startPlayer();
		openPlaylist();
		// Added after the cache was written, so only a rescan can list it.
		song("b.mp3", 1000);

		ListView list = ((ListFragment) page(Tab1.class)).getListView();
		// Reports first visible row 3, so the list counts as scrolled and refresh does nothing,
		// not even showing the progress dialog.
		shadowOf(list).getOnScrollListener().onScroll(list, 3, 2, 10);
		actionBarMenu().performIdentifierAction(R.id.refresh, 0);
		assertFalse(tabs.progressDialog.isShowing());

		// Back at row 0, refresh shows the dialog and rescans; once it closes, the tab, the
		// player's list and the saved ListOfSongs all hold two songs.
		shadowOf(list).getOnScrollListener().onScroll(list, 0, 2, 10);
		actionBarMenu().performIdentifierAction(R.id.refresh, 0);
		assertTrue(tabs.progressDialog.isShowing());
		waitFor(() -> !tabs.progressDialog.isShowing());
		assertEquals(2, shown(Tab1.class).size());
		assertEquals(2, AndroidBuildingMusicPlayerActivity.listOfSongs.size());
		String saved = AndroidBuildingMusicPlayerActivity.sharedPreferences.getString("ListOfSongs", null);
		// The saved value is the ObjectSerializer string, decoded back into the list.
		assertEquals(2, ((List<?>) ObjectSerializer.deserialize(saved)).size());
	}

	@Test
	public void upArrowLeavesForThePlayer() throws Exception {
		song("a.mp3", 1000);
		player = startPlayer();
		openPlaylist();
		Toolbar toolbar = tabs.findViewById(R.id.tool_bar);
		// The up arrow is the toolbar's ImageButton child; clicking it finishes the tabs, whose
		// parent activity is the player.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertTrue(tabs.isFinishing());
		Intent up = NavUtils.getParentActivityIntent(tabs);
		assertEquals(AndroidBuildingMusicPlayerActivity.class.getName(), up.getComponent().getClassName());
	}

	Menu actionBarMenu() {
		return ((Toolbar) tabs.findViewById(R.id.tool_bar)).getMenu();
	}

	/**
	 * Finds the attached fragment of the given class, and fails the test if there is none.
	 */
	Fragment page(Class<?> tab) {
		for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(fragment)) {
				return fragment;
			}
		}
		throw new AssertionError(tab);
	}

	/**
	 * Reads each adapter row as a map and collects its songTitle, the same key the player's list
	 * uses.
	 */
	List<String> shown(Class<?> tab) {
		ListView list = ((ListFragment) page(tab)).getListView();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("songTitle").toString());
		}
		return titles;
	}

	void tap(Class<?> tab, int row) {
		ListView list = ((ListFragment) page(tab)).getListView();
		shadowOf(list).performItemClick(row);
	}

	/**
	 * Delivers whatever result code and intent the tabs set, as the system would when they finish.
	 */
	void returnToPlayer() {
		shadowOf(player).receiveResult(new Intent(player, BaseActivityOfTabs.class),
				shadowOf(tabs).getResultCode(), shadowOf(tabs).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Up to 1000 rounds of 10 ms real sleep and idling, about 10 s in all; it returns quietly on
	 * timeout, so callers assert afterwards.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}
