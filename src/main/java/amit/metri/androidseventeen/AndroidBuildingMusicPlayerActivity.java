package amit.metri.androidseventeen;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.amit.androidseventeen.MediaButtonSession;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Single full-screen player that owns one MediaPlayer, a song list shared through static fields,
 * and a custom notification whose buttons come back in as broadcasts. It listens for track
 * completion, seek-bar drags and audio focus changes.
 */
public class AndroidBuildingMusicPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, AudioManager.OnAudioFocusChangeListener
{

	/**
	 * The transport buttons are static so that the static AudioPlayerBroadcastReceiver can press
	 * them with callOnClick. They point at the views of the most recently created instance.
	 */
	public static ImageButton btnPlay;
	public static ImageButton btnNext;
	private static ImageButton btnPrevious;
	protected ImageButton btnPlaylist;
	protected ImageButton btnPlaylistTop;
	private ImageButton btnRepeat;
	private ImageButton btnShuffle;
	private ImageButton btnFavorite;
	private SeekBar seek_bar;
	private TextView songTitleLabel;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel;
	private MediaPlayer mp;

	ProgressDialog progressDialog;

	ImageView coverArt;

	AudioManager audioManager;

	DatabaseHelper dbhelper;
	Cursor cursor;

	// Handler to update UI timer, progress bar etc,.
	private Handler mHandler = new Handler();

	private Utilities utils;

	private static int currentSongIndex = 0;
	private static boolean isShuffle = false;
	private static boolean isRepeat = false;
	private static boolean erroneousFile = false;
	
	private boolean isFirstLaunch = true;

	/**
	 * Static, so the list survives recreation of the activity within the same process. The cache
	 * below is read only when the list is still empty.
	 */
	public static ArrayList<Map<String, String>> listOfSongs = new ArrayList<Map<String, String>>();
	public static ArrayList<Map<String, String>> listOfSongsFromCache = new ArrayList<Map<String, String>>();
	public static SharedPreferences sharedPreferences;
	public static SongsListProvider songsListProvider;

	MediaMetadataRetriever mmr = new MediaMetadataRetriever();

