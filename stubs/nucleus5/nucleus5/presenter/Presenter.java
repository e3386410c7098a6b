package nucleus5.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Stand-in for the nucleus5 MVP library: the base presenter. A Nucleus view calls
 * {@link #create}, {@link #save}, {@link #takeView}, {@link #dropView} and {@link #destroy};
 * subclasses override the protected on* hooks. All calls are expected on the main thread.
 */
public class Presenter<View> {

    @Nullable private View view;
    private boolean destroyed;

    /** Called once after the presenter is created; savedState is what {@link #onSave} wrote, or null. */
    protected void onCreate(@Nullable Bundle savedState) {
    }

    /** Called when the view saves its instance state. */
    protected void onSave(Bundle state) {
    }

    /** Called after a view has been attached; {@link #getView()} already returns it. */
    protected void onTakeView(View view) {
    }

    /** Called before the view is detached; {@link #getView()} still returns it. */
    protected void onDropView() {
    }

    /** Called once when the presenter is destroyed. */
    protected void onDestroy() {
    }

    /** The attached view, or null between onPause and onResume. */
    @Nullable
    public View getView() {
        return view;
    }

    public void create(@Nullable Bundle savedState) {
        onCreate(savedState);
    }

    public void save(Bundle state) {
        onSave(state);
    }

    public void takeView(View view) {
        this.view = view;
        onTakeView(view);
        viewChanged(view);
    }

    public void dropView() {
        if (view == null) return;
        onDropView();
        viewChanged(null);
        view = null;
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        dropView();
        onDestroy();
        destroyed();
    }

    /** Package hook for RxPresenter, called whatever the subclass does with the on* hooks. */
    void viewChanged(@Nullable View view) {
    }

    /** Package hook for RxPresenter, called last in {@link #destroy()}. */
    void destroyed() {
    }
}
