/*
 * Nucleus presenter for the login screen, holding two restartable tasks keyed by integer ids. The
 * validation task merges the activity's user and password streams into one enabled flag and
 * delivers the latest value to the attached view. The login task calls the Retrofit login endpoint
 * with the stored request and delivers its first result or error. validation and login store their
 * inputs in fields before calling start, so the task factories read them whenever a task is
 * started or restarted.
 */
package com.evvirio.features.login;

import android.os.Bundle;

import com.evvirio.base.BasePresenter;
import com.evvirio.features.login.request.LoginRequest;
import com.evvirio.network.RetrofitSingleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginActivity> {

    private final static int validation_start = 1;
    private final static int login_ws = 2;

    private Observable<Boolean> userObservable;
    private Observable<Boolean> passObservable;
    private LoginRequest loginRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // restartableLatestCache keeps the newest flag and delivers it whenever a view is
        // attached, so the button state survives view re-creation.
        restartableLatestCache(validation_start,
                () -> validationObservable()
                        .distinctUntilChanged()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, valid) -> activity.enableLoginButton(valid));


        // restartableFirst delivers only the first emission or the error. The request runs on the
        // io scheduler and reports on the main thread.
        restartableFirst(login_ws,
                () -> RetrofitSingleton.getInstance()
                        .configRetrofit()
                        .autorize_login(loginRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , (activity, response) -> activity.onSuccess("", response, null)
                , (activity, error) -> activity.onFail("", error));

    }

    public void validation(Observable<Boolean> userObservable, Observable<Boolean> passObservable) {
        this.userObservable = userObservable;
        this.passObservable = passObservable;
        start(validation_start);
    }

    private Observable<Boolean> validationObservable() {
        // Restarted after a process restore, before the activity hands in its fields again.
        if (userObservable == null || passObservable == null) return Observable.empty();
        // Emits only after both fields have emitted once. For example, user true and password
        // false gives false, and the button enables when both are true.
        return Observable.combineLatest(userObservable, passObservable,
                (userNam, pass) -> (userNam && pass));
    }


    /**
     * The request must be stored before start, because the login factory reads the field when it
     * runs.
     */
    public void login(LoginRequest loginRequest) {
        this.loginRequest = loginRequest;
        start(login_ws);
    }
}
