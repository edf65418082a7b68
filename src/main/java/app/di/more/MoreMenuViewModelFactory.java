/*
 * Provider that constructs a new, argument-free MoreMenuViewModel on each get() call. Holder
 * supplies one shared factory.
 */
package app.di.more;

import com.code.app.view.more.MoreMenuViewModel;

public final class MoreMenuViewModelFactory implements javax.inject.Provider {

    public static final class Holder {
        public static final MoreMenuViewModelFactory INSTANCE = new MoreMenuViewModelFactory();
    }

    @Override
    public Object get() {
        return new MoreMenuViewModel();
    }
}
