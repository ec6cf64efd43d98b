/*
 * Holds the filesystem path of one downloaded media file.
 */
package app.media.downloads;

public class MediaItem {
    public String path;

    public MediaItem(String p) {
        path = p;
    }
}
