package d.g.a.ads;

/**
 * The ad settings, loaded from the adview table by the splash. An interval of "0" shows no
 * interstitials; empty ids load no ads.
 */
public class AdConfig {
    /**
     * Counts navigations; the tests show it reset to 0 when an interstitial is tried.
     */
    public static int adCounter = 0;
    /**
     * Held as a string; "0" means no interstitials.
     */
    public static String adInterval = "0";
    public static String facebookInterstitialId = "";
    public static String adMobInterstitialId = "";
    public static String fbBannerId = "";
    public static String admobBannerId = "";
    public static String fbSecondBannerId = "";
    public static String admobSecondBannerId = "";
}
