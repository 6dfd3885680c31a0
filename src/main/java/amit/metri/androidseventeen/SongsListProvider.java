package amit.metri.androidseventeen;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class SongsListProvider {

	public static ArrayList<Map<String,String>> listOfSongs = new ArrayList<Map<String,String>>();
	SongsFetcher songsFetcher = new SongsFetcher();
	
	
	public ArrayList<Map<String,String>> loadSongs()
	{
		// After the first load this field refers to SongsFetcher's own list, so clearing it here
		// also empties that list before the rescan.
		listOfSongs.clear();
		//sdcard
		File MEDIA_PATH = Environment.getExternalStorageDirectory();
		if(MEDIA_PATH!= null)
		{
			Log.w("SOngsFetcher",String.valueOf(MEDIA_PATH));
			listOfSongs=songsFetcher.getPlayList(MEDIA_PATH);
		}
		
		//Removable sdcard
		final String REMOVABLE_SDCARD_STORAGE = System.getenv("SECONDARY_STORAGE");
		if (REMOVABLE_SDCARD_STORAGE != null) 
		{	
			File REMOVABLE_MEMORY = new File(REMOVABLE_SDCARD_STORAGE);
			// Results are appended to the same list that the first scan filled. The card itself is
			// scanned, because its parent may also hold the primary storage scanned above.
			listOfSongs=songsFetcher.getPlayList(REMOVABLE_MEMORY);
		}
		Log.e("SongsListProvider","Loaded songs");
		return listOfSongs;
		
	}
	
	
}
