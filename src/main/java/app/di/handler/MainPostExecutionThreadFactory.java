package app.di.handler;

public final class MainPostExecutionThreadFactory implements javax.inject.Provider {

    public static final class Holder {
        public static final MainPostExecutionThreadFactory INSTANCE = new MainPostExecutionThreadFactory();
    }

    /**
     * Returns a new MainPostExecutionThread on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return new MainPostExecutionThread();
    }
}
