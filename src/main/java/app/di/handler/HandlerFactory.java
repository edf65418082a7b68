package app.di.handler;

public final class HandlerFactory implements q.a.a {

    public static final class Holder {
        public static final HandlerFactory INSTANCE = new HandlerFactory();
    }

    /**
     * Returns a new ExecutionHandler on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return new ExecutionHandler();
    }
}
