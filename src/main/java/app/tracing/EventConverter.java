package app.tracing;

import io.opencensus.trace.BaseMessageEvent;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;

import util.Checks;

/**
 * This class is used to convert between {@code BaseMessageEvent} and message /
 * network events.
 */
public final class EventConverter {

  /**
   * A MessageEvent is returned as it is. Any other event is treated as a NetworkEvent and copied.
   * Null is rejected first.
   */
  public static MessageEvent toMessageEvent(BaseMessageEvent event) {
    Checks.checkNotNull(event, "event");
    if (event instanceof MessageEvent) {
      return (MessageEvent) event;
    }

    // Any other subclass of BaseMessageEvent makes this cast throw ClassCastException.
    NetworkEvent networkEvent = (NetworkEvent) event;
    // Only RECV maps to RECEIVED. Every other network type becomes SENT.
    MessageEvent.Type type =
        networkEvent.e() == NetworkEvent.Type.RECV
            ? MessageEvent.Type.RECEIVED
            : MessageEvent.Type.SENT;

    return MessageEvent.builder(type, networkEvent.d())
        .d(networkEvent.f())
        .b(networkEvent.b())
        .a();
  }

  public static NetworkEvent toNetworkEvent(BaseMessageEvent event) {
    Checks.checkNotNull(event, "event");
    if (event instanceof NetworkEvent) {
      return (NetworkEvent) event;
    }

    MessageEvent messageEvent = (MessageEvent) event;
    // Only RECEIVED maps to RECV. Every other message type becomes SENT.
    NetworkEvent.Type type =
        messageEvent.d() == MessageEvent.Type.RECEIVED
            ? NetworkEvent.Type.RECV
            : NetworkEvent.Type.SENT;

    return NetworkEvent.builder(type, messageEvent.c())
        .d(messageEvent.e())
        .b(messageEvent.b())
        .a();
  }

  private EventConverter() {}
}
