/*
 * Shows the signed-in user's profile from values kept in SPUtils and routes taps on its rows to
 * other screens or to logout. initView fills the name, a department and duty line, and a circular
 * avatar. onViewClicked dispatches by view id. Logout goes through a confirmation window whose
 * callback posts message 0 to the handler field; the handler then clears the saved password and
 * replaces the open screens with LoginActivity.
 */
package com.dravevel.android.meshingpatrol.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dravevel.android.meshingpatrol.MainActivity;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.login.LoginActivity;
import com.dravevel.android.meshingpatrol.money.MineMoneyActivity;
import com.dravevel.android.meshingpatrol.utils.WindowUtils;
import com.example.tomasyb.baselib.adapter.GlideCircleTransform;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.widget.HeadView;

public class MineActivity extends BaseActivity {

    @BindView(R.id.mine_head)
    HeadView mineHead;
    @BindView(R.id.mine_name)
    TextView mineName;
    @BindView(R.id.mine_job)
    TextView mineJob;
    @BindView(R.id.mine_image)
    ImageView mineImage;
    @BindView(R.id.mine_version)
    TextView mineVersion;
    @BindView(R.id.mine_check_version)
    LinearLayout mineCheckVersion;
    @BindView(R.id.mine_cache)
    TextView mineCache;
    @BindView(R.id.mine_clear_cache)
    LinearLayout mineClearCache;
    @BindView(R.id.mine_logout)
    TextView mineLogout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mineHead.setTitle("个人中心");
        mineName.setText(SPUtils.getInstance().getString("name"));
        // Department and duty are joined with two spaces, so "Sales" and "Manager" give "Sales
        // Manager".
        mineJob.setText(SPUtils.getInstance().getString("departmentName") + "  " + SPUtils.getInstance().getString("dutyName"));
        // The avatar URL also comes from SPUtils. The same mipmap serves as the placeholder while
        // loading and as the fallback on error, and GlideCircleTransform crops the result to a
        // circle.
        Glide.with(this).load(SPUtils.getInstance()
                .getString("headerImg"))
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.leave_headimage)
                .error(R.mipmap.leave_headimage)
                .into(mineImage);
    }

    /**
     * One handler serves five views. mine_modify_pwd and mine_line_money are clickable but have no
     * bound field in this class.
     */
    @OnClick({R.id.mine_check_version, R.id.mine_clear_cache, R.id.mine_logout
            ,R.id.mine_modify_pwd,R.id.mine_line_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_check_version:
                break;
            case R.id.mine_clear_cache:
                mineCache.setText("0M");
                break;
            case R.id.mine_modify_pwd:
                ActivityUtils.startActivity(ModifyPwdActivity.class);
                break;
            case R.id.mine_logout:
                // Logout waits for the reminder window's callback, and only a callback value of 0
                // continues to the handler.
                WindowUtils.kindlyReminderWindow(MineActivity.this, "温馨提示", "是否确定退出登录？", new WindowUtils.WindowBack() {
                    @Override
                    public void windowBack(int num) {
                        if (num == 0) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
                break;
            case R.id.mine_line_money:
                ActivityUtils.startActivity(MineMoneyActivity.class);
                break;
        }
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * activity, and handleMessage runs on that thread. Only what == 0 is handled; other codes are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Result code 1 is set before finishing, so an activity that started this one
                    // for a result receives it.
                    setResult(1);
                    // Only the saved password is overwritten with an empty string; other stored
                    // keys such as name, account and headerImg stay in place.
                    SPUtils.getInstance().put("pwd","");
                    // MainActivity is reached through its static field, which can be null, hence
                    // the check. Finishing it means back from the login screen cannot return to
                    // it.
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.finish();
                    }
                    ActivityUtils.startActivity(LoginActivity.class);
                    MineActivity.this.finish();
                    break;
            }
        }
    };
}
