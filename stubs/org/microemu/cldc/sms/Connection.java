/*
 * Stand-in for a device's SMS service (a device is not rebuilt here). MicroEmulator's Connector
 * opens "sms://<number>" through this class; sending prints "SMS to <number>: <text>" on standard
 * output. A number with no digits fails with IOException.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    private String number;

    public javax.microedition.io.Connection open(String name) throws IOException {
        number = name.substring(name.indexOf(':') + 3);
        for (int i = 0; i < number.length(); i++) {
            if (Character.isDigit(number.charAt(i))) {
                return this;
            }
        }
        throw new IOException("no phone number: " + name);
    }

    public Message newMessage(String type) {
        return new SmsMessage();
    }

    public void send(Message message) throws IOException {
        System.out.println("SMS to " + number + ": " + ((SmsMessage) message).text);
    }

    public void close() {
    }
}

final class SmsMessage implements TextMessage {
    String text;

    public void setAddress(String address) {
    }

    public void setPayloadText(String text) {
        this.text = text;
    }
}
