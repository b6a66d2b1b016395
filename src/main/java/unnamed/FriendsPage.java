package unnamed;

import java.util.List;

/**
 * One page of the friends list. The last page is done; a page that could not be read is done
 * and in error.
 */
public class FriendsPage {
    private List<Friend> friends;
    private boolean done;
    private boolean error;

    public FriendsPage(List<Friend> friends, boolean done, boolean error) {
        this.friends = friends;
        this.done = done;
        this.error = error;
    }

    public List<Friend> getFriends() {
        return friends;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isError() {
        return error;
    }
}
