package nucleus5.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import nucleus5.presenter.Presenter;

/**
 * Stand-in for the nucleus5 MVP library: an AppCompatActivity that owns the presenter named by its
 * {@code @RequiresPresenter}. The presenter is created in onCreate (or earlier, on the first
 * {@link #getPresenter()}), gets this activity as its view from onResume to onPause, saves its
 * state in onSaveInstanceState, and is destroyed in onDestroy when the activity is finishing.
 * After a configuration change the recreated activity gets the same presenter back.
 */
public abstract class NucleusAppCompatActivity<P extends Presenter> extends AppCompatActivity {

    private final PresenterLifecycle<P> lifecycle = new PresenterLifecycle<>(this);

    /** The presenter, created now if needed; null when the class has no @RequiresPresenter. */
    public P getPresenter() {
        return lifecycle.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lifecycle.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        lifecycle.get();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycle.onSave(outState, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onResume();
    }

    @Override
    protected void onPause() {
        lifecycle.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        lifecycle.onDestroy(isFinishing());
        super.onDestroy();
    }
}
