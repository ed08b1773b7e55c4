/*
 * Defines a contract for writing a span context into any carrier type through a caller-supplied
 * Setter, with a private no-op implementation that only validates its arguments.
 */
package app.tracing2;

import io.opencensus.trace.SpanContext;

import io.opencensus.internal.Utils;

public abstract class SpanPropagator {

         public abstract <C> void inject(final SpanContext spanContext,
                                  final C carrier,
                                  final Setter<C> setter);
  private static final NoopSpanPropagator NOOP = new NoopSpanPropagator();

  public static abstract class Setter<C> {

         public abstract void put(final C carrier, final String key, final String value);
  }

  private static final class NoopSpanPropagator extends SpanPropagator {

    @Override
    public <C> void inject(SpanContext spanContext, C carrier, Setter<C> setter) {
      // Each argument is null-checked before doing nothing, so misuse fails even though nothing is
      // written.
      Utils.checkNotNull(spanContext, "spanContext");
      Utils.checkNotNull(carrier, "carrier");
      Utils.checkNotNull(setter, "setter");
    }
  }
}
