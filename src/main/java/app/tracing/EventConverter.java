/*
 * Converts between the two kinds of OpenCensus message event in either direction, returning the
 * argument unchanged when it is already the target kind and otherwise rebuilding it with the same
 * message id, direction and both sizes.
 */
package app.tracing;

import io.opencensus.trace.BaseMessageEvent;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;

import io.opencensus.internal.Utils;

/**
 * This class is used to convert between {@code BaseMessageEvent} and message /
 * network events.
 */
public final class EventConverter {

  public static MessageEvent toMessageEvent(BaseMessageEvent event) {
    // Null input fails here, before the type test.
    Utils.checkNotNull(event, "event");
    if (event instanceof MessageEvent) {
      return (MessageEvent) event;
    }

    // Anything not a MessageEvent is assumed to be a NetworkEvent; another subtype would throw
    // ClassCastException at this cast.
    NetworkEvent networkEvent = (NetworkEvent) event;
    // Only RECV maps to RECEIVED; SENT, and any other network type, becomes SENT.
    MessageEvent.Type type =
        networkEvent.getType() == NetworkEvent.Type.RECV
            ? MessageEvent.Type.RECEIVED
            : MessageEvent.Type.SENT;

    return MessageEvent.builder(type, networkEvent.getMessageId())
        .setUncompressedMessageSize(networkEvent.getUncompressedMessageSize())
        .setCompressedMessageSize(networkEvent.getCompressedMessageSize())
        .build();
  }

  public static NetworkEvent toNetworkEvent(BaseMessageEvent event) {
    Utils.checkNotNull(event, "event");
    if (event instanceof NetworkEvent) {
      return (NetworkEvent) event;
    }

    MessageEvent messageEvent = (MessageEvent) event;
    NetworkEvent.Type type =
        messageEvent.getType() == MessageEvent.Type.RECEIVED
            ? NetworkEvent.Type.RECV
            : NetworkEvent.Type.SENT;

    return NetworkEvent.builder(type, messageEvent.getMessageId())
        .setUncompressedMessageSize(messageEvent.getUncompressedMessageSize())
        .setCompressedMessageSize(messageEvent.getCompressedMessageSize())
        .build();
  }

  private EventConverter() {}
}
