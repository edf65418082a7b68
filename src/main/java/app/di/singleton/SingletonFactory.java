package app.di.singleton;

public final class SingletonFactory implements q.a.a {

    public static final class Holder {
        public static final SingletonFactory INSTANCE = new SingletonFactory();
    }

    /**
     * Returns a new ProductCatalogFactory on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return new ProductCatalogFactory();
    }
}
