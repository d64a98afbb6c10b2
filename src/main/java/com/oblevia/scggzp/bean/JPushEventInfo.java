package com.oblevia.scggzp.bean;

/**
 * Posted on the EventBus when new messages may have come (a push, or PollingService at
 * each poll). message is the pushed text; an event without one only asks for a refresh.
 */
public class JPushEventInfo {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
