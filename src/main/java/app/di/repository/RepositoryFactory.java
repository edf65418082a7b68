package app.di.repository;

public final class RepositoryFactory implements javax.inject.Provider {

    public static final class Holder {
        public static final RepositoryFactory INSTANCE = new RepositoryFactory();
    }

    /**
     * Returns a new LockScreenViewModel on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return new LockScreenViewModel();
    }
}
