/*
 * Holds three public strings that stay null until a caller assigns them.
 */
package d.g.a.ads;

public class AdIds {
    public String firstAdId;
    public String secondAdId;
    public String thirdAdId;
}
