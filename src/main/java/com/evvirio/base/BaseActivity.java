/*
 * Gives activities a fixed start order: onCreate makes the progress dialog, then sets the layout
 * from getContentView, then calls initViews, then loadData. Views therefore exist before initViews
 * looks them up, and are wired before loadData uses them. showProgress and dismissProgress reuse
 * the one dialog made in onCreate.
 */
package com.evvirio.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.R;

import nucleus5.presenter.RxPresenter;
import nucleus5.view.NucleusAppCompatActivity;

/**
 * Base activity to be extended
 */
public abstract class BaseActivity<Presenter extends RxPresenter> extends NucleusAppCompatActivity<Presenter> {
    private ImageView ivToolbarStartImage;
    public TextView tvHeaderTitle;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        setContentView(getContentView());
        initViews();
        loadData(savedInstanceState);

    }

    /**
     * Call only after onCreate has set the layout, because both toolbar views are looked up in it.
     * Tapping the start image then finishes the activity.
     */
    public void setToolbar() {
        ivToolbarStartImage = findViewById(R.id.ivToolbarStartImage);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        ivToolbarStartImage.setOnClickListener(view -> finish());
    }

    public void setStatusBarTitile(String title) {
        getSupportActionBar().setTitle(title);
    }

    protected abstract int getContentView();

    protected abstract void initViews();

    protected abstract void loadData(Bundle savedInstanceState);


    public void showProgress(String message) {
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        progressDialog.dismiss();
    }
}
