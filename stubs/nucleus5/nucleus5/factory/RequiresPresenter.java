package nucleus5.factory;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.annotation.ElementType;

import nucleus5.presenter.Presenter;

/**
 * Stand-in for the nucleus5 MVP library: names the presenter class that a Nucleus view
 * (activity or fragment) creates, by reflection through its no-argument constructor.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {
    Class<? extends Presenter> value();
}
