package d.g.a.data;

import org.json.JSONArray;

public class ItemRecord {
    public String path;
    public int height;
    public int width;
    public JSONArray prefix;
    public String croppedPath = null;
    public JSONArray postfix;

    /**
     * Argument order is width then height, the reverse of the field order; croppedPath starts null.
     */
    public ItemRecord(int width, int height, String path, JSONArray prefix, JSONArray postfix) {
        this.height = height;
        this.width = width;
        this.path = path;
        this.prefix = prefix;
        this.postfix = postfix;
    }
}
