/* Small working replacement for the PRDownloader library, which no registry here serves. */
package d.c.n;

/** Download request builder: the URL, the folder and the file name. */
public class d_2 {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public d_2(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
