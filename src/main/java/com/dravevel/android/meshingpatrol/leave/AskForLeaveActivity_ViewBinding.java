/*
 * Connects AskForLeaveActivity's view fields to the views with matching ids under a root view, and
 * sends clicks on the start time, end time, type and upload views to onViewClicked. unbind later
 * clears those fields and listeners, and it may run only once per binding.
 */
package com.dravevel.android.meshingpatrol.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.HeadView;

public class AskForLeaveActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which marks the binding as cleared.
     */
    private AskForLeaveActivity target;

    /**
     * Each of these keeps one clicked view assigned in the constructor, so unbind can remove its
     * listener.
     */
    private View view2131296328;
    private View view2131296323;
    private View view2131296330;
    private View view2131296329;

    @UiThread
    public AskForLeaveActivity_ViewBinding(AskForLeaveActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskForLeaveActivity_ViewBinding(final AskForLeaveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type; the quoted text names the field in that message.
        target.askLeaveHead = Utils.findRequiredViewAsType(source, R.id.ask_leave_head, "field 'askLeaveHead'", HeadView.class);
        target.askLeaveName = Utils.findRequiredViewAsType(source, R.id.ask_leave_name, "field 'askLeaveName'", TextView.class);
        target.askLeaveJob = Utils.findRequiredViewAsType(source, R.id.ask_leave_job, "field 'askLeaveJob'", TextView.class);
        target.askLeaveImage = Utils.findRequiredViewAsType(source, R.id.ask_leave_image, "field 'askLeaveImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ask_leave_start_time, "field 'askLeaveStartTime' and method 'onViewClicked'");
        target.askLeaveStartTime = Utils.castView(view, R.id.ask_leave_start_time, "field 'askLeaveStartTime'", TextView.class);
        view2131296328 = view;
        // DebouncingOnClickListener drops further clicks until the UI thread has handled the
        // current one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ask_leave_end_time, "field 'askLeaveEndTime' and method 'onViewClicked'");
        target.askLeaveEndTime = Utils.castView(view, R.id.ask_leave_end_time, "field 'askLeaveEndTime'", TextView.class);
        view2131296323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ask_leave_type, "field 'askLeaveType' and method 'onViewClicked'");
        target.askLeaveType = Utils.castView(view, R.id.ask_leave_type, "field 'askLeaveType'", TextView.class);
        view2131296329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ask_leave_upload, "field 'askLeaveUpload' and method 'onViewClicked'");
        target.askLeaveUpload = Utils.castView(view, R.id.ask_leave_upload, "field 'askLeaveUpload'", TextView.class);
        view2131296330 = view;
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
        AskForLeaveActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.askLeaveHead = null;
        target.askLeaveName = null;
        target.askLeaveJob = null;
        target.askLeaveImage = null;
        target.askLeaveStartTime = null;
        target.askLeaveEndTime = null;
        target.askLeaveType = null;
        target.askLeaveUpload = null;

        // Removing the listeners matters because each anonymous listener holds the activity
        // through target, which keeps the activity reachable for as long as the views are.
        view2131296328.setOnClickListener(null);
        view2131296328 = null;
        view2131296323.setOnClickListener(null);
        view2131296323 = null;
        view2131296329.setOnClickListener(null);
        view2131296329 = null;
        view2131296330.setOnClickListener(null);
        view2131296330 = null;
    }
}
