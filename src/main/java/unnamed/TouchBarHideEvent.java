package unnamed;

/**
 * Posted on the EventBus to close the touch bar panel.
 */
public class TouchBarHideEvent {
}
