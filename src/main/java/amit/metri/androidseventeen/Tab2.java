/*
 * Shows the favorite songs kept in the database; a tap returns the song's index in the full song
 * list to the starting activity and finishes it. Creating the fragment starts a background task
 * that calls the helper's refresh and keeps the resulting cursor in a static field. If the row
 * count differs from the shown list, the task refills the list from that cursor and redraws it.
 * The cursor is closed on either path, so it is used once per refresh.
 */
package amit.metri.androidseventeen;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class Tab2 extends ListFragment implements AdapterView.OnItemClickListener {

	public static ArrayList<Map<String,String>> tab2ListOfSongs = new ArrayList<Map<String,String>>();
	public static SimpleAdapter adapter;
	private static DatabaseHelper dbhelper;
	private static Cursor cursor;
	SongsListProvider songsListProvider = new SongsListProvider();
	String[] searchStirng;
	/**
	 * An AsyncTask runs only once, so each fragment instance starts this refresh a single time,
	 * from onCreate.
	 */
	RefreshCheckTab2 aTask = new RefreshCheckTab2();

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Log.w("Tab2","onCreate");
		dbhelper = new DatabaseHelper(getActivity());		
		aTask.execute(1);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.playlist, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		adapter = new SimpleAdapter(getActivity(),tab2ListOfSongs,R.layout.playlist_item,
				new String[] {"songTitle"},
				new int[] {R.id.songTitle} );
		setListAdapter (adapter);
		getListView().setOnItemClickListener(this);


	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		//getting song details from hashmap
		searchStirng= adapter.getItem(arg2).toString().substring(10).split(",");
		int count = 0;
		// The index is searched in the full song list, not in the favorites, so the index handed
		// back matches the full list's positions.
		int numberOfSongs = AndroidBuildingMusicPlayerActivity.listOfSongs.size();
		while(count!=numberOfSongs){

			String songPath = AndroidBuildingMusicPlayerActivity.listOfSongs.get(count).get("songPath").trim();
			if(songPath.equalsIgnoreCase(searchStirng[0])){
				Intent in = new Intent(getActivity(), AndroidBuildingMusicPlayerActivity.class);
				in.putExtra("songIndex", count);
				getActivity().setResult(100,in);
				getActivity().finish();
				break;
			}
			count ++;
		}
	}

	public void SearchFragment(Bundle b)
	{
		String searchingStirng = b.getString("filterString");
		adapter.getFilter().filter(searchingStirng);
		setListAdapter(adapter);

	}

	public void reloadListView(){
		adapter.notifyDataSetChanged();
	}


	//load fav songs into list
	public static void loadSongsIntoTab2List(){

		// Fills only an empty list, starting from the first row; columns 0 and 1 are SONG_PATH and
		// SONG_TITLE, in table order.
		if(tab2ListOfSongs.isEmpty() && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			do
			{
				Map<String,String> home1 = new TreeMap<String,String>();
				home1.put("songTitle", cursor.getString(1));
				home1.put("songPath", cursor.getString(0));
				tab2ListOfSongs.add(home1);
				

			}while(cursor.moveToNext());
		}
		cursor.close();
	}

	//refreshing the favorites in the background
	private class RefreshCheckTab2 extends AsyncTask<Integer, String, String> {

		String loadStatus=null;

		@Override
		protected void onPreExecute(){

		}

		@Override
		protected String doInBackground(Integer... params) {
		
				cursor = dbhelper.refresh();
				// Example: three favorites left after refresh against an empty shown list differ,
				// so a reload follows; zero against zero match, and only the cursor is closed.
				if(cursor.getCount() != tab2ListOfSongs.size()){
					loadStatus="Refreshing Favorites...";
					publishProgress("Refreshing Favorites...");
					}
				doLongOperation();
			return loadStatus;
		}

		private void doLongOperation()
		{
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		protected void onProgressUpdate(String... value) 
		{
			if (loadStatus != null)
			{
				// Shows the toast on the UI thread, but only when a reload is coming.
				Toast.makeText(getActivity(), value[0], Toast.LENGTH_LONG).show();
			}
		}

		protected void onPostExecute(String value) {

			if(loadStatus != null)
			{
				tab2ListOfSongs.clear();
				// Cleared first because loadSongsIntoTab2List adds rows only to an empty list.
				loadSongsIntoTab2List();
				reloadListView();
			}
			else
			{
				// Nothing to reload, so the cursor from refresh() is closed here.
				cursor.close();
			}
		}
	}

}
