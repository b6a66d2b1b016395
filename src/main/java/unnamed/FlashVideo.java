/*
 * Mutable holder for a video's title, URL and thumbnail bitmap, with a no-argument constructor and
 * plain getters and setters.
 */
package unnamed;

import android.graphics.Bitmap;

public class FlashVideo {

    private String title;
    private String url;
    private Bitmap thumbnail;

    public FlashVideo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
