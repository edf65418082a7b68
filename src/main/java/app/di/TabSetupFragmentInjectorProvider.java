/*
 * Supplies the TabSetupFragment injector factory for the fragment map, creating a new one bound to
 * the given MainActivity subcomponent on every get() call.
 */
package app.di;

public class TabSetupFragmentInjectorProvider implements javax.inject.Provider<Object> {

    public final DaggerAppComponent.MainActivitySubcomponent component;

    public TabSetupFragmentInjectorProvider(DaggerAppComponent.MainActivitySubcomponent component) {

        this.component = component;
    }

    @Override
    public Object get() {

        return component.new TabSetupFragmentInjectorFactory(null);
    }
}
