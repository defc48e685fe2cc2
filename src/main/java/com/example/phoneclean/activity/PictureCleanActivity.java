package com.example.phoneclean.activity;

import java.io.File;

/**
 * 图片清理: the picture files of any size under external storage.
 */
public class PictureCleanActivity extends PhoneWeightLossActivity {

    @Override
    protected boolean accept(File file) {
        return file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif)");
    }
}
