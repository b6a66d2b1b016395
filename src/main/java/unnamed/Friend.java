package unnamed;

/**
 * A Facebook friend as the friends pages list them: a name and a profile path. The numeric id
 * that Messenger links need is filled in later by IdResolveThread.
 */
public class Friend {
    private String name;
    private String profile;
    private String id;

    public Friend(String name, String profile) {
        this.name = name;
        this.profile = profile;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
