/* Small working replacement for the PRDownloader library, which no registry here serves. */
package com.downloader;

public class Error {
    public final String message;

    public Error(String message) {
        this.message = message;
    }
}
