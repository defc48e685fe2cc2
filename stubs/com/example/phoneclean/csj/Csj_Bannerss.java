// Stand-in for the ad network's banner: it loads and shows no ad, and leaves the slot empty.
package com.example.phoneclean.csj;

import android.app.Activity;
import android.widget.FrameLayout;

public class Csj_Bannerss {
    public void banner(Activity activity, FrameLayout container) {
    }
}
