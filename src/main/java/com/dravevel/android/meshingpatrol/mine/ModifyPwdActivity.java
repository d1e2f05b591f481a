/*
 * Lets the user change their password through three fields: old password, new password and a
 * repeat of the new one, each with a clear icon and a show/hide toggle. initView sets the title
 * and attaches text watchers that keep each clear icon in step with its field. onViewClicked
 * handles the icons and the submit button. Submit runs validatePwd, which checks the fields in a
 * fixed order and calls submitPwd only when every check passes. On a success code, submitPwd
 * deletes the locally stored user record and opens LoginActivity.
 */
package com.dravevel.android.meshingpatrol.mine;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.db.UserEntityDao;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.login.LoginActivity;
import com.dravevel.android.meshingpatrol.login.UserEntity;
import com.example.tomasyb.baselib.base.AppManager;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.HeadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.modify_pwd_title)
    HeadView modifyPwdTitle;
    @BindView(R.id.modify_pwd_et_pwd)
    EditText modifyPwdEtPwd;
    @BindView(R.id.modify_pwd_et_new_pwd)
    EditText modifyPwdEtNewPwd;
    @BindView(R.id.modify_pwd_et_renew_pwd)
    EditText modifyPwdEtRenewPwd;
    @BindView(R.id.modify_pwd_btn_submit)
    Button modifyPwdBtnSubmit;
    @BindView(R.id.modify_pwd_iv_pwd_visible)
    ImageView modifyPwdIvPwdVisible;
    @BindView(R.id.modify_pwd_iv_pwd_new_visible)
    ImageView modifyPwdIvPwdNewVisible;
    @BindView(R.id.modify_pwd_iv_renew_pwd_visible)
    ImageView modifyPwdIvRenewPwdVisible;
    @BindView(R.id.modify_pwd_iv_pwd_close)
    ImageView modifyPwdIvPwdClose;
    @BindView(R.id.modify_pwd_iv_pwd_new_close)
    ImageView modifyPwdIvPwdNewClose;
    @BindView(R.id.modify_pwd_iv_renew_pwd_close)
    ImageView modifyPwdIvRenewPwdClose;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initPresenter() {

    }

    //输入框监听
    public void inputWatcher() {
        // Each watcher decides on the trimmed text, so a field holding only spaces keeps its clear
        // icon hidden. GONE rather than INVISIBLE means the hidden icon takes no space in the
        // layout.
        modifyPwdEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ObjectUtils.isNotEmpty(modifyPwdEtPwd.getText().toString().trim())) {
                    modifyPwdIvPwdClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvPwdClose.setVisibility(View.GONE);
                }
                if (ObjectUtils.isNotEmpty(modifyPwdEtPwd.getText().toString().trim())) {
                    modifyPwdIvPwdClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvPwdClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The same show-or-hide rule, applied to the new-password field and its clear icon.
        modifyPwdEtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ObjectUtils.isNotEmpty(modifyPwdEtNewPwd.getText().toString().trim())) {
                    modifyPwdIvPwdNewClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvPwdNewClose.setVisibility(View.GONE);
                }
                if (ObjectUtils.isNotEmpty(modifyPwdEtNewPwd.getText().toString().trim())) {
                    modifyPwdIvPwdNewClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvPwdNewClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The same rule again, for the repeat field and its clear icon.
        modifyPwdEtRenewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ObjectUtils.isNotEmpty(modifyPwdEtRenewPwd.getText().toString().trim())) {
                    modifyPwdIvRenewPwdClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvRenewPwdClose.setVisibility(View.GONE);
                }
                if (ObjectUtils.isNotEmpty(modifyPwdEtRenewPwd.getText().toString().trim())) {
                    modifyPwdIvRenewPwdClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvRenewPwdClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initView() {
        modifyPwdTitle.setTitle("修改密码");
        // Until the watchers are attached here, the clear icons keep whatever visibility the
        // layout gives them.
        inputWatcher();
    }

    @OnClick({R.id.modify_pwd_iv_pwd_visible, R.id.modify_pwd_iv_pwd_close, R.id.modify_pwd_iv_pwd_new_close
            , R.id.modify_pwd_iv_renew_pwd_close, R.id.modify_pwd_iv_pwd_new_visible, R.id.modify_pwd_iv_renew_pwd_visible
            , R.id.modify_pwd_btn_submit})
    public void onViewClicked(View view) {
        // The three visibility toggles, the three clear icons and the submit button share this
        // handler.
        switch (view.getId()) {
            case R.id.modify_pwd_iv_pwd_visible:
                // The cursor position is saved before the type switch and put back with
                // setSelection afterwards, so the cursor ends where it was.
                int selectOne = modifyPwdEtPwd.getSelectionStart();
                // This is an exact match. Any other type value, including the layout's textPassword,
                // takes the else branch and shows the text.
                if (modifyPwdEtPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    // Hiding pairs the password input type with PasswordTransformationMethod,
                    // which masks the characters. Showing pairs the visible-password type with
                    // HideReturnsTransformationMethod, which displays them unmasked.
                    modifyPwdEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    modifyPwdIvPwdVisible.setImageResource(R.mipmap.login_icon_invisible);//密码不可见
                    modifyPwdEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    modifyPwdEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    modifyPwdEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    modifyPwdIvPwdVisible.setImageResource(R.mipmap.login_icon_visible);//密码可见
                }
                modifyPwdEtPwd.setSelection(selectOne);
                break;
            case R.id.modify_pwd_iv_pwd_close:
                // Clearing the text fires this field's watcher, which then hides this clear icon.
                modifyPwdEtPwd.setText("");
                break;
            case R.id.modify_pwd_iv_pwd_new_visible:
                int selectTwo = modifyPwdEtNewPwd.getSelectionStart();
                // The same exact-match toggle as the old-password field, with its own icon and
                // saved cursor position.
                if (modifyPwdEtNewPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    modifyPwdEtNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    modifyPwdIvPwdNewVisible.setImageResource(R.mipmap.login_icon_invisible);//密码不可见
                    modifyPwdEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    modifyPwdEtNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    modifyPwdEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    modifyPwdIvPwdNewVisible.setImageResource(R.mipmap.login_icon_visible);//密码可见
                }
                modifyPwdEtNewPwd.setSelection(selectTwo);
                break;
            case R.id.modify_pwd_iv_pwd_new_close:
                // Clearing also fires the new-password watcher, which hides its clear icon.
                modifyPwdEtNewPwd.setText("");
                break;
            case R.id.modify_pwd_iv_renew_pwd_visible:
                int selectThree = modifyPwdEtRenewPwd.getSelectionStart();
                // The same toggle for the repeat field.
                if (modifyPwdEtRenewPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    modifyPwdEtRenewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    modifyPwdIvRenewPwdVisible.setImageResource(R.mipmap.login_icon_invisible);//密码不可见
                    modifyPwdEtRenewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    modifyPwdEtRenewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    modifyPwdEtRenewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    modifyPwdIvRenewPwdVisible.setImageResource(R.mipmap.login_icon_visible);//密码可见
                }
                modifyPwdEtRenewPwd.setSelection(selectThree);
                break;
            case R.id.modify_pwd_iv_renew_pwd_close:
                modifyPwdEtRenewPwd.setText("");
                break;
            case R.id.modify_pwd_btn_submit:
                // Nothing is sent from here; validatePwd calls submitPwd only after all of its
                // checks pass.
                validatePwd();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure with a centred toast: old password
     * present, new password present, new password accepted by isPassword, repeat present, repeat
     * equal to new. Every check uses trimmed text, so "abc123 " and "abc123" count as equal. The
     * old password is only required to be non-empty, not to match the pattern.
     */
    public void validatePwd() {
        if (!ObjectUtils.isNotEmpty(modifyPwdEtPwd.getText().toString().trim())) {
            ToastUtils.showShortCenter("请输入原密码");
            return;
        }
        if (!ObjectUtils.isNotEmpty(modifyPwdEtNewPwd.getText().toString().trim())) {
            ToastUtils.showShortCenter("请输入新密码");
            return;
        }
        // The format check comes before the repeat checks, so "123456" stops here with the format
        // message even when the repeat is identical.
        if (!isPassword(modifyPwdEtNewPwd.getText().toString().trim())) {
            ToastUtils.showShortCenter("密码由6-16位英文字母和数字构成，字母区分大小写");
            return;
        }
        if (!ObjectUtils.isNotEmpty(modifyPwdEtRenewPwd.getText().toString().trim())) {
            ToastUtils.showShortCenter("请再次输入新密码");
            return;
        }
        // The comparison is case-sensitive, so "Abc123" and "abc123" are reported as different.
        if (!modifyPwdEtNewPwd.getText().toString().trim().equals(modifyPwdEtRenewPwd.getText().toString().trim())) {
            ToastUtils.showShortCenter("两次输入密码不一致，请重新输入");
            return;
        }
        submitPwd();
    }

    /**
     * Returns false for null. Otherwise the whole string must be 6 to 16 characters from 0-9, A-Z
     * and a-z, and the two lookaheads reject strings made only of digits or only of letters. For
     * example, "abc123" passes; "123456" and "abcdef" fail the lookaheads; "ab12" fails on length;
     * "abc_123" fails on the underscore.
     */
    public boolean isPassword(String s) {
        if (s == null) {
            return false;
        }
        //匹配6-16位英文和数字的组合
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        if (Pattern.compile(regex).matcher(s).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the account stored in SPUtils with the trimmed old and new passwords. The progress bar
     * is applied around the request, the call is subscribed on the io scheduler, and results
     * arrive on the main thread, where the toasts and the activity start below can run.
     */
    public void submitPwd() {
        RetrofitHelper.getApiService()
                .modifyPwd(SPUtils.getInstance().getString("account")
                , modifyPwdEtPwd.getText().toString().trim()
                , modifyPwdEtNewPwd.getText().toString().trim())
                .compose(ProgressUtils.applyProgressBar(this, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse value) {
                        // Code 0 is treated as success. Any other code shows the server's message
                        // and leaves the user on this screen with the fields as typed.
                        if (value.getCode() == 0) {
                            ToastUtils.showShortCenter("密码修改成功");
                            // Looks up the local user row whose Id equals the "id" string kept in
                            // SPUtils. greenDAO's unique() returns null when no row matches, hence
                            // the null check before deleteByKey.
                            UserEntity entity = ((MyApplication) getApplication()).getDaoSession().getUserEntityDao().queryBuilder()
                                    .where(UserEntityDao.Properties.Id.eq(SPUtils.getInstance().getString("id"))).build().unique();
                            if (entity!=null){
                                ((MyApplication) getApplication()).getDaoSession().getUserEntityDao().deleteByKey(entity.getId());
                            }
                            // The local delete finishes before navigation: LoginActivity is
                            // started, then AppManager.AppExit is called with this activity and
                            // false.
                            ActivityUtils.startActivity(LoginActivity.class);
                            AppManager.getAppManager().AppExit(ModifyPwdActivity.this, false);
                        } else {
                            ToastUtils.showShortCenter(value.getMessage());
                        }
                    }

                });
    }
}
