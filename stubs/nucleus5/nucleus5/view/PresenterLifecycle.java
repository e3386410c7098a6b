package nucleus5.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nucleus5.factory.RequiresPresenter;
import nucleus5.presenter.Presenter;

/**
 * Stand-in for the nucleus5 MVP library: the presenter bookkeeping shared by the Nucleus views.
 * Creates the presenter named by the view class's {@link RequiresPresenter} (reflection, no-arg
 * constructor), saves its state in a sub-bundle, and keeps a saved activity's presenter in a
 * process-wide map so that the activity recreated after a configuration change gets it back.
 * Main thread only.
 */
final class PresenterLifecycle<P extends Presenter> {

    private static final String PRESENTER_STATE = "nucleus5.presenter_state";
    private static final String PRESENTER_ID = "nucleus5.presenter_id";
    private static final Map<String, Presenter> kept = new HashMap<>();

    private final Object view;
    @Nullable private P presenter;
    @Nullable private Bundle savedState;
    @Nullable private String id;

    PresenterLifecycle(Object view) {
        this.view = view;
    }

    /** Remembers the saved state, so that a presenter created later (lazily) gets its part of it. */
    void onCreate(@Nullable Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    P get() {
        if (presenter != null) return presenter;
        Bundle state = savedState == null ? null : savedState.getBundle(PRESENTER_STATE);
        String savedId = savedState == null ? null : savedState.getString(PRESENTER_ID);
        if (savedId != null && kept.containsKey(savedId)) {
            id = savedId;
            presenter = (P) kept.remove(savedId);
            return presenter;
        }
        RequiresPresenter annotation = view.getClass().getAnnotation(RequiresPresenter.class);
        if (annotation == null) return null;
        try {
            presenter = (P) annotation.value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create presenter " + annotation.value().getName(), e);
        }
        presenter.create(state);
        return presenter;
    }

    /** Saves the presenter's state; with keep, also keeps the presenter for a recreated view. */
    void onSave(Bundle outState, boolean keep) {
        if (presenter == null) return;
        Bundle state = new Bundle();
        presenter.save(state);
        outState.putBundle(PRESENTER_STATE, state);
        if (keep) {
            if (id == null) id = UUID.randomUUID().toString();
            outState.putString(PRESENTER_ID, id);
            kept.put(id, presenter);
        }
    }

    @SuppressWarnings("unchecked")
    void onResume() {
        P p = get();
        if (p != null) p.takeView(view);
    }

    void onPause() {
        if (presenter != null) presenter.dropView();
    }

    /** With destroy, the presenter is destroyed and forgotten; without, it stays kept (if saved). */
    void onDestroy(boolean destroy) {
        if (presenter == null) return;
        if (destroy) {
            if (id != null) kept.remove(id);
            presenter.destroy();
        } else {
            presenter.dropView();
        }
        presenter = null;
        id = null;
    }
}
