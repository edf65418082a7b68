package app.di.singleton;

public final class SingletonFactory implements javax.inject.Provider {

    public static final class Holder {
        public static final SingletonFactory INSTANCE = new SingletonFactory();
    }

    /**
     * Returns a new ProductCatalog on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return new ProductCatalog();
    }
}
