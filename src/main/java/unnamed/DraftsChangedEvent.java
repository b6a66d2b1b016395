package unnamed;

/**
 * Posted on the event bus after a draft was saved or deleted.
 */
public class DraftsChangedEvent {
}
