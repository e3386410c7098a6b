package nucleus5.presenter;

/**
 * Stand-in for the nucleus5 MVP library: a factory that creates a new object on each call
 * (used by RxPresenter to build a restartable's source anew on every start).
 */
public interface Factory<T> {
    T create();
}
