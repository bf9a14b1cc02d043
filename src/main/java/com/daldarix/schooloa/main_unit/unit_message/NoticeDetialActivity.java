/*
 * Shows one notice, fetched by the id passed in the launching intent, and lets the user download
 * its attachments. createIntent stores the id; onCreate reads it and calls loadNoticeDetail, whose
 * success callback fills the views through showNotice. showNotice also prepares the attachment
 * chooser that onClickDownload shows later. Picking an attachment starts a download through
 * DownloadUtils and also calls fetchNoticeStatus for the notice.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.NoticeDetialJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.DownloadUtils;
import com.daldarix.schooloa.utils.FileUtils;

import io.reactivex.disposables.Disposable;

import java.util.Date;

public class NoticeDetialActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_notice_title)
    TextView tv_notice_title;
    @BindView(R.id.tv_notice_sender)
    TextView tv_notice_sender;
    @BindView(R.id.tv_notice_send_time)
    TextView tv_notice_time;
    @BindView(R.id.tv_notice_content)
    TextView tv_notice_content;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.download_file)
    Button btn_download_file;

    /**
     * Id taken from the intent extra; sent to both fetchNoticeDetail and fetchNoticeStatus.
     */
    String noticeId;
    NoticeDetialJson noticeDetail;
    /**
     * Set only when the notice has at least one attachment; null until then.
     */
    AlertDialog.Builder downloadDialogBuilder;
    int fileCount;

    /**
     * The extra key must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, String NoticeId) {
        Intent intent = new Intent(context, NoticeDetialActivity.class);
        intent.putExtra("KEY_NOTICE_DETIAL", NoticeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detial);
        ButterKnife.bind(this);
        MobclickAgent.onEvent(getContext(), "阅读消息通知");
        noticeId = getIntent().getStringExtra("KEY_NOTICE_DETIAL");
        loadNoticeDetail();
    }

    private void loadNoticeDetail() {
        // On success the callback fills the views directly; on error the message is shown as a
        // toast and no view is filled in.
        Disposable disposable = ApiRequests.fetchNoticeDetail(noticeId, new ApiRequests.ResultCallback<NoticeDetialJson>() {
            @Override
            public void onSuccess(NoticeDetialJson json) {
                noticeDetail = json;
                showNotice(json);
            }

            @Override
            public void onError(String msg, int code, Throwable throwable) {
                showToast(msg);
            }
        });
        disposableList.add(disposable);
    }

    private void showNotice(NoticeDetialJson json) {
        tv_title.setText("通知详情");
        tv_notice_title.setText(json.getNotice().getTitle());
        tv_notice_sender.setText("发件人:" + json.getNotice().getCreateBy());
        // createTime is passed to Date as milliseconds since the epoch and shown as year/month/day
        // hour:minute.
        tv_notice_time.setText("发件时间:" + DateUtil.DateToString(new Date(json.getNotice().getCreateTime()), "yyyy/MM/dd HH:mm"));
        tv_notice_content.setText(json.getNotice().getContent());
        tv_school_name.setText(json.getNotice().getCampusName());
        // The attachment button is made visible only when this count is above zero.
        fileCount = json.getNotice().getFiles().size();
        if(fileCount>0) {
            btn_download_file.setVisibility(View.VISIBLE);
            // Labels are numbered from 1: with 3 files the chooser lists the label suffixed 1, 2
            // and 3, and the chosen index maps straight back to files.get(which).
            String[] titles = new String[fileCount];
            for (int i = 0; i < fileCount; i++) {
                titles[i] = "附件" + (i + 1);
            }
            downloadDialogBuilder = new AlertDialog.Builder(getContext()).setTitle("下载附件")
                    .setItems(titles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // json here is showNotice's parameter; the success callback below has
                            // its own parameter of the same name, which applies only inside that
                            // callback.
                            downloadFile(json.getNotice().getFiles().get(which));

                            // Runs alongside the download; a successful result is ignored and only
                            // errors are reported.
                            Disposable disposable = ApiRequests.fetchNoticeStatus(noticeId, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                                @Override
                                public void onSuccess(StatusWithTsJson json) {
                                }

                                @Override
                                public void onError(String msg, int code, Throwable throwable) {
                                    showToast(msg);
                                }
                            });
                            disposableList.add(disposable);
                        }
                    });

        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.download_file)
    public void onClickDownload(){
        // Relies on showNotice having built the builder, which happens only when the notice has
        // attachments; each click creates a new dialog from it.
        downloadDialogBuilder.create().show();
    }

    /**
     * path is the entry from the notice's file list and goes to DownloadUtils unchanged.
     */
    private void downloadFile(final String path) {
        DownloadUtils.getInstance().startDownLoad(getContext(), path, new DownloadUtils.DownloadCallback() {
            @Override
            public void downloadFailure(String reason) {
                // An empty or null reason falls back to a generic failure message.
                if (TextUtils.isEmpty(reason)) {
                    showToast("下载失败");
                } else {
                    showToast(reason);
                }
            }

            @Override
            public void downloadSuccess(String savePath) {
                openFile(savePath);
            }

            @Override
            public void onFileEsist(final String s, final DownloadUtils.FileEsistCallback callback) {
                new AlertDialog.Builder(getContext())
                        .setTitle("文件已存在")
                        .setMessage("是否重新下载?")
                        .setPositiveButton("打开文件", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openFile(s);
                            }
                        })
                        .setNegativeButton("重新下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.reDownLoad(path);
                            }
                        }).create().show();
            }
        });
    }

    private void openFile(String path){
        // FileUtils.openFile builds the intent that is launched for the saved file.
        startActivity(FileUtils.openFile(path));
    }
}
