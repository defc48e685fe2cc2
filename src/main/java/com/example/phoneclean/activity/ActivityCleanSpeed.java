/*
 * Runs the animated cleaning step between MainActivity and ActivityCleanResult, driven by messages
 * posted to mHandler. For memory kinds 1 and 2, message 3 reads available and total memory.
 * Message 4 first stops background processes and rescans a second later, then counts the arc down
 * 2 units every 10 ms to the new occupancy, and message 5 hands the freed amount on. For kind 3,
 * message 6 counts the given junk size down to zero and message 7 hands it on. RESULT_OK from the
 * result screen is relayed back and closes this screen.
 */
package com.example.phoneclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.phoneclean.R;
import com.example.phoneclean.csj.Csj_Bannerss;
import com.example.phoneclean.utils.SystemResourcesUtils;
import com.example.phoneclean.widget.ArcProgressView;

import java.text.DecimalFormat;

/**
 * 功能；内存加速
 */
public class ActivityCleanSpeed extends IBaseActivity {

    private int inputType = 1;//进入类型(1内存垃圾,2手机加速,3手机清理)
    private ArcProgressView arc_view;//环形进度条
    private TextView txt_memory_num;//数字运行界面
    private TextView txt_clean_hint;//内存垃圾
    private TextView txt_current_status;//正在清理
    private double availMemory = 0;//可用内存
    private double totalMemory = 0;//总内存
    private double occupyMemory = 0;//占用内存

    /**
     * For kind 3 this holds the caller's junk size. For kinds 1 and 2 message 5 overwrites it with
     * the freed memory divided by 1024.
     */
    private double thisCleanMemory = 0;//本次清理内存

    /**
     * Zero means no reading yet: message 3 sets the arc scale and the animation start values only
     * while this is 0.
     */
    private double startOccupyMemory = 0;//开始占用内存 对比结束占用值 = 本次清理值

    /**
     * True until message 4 has stopped background processes once. After that, message 4 animates
     * instead.
     */
    private boolean isAgainScan = true;//是否二次扫描
    /**
     * This and shownAvailMemory start at the first reading and move 2 units per step in message 4.
     * They only drive the display and never feed the result.
     */
    private double shownOccupyMemory = 0;//占用
    private double shownAvailMemory = 0;//当前可用
    private double remainingJunkSize = 0;//手机垃圾

    private FrameLayout speed_banner;


