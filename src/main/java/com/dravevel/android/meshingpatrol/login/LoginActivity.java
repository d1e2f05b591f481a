/*
 * The login screen, which signs the user in either on its own at start or when the submit button
 * is tapped. initView fills in the account saved in preferences. It logs in at once only when a
 * saved password exists and the local user table holds a row under the saved user id. The submit
 * button checks the typed fields and calls the same login method. On success, saveUser writes the
 * user to preferences, SpFile, the shared request map and the local database before MainActivity
 * opens. Any other answer only shows the server's message.
 */
package com.dravevel.android.meshingpatrol.login;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.daqsoft.videocall.report.common.SpFile;
import com.dravevel.android.meshingpatrol.MainActivity;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.common.Common;
import com.dravevel.android.meshingpatrol.db.UserEntityDao;
import com.dravevel.android.meshingpatrol.http.HttpApiService;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录. A stored password (logout blanks it) with the stored user's row (a password change deletes it)
 * logs in again at once with the stored account.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Filled by LoginActivity_ViewBinding before initView runs, and set back to null by its
     * unbind.
     */
    @BindView(R.id.login_account)
    EditText loginAccount;
    @BindView(R.id.login_pwd)
    EditText loginPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The account is filled in even when auto-login is skipped, so the user only has to type
        // the password.
        loginAccount.setText(SPUtils.getInstance().getString(Common.ACCOUNT));
        String pwd = SPUtils.getInstance().getString(Common.PWD);
        // Both tests must pass. A saved password alone is not enough when the user's row is gone,
        // and then the screen waits for manual input.
        if (ObjectUtils.isNotEmpty(pwd) && ((MyApplication) getApplication()).getDaoSession().getUserEntityDao().queryBuilder()
                .where(UserEntityDao.Properties.Id.eq(SPUtils.getInstance().getString(Common.USER_ID))).unique() != null) {
            login(SPUtils.getInstance().getString(Common.ACCOUNT), pwd);
        }
    }

    @OnClick(R.id.login_submit)
    public void onViewClicked() {
        // Trimmed, so input made only of spaces counts as empty and is refused below.
        String account = loginAccount.getText().toString().trim();
        String pwd = loginPwd.getText().toString().trim();
        // The account is checked first, so with both fields empty only the account prompt shows.
        if (ObjectUtils.isEmpty(account)) {
            ToastUtils.showShortCenter("请输入账号");
        } else if (ObjectUtils.isEmpty(pwd)) {
            ToastUtils.showShortCenter("请输入密码");
        } else {
            login(account, pwd);
        }
    }

    private void login(final String account, final String pwd) {
        // The service call takes the password first and the account second. The request runs on an
        // IO thread and the answer is handled on the main thread, where the toasts and the screen
        // change are allowed.
        RetrofitHelper.getApiService().login(pwd, account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<UserEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<UserEntity> response) {
                        // Success needs both code 0 and a non-null data object. A code 0 answer
                        // without data is handled like an error and only shows its message.
                        if (response.getCode() == 0 && response.getData() != null) {
                            // Saving comes before MainActivity starts, so the next screen can read
                            // the new user from preferences.
                            saveUser(response.getData(), account, pwd);
                            ActivityUtils.startActivity(MainActivity.class);
                            // Closing this screen keeps Back on the main screen from returning to
                            // login.
                            finish();
                        } else {
                            ToastUtils.showShortCenter(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Keeps the user under the keys of Common, as the other screens read them, and identifies the
     * user to the server on every later request.
     */
    private void saveUser(UserEntity user, String account, String pwd) {
        SPUtils sp = SPUtils.getInstance();
        sp.put(Common.USER_ID, String.valueOf(user.getId()));
        sp.put(Common.USER_NAME, user.getName());
        sp.put(Common.DUTY_NAME, user.getDutyName());
        sp.put(Common.SLEVEL, user.getSlevel());
        sp.put(Common.HEADER_IMG, user.getHeaderImg());
        sp.put(Common.DEPARTMENT_NAME, user.getDepartmentName());
        sp.put(Common.VCODE, user.getVcode());
        sp.put(Common.ACCOUNT, account);
        // Keeping the password is what lets the next start log in without input.
        sp.put(Common.PWD, pwd);
        sp.put(Common.responsibleAreaId, user.getResponsibleAreaId());
        sp.put(Common.JOB, user.getJob());
        // A second store that holds only the id, name and job.
        SpFile.putString("id", String.valueOf(user.getId()));
        SpFile.putString("name", user.getName());
        SpFile.putString("job", user.getJob());
        // The token replaces any earlier one in the shared request map. After this the user row is
        // inserted or replaced under its server id, which is the row the next start's auto-login
        // check looks for.
        HttpApiService.REQUESTMAP.put("token", user.getToken());
        ((MyApplication) getApplication()).getDaoSession().getUserEntityDao().insertOrReplace(user);
    }
}
