// Stand-in for Google Mobile Ads' AdView: no ad server is reached from here. It is an empty view
// that logs each ad request that the player makes.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Only logs in this stub, while the real AdView fetches and shows an ad.
        Log.i("AdView", "loadAd " + adRequest);
    }
}
