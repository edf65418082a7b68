/*
 * Each get call wraps the map of view-model classes to their providers in a new ViewModelFactory.
 */
package com.code.app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.viewmodel.ViewModelFactory;

import java.util.Map;

import javax.inject.Provider;

/** Makes a ViewModelFactory over the view-model providers of a component. */
public final class ViewModelFactoryProvider implements Provider<ViewModelFactory> {

    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public ViewModelFactory get() {
        // The map is fetched anew from creatorsProvider on every call, not held by this provider.
        return new ViewModelFactory(creatorsProvider.get());
    }
}
