/*
 * Provider that returns the single shared AppAssetsManager.INSTANCE instead of building anything.
 * Holder keeps one reusable factory instance.
 */
package app.di.assets;

import com.code.app.view.main.utils.AppAssetsManager;

public final class AppAssetsManagerFactory implements javax.inject.Provider {

    public static final class Holder {
        public static final AppAssetsManagerFactory INSTANCE = new AppAssetsManagerFactory();
    }

    /**
     * Returns the one AppAssetsManager on every call.
     */
    @Override
    public Object get() {
        return AppAssetsManager.INSTANCE;
    }
}
