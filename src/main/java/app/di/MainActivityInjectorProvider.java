package app.di;

/**
 * Each get() call returns a new MainActivityInjectorFactory bound to this component.
 */
public class MainActivityInjectorProvider implements javax.inject.Provider<Object> {

    public final AppComponent2 component;

    public MainActivityInjectorProvider(AppComponent2 component2) {

        this.component = component2;
    }

    @Override
    public Object get() {

        return component.new MainActivityInjectorFactory(null);
    }
}
