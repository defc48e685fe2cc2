// Stand-in for the ad network's SDK setup, which is not served here: it starts nothing.
package com.example.phoneclean.csj;

import android.content.Context;

public class TTAdManagerHolder {
    public static void init(Context context) {
    }
}
