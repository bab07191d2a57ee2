// Stand-in for the Appodeal SDK's com.appodeal.ads.BannerView: the container a banner would be shown in.
package com.appodeal.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stays empty: no banner is ever filled. */
public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }
}
