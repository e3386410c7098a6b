package nucleus5.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import nucleus5.presenter.Presenter;

/**
 * Stand-in for the nucleus5 MVP library: a support Fragment that owns the presenter named by its
 * {@code @RequiresPresenter}. The presenter is created in onCreate (or earlier, on the first
 * {@link #getPresenter()}), gets this fragment as its view from onResume to onPause, saves its
 * state in onSaveInstanceState, and is destroyed in onDestroy.
 */
public abstract class NucleusSupportFragment<P extends Presenter> extends Fragment {

    private final PresenterLifecycle<P> lifecycle = new PresenterLifecycle<>(this);

    /** The presenter, created now if needed; null when the class has no @RequiresPresenter. */
    public P getPresenter() {
        return lifecycle.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifecycle.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        lifecycle.get();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycle.onSave(outState, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.onResume();
    }

    @Override
    public void onPause() {
        lifecycle.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        lifecycle.onDestroy(true);
        super.onDestroy();
    }
}
