package com.klinker.android.send_message;

/**
 * Stand-in for the klinker android-smsmms library (com.klinker.android.send_message, not served
 * here): how a Transaction sends an SMS. Only SMS sending is part of this stand-in.
 */
public class Settings {
    boolean deliveryReports;
    boolean split;
    String signature = "";
    Integer subscriptionId;

    /**
     * Asks the network for a delivery report of each message.
     */
    public void setDeliveryReports(boolean deliveryReports) {
        this.deliveryReports = deliveryReports;
    }

    /**
     * True sends a long text as separate messages, false as one multipart message.
     */
    public void setSplit(boolean split) {
        this.split = split;
    }

    /**
     * Appended on a new line to each message's text unless empty.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * The SIM subscription to send through; null sends through the default one.
     */
    public void setSubscriptionId(Integer subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
