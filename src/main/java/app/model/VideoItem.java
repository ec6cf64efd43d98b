package app.model;

/**
 * One template of the catalogue, passed between screens as the "video_object" JSON extra.
 */
public class VideoItem {
    /**
     * The field names are the JSON keys of the "video_object" extra.
     */
    public int id;
    public String name;
    public String imageUrl;
    public String videoUrl;
    public String assetUrl;
    public String assetName;
    public int width;
    public int height;
}
