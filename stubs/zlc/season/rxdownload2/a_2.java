// Stand-in for RxDownload2 (obfuscated zlc.season.rxdownload2.a_2, not served here): downloads a
// file with OkHttp 3 and reports its progress as an RxJava 2 Observable.
package zlc.season.rxdownload2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.b.d_2;

public class a_2 {

    private static volatile a_2 instance;

    private final OkHttpClient client = new OkHttpClient();

    private a_2() {
    }

    public static a_2 a(Context context) {
        if (instance == null) {
            synchronized (a_2.class) {
                if (instance == null) {
                    instance = new a_2();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads url to savePath/saveName on an io thread. Emits the sizes as the bytes arrive and
     * completes once the file is in place. The bytes go to saveName + ".download" first and the
     * file takes its name only when complete, so a failed or cancelled download leaves no file
     * under saveName; disposing cancels the request.
     */
    public Observable<d_2> a(final String url, final String saveName, final String savePath) {
        return Observable.<d_2>create(emitter -> {
            File dir = new File(savePath);
            File target = new File(dir, saveName);
            File partial = new File(dir, saveName + ".download");
            Call call = client.newCall(new Request.Builder().url(url).build());
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + savePath);
                }
                long downloaded = 0;
                emitter.onNext(new d_2(total, downloaded));
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    // Reports each further 1% of the file (64 KB when the size is unknown).
                    long step = total > 0 ? Math.max(total / 100, 1) : 64 * 1024;
                    long lastReported = 0;
                    int read;
                    while (!emitter.isDisposed() && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        downloaded += read;
                        if (downloaded - lastReported >= step) {
                            lastReported = downloaded;
                            emitter.onNext(new d_2(total, downloaded));
                        }
                    }
                }
                if (emitter.isDisposed()) {
                    partial.delete();
                    return;
                }
                if ((target.exists() && !target.delete()) || !partial.renameTo(target)) {
                    throw new IOException("Cannot save " + target);
                }
                emitter.onNext(new d_2(total, downloaded));
                emitter.onComplete();
            } catch (IOException e) {
                partial.delete();
                // A cancelled call fails with an IOException that nobody is left to hear.
                if (!emitter.isDisposed()) {
                    throw e;
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
