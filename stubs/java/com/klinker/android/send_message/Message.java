package com.klinker.android.send_message;

/**
 * Stand-in for the klinker android-smsmms library (com.klinker.android.send_message, not served
 * here): an SMS text and the addresses it goes to.
 */
public class Message {
    final String text;
    final String[] addresses;

    public Message(String text, String[] addresses) {
        this.text = text;
        this.addresses = addresses;
    }
}
