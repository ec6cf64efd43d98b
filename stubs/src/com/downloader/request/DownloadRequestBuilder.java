/* Small working replacement for the PRDownloader library, which no registry here serves. */
package com.downloader.request;

/** Download request builder: the URL, the folder and the file name. */
public class DownloadRequestBuilder {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
