/*
 * Supplies the MainActivity injector factory for the activity map, creating a new one tied to the
 * given component on each get().
 */
package app.di;

public class MainActivityInjectorProvider implements javax.inject.Provider<Object> {

    public final DaggerAppComponent component;

    public MainActivityInjectorProvider(DaggerAppComponent component) {

        this.component = component;
    }

    @Override
    public Object get() {

        return component.new MainActivityInjectorFactory(null);
    }
}
