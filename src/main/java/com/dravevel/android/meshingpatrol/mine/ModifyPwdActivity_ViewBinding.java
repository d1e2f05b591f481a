/*
 * Connects the password-change screen's views to a ModifyPwdActivity and sends their taps to its
 * onViewClicked method. The two-argument constructor looks up each view under the given root and
 * stores it into the activity's field. For each of the seven clickable views it also keeps its own
 * reference, so unbind can later detach that view's listener. The single-argument constructor uses
 * the activity window's decor view as the root, so the activity's layout must already be set when
 * it runs. unbind clears the activity's fields and the listeners, and the object cannot be unbound
 * a second time.
 */
package com.dravevel.android.meshingpatrol.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.HeadView;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ModifyPwdActivity target;

  /**
   * Each of these seven view fields holds one clickable view so unbind can remove its listener.
   * They are assigned only in the two-argument constructor.
   */
  private View view2131296732;

  private View view2131296735;

  private View view2131296733;

  private View view2131296734;

  private View view2131296736;

  private View view2131296737;

  private View view2131296728;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Binds against the whole window, so every id looked up below must exist in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException that names the quoted field if the id
    // is missing from source or the view has a different type. A layout change that drops or
    // retypes a view therefore fails at bind time.
    target.modifyPwdTitle = Utils.findRequiredViewAsType(source, R.id.modify_pwd_title, "field 'modifyPwdTitle'", HeadView.class);
    target.modifyPwdEtPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_pwd, "field 'modifyPwdEtPwd'", EditText.class);
    // For a view that is both a field and a click target, the raw view is fetched first and then
    // cast for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_pwd_close, "field 'modifyPwdIvPwdClose' and method 'onViewClicked'");
    target.modifyPwdIvPwdClose = Utils.castView(view, R.id.modify_pwd_iv_pwd_close, "field 'modifyPwdIvPwdClose'", ImageView.class);
    view2131296732 = view;
    // The debouncing listener drops a tap that comes right after another one, so a quick double
    // tap reaches onViewClicked once. The clicked view is passed on so the activity can branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_pwd_visible, "field 'modifyPwdIvPwdVisible' and method 'onViewClicked'");
    target.modifyPwdIvPwdVisible = Utils.castView(view, R.id.modify_pwd_iv_pwd_visible, "field 'modifyPwdIvPwdVisible'", ImageView.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modifyPwdEtNewPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_new_pwd, "field 'modifyPwdEtNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_pwd_new_close, "field 'modifyPwdIvPwdNewClose' and method 'onViewClicked'");
    target.modifyPwdIvPwdNewClose = Utils.castView(view, R.id.modify_pwd_iv_pwd_new_close, "field 'modifyPwdIvPwdNewClose'", ImageView.class);
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_pwd_new_visible, "field 'modifyPwdIvPwdNewVisible' and method 'onViewClicked'");
    target.modifyPwdIvPwdNewVisible = Utils.castView(view, R.id.modify_pwd_iv_pwd_new_visible, "field 'modifyPwdIvPwdNewVisible'", ImageView.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modifyPwdEtRenewPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_renew_pwd, "field 'modifyPwdEtRenewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_renew_pwd_close, "field 'modifyPwdIvRenewPwdClose' and method 'onViewClicked'");
    target.modifyPwdIvRenewPwdClose = Utils.castView(view, R.id.modify_pwd_iv_renew_pwd_close, "field 'modifyPwdIvRenewPwdClose'", ImageView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pwd_iv_renew_pwd_visible, "field 'modifyPwdIvRenewPwdVisible' and method 'onViewClicked'");
    target.modifyPwdIvRenewPwdVisible = Utils.castView(view, R.id.modify_pwd_iv_renew_pwd_visible, "field 'modifyPwdIvRenewPwdVisible'", ImageView.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button shares the same handler as the six icons, and the activity tells it apart
    // only by view id.
    view = Utils.findRequiredView(source, R.id.modify_pwd_btn_submit, "field 'modifyPwdBtnSubmit' and method 'onViewClicked'");
    target.modifyPwdBtnSubmit = Utils.castView(view, R.id.modify_pwd_btn_submit, "field 'modifyPwdBtnSubmit'", Button.class);
    view2131296728 = view;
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
    ModifyPwdActivity target = this.target;
    // Reading the target into a local and clearing the field first makes a repeated unbind throw
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyPwdTitle = null;
    target.modifyPwdEtPwd = null;
    target.modifyPwdIvPwdClose = null;
    target.modifyPwdIvPwdVisible = null;
    target.modifyPwdEtNewPwd = null;
    target.modifyPwdIvPwdNewClose = null;
    target.modifyPwdIvPwdNewVisible = null;
    target.modifyPwdEtRenewPwd = null;
    target.modifyPwdIvRenewPwdClose = null;
    target.modifyPwdIvRenewPwdVisible = null;
    target.modifyPwdBtnSubmit = null;

    // Listeners are removed so these views no longer hold the anonymous listeners, which capture
    // the activity.
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
  }
}
