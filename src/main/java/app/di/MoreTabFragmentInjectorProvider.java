/*
 * Supplies the MoreTabFragment injector factory for the fragment map, creating a new one bound to
 * the given MainActivity subcomponent on every get() call.
 */
package app.di;

public class MoreTabFragmentInjectorProvider implements javax.inject.Provider<Object> {

    public final DaggerAppComponent.MainActivitySubcomponent component;

    public MoreTabFragmentInjectorProvider(DaggerAppComponent.MainActivitySubcomponent component) {

        this.component = component;
    }

    @Override
    public Object get() {

        return component.new MoreTabFragmentInjectorFactory(null);
    }
}
