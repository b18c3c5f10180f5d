// Stand-in for the Google Mobile Ads SDK's banner AdView (not served here): an empty view that
// layouts can hold; loading a request draws and fetches nothing, and destroying it has nothing
// to release.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
