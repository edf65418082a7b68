package app.di.handler;

public final class HandlerFactory implements javax.inject.Provider {

    public static final class Holder {
        public static final HandlerFactory INSTANCE = new HandlerFactory();
    }

    /**
     * Returns a new MainPostExecutionThread on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return new MainPostExecutionThread();
    }
}
