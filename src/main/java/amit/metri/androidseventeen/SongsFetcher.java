/*
 * Walks a directory tree depth first and collects every .mp3 or .MP3 file as a map with songTitle
 * and songPath keys, skipping any folder named WhatsApp in any letter case. Results go into one
 * static list that is never cleared here, so each call appends to what earlier calls found and
 * returns that same list.
 */
package amit.metri.androidseventeen;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class SongsFetcher 
{

	protected static String title;
	private static ArrayList<Map<String,String>> listOfSongs = new ArrayList<Map<String,String>>();	
	protected static MediaMetadataRetriever mmr = new MediaMetadataRetriever();
	
	
	public static ArrayList<Map<String,String>> getPlayList(File MEDIA_PATH) 
	{		
		File[] file = MEDIA_PATH.listFiles();
		if (file!= null)
		{
			for (File home: file)
			{			
				if(home.isDirectory() && !home.getName().equalsIgnoreCase("WhatsApp"))
				{
					getPlayList(home);
				}
				else
				{	
					if(home.getName().endsWith(".mp3") || home.getName().endsWith(".MP3"))
					{						
						Map<String,String> home1 = new TreeMap<String,String>();
						try
						{
							mmr.setDataSource(home.getPath());
							title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);							
							if (title == null) 
							{
								Log.e("SongsFetcher", "Title not found");
								// Without a title tag, the file name minus its four-character
								// extension is used: song.mp3 gives song.
								title = home.getName().substring(0,home.getName().length()-4);
							}

							home1.put("songTitle", title);
							home1.put("songPath", home.getPath());
							
							listOfSongs.add(home1);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
		return listOfSongs;
	}
}
