package amit.metri.androidseventeen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import java.io.IOException;

/**
 * Hosts the "All Songs" and "Favorites" tabs in a ViewPager. The search action filters both tabs,
 * and the refresh action rescans storage in the background.
 */
public class BaseActivityOfTabs extends ActionBarActivity {

	// Declaring Variables for Toolbar, ViewPager, ViewPagerAdapter, SlidingTabLayout and ProgressDialog.
	Toolbar toolbar;
	ViewPager pager;
	ViewPagerAdapter adapter;
	SlidingTabLayout tabs;
	ProgressDialog progressDialog;
	SharedPreferences sharedPreferences;

	// Titles of the app for each Tab
	CharSequence Titles[]={"All Songs","Favorites"};

	// Number of Tabs
	int Numboftabs =2;

	//Action of Refresh
	RefreshCheck  aTask;
	/**
	 * These instances are separate from the fragments the pager shows, because
	 * ViewPagerAdapter.getItem creates its own Tab1 and Tab2.
	 */
	Tab1 tab1 = new Tab1();
	Tab2 tab2 = new Tab2();
	SongsListProvider songsListProvider = new SongsListProvider();
	AndroidBuildingMusicPlayerActivity androidBuildingMusicPlayerActivity = new AndroidBuildingMusicPlayerActivity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading Songs...");
		progressDialog.setTitle("Refreshing...");
		// The dialog stays up until RefreshCheck.onPostExecute dismisses it.
		progressDialog.setCanceledOnTouchOutside(false);

		// Assiging the Toolbar object to the view 
		// and setting the the Toolbar to our actionbar
		toolbar = (Toolbar) findViewById(R.id.tool_bar); 
		setSupportActionBar(toolbar); 

		// With the object of ViewPagerAdapter class we will pass the Titles,Number of Tabs to it
		adapter =  new ViewPagerAdapter(getSupportFragmentManager(),Titles,Numboftabs);

		//view pagers
		pager = (ViewPager) findViewById(R.id.pager);
		// Assigning ViewPager View and setting the adapter
		pager.setAdapter(adapter);

		//sliding tabs
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		// Setting Custom Color for the Scroll bar indicator of the Tab View
		tabs.setDistributeEvenly(true);
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.blue_gray);
			}
		});
		tabs.setViewPager(pager);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		
		// The "Key" preferences file holds the serialized song list, which is written under
		// "ListOfSongs" after each refresh.
		sharedPreferences = this.getSharedPreferences(
				"Key", Context.MODE_PRIVATE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);

		MenuItem item = menu.add("Search");
		final SearchView sv = new SearchView(this.getApplication());
		item.setActionView(sv);
		item.setIcon(R.drawable.ic_action_search);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String arg0) {
				Log.i("SEARCH","onQueryTextSubmit");
				return false;
			}
			
			@Override
			public boolean onQueryTextChange(String arg0) {
				Log.i("SEARCH","onQueryTextChange");
				// SearchFragment reads the query from the "filterString" key, so both sides must
				// use the same name. Both tabs are filtered on every keystroke.
				Bundle b = new Bundle();
				b.putString("filterString",arg0);			
				tab1.SearchFragment(b);
				tab2.SearchFragment(b);			
				// Returning false leaves the SearchView's default handling in place.
				return false;
			}
		});
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result;

		switch (item.getItemId()) {
		case android.R.id.home: {
			Log.e("BaseActivity of TABs","Back presses");
			// This pops a fragment back-stack entry if there is one, otherwise it finishes the
			// activity. After that, navigation goes up to the parent activity.
			onBackPressed();
			NavUtils.navigateUpFromSameTask(this);
			result =true;
			break;

		}

		case R.id.refresh:
		{
			Log.e("BaseActivity of TABs","Refresh presses");
			// A new task is created on each press because an AsyncTask can be executed only once.
			aTask = new RefreshCheck();
			// isScolling is static, so this reads the shared Tab1 flag. Refresh is skipped while
			// the song list is scrolled away from its first row.
			if(tab1.isScolling == false){				
			aTask.execute(1);
			}
			result=true;
			break;
		}

		default:
		{
			Log.e("BaseActivity of TABs","default presses");
			result= super.onOptionsItemSelected(item);
			break;
		}

		}
		return result;
	}

	public boolean refreshListView(){

		// Order matters here. Storage is scanned first, then Tab1 and the player pick up the fresh
		// list. This runs from doInBackground, off the UI thread.
		songsListProvider.loadSongs();
		tab1.loadSongsIntoTab1List();
		androidBuildingMusicPlayerActivity.loadSongsIntoList();
		return true;	
	}


	@Override
	public void onBackPressed()
	{
		// This counts the platform fragment manager's back stack, not the support one used by the
		// pager.
		int count = getFragmentManager().getBackStackEntryCount();
		if (count == 0) {
			super.onBackPressed();
		} else {
			getFragmentManager().popBackStack();
		}

	}


	@Override
	public void onResume(){
		super.onResume();
		Log.e("BASEACTIVITYOFTABS","onResume");

	}

	@Override
	public void onStop(){
		super.onStop();
		// The activity finishes whenever it stops, so it does not stay in the back stack once
		// hidden.
		this.finish();
		Log.e("BASEACTIVITYOFTABS","onStop");

	}

	@Override
	protected void onStart(){
		super.onStart();
		Log.e("BASEACTIVITYOFTABS","onStart");

	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// A refresh may still be running. Its dialog is closed with this window, so that
		// onPostExecute does not dismiss it on a window that is gone.
		progressDialog.dismiss();
		Log.e("BASEACTIVITYOFTABS","onDestroy");

	}

	//on refreshing the menu
	private class RefreshCheck extends AsyncTask<Integer, String, String> {

		boolean status=false;
		String loadStatus=null;

		@Override
		protected void onPreExecute() {
			progressDialog.show();

		}

		@Override
		protected String doInBackground(Integer... params) {

			// refreshListView always returns true, so status is always set.
			status=refreshListView();
			loadStatus="songs added/removed.";
			publishProgress("Refreshing...");
			// The one-second pause keeps the progress dialog visible for at least that long.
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
			}
		}

		protected void onPostExecute(String value) {

			// This runs on the UI thread. The refreshed list is saved with apply(), which writes
			// asynchronously.
			if(status)
			{
				SharedPreferences.Editor editor=sharedPreferences.edit();
				try {
					editor.putString("ListOfSongs",ObjectSerializer.serialize(androidBuildingMusicPlayerActivity.listOfSongs));
					Log.e("AndroidBuilding", "Serialized");
				} catch (IOException e) {
					// If serialization fails, nothing new is stored, but the dialog still closes
					// and the list still reloads.
					e.printStackTrace();
				}
				editor.apply();
				progressDialog.dismiss();
				tab1.reloadListView();
			}
		}
	}

}
