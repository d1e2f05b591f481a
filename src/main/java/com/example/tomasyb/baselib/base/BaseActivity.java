/*
 * Base screen that stays registered with AppManager from onCreate to onDestroy and adds helpers
 * that start a screen by class for a result.
 */
package com.example.tomasyb.baselib.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Sets the subclass's layout, binds its views, then calls initPresenter and initView.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any subclass setup runs, so the screen is current for AppManager during
        // initView.
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views it looks up only exist afterwards.
        ButterKnife.bind(this);
        // initPresenter runs before initView, so view setup can already use the presenter.
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    protected void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    protected void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
