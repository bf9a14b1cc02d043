/*
 * Builds and sends a reply that can carry text, picked images and one attached file. The target id
 * and type arrive as Intent extras and are read in onCreate, and images and the file are chosen
 * through activity results with request codes 1001 and 109. The submit button checks that
 * something was entered, then runs a chain of callbacks: images upload, then the file, then the
 * reply is saved. Each upload step stores its comma-joined URLs in a field before moving on, and a
 * failed upload stops the chain with only a toast. Once the reply is saved, an
 * UpdateDistributeTaskEvent is posted and the screen closes.
 */
package com.daldarix.schooloa.main_unit.mission.receiver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.PicSelectAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.UpdateDistributeTaskEvent;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.DragGridView;
import com.daldarix.schooloa.widget.PictureActivity;
import com.daldarix.schooloa.widget.SelectPicActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReplyContentActivity extends BaseActivity {

    /**
     * Set from the extras in onCreate and sent with the reply in submitReply, so it must be set
     * before any submit.
     */
    String targetId;
    String type;
    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.et_reply_content)
    EditText et_reply_content;
    @BindView(R.id.reply_content_file_name)
    TextView tv_fileName;

    @BindView(R.id.reply_images_grid_view)
    DragGridView mGrid;
    /**
     * Paths of the chosen images, in grid order. The grid click handler and the drag handler both
     * index into this list, and it is replaced as a whole after each image pick.
     */
    ArrayList<String> selectedImages = new ArrayList<>();
    private PicSelectAdapter imageAdapter = null;
    private boolean sendOrigin = false;

    /**
     * Start empty, so a reply with no images or no file sends empty strings. They are filled with
     * comma-joined URLs only after their upload succeeds.
     */
    String imageUrls = "";
    String fileUrls = "";
    /**
     * Holds a single attachment path. A new pick replaces it, and the empty string means there is
     * no attachment.
     */
    String filePath = "";
    List<String> attachments = new ArrayList<>();

    /**
     * Both extra keys must match the ones read in onCreate, otherwise the target id and type
     * arrive as null.
     */
    public static Intent getCallingIntent(Context context, String targetId, String type) {
        Intent intent = new Intent(context, ReplyContentActivity.class);
        intent.putExtra("ReplyContentActivity", targetId);
        intent.putExtra("TYPE", type);
        return intent;
    }


    private void initViews() {
        title.setText("回复内容");
        imageAdapter = new PicSelectAdapter(getApplication());
        mGrid.setAdapter(imageAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position equal to the list size is the cell just past the last image, which
                // opens the picker. Any smaller position opens a preview of the images starting at
                // that index.
                if(position == selectedImages.size())
                    startActivityForResult(SelectPicActivity.getCallingIntent(getContext(), null, 9), 1001);
                else
                    startActivity(PictureActivity.getCallingIntent(getContext(), selectedImages, position));
            }

        });
        mGrid.setOnDragListener(new DragGridView.OnDragListener() {
            @Override
            public void onDrag(int xFrom, int xTo) {
                // Both positions must be image cells, so dragging onto the cell past the images
                // does nothing.
                if(xFrom < selectedImages.size() && xTo < selectedImages.size()){
                    String cacheStr = selectedImages.get(xFrom);
                    String targetStr = selectedImages.get(xTo);
                    // Each add/remove pair overwrites one slot, which swaps the two paths. For
                    // example, [a,b,c] with xFrom 0 and xTo 2 becomes [c,a,b,c], then [c,b,c],
                    // then [c,b,a,c], and finally [c,b,a].
                    selectedImages.add(xFrom,targetStr);
                    selectedImages.remove(xFrom+1);
                    selectedImages.add(xTo,cacheStr);
                    selectedImages.remove(xTo + 1);
                }
            }
        });

    }



    /**
     * Runs last in the upload chain and relies on imageUrls and fileUrls already being set by the
     * earlier steps.
     */
    private void submitReply() {
        // The file name is the text after the last "/". For example, "/sdcard/docs/a.pdf" gives
        // "a.pdf". With no attachment, "".split gives [""], so the name is sent as "".
        String[] fileNameTemp = filePath.split("/");
        String fileName = fileNameTemp[fileNameTemp.length-1];
        String content = et_reply_content.getText().toString();
        ApiRequests.saveReply2(UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), type, targetId, content, imageUrls, fileUrls, fileName, new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson res) {
                // On success, the event is posted before finish() so that listeners can refresh
                // the task data.
                showToast("添加回复成功。");
                EventBus.getDefault().post(new UpdateDistributeTaskEvent());
                finish();
            }

            @Override
            public void onError(String error, int errorCode, Throwable e) {
                showToast(error);
            }
        });

    }

    /**
     * Second step of the chain. With no attachment it goes straight to submitReply. Otherwise it
     * uploads the one file under a name built from the path, target id and user id, and submits
     * only if the upload succeeds.
     */
    private void uploadAttachmentAndSubmit() {
        if(TextUtils.isEmpty(filePath)) {
            submitReply();
        } else {
            List<String> paths = new ArrayList<>();
            paths.add(filePath);
            final List<String> names = new ArrayList<>();
            for(String path:paths)
                names.add(LoadPictureUtil.getPrecessFileName(path, targetId, UserSession.getInstance().getUserInfo().getUser().getUserID()));

            Apis.ApiClient.uploadFiles(getContext(), paths, names, new Apis.ApiClient.MultiUploadCallback() {
                @Override
                public void onFailure(String message) {
                    showToast("上传文件失败。");
                }

                @Override
                public void onSuccess(Map<String, UploadFileJson> res) {
                    StringBuilder sb = new StringBuilder();
                    for(UploadFileJson json:res.values())
                    {
                        sb.append(json.getUrl());
                        sb.append(",");
                    }
                    // Removes the trailing comma, so two URLs u1 and u2 become "u1,u2".
                    sb.deleteCharAt(sb.length()-1);
                    fileUrls = sb.toString();
                    submitReply();
                }
            });
        }
    }

    /**
     * First step of the chain. With no images it skips to the attachment step. Otherwise it
     * uploads every selected path and continues to the attachment step only on success.
     */
    private void uploadImagesAndSubmit() {
        if(selectedImages == null || selectedImages.size() == 0) {
            uploadAttachmentAndSubmit();
        } else {
            final List<String> names = new ArrayList<>();
            int i=0;
            // The pre-increment numbers the images from 1, so three images get the indexes 1, 2
            // and 3 in their upload names.
            for(String path:selectedImages)
                names.add(LoadPictureUtil.getPrecessPicName(path, targetId, UserSession.getInstance().getUserInfo().getUser().getUserID(), ++i));

            Apis.ApiClient.uploadFiles(getContext(), selectedImages, names, new Apis.ApiClient.MultiUploadCallback() {
                @Override
                public void onFailure(String message) {
                    showToast("上传图片失败。");
                }

                @Override
                public void onSuccess(Map<String, UploadFileJson> res) {
                    StringBuilder sb = new StringBuilder();
                    for(UploadFileJson json:res.values())
                    {
                        sb.append(json.getUrl());
                        sb.append(",");
                    }
                    sb.deleteCharAt(sb.length()-1);
                    imageUrls = sb.toString();
                    uploadAttachmentAndSubmit();
                }
            });
        }
    }

    private void showFileName(){
        //获取文件名字
        String[] fileNameTemp = filePath.split("/");
        String fileName = fileNameTemp[fileNameTemp.length-1];
        tv_fileName.setText(fileName);
    }

    /**
     * Request 1001 carries the image picker's result and request 109 the file chooser's. Any other
     * code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if(data != null  && data.getExtras() != null) {
                    boolean origin = data.getBooleanExtra("sendOrigin", false);
                    // The picker returns Uris under this key. Each one is turned into a file path
                    // with getPath(), and the result replaces the earlier selection instead of
                    // adding to it.
                    ArrayList<Uri> selected = data.getParcelableArrayListExtra("android.intent.extra.RETURN_RESULT");
                    sendOrigin = origin;
                    ArrayList<String> selPaths = new ArrayList<>();
                    for (Uri uri : selected) {
                        selPaths.add(uri.getPath());
                    }
                    selectedImages = selPaths;
                    imageAdapter.setPictures(selPaths);

                }
                break;

            case 109:
                if(data != null ){
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    Log.d("ReplyContentActivity", "File Uri: " + uri.toString());
                    // Get the path
                    String path = AndroidUtil.getPathByUri(getContext(), uri);
                    if(!TextUtils.isEmpty(path)) {
                        filePath = path;
                        showFileName();
                    }
                    else
                        showToast("选取文件失败。");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_content);
        // Binding has to happen before initViews, because initViews uses the bound views straight
        // away.
        ButterKnife.bind(this);
        targetId = getIntent().getStringExtra("ReplyContentActivity");
        type = getIntent().getStringExtra("TYPE");
        initViews();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }


    @OnClick(R.id.header_more)
    public void onClichReply() {
        String content = et_reply_content.getText().toString();
        // Submitting needs at least one of images, text or an attachment. If all three are empty,
        // only a toast is shown and nothing is uploaded.
        if((selectedImages == null || selectedImages.size() == 0) &&
                TextUtils.isEmpty(content) &&
                TextUtils.isEmpty(filePath)) {
            showToast("请输入内容或添加图片或添加附件。");
            return;
        }
        uploadImagesAndSubmit();
    }

    @OnClick(R.id.reply_add_show_file)
    public void onClichAddAttach(){
        // Asks for any openable content of any MIME type through a chooser. The result comes back
        // as request 109.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 109);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "请先安装一个文件管理器,或者给予文件选择权限", Toast.LENGTH_SHORT).show();
        }
    }
}
