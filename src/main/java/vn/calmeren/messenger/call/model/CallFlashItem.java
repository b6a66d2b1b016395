package vn.calmeren.messenger.call.model;

import java.io.Serializable;

/**
 * A call-flash video offered by the server: its id, thumbnail URL and video URL (the JSON fields
 * id, thumb and video).
 */
public class CallFlashItem implements Serializable {
    private String id;
    private String thumb;
    private String video;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVideo() {
        return video;
    }
}
