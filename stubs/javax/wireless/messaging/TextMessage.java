/*
 * Stand-in for the WMA (JSR 120) interface javax.wireless.messaging.TextMessage, which no served
 * package provides: only the members this project calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String text);
}
