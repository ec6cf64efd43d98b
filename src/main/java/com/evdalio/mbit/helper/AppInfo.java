package com.evdalio.mbit.helper;

/**
 * Another app of the maker: its icon, store link and name.
 */
public class AppInfo {
    /**
     * A plain holder whose fields stay null until they are set.
     */
    public String imageUrl;
    public String link;
    public String name;
}
