// Stand-in for the ad network's interstitial: it makes no ad loader, so no ad loads or shows.
package com.example.phoneclean.csj;

import android.app.Activity;

public class Csj_Chaping extends Csj_ChapingHome {
    public void Chaping_show(Activity activity) {
    }
}
