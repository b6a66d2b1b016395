package unnamed;

/**
 * Posted on the event bus when the message lists should reload.
 */
public class MessageEvent {
}
