/*
 * Stand-in for the WMA (JSR 120) interface javax.wireless.messaging.Message, which no served
 * package provides: only the members this project calls.
 */
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
