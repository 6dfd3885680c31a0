/*
 * Shows the scanned songs in a filterable list; a tap sets the song's index as the activity result
 * with code 100 and finishes the activity. The list, adapter and scroll flag are static, so the
 * activity's refresh reaches them through any Tab1 object. loadSongsIntoTab1List or
 * loadSongsIntoTab1ListFromCache fill the list, and reloadListView redraws it once
 * onActivityCreated has built the adapter.
 */
package amit.metri.androidseventeen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Map;

public class Tab1 extends ListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public static ArrayList<Map<String,String>> tab1ListOfSongs = new ArrayList<Map<String,String>>();
	public static String[] title;
	public static String[] description;
	public static Bitmap[] imageId; 
	public static SimpleAdapter adapter;
	MediaMetadataRetriever mmr = new MediaMetadataRetriever();
	/**
	 * True while the list is scrolled away from the top; the activity's refresh menu item does
	 * nothing while it is set.
	 */
	public static boolean isScolling = false;
	String[] searchStirng;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Log.i("TAB1","onCreate");	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.i("TAB1","onCreateView");		
		View v = inflater.inflate(R.layout.playlist, container, false);
		return v;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);	
		Log.i("TAB1","onActivityCreated");		
		// The adapter keeps the list object passed here, so loadSongsIntoTab1List refills it.
		adapter = new SimpleAdapter(getActivity(),tab1ListOfSongs,R.layout.playlist_item,
				new String[] {"songTitle"},
				new int[] {R.id.songTitle } );
		setListAdapter (adapter);
		getListView().setOnItemClickListener(this);
		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				isScolling= false;
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Showing the first row again clears the flag, and any change of scroll state
				// clears it too.
				isScolling=true;
				if(firstVisibleItem==0){
					isScolling=false;
				}
			}
		});
		adapter.notifyDataSetChanged();
		

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Log.i("TAB1","onItemClick");
		//getting song details from hashmap
		searchStirng= adapter.getItem(arg2).toString().substring(10).split(",");
		Log.e("Tab1", searchStirng[0]);
		Log.e("Tab1", searchStirng[1]);

		int count = 0;
		
		// The path is looked up again to get its index in the full list, since a filtered position
		// can differ; with no match, no result is set and the activity stays open.
		while(count!=tab1ListOfSongs.size()){

			String songPath = tab1ListOfSongs.get(count).get("songPath").trim();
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

	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		Log.e("long clicked","pos: " + arg2);
		return false;
	}

	public void SearchFragment(Bundle b)
	{
		String searchingStirng = b.getString("filterString");
		adapter.getFilter().filter(searchingStirng);
		setListAdapter(adapter);

	}
	
	/**
	 * Needs onActivityCreated to have created the adapter first.
	 */
	public static void reloadListView(){
		
		adapter.notifyDataSetChanged();
	}
	
	//load hash song into arraylist
	public static void loadSongsIntoTab1List(){
		
		// Refills the list object that the adapter shows, which may be the one loaded from cache.
		ArrayList<Map<String,String>> songs = new ArrayList<Map<String,String>>(SongsListProvider.listOfSongs);
		// The copy is taken before clearing, so the songs survive even if both names refer to one
		// list.
		tab1ListOfSongs.clear();
		tab1ListOfSongs.addAll(songs);
		Log.w("TAB1","LOADED SONGS");
		
	}
	
	//load songs from cache
	public static void loadSongsIntoTab1ListFromCache(){
		
		// Replaces the list object itself, so an adapter built earlier keeps showing the old list;
		// only adapters created afterwards show the cache.
		tab1ListOfSongs = AndroidBuildingMusicPlayerActivity.listOfSongsFromCache;
		Log.w("TAB1","LOADED SONGS FROM CACHE");
		
	}

}
