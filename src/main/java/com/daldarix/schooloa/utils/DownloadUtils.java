/*
 * Downloads a file from a URL into FileUtils.saveFilePath under a name built from
 * AndroidUtil.getMD5 of the URL plus the URL's extension, and shows a progress dialog while it
 * runs. startDownLoad first looks for that name in the folder. On a hit it hands the path to
 * DownloadCallback.onFileEsist together with a FileEsistCallback that can restart the download;
 * otherwise it calls realDownLoad at once. The shared instance holds the running subscription and
 * the isStartDownLoad flag, which realDownLoad sets and its cancel, error and completion paths
 * clear.
 */
package com.daldarix.schooloa.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldarix.schooloa.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 文件下载
 */
public class DownloadUtils {

    /**
     * Created lazily by getInstance on the first call; every later call returns the same object,
     * so the subscription and the flag below are shared by all callers.
     */
    private static DownloadUtils sInstance;
    /**
     * Kept so the dialog's cancel button can dispose the running download; each realDownLoad call
     * replaces it.
     */
    private Disposable downloadDisposable;
    boolean isStartDownLoad = false;

    private DownloadUtils() {
    }

    public static DownloadUtils getInstance() {
        if (null == sInstance)
            sInstance = new DownloadUtils();
        return sInstance;
    }


    /**
     * 开始文件下载
     */
    public void startDownLoad(final Context ctx, final String url, final DownloadCallback callback) {
        final String[] strs = url.split("/");

        final String name = strs[strs.length - 1];//获得最后一部分文件名
        // The last URL segment must contain a '.', otherwise lastIndexOf gives -1 and substring
        // throws; the result keeps its dot, so 'files/report.v2.pdf' gives '.pdf'.
        final String extraName = name.substring(name.lastIndexOf('.'), name.length());//获得.ext

        String fileMD5 = AndroidUtil.getMD5(url);
        final String md5FileName = fileMD5 + extraName;

        //判断本地是否有此文件，如果有则提示是否重新下载
        File rootFile = new File(FileUtils.saveFilePath);
        if (!rootFile.exists())
            rootFile.mkdir();
        File[] files = rootFile.listFiles();
        if (null != files && files.length > 0) {
            //循环文件夹
            for (File file : files) {
                String fileName = file.getName();
                if (md5FileName.equals(fileName)) {
                    callback.onFileEsist(file.getAbsolutePath(), new FileEsistCallback() {
                        @Override
                        public void reDownLoad(String downloadPath) {
                            // Only this redownload path checks the flag; the direct call at the
                            // end of startDownLoad does not.
                            if (isStartDownLoad)
                                callback.downloadFailure("已经有一个下载任务在进行。");
                            else
                                realDownLoad(ctx, url, name, md5FileName, callback);
                        }
                    });
                    // Returns without downloading; a download happens only if the caller later
                    // invokes reDownLoad on the callback it was given.
                    return;
                }
            }
        }

        //不存在文件，开始下载
        realDownLoad(ctx, url, name, md5FileName, callback);

    }


    /**
     * 真正开始下载文件
     */
    private void realDownLoad(final Context context, final String url, final String fileName,
                              final String fileNameInSD, final DownloadCallback callback) {
        // Set before any UI work so that a reDownLoad arriving while this download runs is turned
        // away with a failure message.
        isStartDownLoad = true;
        LinearLayout tView = new LinearLayout(context);
        tView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tView.setOrientation(LinearLayout.VERTICAL);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("正在下载文件")
                .setView(tView)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Disposing ends the subscription, so none of the three subscriber
                        // callbacks clears the flag afterwards, which is why it is cleared here.
                        if (null != downloadDisposable)
                            downloadDisposable.dispose();
                        isStartDownLoad = false;
                        dialog.dismiss();
                    }
                })
                .create();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the row takes the container's layout params, then
        // added by hand below.
        View view = layoutInflater.inflate(R.layout.dialog_progressbar, tView, false);
        TextView tvTitle = view.findViewById(R.id.pb_title);
        final ProgressBar pb = view.findViewById(R.id.dialog_pb);

        tvTitle.setText(fileName);
        tView.addView(view);

        downloadDisposable = zlc.season.rxdownload2.a_2.a(context)
                .a(url, fileNameInSD, FileUtils.saveFilePath)             /*开始下载*/
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<zlc.season.rxdownload2.b.d_2>() {
                    @Override
                    public void accept(zlc.season.rxdownload2.b.d_2 status) throws Exception {
                        // The guard keeps the division from using a zero divisor; for example,
                        // b()=30 and a()=120 give 30*100/120 = 25 percent.
                        if (status.a() > 0) {
                            int progress = (int) (status.b() * 100 / status.a());
                            pb.setProgress(progress);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dialog.dismiss();
                        callback.downloadFailure("下载失败");
                        isStartDownLoad = false;
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dialog.dismiss();
                        pb.setProgress(100);
                        // Reports the same path the file was saved under: the folder, a '/', then
                        // the hashed name.
                        callback.downloadSuccess(FileUtils.saveFilePath + "/" + fileNameInSD);
                        isStartDownLoad = false;
                    }
                });

        dialog.show();
    }

    //下载回调
    public interface DownloadCallback {

        //下载成功
        void downloadSuccess(String downLoadPath);

        //下载失败
        void downloadFailure(String msg);

        //下载的文件存在
        void onFileEsist(String filePath, FileEsistCallback callback);

    }

    //文件存在的回调
    public interface FileEsistCallback {
        void reDownLoad(String downLoadPath);
    }

}
