package unnamed;

/**
 * Posted on the EventBus when the chat-head settings change, so the service resizes the icon.
 */
public class ChatheadRefreshEvent {
}
