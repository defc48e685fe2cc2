/*
 * Shows the outcome of a cleaning run started by ActivityCleanSpeed, which passes the cleaned
 * amount as the double extra thisCleanTxt and the run kind as inputType. getIntentWord reads both,
 * initView binds the views, and initData picks a title and message for the kind, then fills
 * speed_result_banner through Csj_Bannerss. Leaving by the back icon or the back key reports
 * RESULT_OK, which makes the calling screen close as well.
 */
package com.example.phoneclean.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.phoneclean.R;
import com.example.phoneclean.csj.Csj_Bannerss;
import com.example.phoneclean.utils.SystemResourcesUtils;

import java.text.DecimalFormat;

public class ActivityCleanResult extends IBaseActivity {
    private double thisCleanTxt = 0;//本次清理值
    private int inputType = 1;//进入类型(1内存垃圾,2手机加速,3手机清理)
    private ImageView img_back;//返回
    private TextView txt_clean_type;//清理完毕
    private TextView txt_clean_hint;//成功清理3.01MB
    private FrameLayout speed_result_banner;


    @Override
    protected void getIntentWord() {
        super.getIntentWord();
        thisCleanTxt = getIntent().getDoubleExtra("thisCleanTxt",0);
        // Defaults to 2 when the extra is absent, not to the field's initial 1. ActivityCleanSpeed
        // sets it on both of its launches.
        inputType = getIntent().getIntExtra("inputType",2);
    }

    @Override
    protected void initView() {
        img_back = findViewByID(R.id.img_back);
        txt_clean_type = findViewByID(R.id.txt_clean_type);
        txt_clean_hint = findViewByID(R.id.txt_clean_hint);
        speed_result_banner = findViewByID(R.id.speed_result_banner);
    }

    @Override
    protected void initOther(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        DecimalFormat df   = new DecimalFormat("0.00");
       // In each branch a zero amount sets only the hint and returns at once, so the title keeps
       // its layout text and the banner below is not loaded.
       switch (inputType){
           case 1:
               //内存垃圾
               if (thisCleanTxt == 0){
                   txt_clean_hint.setText("已经很干净了，无需清理");
                   return;
               }else {
                   // Kinds 1 and 2 read the value as GB. Up to 1 it is multiplied by 1024 and
                   // shown in MB, so 0.25 gives 256.00MB and exactly 1 gives 1024.00MB, while 1.5
                   // shows 1.50GB.
                   if (thisCleanTxt<=1){
                       thisCleanTxt = thisCleanTxt*1024;
                       String  strMB = df.format(thisCleanTxt);
                       txt_clean_hint.setText("成功清理 "+strMB+"MB");
                   }else {
                       String  Gb = df.format(thisCleanTxt);
                       txt_clean_hint.setText("成功清理 "+Gb+"GB");
                   }
                   txt_clean_type.setText("清理完毕");
               }
               break;
           case 2:
               if (thisCleanTxt == 0){
                   txt_clean_hint.setText("性能已经很快了，无需加速");
                   return;
               }else {
                   if (thisCleanTxt<=1){
                       thisCleanTxt = thisCleanTxt*1024;
                       String  strMB = df.format(thisCleanTxt);
                       txt_clean_hint.setText("成功释放 "+strMB+"MB");
                   }else {
                       String  Gb = df.format(thisCleanTxt);
                       txt_clean_hint.setText("成功释放 "+Gb+"GB");
                   }
                   txt_clean_type.setText("加速成功");
               }
               break;
           case 3:
               if (thisCleanTxt == 0){
                   txt_clean_hint.setText("已经很干净了，无需清理");
                   return;
               }else {
                   // Kind 3 carries the raw junk size from MainActivity, so it is formatted with
                   // getFormatSize, as MainActivity formats it, and not split into MB and GB.
                   txt_clean_hint.setText("成功清理 "+SystemResourcesUtils.getFormatSize(thisCleanTxt));
                   txt_clean_type.setText("清理完毕");
               }
               break;
       }

           // Reached only for a nonzero amount or for an inputType that matches no case.
           Csj_Bannerss bannerss = new Csj_Bannerss();
           bannerss.banner(this,speed_result_banner);
    }


    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.img_back:
                //返回
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Set before super handles the key, so the result is already in place when the default
            // back handling finishes the screen.
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_result;
    }



}
