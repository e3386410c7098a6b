/*
 * Login screen. It reads a user name and password, enables the login button only while both fields
 * are non-empty, and sends the request through LoginPresenter. initViews binds the views, wires
 * the button and, when remember-me was saved, refills both fields. loadData then hands the
 * text-change streams to the presenter, which drives enableLoginButton. On a LoginResponse, the
 * screen stores the remember-me choice, login flag, user name and password, then opens the
 * dashboard and finishes.
 */
package com.evvirio.features.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.evvirio.R;
import com.evvirio.base.BaseActivity;
import com.evvirio.features.dashboard.DashboardActivity;
import com.evvirio.features.login.request.LoginRequest;
import com.evvirio.features.login.response.LoginResponse;
import com.evvirio.network.NetworkCallback;
import com.evvirio.utils.AppPreferences;
import com.evvirio.utils.NetworkUtils;

import io.reactivex.Observable;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<LoginPresenter> implements NetworkCallback {

    @BindView(R.id.cbRememberMe)
    CheckBox cbRememberMe;

    private EditText etPassword;
    private EditText etUserName;
    private Button btnLogin;

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Also after a restore: the presenter's watchers belong to the fields of the old screen.
        validation();
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        etPassword = findViewById(R.id.etPassword);
        etUserName = findViewById(R.id.etUserName);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(view -> {
            // With no connection the tap does nothing further, and no progress dialog is shown.
            if (!NetworkUtils.checkInternetConnection(this)) return;
            showProgress("Please wait...");
            LoginRequest loginRequest = LoginRequest.builder().
                    UserName(etUserName.getText().toString())
                    .Password(etPassword.getText().toString())
                    .build();
            // The presenter stores the request and starts its login task. The result comes back
            // through onSuccess or onFail.
            getPresenter().login(loginRequest);
        });

        boolean isRemeberMe = AppPreferences.getBoolean(AppPreferences.REMEBER_ME, false, this);
        if (isRemeberMe) {
            // The current field text is the fallback, so a missing stored value leaves the field
            // unchanged.
            etUserName.setText(AppPreferences.getString(AppPreferences.USER_NAME, etUserName.getText().toString(), this));
            etPassword.setText(AppPreferences.getString(AppPreferences.PASSWORD, etPassword.getText().toString(), this));
            cbRememberMe.setChecked(true);
        }
    }


    private void validation() {
        // Each stream emits only when emptiness changes. For example, typing "a" then "ab" gives a
        // single true; clearing the field gives false.
        Observable<Boolean> userObservable = RxTextView.textChanges(etUserName).map(text -> text.length() > 0).distinctUntilChanged();
        Observable<Boolean> passObservable = RxTextView.textChanges(etPassword).map(text -> text.length() > 0).distinctUntilChanged();
        getPresenter().validation(userObservable, passObservable);
    }

    /**
     * Called by the presenter on the main thread with the combined validity of both fields.
     */
    public void enableLoginButton(boolean enable) {
        btnLogin.setEnabled(enable);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void onSuccess(String url, Object result, List<?> resultList) {
        dismissProgress();
        // Any other result type only dismisses the progress dialog and leaves the screen open.
        if (result instanceof LoginResponse) {
            AppPreferences.setBoolean(AppPreferences.REMEBER_ME, cbRememberMe.isChecked(), this);
            AppPreferences.setBoolean(AppPreferences.ISLOGIN, true, this);
            AppPreferences.setString(AppPreferences.USER_NAME, etUserName.getText().toString(), this);
            // Kept only for remember-me; null removes one saved earlier.
            AppPreferences.setString(AppPreferences.PASSWORD, cbRememberMe.isChecked() ? etPassword.getText().toString() : null, this);
            DashboardActivity.startActivityDashboard(this);
            finish();
        }
    }

    @Override
    public void onFail(String url, Throwable error) {
        // Failure only hides the progress dialog. The error is not shown, and the fields keep
        // their text for another attempt.
        dismissProgress();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
