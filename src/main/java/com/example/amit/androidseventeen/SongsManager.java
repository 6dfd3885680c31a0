/*
 * Builds a playlist by walking a folder tree and collecting each file ending in ".mp3" or ".MP3"
 * as a map with "songTitle" and "songPath" keys. getPlayList recurses into every subfolder,
 * appends each match to the songsList field and returns that list. The outermost call also walks
 * the folder named by SECONDARY_STORAGE when it is set and external storage is reported removable.
 */
package com.example.amit.androidseventeen;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SongsManager {

    /**
     * Every recursion level and every call on this instance share this list, and it is never
     * cleared, so a second scan appends the same songs again.
     */
    private ArrayList<HashMap<String, String>> songsList = new ArrayList<>();
    // How deep the running scan is; the secondary folder is scanned by the outermost call only.
    private int depth = 0;


    public ArrayList<HashMap<String, String>> getPlayList(File MEDIA_PATH) {
        depth++;
        File[] listFile = MEDIA_PATH.listFiles();
        // listFiles gives null when the path is not a readable folder; the loop is then skipped,
        // but the secondary scan below still runs.
        if (listFile != null) {
            for (File file : listFile) {
                if (file.isDirectory()) {
                    getPlayList(file);
                } else {
                    if (file.getName().endsWith(".mp3") || file.getName().endsWith(".MP3")) {
                        HashMap<String, String> song = new HashMap<>();
                        // Drops the four-character extension, e.g. "track.mp3" (9 chars) becomes
                        // substring(0, 5) = "track".
                        song.put("songTitle", file.getName().substring(0, (file.getName().length() - 4)));
                        song.put("songPath", file.getPath());
                        // Adding each song to SongList
                        songsList.add(song);
                    }
                }
            }
        }
        String secStore = System.getenv("SECONDARY_STORAGE");

        if (secStore != null && depth == 1) {
            // SECONDARY_STORAGE holds the card's absolute mount path.
            File folder = new File(secStore);

            if (Environment.isExternalStorageRemovable()) {
                if (folder != null) {
                    File[] sdCardListFiles = folder.listFiles();
                    if (sdCardListFiles != null) {
                        for (File file : sdCardListFiles) {
                            if (file.isDirectory()) {
                                // Subfolders recurse at depth 2, so they do not scan the secondary
                                // folder again.
                                getPlayList(file);
                            } else {
                                if (file.getName().endsWith(".mp3") || file.getName().endsWith(".MP3")) {
                                    HashMap<String, String> song = new HashMap<>();
                                    song.put("songTitle", file.getName().substring(0, (file.getName().length() - 4)));
                                    song.put("songPath", file.getPath());
                                    // Adding each song to SongList
                                    songsList.add(song);
                                }
                            }
                        }
                    }

                }
            }
        }
        // Restores the counter so the next top-level call starts at depth 1 again.
        depth--;
        // return songs list array
        return songsList;
    }
}
