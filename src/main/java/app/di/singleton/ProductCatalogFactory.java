package app.di.singleton;

public final class ProductCatalogFactory implements javax.inject.Provider {

    public static final class Holder {
        public static final ProductCatalogFactory INSTANCE = new ProductCatalogFactory();
    }

    /**
     * Returns a new ProductCatalog on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return new ProductCatalog();
    }
}
