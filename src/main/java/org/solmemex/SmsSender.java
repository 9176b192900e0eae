/*
 * Runnable that sends one text message to a number and reports to a script callback in the current
 * app's environment: true after a successful send, false when anything throws.
 */
package org.solmemex;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Closure;

final class SmsSender implements Runnable {
    private final String number;
    private final String text;
    private final Closure callback;

    SmsSender(DeviceFunctions df, String number, String text, Closure callback) {
        this.number = number;
        this.text = text;
        this.callback = callback;
    }

    public final void run() {
        MessageConnection conn = null;
        try {
            conn = (MessageConnection) Connector.open("sms://" + number);
            TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
            msg.setAddress("sms://" + number);
            msg.setPayloadText(text);
            conn.send(msg);
            // Runs before the connection is closed in finally; the return then skips the false
            // report.
            AppManager.getContext().call(callback, new Object[] {
                Boolean.TRUE
            });
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (conn != null) try {
                conn.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        AppManager.getContext().call(callback, new Object[] {
            Boolean.FALSE
        });
    }
}
