package d.g.a.data;

import org.json.JSONArray;

public class ItemRecord {
    public String name;
    public int level;
    public int rank;
    public JSONArray tags;
    public String summary = null;
    public JSONArray items;

    /**
     * Argument order is rank then level, the reverse of the field order; summary starts null.
     */
    public ItemRecord(int rank, int level, String name, JSONArray tags, JSONArray items) {
        this.level = level;
        this.rank = rank;
        this.name = name;
        this.tags = tags;
        this.items = items;
    }
}
