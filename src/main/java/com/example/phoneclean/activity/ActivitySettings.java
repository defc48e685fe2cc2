/*
 * Settings screen: initView finds the version label, then initData fills it with 当前版本 and the
 * build's version name, since IBaseActivity calls these two in that order.
 */
package com.example.phoneclean.activity;

import android.widget.TextView;

import com.example.phoneclean.BuildConfig;
import com.example.phoneclean.R;

/**
 * 设置: shows the app's version.
 */
public class ActivitySettings extends IBaseActivity {
    private TextView txt_version;

    @Override
    protected void initView() {
        txt_version = findViewByID(R.id.txt_version);
    }

    @Override
    protected void initData() {
        txt_version.setText("当前版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
