package vn.calmeren.messenger.host;

import com.sun.net.httpserver.HttpExchange;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FriendsLoadThread;
import unnamed.GlobalPreferences;

/**
 * Stands in for the mobile Facebook site's friends pages, under /fb on the host's server; install
 * points the app's global preference FriendsLoadThread.KEY_BASE_URL at them. With a session cookie
 * (c_user, set by the stand-in sign-in) /fb/friends?start=N lists three friends from the N-th as
 * {@code <a class="friend" href="/user.name">Name</a>} and links the next page as
 * {@code <a id="more" href="...">}; /fb/user.name is that friend's profile page, which names
 * the numeric id as fb://profile/ID. Without a session every page redirects to the login page.
 */
public final class FacebookPages {
    private static final int PAGE_SIZE = 3;
    private final HostServer server;
    private final List<String[]> friends = new CopyOnWriteArrayList<>();

    private FacebookPages(HostServer server) {
        this.server = server;
        server.handle("/fb/", this::page);
    }

    /** Serves the pages, with no friends yet, and points the app at them. */
    public static FacebookPages install(HostServer server) {
        GlobalPreferences.setGlobalPreference(RuntimeEnvironment.getApplication(), FriendsLoadThread.KEY_BASE_URL,
                server.url() + "/fb");
        return new FacebookPages(server);
    }

    public FacebookPages addFriend(String name, String userName, String id) {
        friends.add(new String[]{name, userName, id});
        return this;
    }

    private void page(HttpExchange exchange) throws IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String path = exchange.getRequestURI().getPath().substring("/fb/".length());
        if (cookie == null || !cookie.contains("c_user=")) {
            exchange.getResponseHeaders().set("Location", "/fb/login");
            HostServer.send(exchange, 302, "text/html", new byte[0]);
            return;
        }
        StringBuilder html = new StringBuilder("<html><body>");
        if (path.equals("friends")) {
            String query = exchange.getRequestURI().getQuery();
            int start = query == null ? 0 : Integer.parseInt(query.replaceFirst("^start=", ""));
            for (int i = start; i < Math.min(start + PAGE_SIZE, friends.size()); i++) {
                html.append("<div><a class=\"friend\" href=\"/").append(friends.get(i)[1]).append("\">")
                        .append(friends.get(i)[0].replace("&", "&amp;")).append("</a></div>");
            }
            if (start + PAGE_SIZE < friends.size()) {
                html.append("<a id=\"more\" href=\"/friends?start=").append(start + PAGE_SIZE).append("\">See more</a>");
            }
        } else {
            String[] friend = null;
            for (String[] f : friends) {
                if (f[1].equals(path)) friend = f;
            }
            if (friend == null) {
                HostServer.send(exchange, 404, "text/html", new byte[0]);
                return;
            }
            html.append("<meta property=\"al:android:url\" content=\"fb://profile/").append(friend[2]).append("\">")
                    .append("<h1>").append(friend[0]).append("</h1>");
        }
        HostServer.send(exchange, 200, "text/html", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
