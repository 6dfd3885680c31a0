// Stand-in for Google Play services' API client: it connects to nothing and logs connect and
// disconnect under the tag GoogleApiClient.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {

    public void connect() {
        Log.i("GoogleApiClient", "connect");
    }

    public void disconnect() {
        Log.i("GoogleApiClient", "disconnect");
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * The API is ignored in this stub, while the real builder records it for connecting.
         */
        public Builder addApi(String api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