    @Override
    protected void initView() {
        txt_memory_num = findViewByID(R.id.txt_memory_num);
        txt_clean_hint = findViewByID(R.id.txt_clean_hint);
        txt_current_status = findViewByID(R.id.txt_current_status);
        arc_view = findViewByID(R.id.arc_view);
        speed_banner = findViewByID(R.id.speed_banner);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntentWord() {
        super.getIntentWord();
        // The key differs from the one ActivityCleanResult reads. The value is forwarded there
        // under inputType.
        inputType = getIntent().getIntExtra("cleanType",1);
        thisCleanMemory = getIntent().getDoubleExtra("thisCleanMemory",0);
    }

    @Override
    protected void initOther(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        switch (inputType){
            case 1:
                //内存垃圾
                txt_clean_hint.setText("内存垃圾");
                mHandler.sendEmptyMessage(3);

                break;
            case 2:
                txt_clean_hint.setText("手机加速");
                mHandler.sendEmptyMessage(3);

                break;
            case 3:
                txt_clean_hint.setText("内存垃圾");
                // The arc's full scale and its starting point are both the junk size, so the arc
                // empties as message 6 counts down.
                arc_view.setMaxNum(thisCleanMemory);
                remainingJunkSize = thisCleanMemory;
                arc_view.setCurrentNum(remainingJunkSize);
                mHandler.sendEmptyMessage(6);
                break;
        }
            Csj_Bannerss bannerss = new Csj_Bannerss();
            bannerss.banner(this,speed_banner);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    //获取系统RAM占用值
                    availMemory = SystemResourcesUtils.getAvailMemory(ActivityCleanSpeed.this);
                    totalMemory = SystemResourcesUtils.getTotalMemory(ActivityCleanSpeed.this);
                    Log.e("占用内存=",availMemory+"==="+totalMemory);
                    // Dividing by 10, rounding and dividing by 100 gives the reading over 1000 to
                    // two decimals: 3456 becomes 346, then 3.46, shown as 3.46GB.
                    float availGb = Math.round(availMemory/10)/(float)100;
                    DecimalFormat df   = new DecimalFormat("0.00");
                    String Gb = df.format(availGb);
                    txt_memory_num.setText(Gb+"GB");
                    occupyMemory = totalMemory - availMemory;

                    if (startOccupyMemory ==0){
                        //第一次进入 设置占用值最大值,第一次占用值
                        arc_view.setMaxNum(totalMemory);
                        arc_view.setCurrentNum(occupyMemory);
                        //初始化赋值
                        startOccupyMemory = occupyMemory;
                        //被减数
                        shownOccupyMemory = occupyMemory;
                        //比较值 当前可用
                        shownAvailMemory = availMemory;
                    }
                    mHandler.sendEmptyMessage(4);
                    break;
                case 4:
                    // On the first visit it stops background processes and reruns message 3 a
                    // second later, so occupyMemory holds the post-cleanup reading that the
                    // countdown below aims for.
                    if (isAgainScan){
                        SystemResourcesUtils.exitRunningAppProcess(ActivityCleanSpeed.this);//清理后台占用
                        mHandler.sendEmptyMessageDelayed(3,1000);
                        isAgainScan = false;
                    }else {

                        // Steps run 10 ms apart. Going from 3000 to a new reading of 2900 takes 50
                        // steps. If the new reading is not lower, the first step already lands at
                        // or below it and the loop ends.
                        shownOccupyMemory = shownOccupyMemory - 2;//占用清理并降低动画运行
                        shownAvailMemory = shownAvailMemory + 2;//当前可用增加运行动画

                        Log.e("占用清理=",shownOccupyMemory+"=="+"=当前可用="+shownAvailMemory);

                        arc_view.setCurrentNum(shownOccupyMemory);
                        // availGb, df and Gb are the locals declared under case 3. A switch body
                        // shares one scope, so they are assigned again here before use.
                        availGb = Math.round(shownAvailMemory/10)/(float)100;
                        df   = new DecimalFormat("0.00");
                        Gb = df.format(availGb);
                        txt_memory_num.setText(Gb+"GB");//当前可用数字变换
                        Log.e("当前可用=",Gb+"GB");

                        if(shownOccupyMemory > occupyMemory){
                            //占用清理问题
                            mHandler.sendEmptyMessageDelayed(4,10);
                        }else {
                            txt_current_status.setText("清理结束");
                            mHandler.sendEmptyMessageDelayed(5,1000);
                        }
                    }
                    break;
                case 5:
                    Intent intent = new Intent(ActivityCleanSpeed.this, ActivityCleanResult.class);
                    // availMemory was last set by the second pass through message 3, so this is
                    // the occupancy after cleanup. A start of 3000 and an end of 2900 give 100,
                    // then 0.0977 after dividing by 1024, which the result screen shows as
                    // 100.00MB. A rise in occupancy reports 0.
                    double endOccupyMemory = totalMemory - availMemory;
                    if (startOccupyMemory > endOccupyMemory){
                        thisCleanMemory = startOccupyMemory - endOccupyMemory;
                    }else {
                        thisCleanMemory = 0;
                    }
                    thisCleanMemory = thisCleanMemory/1024;
                    Log.e("优化内存=",availMemory+"==="+totalMemory+"==="+endOccupyMemory+"==="+startOccupyMemory+"==="+thisCleanMemory);
                    intent.putExtra("thisCleanTxt",thisCleanMemory);//本次清理内存
                    intent.putExtra("inputType",inputType);
                    startActivityForResult(intent,1);
                    break;

                    case 6:
                    //手机垃圾清理使用: steps of at least 100 bytes, at most 100 of them
                       remainingJunkSize = remainingJunkSize - Math.max(100, thisCleanMemory / 100);
                       if (remainingJunkSize >0){
                           arc_view.setCurrentNum(remainingJunkSize);
                           mHandler.sendEmptyMessageDelayed(6,10);
                       }else {
                           txt_current_status.setText("清理结束");
                           // The last subtraction usually goes below zero, so the value is clamped
                           // before the arc and the text show it.
                           remainingJunkSize = 0;
                           arc_view.setCurrentNum(remainingJunkSize);
                           mHandler.sendEmptyMessageDelayed(7,1000);
                       }
                        // This runs after either branch, so the final text shows the clamped 0.
                        txt_memory_num.setText(SystemResourcesUtils.getFormatSize(remainingJunkSize));
                    break;

                case 7:
                    Intent intent1 = new Intent(ActivityCleanSpeed.this, ActivityCleanResult.class);
                    // This passes the original junk size, since remainingJunkSize is 0 by now.
                    intent1.putExtra("thisCleanTxt",thisCleanMemory);//本次清理内存
                    intent1.putExtra("inputType",inputType);
                    startActivityForResult(intent1,1);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ActivityCleanResult reports RESULT_OK when left, so this screen closes too and passes
        // the result on to MainActivity.
        if (resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending steps, so a screen left with back opens no result.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_speed;
    }
}
