/*
 * Immutable event posted on the event bus; subscribers tell events apart by their event and source
 * strings and read the payload as text.
 */
package pl.brarozo.tkmobile.model;

/**
 * EventBus message: what happened, where it comes from, and its data.
 */
public class MessageEvent {
    private final String event;
    private final String source;
    private final String data;

    public MessageEvent(String event, String source, String data) {
        this.event = event;
        this.source = source;
        this.data = data;
    }

    public String getEvent() {
        return event;
    }

    public String getSource() {
        return source;
    }

    public String getData() {
        return data;
    }
}
