// Stand-in for the ad network's home-screen interstitial: it makes no ad loader, so no ad loads or shows.
package com.example.phoneclean.csj;

import android.app.Activity;

public class Csj_ChapingHome {
    public Object mTTAdNative_chaping;

    public void ChaPing_init(Activity activity) {
    }

    public void loadAd(String codeId, int orientation) {
    }
}
