/*
 * Keeps favorites in SQLite: one table mirrors the scanned song list and another holds the
 * favorite songs, both keyed by song path. refresh rebuilds the mirror table from the shared song
 * list, deletes favorites whose path is no longer in it, and returns the remaining favorites
 * newest first. Both methods that return a cursor leave closing it to the caller.
 */
package amit.metri.androidseventeen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {


	public static final String DATABASE_NAME = "Playlist.db";
	public static final String TABLE_NAME1 = "t_AllsongsList";
	public static final String TABLE_NAME2 = "t_playlist";
	public static final String COL_1 = "SONG_PATH";
	public static final String COL_2 = "SONG_TITLE";
	public static ArrayList<Map<String,String>> tempListOfSongs = new ArrayList<Map<String,String>>();
	

	//initialize database
	public DatabaseHelper(Context context) {
		// Schema version 1; raising it runs onUpgrade, which drops both tables, favorites
		// included, and recreates them.
		super(context, DATABASE_NAME, null, 1);
	}

	//To create the table in db
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table "+TABLE_NAME1 +"( "+COL_1+" TEXT PRIMARY KEY,"
				+ ""+COL_2+" TEXT)");
		// SONG_TIME is filled with the insert time and gives refresh its newest-first order.
		db.execSQL("create table "+TABLE_NAME2 +"( "+COL_1+" TEXT PRIMARY KEY,"
				+ ""+COL_2+" TEXT, SONG_TIME DATETIME DEFAULT CURRENT_TIMESTAMP)");
	}

	//To upgrade the DB if there is any change
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME1);
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME2);
		onCreate(db);
	}

	//Adding to favorites t_playlist table
	public boolean addSongToFavorites(String song_path, String song_name) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(COL_1, song_path);
		contentValues.put(COL_2, song_name);

		// insert returns -1 on failure, for instance when the path is already a favorite and the
		// primary key rejects it, so adding the same song twice gives false.
		long result = db.insert(TABLE_NAME2, null, contentValues);


		if(result == -1)
			return false;
		else
			return true;
	}

	//Remove favorite from t_playlist table
	public Integer removeFavorite(String songPath) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the number of rows deleted, 0 when the path was not a favorite.
		Integer result = db.delete(TABLE_NAME2,"SONG_PATH =?", new String[]{songPath});
		return result;
	}


	//Adding all devices songs to t_AllsongLists of table
	public void addAllSongs(){

		SQLiteDatabase db = this.getWritableDatabase();
		tempListOfSongs = AndroidBuildingMusicPlayerActivity.listOfSongs;
		// The table is emptied before refilling so that it matches the list exactly; a second
		// entry with an already inserted path fails the primary key and is not stored.
		db.execSQL("Delete from  "+TABLE_NAME1);
		for(int count= 0 ; count < tempListOfSongs.size(); count++){

			ContentValues contentValues1 = new ContentValues();
			contentValues1.put(COL_1, tempListOfSongs.get(count).get("songPath"));
			contentValues1.put(COL_2, tempListOfSongs.get(count).get("songTitle"));

			db.insert(TABLE_NAME1, null, contentValues1);	
		}

	}

	//fetch all songs from t_AllsongsList
	public void getAllSongs(){

		addAllSongs();
		SQLiteDatabase db = this.getWritableDatabase();
		db.rawQuery("select * from "+TABLE_NAME1, null).close();	
	}


	//to refresh t_playlist and remove songs which .mp3 doesn't exist
	public Cursor refresh(){

		SQLiteDatabase db = this.getWritableDatabase();
		getAllSongs();

		// Example: favorites A and B with only A in the mirror table leave just A.
		db.execSQL("delete from "+TABLE_NAME2+" where "+COL_1+" "
				+ " in (select "+COL_1+" from "+TABLE_NAME2+" where "+COL_1+" "
				+ " not in (select "+COL_1+" from "+TABLE_NAME1+")) ");		

		Cursor cursor = db.rawQuery("select * from "+TABLE_NAME2+" order by SONG_TIME DESC ", null);
		return cursor;

	}

	public Cursor getFavoriteSongs(){

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from "+TABLE_NAME2, null);
		return cursor;
	}

}
