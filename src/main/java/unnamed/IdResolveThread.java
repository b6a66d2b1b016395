package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the numeric id of each friend that has none yet, from the friend's profile page, so that
 * Messenger can open a chat with them. A page that cannot be read leaves that friend without an
 * id.
 */
public class IdResolveThread extends Thread {
    private static final Pattern PROFILE_ID = Pattern.compile("fb://profile/(\\d+)");

    public interface Callback {
        void onFinished();
    }

    private Context context;
    private ArrayList<Friend> friends;
    private Callback callback;

    public IdResolveThread(Context context, ArrayList<Friend> friends, Callback callback) {
        this.context = context.getApplicationContext();
        this.friends = friends;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (Friend friend : new ArrayList<>(friends)) {
            if (friend.getId() != null) {
                continue;
            }
            try {
                String html = FriendsLoadThread.readPage(context, "/" + friend.getProfile());
                Matcher id = PROFILE_ID.matcher(html == null ? "" : html);
                if (id.find()) {
                    friend.setId(id.group(1));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        callback.onFinished();
    }
}
