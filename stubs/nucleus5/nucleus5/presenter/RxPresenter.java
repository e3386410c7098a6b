package nucleus5.presenter;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Stand-in for the nucleus5 MVP library: a presenter that runs RxJava 2 "restartables".
 * A restartable is registered once under an id (usually in onCreate) and run with
 * {@link #start(int)}. Its results are handed to the view only while one is attached:
 * <ul>
 * <li>restartableFirst: the source's first item, or its error, delivered once, as soon as a view is
 * (or already was) taken;</li>
 * <li>restartableLatestCache: every item (or error), and the latest one is handed again to each
 * newly taken view;</li>
 * <li>restartable: a factory that subscribes by itself; nothing is handed again to a new view.</li>
 * </ul>
 * A source that completes without items delivers nothing. Without an onError callback an error is
 * passed to {@link RxJavaPlugins#onError}. Callbacks run on the thread that emits (the source's,
 * or the main thread when a view is taken). Everything running is disposed in destroy().
 */
public class RxPresenter<View> extends Presenter<View> {

    /** The current view, wrapped because a subject cannot carry null. */
    private static final class ViewRef<V> {
        @Nullable final V view;

        ViewRef(@Nullable V view) {
            this.view = view;
        }
    }

    private final BehaviorSubject<ViewRef<View>> views =
            BehaviorSubject.createDefault(new ViewRef<View>(null));
    private final Map<Integer, Factory<Disposable>> restartables = new HashMap<>();
    private final Map<Integer, Disposable> running = new HashMap<>();

    public <T> void restartableFirst(int id, Factory<Observable<T>> factory,
                                     BiConsumer<View, T> onNext) {
        restartableFirst(id, factory, onNext, null);
    }

    public <T> void restartableFirst(int id, Factory<Observable<T>> factory,
                                     BiConsumer<View, T> onNext,
                                     @Nullable BiConsumer<View, Throwable> onError) {
        restartable(id, factory, onNext, onError, true);
    }

    public <T> void restartableLatestCache(int id, Factory<Observable<T>> factory,
                                           BiConsumer<View, T> onNext) {
        restartableLatestCache(id, factory, onNext, null);
    }

    public <T> void restartableLatestCache(int id, Factory<Observable<T>> factory,
                                           BiConsumer<View, T> onNext,
                                           @Nullable BiConsumer<View, Throwable> onError) {
        restartable(id, factory, onNext, onError, false);
    }

    /** Registers a restartable whose factory subscribes itself and delivers as it likes. */
    public void restartable(int id, Factory<Disposable> factory) {
        restartables.put(id, factory);
    }

    /** Disposes a running restartable with this id, then builds and subscribes it anew, now. */
    public void start(int id) {
        stop(id);
        Factory<Disposable> restartable = restartables.get(id);
        if (restartable == null) {
            throw new IllegalArgumentException("No restartable registered with id " + id);
        }
        running.put(id, restartable.create());
    }

    /** Disposes the restartable with this id if it runs; it can be started again later. */
    public void stop(int id) {
        Disposable disposable = running.remove(id);
        if (disposable != null) disposable.dispose();
    }

    private <T> void restartable(int id, Factory<Observable<T>> factory, BiConsumer<View, T> onNext,
                                 @Nullable BiConsumer<View, Throwable> onError, boolean once) {
        restartable(id, () -> {
            // Items and the error become notifications; a bare completion is dropped.
            Observable<Notification<T>> results =
                    factory.create().materialize().filter(n -> !n.isOnComplete());
            if (once) results = results.take(1);
            // Pairs each result with the current view: a new result goes to the view attached
            // now, a newly taken view gets the latest result. A missing view delivers nothing.
            Observable<Delivery<View, T>> deliveries = Observable
                    .combineLatest(views, results, (ref, n) -> new Delivery<>(ref.view, n))
                    .filter(d -> d.view != null);
            if (once) deliveries = deliveries.take(1);
            return deliveries.subscribe(d -> d.dispatch(onNext, onError));
        });
    }

    private static final class Delivery<V, T> {
        final V view;
        final Notification<T> notification;

        Delivery(V view, Notification<T> notification) {
            this.view = view;
            this.notification = notification;
        }

        void dispatch(BiConsumer<V, T> onNext, @Nullable BiConsumer<V, Throwable> onError)
                throws Exception {
            if (notification.isOnNext()) {
                onNext.accept(view, notification.getValue());
            } else if (onError != null) {
                onError.accept(view, notification.getError());
            } else {
                RxJavaPlugins.onError(notification.getError());
            }
        }
    }

    @Override
    void viewChanged(@Nullable View view) {
        views.onNext(new ViewRef<>(view));
    }

    @Override
    void destroyed() {
        for (Disposable disposable : running.values()) disposable.dispose();
        running.clear();
        views.onComplete();
    }
}
