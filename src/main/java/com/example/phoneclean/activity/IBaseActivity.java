package com.example.phoneclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of every screen: sets the layout, then reads the intent, finds the views, and fills and
 * wires them, in that order.
 */
public abstract class IBaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getIntentWord();
        initView();
        initOther(savedInstanceState);
        initData();
        initListener();
    }

    public abstract int getLayoutId();

    protected void getIntentWord() {
    }

    protected abstract void initView();

    protected void initOther(Bundle savedInstanceState) {
    }

    protected abstract void initData();

    protected abstract void initListener();

    protected <T extends View> T findViewByID(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View view) {
    }
}
