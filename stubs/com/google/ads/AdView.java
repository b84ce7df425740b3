// Stand-in for the old ad SDK's banner view, which no registry here serves; the ad service is not
// rebuilt. It is an empty View that a layout can hold, and loadAd shows nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    /**
     * The size and unit id are dropped here; the real view uses them.
     */
    public AdView(final Activity activity, final AdSize adSize, final String adUnitId) {
        super(activity);
    }

    public void loadAd(final AdRequest request) {
    }
}
