// Stand-in for App Indexing: no indexing service is reached from here. Start and end of a viewed
// page are logged under the tag AppIndex.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final String API = "AppIndex.API";

    public static final class AppIndexApi {

        /**
         * Only logs in this stub, while the real start returns a PendingResult.
         */
        public static void start(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "start " + action);
        }

        public static void end(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "end " + action);
        }
    }
}
