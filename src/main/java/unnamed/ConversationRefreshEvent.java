package unnamed;

/**
 * Posted on the EventBus to reload the touch bar's conversation list.
 */
public class ConversationRefreshEvent {
}
