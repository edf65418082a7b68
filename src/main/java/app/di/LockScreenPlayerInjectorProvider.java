/*
 * Supplies the LockScreenPlayerActivity injector factory for the activity map, creating a new one
 * bound to the component on each get().
 */
package app.di;

public class LockScreenPlayerInjectorProvider implements javax.inject.Provider<Object> {

    public final DaggerAppComponent component;

    public LockScreenPlayerInjectorProvider(DaggerAppComponent component) {

        this.component = component;
    }

    @Override
    public Object get() {

        return component.new LockScreenPlayerInjectorFactory(null);
    }
}
