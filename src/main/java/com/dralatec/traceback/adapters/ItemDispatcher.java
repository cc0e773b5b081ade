package com.dralatec.traceback.adapters;

/** Hands event records on to a sink; handed in by the library's caller. */
public abstract class ItemDispatcher {
    final Outer outer;

    /**
     * The dispatcher reaches the sink only through this outer object.
     */
    protected ItemDispatcher(Outer outer) {
        this.outer = outer;
    }

    /**
     * Holds the sink, fixed at construction, that each dispatcher reaches through its outer field.
     */
    public abstract static class Outer {
        final Sink sink;

        protected Outer(Sink sink) {
            this.sink = sink;
        }
    }

    public interface Sink {
        void send(EventRecord record, String key);

        void flush(EventRecord record);
    }
}
