/*
 * Home screen that measures cache usage, gates some features behind a stored consent flag and
 * launches the cleaning screens. initData measures the cache folders first. It then shows Dialogss
 * when the preference OK is not 123. Otherwise it counts the launch, starts the analytics SDK,
 * loads the banner and runs ChaPing_init and loadAd on Csj_ChapingHome and Csj_Chaping. Clicks
 * open TrashDetailActivity or settings, start ActivityCleanSpeed for memory (kind 2) or junk (kind
 * 3), or ask PermissionsUtils for storage access before opening slimming or picture cleaning. A
 * RESULT_OK from a cleaning screen zeroes the shown junk size.
 */
package com.example.phoneclean.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.phoneclean.R;
import com.example.phoneclean.api.CSJApiConstants;
import com.example.phoneclean.csj.Csj_Bannerss;
import com.example.phoneclean.csj.Csj_Chaping;
import com.example.phoneclean.csj.Csj_ChapingHome;
import com.example.phoneclean.csj.TTAdManagerHolder;
import com.example.phoneclean.utils.Dialogss;
import com.example.phoneclean.utils.PermissionsUtils;
import com.example.phoneclean.utils.SharedPreferencesUtil;
import com.example.phoneclean.utils.SystemResourcesUtils;
import com.example.phoneclean.utils.ToastUtils;
import com.example.phoneclean.utils.log.LogUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.Random;

public class MainActivity extends IBaseActivity {
    /**
     * Filled in initData with the two storage permissions. Both permission-gated clicks hand it to
     * PermissionsUtils.
     */
    private String[] permissions;


    //权限申请回调处理
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        //放行
        @Override
        public void passPermissons(int judge) {
            // judge is the screenToOpen value given to chekPermissions: 0 opens phone slimming, 1 opens
            // picture cleaning.
            if (judge == 0) {
                //手机减肥 跳转
                startActivity(new Intent(MainActivity.this, PhoneWeightLossActivity.class));
            } else if (judge == 1) {
                startActivity(new Intent(MainActivity.this, PictureCleanActivity.class));
            }
        }

