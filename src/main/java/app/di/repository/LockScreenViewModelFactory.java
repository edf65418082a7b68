package app.di.repository;

public final class LockScreenViewModelFactory implements javax.inject.Provider {

    public static final class Holder {
        public static final LockScreenViewModelFactory INSTANCE = new LockScreenViewModelFactory();
    }

    /**
     * Returns a new LockScreenViewModel on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return new LockScreenViewModel();
    }
}
