/*
 * Binds the two @BindView TextViews of PicturePageActivity to their views by id, and clears those
 * fields again on unbind.
 */
package com.dravevel.android.meshingpatrol.picture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;

public class PicturePageActivity_ViewBinding implements Unbinder {
    private PicturePageActivity target;

    @UiThread
    public PicturePageActivity_ViewBinding(PicturePageActivity target) {
        // The lookup root is the window's decor view, so the search covers the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicturePageActivity_ViewBinding(PicturePageActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is not a TextView.
        target.pictureCurNum = Utils.findRequiredViewAsType(source, R.id.picture_cur_num, "field 'pictureCurNum'", TextView.class);
        target.pictureNum = Utils.findRequiredViewAsType(source, R.id.picture_num, "field 'pictureNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicturePageActivity target = this.target;
        // Because target is nulled below, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pictureCurNum = null;
        target.pictureNum = null;

    }
}
