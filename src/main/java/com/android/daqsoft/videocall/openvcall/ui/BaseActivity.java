package com.android.daqsoft.videocall.openvcall.ui;

import android.app.Activity;

/**
 * Base of the meeting screens. Each screen sets its own content view and calls initUIandEvent
 * itself from onCreate.
 */
public abstract class BaseActivity extends Activity {

    protected abstract void initUIandEvent();
}
