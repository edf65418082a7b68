package app.di;

public class TabSetupFragmentInjectorProvider implements javax.inject.Provider<Object> {

    public final AppComponent2.MainActivitySubcomponent component;

    public TabSetupFragmentInjectorProvider(AppComponent2.MainActivitySubcomponent component2) {

        this.component = component2;
    }

    @Override
    public Object get() {

        // Each call returns a new factory bound to the activity subcomponent above.
        return component.new TabSetupFragmentInjectorFactory(null);
    }
}
