/*
 * Shows the consent dialog over the given activity. It cannot be dismissed by back or by a touch
 * outside, so only one of its buttons closes it.
 */
package com.example.phoneclean.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The privacy consent dialog. Agreeing stores "OK" = "123", which opens the gated features;
 * refusing only closes it.
 */
public class Dialogss {

    public void onDialog(final Activity activity, View view) {
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("本应用会读取手机存储以查找和清理文件，并使用友盟统计分析应用使用情况。请阅读并同意隐私政策后使用相关功能。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is written with apply, so later reads see it at once while the
                        // file is saved in the background.
                        SharedPreferencesUtil.getSharedPreferences(activity).putString("OK", "123");
                    }
                })
                .setNegativeButton("不同意", null)
                .show();
    }
}
