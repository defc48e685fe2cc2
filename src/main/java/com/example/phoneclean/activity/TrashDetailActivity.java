package com.example.phoneclean.activity;

import java.io.File;

/**
 * 垃圾详情: the files in the cache folders, the ones the home screen counts as junk.
 */
public class TrashDetailActivity extends PhoneWeightLossActivity {

    @Override
    protected File[] getFolders() {
        return new File[]{getCacheDir(), getExternalCacheDir()};
    }

    @Override
    protected boolean accept(File file) {
        return true;
    }
}