        //拒绝
        @Override
        public void forbitPermissons() {
            // Called when access is refused. No screen is opened.
            Toast.makeText(MainActivity.this, "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };
    private FrameLayout main_banner;
    private Csj_Bannerss csj_bannerss;
    private Csj_ChapingHome csj_chapingHome;
    private Csj_Chaping csj_chaping;

    @Override
    protected void initView() {

        trashDetailLv = findViewByID(R.id.trashdetail_lv);
        //手机减肥
        phoneWeightLossLv = findViewByID(R.id.phoneweightloss_lv);
        //图片清理
        pictureCleanLv = findViewByID(R.id.pictureclean_lv);
        //内存加速
        btn_memory_speed = findViewByID(R.id.btn_memory_speed);

        linear_cache_content = findViewByID(R.id.linear_cache_content);

        //手机垃圾
        btn_main_clean = findViewByID(R.id.btn_main_clean);
        //手机垃圾大小
        txt_occupyMemory = findViewByID(R.id.txt_occupyMemory);
        //手机设置
        linear_settings = findViewByID(R.id.linear_settings);
        main_banner = findViewByID(R.id.main_banner);

    }

    private LinearLayout trashDetailLv;
    private View phoneWeightLossLv;
    private View pictureCleanLv;
    private Button btn_main_clean;
    private LinearLayout btn_memory_speed;//内存加速
    private LinearLayout linear_cache_content;
    double totalMemory;//总内存
    double occupyMemory;//占用内存
    /**
     * Holds the bytes found by the last getTotalCacheSize call. Zero makes the junk button show a
     * toast instead of starting a clean, and onActivityResult sets it back to 0.
     */
    double junkSize;//手机垃圾大小
    String distanceString2;//3.6G
    private TextView txt_occupyMemory;
    private LinearLayout linear_settings;
    private View inflate;
    /**
     * Kept in a field because the permission answer arrives later through
     * onRequestPermissionsResult, which hands this value back to PermissionsUtils.
     */
    private int screenToOpen;
    /**
     * Launch count stored under the 次数 preference. It grows by one on each initData run after
     * consent.
     */
    private int frequency;

    @Override
    protected void initData() {
        // Runs first so junkSize is set before any click can read it.
        detectionStorage();
        //手机减肥 等级检测 权限申请
        permissions = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
        };
        // The string 123 under OK marks accepted privacy terms. The same test gates the two
        // permission clicks.
        String ok = SharedPreferencesUtil.getSharedPreferences(MainActivity.this).getString("OK", "");
        TTAdManagerHolder.init(this);
        csj_bannerss = new Csj_Bannerss();
        csj_chapingHome = new Csj_ChapingHome();
        csj_chaping = new Csj_Chaping();


        if (!ok.equals("123")) {
            // Without consent only the dialog runs, and the analytics, banner and loads in the
            // other branch are skipped on this start.
            new Dialogss().onDialog(MainActivity.this,inflate);
        } else {
            frequency = SharedPreferencesUtil.getSharedPreferences(MainActivity.this).getInt("次数", 0);
            frequency = frequency +1;
            SharedPreferencesUtil.getSharedPreferences(MainActivity.this).putInt("次数", frequency);
            initYouMeng();
            csj_bannerss.banner(MainActivity.this,main_banner);
                csj_chapingHome.ChaPing_init(MainActivity.this);
                // loadAd runs only when the preceding ChaPing_init left mTTAdNative_chaping
                // non-null.
                if (csj_chapingHome.mTTAdNative_chaping != null) {
                    csj_chapingHome.loadAd(CSJApiConstants.Chuaping, 1);
                }
                csj_chaping.ChaPing_init(MainActivity.this);
                if (csj_chaping.mTTAdNative_chaping != null) {
                    csj_chaping.loadAd(CSJApiConstants.Chuaping, 1);
                }
        }
    }

    private void initYouMeng() {
        UMConfigure.setLogEnabled(true);
        String channel = AnalyticsConfig.getChannel(MainActivity.this);
        // The channel read from the analytics config is logged and then passed to init.
        LogUtils.e("渠道名字",channel);
        UMConfigure.init(MainActivity.this, "YOUR_UMENG_APP_KEY",channel, UMConfigure.DEVICE_TYPE_PHONE,
                null);
        //页面统计自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.trashdetail_lv:
                    startActivity(new Intent(MainActivity.this, TrashDetailActivity.class));
                break;

            case R.id.phoneweightloss_lv:
                //手机减肥 等级检测 权限申请
                if (SharedPreferencesUtil.getSharedPreferences(MainActivity.this).
                        getString("OK", "").equals("123")) {
                    screenToOpen = 0;
                    PermissionsUtils.getInstance().chekPermissions(MainActivity.this, permissions, permissionsResult, screenToOpen);
                } else {
                    ToastUtils.showToast(MainActivity.this, "请先同意隐私政策，才能获取该功能的使用权限，谢谢！");
                }

                break;

            case R.id.pictureclean_lv:
                //图片清理
                if (SharedPreferencesUtil.getSharedPreferences(MainActivity.this).
                        getString("OK", "").equals("123")) {
                    screenToOpen = 1;
                    PermissionsUtils.getInstance().chekPermissions(MainActivity.this, permissions, permissionsResult, screenToOpen);
                } else {
                    ToastUtils.showToast(MainActivity.this, "请先同意隐私政策，才能获取该功能的使用权限，谢谢！");
                }
                break;

            case R.id.btn_memory_speed:
                //内存加速
                    Intent intent = new Intent(MainActivity.this, ActivityCleanSpeed.class);
                    // Kind 2 needs no size extra because ActivityCleanSpeed measures memory
                    // itself. Request code 1 brings its RESULT_OK back to onActivityResult.
                    intent.putExtra("cleanType", 2);
                    startActivityForResult(intent,1);
                break;

            case R.id.btn_main_clean:
                //手机垃圾 清理
                    csj_chaping.Chaping_show(MainActivity.this);
                    if (junkSize == 0) {
                        Toast.makeText(MainActivity.this, "已经很干净了，无需清理！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent1 = new Intent(MainActivity.this, ActivityCleanSpeed.class);
                        intent1.putExtra("cleanType", 3);
                        // Sent as a double. ActivityCleanSpeed animates it down and forwards it
                        // unchanged to the result screen.
                        intent1.putExtra("thisCleanMemory", junkSize);
                        startActivityForResult(intent1,1);
                    }
                break;

            case R.id.linear_settings:
                //手机设置
                    startActivity(new Intent(MainActivity.this, ActivitySettings.class));
                break;
        }
    }

    @Override
    protected void initListener() {
        trashDetailLv.setOnClickListener(this);
        phoneWeightLossLv.setOnClickListener(this);
        pictureCleanLv.setOnClickListener(this);
        btn_memory_speed.setOnClickListener(this);
        btn_main_clean.setOnClickListener(this);
        linear_settings.setOnClickListener(this);

    }

    private void detectionStorage() {
        String totalCacheSize = getTotalCacheSize(MainActivity.this);
        txt_occupyMemory.setText(totalCacheSize);
    }

    public String getTotalCacheSize(Context context) {
        // Sums the internal cache folder and adds the external one only while storage is mounted.
        // It then adds one random value from 0 to 10239 from a time-seeded Random. For example,
        // 20480 bytes of files plus 500 gives 20980 before formatting.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        /**
         *  这里模拟一个垃圾内存
         */
        Random rand = new Random(System.currentTimeMillis());
        for (int i = 0; i < 1; i++) {
            /**
             *  随机增加一个小于10240的值
             * */
            cacheSize = cacheSize + rand.nextInt(10240);//随机数
        }
        // The shown text and junkSize come from the same value, so the label and the clean button
        // agree.
        junkSize = cacheSize;
        return SystemResourcesUtils.getFormatSize(cacheSize);
    }

    /**
     * Walks the tree recursively, adding file lengths. A null argument, such as
     * getExternalCacheDir giving null, or a folder whose listFiles returns null throws a
     * NullPointerException that is caught. That folder then counts as the sum gathered so far, 0
     * at the top.
     */
    public long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Memory speed and junk cleaning both use request code 1 and end here with RESULT_OK, so
        // either one resets the junk size and its label.
        if (resultCode==RESULT_OK){
            junkSize = 0;
            txt_occupyMemory.setText("0B");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //申请权限回调
        PermissionsUtils.getInstance().onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults, screenToOpen);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }



}
