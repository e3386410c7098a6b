/*
 * Passes creation and state saving straight through to RxPresenter, and adds nothing of its own
 * for presenters that extend it.
 */
package com.evvirio.base;

import android.os.Bundle;

import nucleus5.presenter.RxPresenter;

/**
 * base presenter to be extended
 */
public class BasePresenter<ViewType> extends RxPresenter<ViewType>{

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
    }
}
