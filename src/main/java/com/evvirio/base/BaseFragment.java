/*
 * Keeps one root view alive across fragment view re-creation. getPersistentView inflates the
 * getContentView layout once, then hands back that same view. initViews runs only on the first
 * onViewCreated, while loadData runs on every onActivityCreated, so setup happens once but loading
 * repeats. The host is kept in onAttach only when it is a BaseActivity; setTitleActionBar and
 * showProgress rely on that field.
 */
package com.evvirio.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nucleus5.presenter.RxPresenter;
import nucleus5.view.NucleusSupportFragment;

public abstract class BaseFragment<Presenter extends RxPresenter> extends NucleusSupportFragment<Presenter> {

    protected View rootView;
    /**
     * Set on the first onViewCreated. A later view creation hands back the same kept rootView, so
     * its views are not set up a second time.
     */
    private boolean hasInitializedRootView = false;
    public ProgressDialog progressDialog;
    /**
     * Assigned in onAttach only for BaseActivity hosts, and stays null otherwise.
     */
    public AppCompatActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    public void setTitleActionBar(String title) {
        ((BaseActivity) activity).setStatusBarTitile(title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected abstract int getContentView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getPersistentView(inflater, container, savedInstanceState, getContentView());
    }

    /**
     * The first call inflates with no parent, so the view is not attached yet. Later calls return
     * the kept view, removing it from the container first, because a view that still has a parent
     * cannot be attached again.
     */
    public View getPersistentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layout) {
        if (rootView == null) {
            rootView = inflater.inflate(layout, null);
        } else {
            container.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            initViews(view);

        }
    }

    protected abstract void loadData();

    protected abstract void initViews(View view);

    public void showProgress(String message) {
        // Each call makes a new dialog, so one still open is closed first.
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
