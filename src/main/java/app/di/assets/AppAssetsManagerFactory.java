package app.di.assets;

import com.code.app.view.main.utils.AppAssetsManager;

public final class AppAssetsManagerFactory implements q.a.a {

    public static final class Holder {
        public static final AppAssetsManagerFactory INSTANCE = new AppAssetsManagerFactory();
    }

    /**
     * Returns a new AppAssetsManager on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return new AppAssetsManager();
    }
}
