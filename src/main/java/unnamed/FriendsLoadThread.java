package unnamed;

import android.content.Context;
import android.text.Html;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the friends list from the mobile Facebook site with the web view's session cookie, one
 * page at a time, following each page's "more" link. Without a session the site sends the
 * browser to its login page, which ends the load with onNoSession.
 */
public class FriendsLoadThread extends Thread {
    /** The global preference that points the app at another mobile site; unset, Facebook's is used. */
    public static final String KEY_BASE_URL = "fb_mobile_base_url";
    private static final Pattern FRIEND = Pattern.compile("<a class=\"friend\" href=\"/([^\"]+)\">([^<]+)</a>");
    private static final Pattern MORE = Pattern.compile("<a id=\"more\" href=\"([^\"]+)\">");

    public interface Listener {
        void onPage(FriendsPage page);

        void onNoSession();
    }

    private Context context;
    private String startPath;
    private boolean allPages;
    private Listener listener;

    /**
     * @param startPath the page to start from, or null for the first one
     * @param allPages  whether to follow the "more" links to the last page
     */
    public FriendsLoadThread(Context context, String startPath, boolean allPages, Listener listener) {
        this.context = context.getApplicationContext();
        this.startPath = startPath;
        this.allPages = allPages;
        this.listener = listener;
    }

    public static String getBaseUrl(Context context) {
        String baseUrl = GlobalPreferences.getGlobalPreference(context, KEY_BASE_URL);
        return baseUrl != null ? baseUrl : "https://m.facebook.com";
    }

    /**
     * Reads a page of the mobile site with the session cookie; null when the site answers with a
     * redirect, which it sends in place of any page when there is no session.
     */
    static String readPage(Context context, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl(context) + path).openConnection();
        try {
            connection.setInstanceFollowRedirects(false);
            String cookie = CookieManager.getInstance().getCookie("https://m.facebook.com");
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            int status = connection.getResponseCode();
            if (status / 100 == 3) {
                return null;
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + path);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void run() {
        String path = startPath == null ? "/friends" : startPath;
        while (path != null) {
            String html;
            try {
                html = readPage(context, path);
            } catch (IOException e) {
                listener.onPage(new FriendsPage(new ArrayList<Friend>(), true, true));
                return;
            }
            if (html == null) {
                listener.onNoSession();
                return;
            }
            List<Friend> friends = new ArrayList<>();
            Matcher friend = FRIEND.matcher(html);
            while (friend.find()) {
                friends.add(new Friend(Html.fromHtml(friend.group(2)).toString(), friend.group(1)));
            }
            Matcher more = MORE.matcher(html);
            path = allPages && more.find() ? Html.fromHtml(more.group(1)).toString() : null;
            listener.onPage(new FriendsPage(friends, path == null, false));
        }
    }
}
