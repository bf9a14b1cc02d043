// Stand-in for RxDownload2's DownloadStatus (obfuscated zlc.season.rxdownload2.b.d_2, not served
// here): the sizes of a download in progress.
package zlc.season.rxdownload2.b;

public class d_2 {

    private final long totalSize;

    private final long downloadSize;

    public d_2(long totalSize, long downloadSize) {
        this.totalSize = totalSize;
        this.downloadSize = downloadSize;
    }

    /**
     * Size of the whole file in bytes, or -1 when the server does not tell it.
     */
    public long a() {
        return totalSize;
    }

    /**
     * Bytes downloaded so far.
     */
    public long b() {
        return downloadSize;
    }
}
