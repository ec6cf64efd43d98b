/* Small working replacement for the PRDownloader library, which no registry here serves. */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
