/*
 * Binds the views of a MineCheckListActivity layout into the activity's fields, wires three of
 * those views to the activity's onViewClicked handler, and undoes all of it in unbind. The
 * constructor finds each view in the source tree by id, and Utils fails at once if a view is
 * missing or has the wrong type. The three clickable views are also kept in this object's own
 * fields, because unbind still needs them after it has cleared the target's fields. unbind may run
 * only once; a second call throws.
 */
package com.dravevel.android.meshingpatrol.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.example.tomasyb.baselib.widget.HeadView;

public class MineCheckListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings were already released.
     */
    private MineCheckListActivity target;
    /**
     * Clickable views are held here rather than read back from the target, since unbind nulls the
     * target's fields before it detaches the listeners.
     */
    private View view2131296387;
    private View view2131296915;
    private View view2131296918;

    @UiThread
    public MineCheckListActivity_ViewBinding(MineCheckListActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineCheckListActivity_ViewBinding(final MineCheckListActivity target, View source) {
        this.target = target;

        View view;
        target.checkWorkHead = Utils.findRequiredViewAsType(source, R.id.check_work_head, "field 'checkWorkHead'", HeadView.class);
        // findRequiredView followed by castView is used here instead of findRequiredViewAsType,
        // because the raw View is also needed to attach the click listener.
        view = Utils.findRequiredView(source, R.id.check_work_line_month, "field 'checkWorkLineMonth' and method 'onViewClicked'");
        target.checkWorkLineMonth = Utils.castView(view, R.id.check_work_line_month, "field 'checkWorkLineMonth'", CenterDrawableTextView.class);
        view2131296387 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks. All three clickable views call
        // the same onViewClicked, which must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
        view2131296915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onViewClicked'");
        target.tv6 = Utils.castView(view, R.id.tv6, "field 'tv6'", TextView.class);
        view2131296918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCheckListActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach the already-nulled listener
        // views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkWorkHead = null;
        target.checkWorkLineMonth = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;

        // Removing the listeners drops the anonymous classes' hold on the target activity.
        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131296915.setOnClickListener(null);
        view2131296915 = null;
        view2131296918.setOnClickListener(null);
        view2131296918 = null;
    }
}