	/**
	 * Static for the same reason as the buttons. For AudioPlayerBroadcastReceiver firstClickTime is
	 * only a flag: 0 means no headset press is pending and 1 means one press happened within the
	 * last 800 ms. The MediaSession callback (MediaButtonCallback) keeps the
	 * press times in both fields instead.
	 */
	public static long firstClickTime = 0;
	public static long secondClickTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.player);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setTitle("Loading songs");
		progressDialog.setCanceledOnTouchOutside(true);

		btnPlay = (ImageButton) findViewById(R.id.btnPlay);
		btnNext = (ImageButton) findViewById(R.id.btnNext);
		btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
		btnPlaylist = (ImageButton) findViewById(R.id.btnPlaylist);
		btnPlaylistTop = (ImageButton) findViewById(R.id.btnPlaylistTop);
		btnRepeat = (ImageButton) findViewById(R.id.btnRepeat);
		btnShuffle = (ImageButton) findViewById(R.id.btnShuffle);
		btnFavorite = (ImageButton) findViewById(R.id.btnFavorite);
		
		seek_bar = (SeekBar) findViewById(R.id.seekBar);
		songTitleLabel = (TextView) findViewById(R.id.songTitle);
		songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
		coverArt = (ImageView) findViewById(R.id.coverArt);

		initMediaPlayer();
		utils = new Utilities();
		dbhelper = new DatabaseHelper(this);

		seek_bar.setOnSeekBarChangeListener(this); // Important

		songsListProvider = new SongsListProvider();
		aTask = new RefreshCheck();

		sharedPreferences = getSharedPreferences("amit.metri.androidseventeen", Context.MODE_PRIVATE);

		// In-memory music list is empty, so load it from the cache
		if(listOfSongs.size() == 0)
		{
			try {
				// The default value is the serialized empty list. On a first run this deserializes
				// to an empty list, so the scan below runs.
				listOfSongsFromCache = (ArrayList<Map<String, String>>) ObjectSerializer.deserialize(sharedPreferences.getString("ListOfSongs", ObjectSerializer.serialize(listOfSongs)));
				listOfSongs = listOfSongsFromCache;
				Tab1.loadSongsIntoTab1ListFromCache();
				Log.e("AndroidBuilding", "De-Serialized");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// New App install
		if(listOfSongs.size() == 0)
		{
			songsListProvider.loadSongs();

			loadSongsIntoList();
			Tab1.loadSongsIntoTab1List();

			// Trying to serialize.
			SharedPreferences.Editor editor = sharedPreferences.edit();
			try {
				editor.putString("ListOfSongs", ObjectSerializer.serialize(listOfSongs) );
				Log.e("AndroidBuilding", "Serialized");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			editor.apply();
		}

		createNotification(0);

		//Trying to Initialize Admob
		AdView mAdView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// All player buttons

		// Listener for play button
		btnPlay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) 
			{	
				try 
				{
					// Check the player state and act according to player state
					// If it's playing and user press this button, so pause the playing
					if(mp.isPlaying())
					{
						if(mp!=null)
						{
							mp.pause();

							// Changing button image to play button
							btnPlay.setImageResource(R.drawable.btn_play);

							// Close audio Focus
							closeAudioFocus();

							// Stop updating the progress bar and refresh the notification
							mHandler.removeCallbacks(mUpdateTimeTask);
							
							createNotification(currentSongIndex);
						}
					}
					// If player in paused state and user press button, so play the song
					else
					{
						if(mp!=null)
						{

							mp.start();

							// Changing button image to pause button
							btnPlay.setImageResource(R.drawable.btn_pause);

							// Updating progress bar and Attaching Music Play Notification
							updateProgressBar();

							createNotification(currentSongIndex);
						}
					}

				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});

		// Next button
		btnNext.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) 
			{
				// Resetting first and last click times
				firstClickTime = 0;
				secondClickTime = 0;
				
				// The previous playSong could not read the file's metadata. The index is moved one
				// extra step before the usual advance.
				if(erroneousFile)
				{
					currentSongIndex = currentSongIndex + 1;
					erroneousFile = false;
				}

				// Check if next song there or not
				if(currentSongIndex < (listOfSongs.size() - 1))
				{
					playSong(currentSongIndex + 1);
					currentSongIndex = currentSongIndex + 1;
				}
				else
				{
					// Play first song
					playSong(0);
					currentSongIndex = 0;
				}
			}
		});

		// Previous button
		btnPrevious.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) 
			{
				if(erroneousFile)
				{
					currentSongIndex = currentSongIndex - 1;
					erroneousFile = false;				
				}

				// Check if previous song is there or not
				if(currentSongIndex > 0)
				{
					playSong(currentSongIndex - 1);
					currentSongIndex = currentSongIndex - 1;
				}
				else
				{
					// Play last song
					playSong(listOfSongs.size() - 1);
					currentSongIndex = listOfSongs.size() - 1;
				}
			}
		});

		// Repeat button
		btnRepeat.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				SharedPreferences.Editor editor = sharedPreferences.edit();

				// If the Repeat is ON, turning Repeat OFF
				if(isRepeat)
				{
					isRepeat = false;
					editor.putBoolean("isRepeat", isRepeat);
					editor.apply();
					Toast.makeText(getApplicationContext(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
					btnRepeat.setImageResource(R.drawable.btn_repeat);
				}
				else
				{
					// Make repeat to true
					isRepeat = true;
					editor.putBoolean("isRepeat", isRepeat);
					editor.apply();
					Toast.makeText(getApplicationContext(), "Repeat is ON", Toast.LENGTH_SHORT).show();
					// Make shuffle to false
					isShuffle = false;
					editor.putBoolean("isShuffle", isShuffle);
					editor.apply();
					btnRepeat.setImageResource(R.drawable.btn_repeat_focused);
					btnShuffle.setImageResource(R.drawable.btn_shuffle);
				}	
			}
		});

		// Shuffle button
		btnShuffle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				SharedPreferences.Editor editor = sharedPreferences.edit();

				// If the shuffle is ON, turning shuffle OFF
				if(isShuffle)
				{
					isShuffle = false;
					editor.putBoolean("isShuffle", isShuffle);
					editor.apply();
					Toast.makeText(getApplicationContext(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();
					btnShuffle.setImageResource(R.drawable.btn_shuffle);
				}
				else
				{
					// Make shuffle to true
					isShuffle = true;
					editor.putBoolean("isShuffle", isShuffle);
					editor.apply();
					Toast.makeText(getApplicationContext(), "Shuffle is ON", Toast.LENGTH_SHORT).show();
					// Make repeat to false
					isRepeat = false;
					editor.putBoolean("isRepeat", isRepeat);
					editor.apply();
					btnShuffle.setImageResource(R.drawable.btn_shuffle_focused);
					btnRepeat.setImageResource(R.drawable.btn_repeat);
				}	
			}
		});

		btnFavorite.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {

				// With no song at this index, such as when no songs were found, there is nothing to add.
				if(currentSongIndex >= listOfSongs.size())
				{
					return;
				}

				// Initialize a boolean isSongAdded to add song into favorite list.
				boolean isSongAdded = dbhelper.addSongToFavorites(listOfSongs.get(currentSongIndex).get("songPath"), listOfSongs.get(currentSongIndex).get("songTitle"));

				// Check if song successfully added to favorites or not
				if(isSongAdded)
				{
					Toast.makeText(getApplicationContext(), "Added to Favorites", Toast.LENGTH_SHORT).show();
					btnFavorite.setImageResource(R.drawable.btn_favorite_focused);
				}
				else
				{
					// Song not added. It is already in favorites list. So Remove it
					int isSongDeleted = dbhelper.removeFavorite(listOfSongs.get(currentSongIndex).get("songPath"));

					// Check if song successfully deleted or not
					if(isSongDeleted > 0)
					{
						Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
						btnFavorite.setImageResource(R.drawable.btn_favorite);
					}
				}
			}			
		});

		btnPlaylist.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(),BaseActivityOfTabs.class);
				startActivityForResult(i, 100);
			}
		});

		btnPlaylistTop.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(),BaseActivityOfTabs.class);
				startActivityForResult(i, 100);	
			}
		});

		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

		// Headset presses also arrive through a MediaSession on Lollipop and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			mediaButtonSession = new MediaButtonSession(this);
		}
	}

	MediaButtonSession mediaButtonSession;

	/**
	 * Runs on every playSong, which also re-registers the media button receiver each time.
	 */
	public void requestAudioFocusForApp()
	{	
		// Initialize audioManager
		audioManager = (AudioManager)getSystemService(AUDIO_SERVICE); 

		// Request audio focus for playback
		mReceiverComponent = new ComponentName(this, AudioPlayerBroadcastReceiver.class);
		audioManager.registerMediaButtonEventReceiver(mReceiverComponent);
		int audio_Focus_state = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		// Check if request is granted or not
		if(audio_Focus_state == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
		{
			Log.i("AUDIO FOCUS", "GRANTED");
		}
		else
		{
			Log.i("AUDIO FOCUS", "NOT GRANTED");
		}
	}

	public void closeAudioFocus()
	{
		// audioManager is set only in requestAudioFocusForApp, so this depends on playSong having
		// run first.
		audioManager.abandonAudioFocus(this);    
	}

	ComponentName mReceiverComponent;

	public void initMediaPlayer()
	{
		mp = new MediaPlayer();
		mp.setOnCompletionListener(this); // Important
	}

	/**
	 * Reposts itself every 100 ms until removed. Every start path removes it first, so only one
	 * chain runs at a time.
	 */
	private Runnable mUpdateTimeTask = new Runnable()
	{
		@Override
		public void run() 
		{

			try
			{
				long totalDuration = mp.getDuration();
				long currentDuration = mp.getCurrentPosition();

				// Media Max, Progress, Duration
				seek_bar.setProgress(mp.getCurrentPosition());

				// Displaying Total Duration time
				songTotalDurationLabel.setText(""+ utils.milliSecondsToTimer(totalDuration));
				// Displaying time completed playing
				songCurrentDurationLabel.setText(""+ utils.milliSecondsToTimer(currentDuration));

				// Running this thread after 100 milliseconds
				mHandler.postDelayed(this, 100);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * Shows the progress dialog, waits 2 × 2 s in the background, then dismisses the dialog.
	 */
	private class RefreshCheck extends AsyncTask<Integer, String, String>
	{
		// To use the AsyncTask, it must be subclassed

		@Override
		protected void onPreExecute()
		{
			progressDialog.show(); 
			Toast.makeText(getApplication(), "Thread started", Toast.LENGTH_SHORT).show();
		}

		String loadStatus = null;
		boolean status = false;

		// Do the long-running work in here
		@Override
		protected String doInBackground(Integer... params)
		{
			status = true;
			loadStatus = "songs added/removed.";
			publishProgress("Refreshing...");
			doLongOperation();
			doLongOperation();

			return loadStatus;
		}

		private void doLongOperation()
		{
			//sleep for 2s
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// This is called each time you call publishProgress()
		@Override
		protected void onProgressUpdate(String... value)
		{
			if(loadStatus != null)
			{
			}
		}

		// This is called when doInBackground() is finished
		@Override
		protected void onPostExecute(String value)
		{

			if(status)  
			{
				// Tell the Activity the Task is Complete
				progressDialog.dismiss();
				Toast.makeText(getApplication(), "Thread end", Toast.LENGTH_SHORT).show();
			}
		}
	}

	RefreshCheck aTask;

	public void loadSongsIntoList()
	{
		// listOfSongs now refers to the same list object as SongsListProvider.listOfSongs, and
		// that list is written to the cache.
		listOfSongs = SongsListProvider.listOfSongs;

		// Trying to serialize.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		try {
			editor.putString("ListOfSongs", ObjectSerializer.serialize(listOfSongs) );
			Log.e("AndroidBuilding", "Serialized Refresh");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		editor.apply();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The playlist screen signals a chosen song through resultCode 100 and puts its position
		// in the "songIndex" extra.
		if(resultCode == 100)
		{
			currentSongIndex = data.getExtras().getInt("songIndex");

			playSong(currentSongIndex);

			// After an explicit pick, later completions advance through the list rather than
			// restoring the saved index.
			isFirstLaunch = false;
		}
	}

	/**
	 * Function to play a song
	 * @param songIndex - index of song
	 * */
	public void playSong(int songIndex)
	{	
		// Write current playing song index to SharedPreferences file
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stored as a String. The first-launch branch of onCompletion reads it back with
		// Integer.parseInt.
		editor.putString("CurrentSongIndex", String.valueOf(songIndex));
		editor.apply();

		// Request audio focus for playback
		requestAudioFocusForApp();

		// Play song
		try
		{
			mp.reset();

			try {
				// Paths come from the "songPath" key of each map. The same key is used for
				// favorites and metadata.
				mp.setDataSource(listOfSongs.get(songIndex).get("songPath"));
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			try {
				mp.prepareAsync();
				// Setting up the listener
				mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						// The duration is known only once the player is prepared.
						seek_bar.setMax(mp.getDuration());
						mp.start();

						//Create Music Play Notification.
						createNotification(currentSongIndex);
					}
				});

			} catch (IllegalStateException e) {
				Toast.makeText(getApplicationContext(), "Refresh Songs List", Toast.LENGTH_LONG).show();
			}

			// Resource with path.
			try{
				mmr.setDataSource(listOfSongs.get(songIndex).get("songPath"));
			}
			catch(Exception e)
			{
				Toast.makeText(getApplicationContext(), "Skipped song having erroneous file", Toast.LENGTH_LONG).show();
				erroneousFile = true;
			}

			//for Embaded image in mp3 file. 
			byte[] picture = mmr.getEmbeddedPicture();
			if(picture != null)
			{
				Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
				coverArt.setScaleType(ImageView.ScaleType.CENTER_CROP);
				coverArt.setImageBitmap(bitmap);
			}
			else
			{
				coverArt.setScaleType(ImageView.ScaleType.FIT_XY);
				coverArt.setImageResource(R.drawable.icon3);
			}
			try{
				String title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
				Log.w("MAIN title", title);

			}
			catch(Exception e)
			{

			}
			// Displaying Song title
			String songTitle = listOfSongs.get(songIndex).get("songTitle");
			songTitleLabel.setText(songTitle);
			//calling for horizontal scrolling of long file name.
			songTitleLabel.setSelected(true);

			//call to IsFavorite
			cursor = dbhelper.getFavoriteSongs();
			// Paths are matched case-insensitively. When there are no favorites at all, the
			// favorite button keeps its previous image.
			if(cursor.getCount() != 0)
			{
				cursor.moveToFirst();
				do
				{
					if(listOfSongs.get(songIndex).get("songPath").equalsIgnoreCase(cursor.getString(0)))
					{
						btnFavorite.setImageResource(R.drawable.btn_favorite_focused);
						break;
					}
					else
					{
						btnFavorite.setImageResource(R.drawable.btn_favorite);
					}
				}
				while(cursor.moveToNext());
			}
			cursor.close();

			// Changing Button state
			btnPlay.setImageResource(R.drawable.btn_pause);


			// Updating progress bar
			seek_bar.setMax(0);
			seek_bar.setProgress(0);
			// Clears any pending update chain before starting a new one; otherwise updates would
			// run twice as often.
			mHandler.removeCallbacks(mUpdateTimeTask);
			updateProgressBar();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		Log.w("ON COMPLETION ", "IS CALLED");

		{
			// Check if repeat is ON
			if(isRepeat)
			{
				// If Repeat is ON, play the same music
				playSong(currentSongIndex);
			}
			// Check if Shuffle is ON
			else if(isShuffle)
			{
				// Generating a random playing song index 
				Random rand = new Random();
				// Picks from 0 to size-1; with 5 songs the result is in 0..4. The current song can
				// be picked again. The list must be non-empty here, because nextInt rejects a
				// bound of 0.
				currentSongIndex = rand.nextInt((listOfSongs.size() - 1 - 0) + 1) + 0;
				playSong(currentSongIndex);
			}
			// Check if isFirstLaunch
			else if(isFirstLaunch)
			{
				// Read current playing song index from SharedPreferences.
				currentSongIndex = Integer.parseInt(sharedPreferences.getString("CurrentSongIndex", String.valueOf(0)) );

				// Restore the saved shuffle and repeat states.
				if(sharedPreferences.getBoolean("isShuffle", false))
				{
					// The flag is forced to false so that the click handler flips it back to true.
					// That path also updates the button images, the preferences and the mutual
					// exclusion with the other mode.
					isShuffle = false;
					btnShuffle.callOnClick();
				}
				// Shuffle and repeat are stored as mutually exclusive by their click handlers, so
				// at most one of these calls runs.
				if(sharedPreferences.getBoolean("isRepeat", false))
				{
					isRepeat = false;
					btnRepeat.callOnClick();
				}			

				playSong(currentSongIndex);

				isFirstLaunch = false;
			}
			else
			{
				// Check if is more songs next
				if(currentSongIndex < (listOfSongs.size() - 1))
				{
					playSong(currentSongIndex + 1);
					currentSongIndex = currentSongIndex + 1;
				}
				else
				{
					// Repeating again the first song
					playSong(0);
					currentSongIndex = 0;
				}
			}
		}
	}

	public void updateProgressBar()
	{
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) 
	{

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		// On start tracking touch, removing all time runnable handlers
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// On stop tracking touch, removing all time runnable handlers
		mHandler.removeCallbacks(mUpdateTimeTask);
		// Progress is in milliseconds, because the maximum is set from getDuration().
		mp.seekTo(seekBar.getProgress());

		if(mp.isPlaying())
		{
			mp.start();
		}
		updateProgressBar();
	}

	public void createNotification(int currentSongIndex)
	{		
		// Notification.Builder.build() needs API 16. On older releases no notification is posted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{			
			Intent intent = new Intent(this, AndroidBuildingMusicPlayerActivity.class);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setAction(Intent.ACTION_MAIN);
			// SINGLE_TOP makes a tap on the notification reuse this activity when it is already on
			// top, instead of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			RemoteViews simpleContentView;

			if (mp.isPlaying()) {
				simpleContentView = new RemoteViews(getPackageName(), R.layout.custom_notification_paused);
			}
			else {
				simpleContentView = new RemoteViews(getPackageName(), R.layout.custom_notification);
			}
			
			// set individual click listeners for the buttons in the custom layour.   
			Intent playIntent = new Intent("amit.metri.androidseventeen.ACTION_PLAY");
			Intent previousIntent = new Intent("amit.metri.androidseventeen.ACTION_PREVIOUS");
			Intent nextIntent = new Intent("amit.metri.androidseventeen.ACTION_NEXT");

			// All three use request code 0. They still resolve to separate PendingIntents because
			// their actions differ.
			PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(this, 0, playIntent, 0);
			PendingIntent pendingPreviousIntent = PendingIntent.getBroadcast(this, 0, previousIntent, 0);
			PendingIntent pendingNextIntent = PendingIntent.getBroadcast(this, 0, nextIntent, 0);

			// Resource with path.
			try{
				// Points the shared retriever at this index. This replaces whatever playSong last
				// loaded into it.
				mmr.setDataSource(listOfSongs.get(currentSongIndex).get("songPath"));
			}
			catch(Exception e)
			{
				Toast.makeText(getApplicationContext(), "Skipped song having erroneous file", Toast.LENGTH_LONG).show();
			}
			// Get Album Art
			byte[] picture = mmr.getEmbeddedPicture();
			if(picture != null)
			{
				Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
				simpleContentView.setImageViewBitmap(R.id.albumArt, bitmap);
			}
			else
			{
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon3);
				simpleContentView.setImageViewBitmap(R.id.albumArt, bitmap);
			}
			// Get Album Title
			String songTitle = null;
			// Only an index equal to notification_ID or 99998 skips the title lookup. Any other
			// out-of-range index leaves the title null through the catch below.
			if(currentSongIndex != 99999 && currentSongIndex != 99998)
			{
				try{	
					songTitle = listOfSongs.get(currentSongIndex).get("songTitle");
				}
				catch(Exception e)
				{
					Log.e("AndroidBuildingctivity", "IndexOutOfBounds");
				}
			}

			simpleContentView.setOnClickPendingIntent(R.id.btnPlay, pendingPlayIntent);
			simpleContentView.setOnClickPendingIntent(R.id.btnPrevious, pendingPreviousIntent);
			simpleContentView.setOnClickPendingIntent(R.id.btnNext, pendingNextIntent);

			simpleContentView.setTextViewText(R.id.songName, songTitle);
			simpleContentView.setTextColor(R.id.songName, getResources().getColor(R.color.black));

			int notification_ID = 99999;
			Notification noti = new Notification.Builder(this)
			.setSmallIcon(R.drawable.icon3)
			.setContentIntent(pIntent)
			.setContent(simpleContentView)
			.build();

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			notificationManager.notify(notification_ID, noti);

			// Passing notification_ID as the index posts the notification and then removes it at
			// once.
			if (currentSongIndex == notification_ID)
			{
				notificationManager.cancel(currentSongIndex);
			}
		} 
	}

	@Override
	public void onAudioFocusChange(int focusChange) 
	{
		switch (focusChange) 
		{
		case AudioManager.AUDIOFOCUS_GAIN:
			// resume playback

			Log.e("AUDIO FOCUS", " AUDIOFOCUS_GAIN");

			if (mp == null) 
			{
				initMediaPlayer();
			}
			else if (!mp.isPlaying()) 
			{
				mp.start();
			}
			// Restores full volume after a ducking change set it to 0.2.
			mp.setVolume(1.0f, 1.0f);
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			// Lost focus for an unbounded amount of time: stop playback and release media player
			Log.e("AUDIO FOCUS", " AUDIOFOCUS_LOSS");
			mHandler.removeCallbacks(mUpdateTimeTask);

			// When playing, the click pauses playback, updates the button and abandons focus
			// before the player is released. A paused player is left as it is.
			if (mp != null && mp.isPlaying())
			{
				btnPlay.callOnClick();
			}
			try
			{
				if (mp.isPlaying())
				{
					mp.stop();
				}
				mp.release();
				// A null player is recreated in onResume or on a later focus gain.
				mp =null;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			// Lost focus for a short time, but we have to stop
			// playback. We don't release the media player because playback
			// is likely to resume
			Log.e("AUDIO FOCUS", " AUDIOFOCUS_LOSS_TRANSIENT");
			if (mp.isPlaying())
			{
				mp.pause();
				if (mp.isPlaying())
				{
					mp.pause();
				}
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			Log.e("AUDIO FOCUS", " AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
			// Lost focus for a short time, but it's ok to keep playing
			// at an attenuated level
			if (mp.isPlaying()) 
			{
				mp.setVolume(0.2f, 0.2f);
			}
			break;
		}
	}

	/**
	 * Broadcast receiver 
	 */
	public static class AudioPlayerBroadcastReceiver extends BroadcastReceiver
	{	

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			final KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

			if(action.equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON))
			{
				if(event == null)
				{
					return;
				}

				if (event != null && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch(event.getKeyCode())
					{
					case KeyEvent.KEYCODE_HEADSETHOOK:

						// Check for double click on Head set Button.
						// if second click is pressed first click time must be at least 1.
						if(firstClickTime == 0)
						{
							firstClickTime = 1;
						}
						else
						{
							// Double Click happened, so calling the next button click.
							btnNext.callOnClick();
						}
						// Here we are calling a timer for resting the clicks.
						final Timer timer = new Timer();
						timer.schedule(new TimerTask()
						{	
							@Override
							public void run() {
								// No second press came within 800 ms, so play or pause on the UI thread.
								if(firstClickTime == 1)
								{
									btnPlay.post(new Runnable()
									{
										@Override
										public void run() {
											btnPlay.callOnClick();
										}
									});
								}
								// After 800 ms, the firstClickTime will be 0 again,
								//so second click on head set button wont be registered in above if statement.
								firstClickTime = 0;	
								timer.cancel();
							}
						}, 1000 - 200);// 1000 is 1 sec. 200 is experimental latency.

						break;
					default:

						break;
					}
				}
			}
			else if (action.equalsIgnoreCase("amit.metri.androidseventeen.ACTION_PLAY"))
			{
				Log.w("NOTIFICATION", " BROAD CAST RECEIVED PLAY");
				btnPlay.callOnClick();
			}
			else if (action.equalsIgnoreCase("amit.metri.androidseventeen.ACTION_PREVIOUS"))
			{
				Log.w("NOTIFICATION", " BROAD CAST RECEIVED PREVIOUS");
				btnPrevious.callOnClick();
			}
			else if (action.equalsIgnoreCase("amit.metri.androidseventeen.ACTION_NEXT"))
			{
				Log.w("NOTIFICATION", " BROAD CAST RECEIVED NEXT");
				btnNext.callOnClick();
			}
			else
			{
				// Actions not handled above stop propagating to other ordered receivers.
				abortBroadcast();
			}
		}
	}

	@Override
	public void onResume()
	{
		// Recreates the player after a permanent focus loss released it.
		super.onResume();

		// Initiating MediaPlayer if required
		if(mp == null)
		{
			initMediaPlayer();
		}
		//Playing Music as Foreground Music Service
		createNotification(currentSongIndex);

		Log.e("MAIN", "ON RESUME");
	}

	@Override
	public void onStop() 
	{
		super.onStop();

		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"AndroidBuildingMusicPlayer Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://amit.metri.androidseventeen/http/host/path")
				);
		AppIndex.AppIndexApi.end(client, viewAction);

		Log.e("MAIN", "ON STOP");

		client.disconnect();
	}

	@Override
	protected void onStart() {
		super.onStart();

		client.connect();
		Log.e("MAIN", "ON START");

		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"AndroidBuildingMusicPlayer Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://amit.metri.androidseventeen/http/host/path")
				);
		AppIndex.AppIndexApi.start(client, viewAction);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The player is released on permanent focus loss and audio focus is only requested once a song plays
		if(mp != null)
		{
			mp.release();
		}
		if(audioManager != null)
		{
			audioManager.unregisterMediaButtonEventReceiver(mReceiverComponent);
		}
		try {
			mmr.release();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("MAIN", "ON DESTROY");
	}

	@Override
	public void onBackPressed() {
		// Goes to the home screen instead of finishing, so the activity and playback keep running.
		Intent setIntent = new Intent(Intent.ACTION_MAIN);
		setIntent.addCategory(Intent.CATEGORY_HOME);
		setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(setIntent);
	}

	private GoogleApiClient client;
}
