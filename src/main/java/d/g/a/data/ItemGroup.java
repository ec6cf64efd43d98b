package d.g.a.data;

import org.json.JSONArray;

/**
 * Holds a path with its prefix and postfix arguments as raw JSON arrays.
 */
public class ItemGroup {
    public String path;
    public JSONArray prefix;
    public JSONArray postfix;

    public ItemGroup(String path, JSONArray prefix, JSONArray postfix) {
        this.path = path;
        this.prefix = prefix;
        this.postfix = postfix;
    }
}
