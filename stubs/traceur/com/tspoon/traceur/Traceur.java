package com.tspoon.traceur;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Stand-in for the Traceur library: once logging is enabled, every RxJava 2 Observable assembled
 * afterwards records where it was assembled, and an error passing through it gets that place
 * attached as a suppressed {@link AssemblyTrace} (only the first one on the error's way, i.e. the
 * operator nearest to where it failed). The error is otherwise passed on unchanged.
 */
public final class Traceur {

    /** The stack trace of an Observable's assembly. */
    public static final class AssemblyTrace extends Throwable {
        private static final long serialVersionUID = 1L;

        AssemblyTrace() {
            super("Observable assembled here");
        }
    }

    private Traceur() {
    }

    @SuppressWarnings("unchecked")
    public static void enableLogging() {
        RxJavaPlugins.setOnObservableAssembly(Traceur::traced);
    }

    private static <T> Observable<T> traced(Observable<T> source) {
        AssemblyTrace trace = new AssemblyTrace();
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> downstream) {
                source.subscribe(new TracingObserver<T>(downstream, trace));
            }
        };
    }

    /** Passes everything on; hides the upstream's Disposable so that every signal comes here. */
    private static final class TracingObserver<T> implements Observer<T>, Disposable {
        private final Observer<? super T> downstream;
        private final AssemblyTrace trace;
        private Disposable upstream;

        TracingObserver(Observer<? super T> downstream, AssemblyTrace trace) {
            this.downstream = downstream;
            this.trace = trace;
        }

        @Override public void onSubscribe(Disposable d) { upstream = d; downstream.onSubscribe(this); }
        @Override public void onNext(T t) { downstream.onNext(t); }
        @Override public void onComplete() { downstream.onComplete(); }
        @Override public void dispose() { upstream.dispose(); }
        @Override public boolean isDisposed() { return upstream.isDisposed(); }

        @Override
        public void onError(Throwable e) {
            boolean traced = e == trace;
            for (Throwable s : e.getSuppressed()) traced |= s instanceof AssemblyTrace;
            if (!traced) e.addSuppressed(trace);
            downstream.onError(e);
        }
    }
}
