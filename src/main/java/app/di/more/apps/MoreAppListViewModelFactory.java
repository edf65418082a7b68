/*
 * Provider that constructs a new, argument-free MoreAppListViewModel on each get() call. Holder
 * supplies one shared factory instance.
 */
package app.di.more.apps;

import com.code.app.view.more.apps.MoreAppListViewModel;

public final class MoreAppListViewModelFactory implements javax.inject.Provider {

    public static final class Holder {
        public static final MoreAppListViewModelFactory INSTANCE = new MoreAppListViewModelFactory();
    }

    @Override
    public Object get() {
        return new MoreAppListViewModel();
    }
}
