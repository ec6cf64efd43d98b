package d.g.a.data;

import org.json.JSONArray;

/**
 * Holds a label with its entries and options as raw JSON arrays.
 */
public class ItemGroup {
    public String label;
    public JSONArray entries;
    public JSONArray options;

    public ItemGroup(String label, JSONArray entries, JSONArray options) {
        this.label = label;
        this.entries = entries;
        this.options = options;
    }
}
