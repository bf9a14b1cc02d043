/*
 * Uploads one batch of class album photos, stored as a ClassPhotoBean row whose item list is kept
 * as JSON. loadUnfinishedTask must run first to pick a row with isUploadFinish "0". resumeUpload
 * then starts a background upload for each item without an httpUrl. Each success writes the URL
 * back into the row and posts progress. When uploadedCount reaches the item count,
 * submitUploadedItems sends the comma-joined URLs and sizes to the server, and finishBatch deletes
 * the local files and the row, then moves on to any next stored batch. The fields classPhoto,
 * picItems, uploadedCount, uploading and cancelled are shared across these steps.
 */
package com.daldarix.schooloa.manager;

import android.text.TextUtils;
import android.widget.Toast;

import com.qiniu.android.storage.UploadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.e.a.o;
import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.MainApplication;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.bean.class_gallery.NewPicItem;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.PhotoUploadProgressEvent;
import com.daldarix.schooloa.sql.ClassPhotoBean;
import com.daldarix.schooloa.sql.ClassPhotoBean_Table;
import com.daldarix.schooloa.utils.CommonUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassPhotoUploader {
    private static ClassPhotoUploader instance;
    private ClassPhotoUploader(){

    }
    public static ClassPhotoUploader getInstance(){
        if(instance == null){
            instance = new ClassPhotoUploader();
        }
        return instance;
    }

    /**
     * The batch being worked on. It is replaced by each loadUnfinishedTask call and is null when
     * no row was found.
     */
    ClassPhotoBean classPhoto;
    /**
     * The pendingItems entries are the same objects as in this list, so a URL set on a pending
     * item shows up when this list is serialized again.
     */
    ArrayList<NewPicItem> picItems;
    List<NewPicItem> pendingItems = new ArrayList<>();
    /**
     * Counts items that have a URL. For example, with 5 items of which 2 already have URLs, it
     * starts at 2, and submission follows after 3 more successes.
     */
    int uploadedCount;
    boolean uploading;
    public boolean cancelled = false;
    private void uploadItem(final NewPicItem item){
        // The shared upload manager is created on first need.
        UploadManager uploadManager = Apis.ApiClient.uploadManager;
        if(uploadManager == null){
            Apis.ApiClient.initUploadManager();
            uploadManager = Apis.ApiClient.uploadManager;
        }
        final UploadManager uploader = uploadManager;
        final String localPath = item.getLocalPath();
        // The remote name comes from the local path together with the batch's campus id and class
        // id.
        final String remoteName = LoadPictureUtil.getClassPicName(localPath,classPhoto.getCampus_id(),classPhoto.getClass_id());
        // The blocking put runs on the io scheduler, and its result is handled on the main thread,
        // so counters and the row are updated there.
        Observable.just(localPath).map(new io.reactivex.functions.Function<String, UploadFileJson>() {
            @Override
            public UploadFileJson apply(String s) throws Exception {
                com.qiniu.android.http.ResponseInfo uploadResult = uploader.syncPut(localPath,remoteName, UserSession.getInstance().getUserInfo().getUptoken(), null);
                UploadFileJson result = new UploadFileJson();
                if(uploadResult.isOK()){
                    result.setStatus(1);
                }
                else{
                    result.setStatus(0);
                }
                try {
                    // If the response has no key, the URL stays unset, but the status already
                    // chosen is kept.
                    String key = uploadResult.response.getString("key");
                    result.setUrl(UserSession.getInstance().getUserInfo().getQiniuDownLoadURL() + "/" + key);
                }
                catch (Exception ex){

                }
                return result;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()) .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) .subscribe(new io.reactivex.functions.Consumer() {
            public void handleUploadResult(UploadFileJson result) throws Exception {
                if(result.getStatus()==1){
                    item.setHttpUrl(result.getUrl());
                    // The whole item list is rewritten after each success, so a later resume skips
                    // the items already done.
                    classPhoto.setPicItemListJson(new Gson().toJson(picItems));
                    classPhoto.update();
                    uploadedCount++;
                    EventBus.getDefault().post(new PhotoUploadProgressEvent(uploadedCount,picItems.size(),classPhoto.getAblum_id(),false));
                    // The equality check fires once, when the last missing upload lands.
                    if(uploadedCount==picItems.size()){
                        submitUploadedItems();
                    }
                }else{
                    // Leave the item without a URL and mark the batch interrupted, so the album
                    // screen offers to resume it and resumeUpload takes it up again
                    uploading = false;
                    cancelled = true;
                }
            }

            @Override
            public void accept(Object o) throws Exception {
                handleUploadResult((UploadFileJson) o);
            }
        });
    }

    private void submitUploadedItems(){
        StringBuffer httpUrls= new StringBuffer();
        StringBuffer fileSizes= new StringBuffer();
        for(NewPicItem item: picItems){
            httpUrls.append(item.getHttpUrl()+",");
            fileSizes.append(item.getFileSize()+",");
        }
        // Every item appends a trailing comma, which is stripped unless nothing was appended. For
        // example, "a,b," becomes "a,b". A batch without pictures has nothing to send.
        if(TextUtils.isEmpty(httpUrls)||TextUtils.isEmpty(fileSizes)){
            finishBatch();
            return;
        }
        else{
            httpUrls.deleteCharAt(httpUrls.length()-1);
            fileSizes.deleteCharAt(fileSizes.length()-1);
        }
        // The URLs go through CommonUtils.zipLongString, while the sizes are sent as plain text.
        // On error a toast is shown and the row is kept.
        ApiRequests.uploadClassPic2(CommonUtils.zipLongString(httpUrls.toString()), fileSizes.toString(), classPhoto.getClass_id(), classPhoto.getAblum_id(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson data) {
                finishBatch();
            }
            @Override
            public void onError(String errorString, int statusCode, Throwable throwable) {
                Toast.makeText(MainApplication.appContext,errorString,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * uploading is cleared here and when an item upload fails. After a submission error it stays
     * true. A batch that was stored meanwhile is taken up next.
     */
    private void finishBatch(){
        uploading = false;
        // deleteLocalFiles also deletes the row, so the following loadUnfinishedTask finds another
        // batch rather than this one.
        deleteLocalFiles();
        EventBus.getDefault().post(new PhotoUploadProgressEvent(uploadedCount,picItems.size(),classPhoto.getAblum_id(),true));
        if(loadUnfinishedTask()){
            resumeUpload();
        }
    }

    private void deleteLocalFiles(){
        for(NewPicItem item: picItems){
            // A file that cannot be deleted is ignored, and the row is deleted either way.
            try{
                File file = new File(item.getLocalPath());
                if(file.exists()){
                    file.delete();
                }
            }
            catch (Exception ex){
            }
        }
        classPhoto.delete();
    }

    public boolean loadUnfinishedTask(){
        // Stores the row found for isUploadFinish "0" in classPhoto, replacing the current batch,
        // and reports whether one was found.
        classPhoto = o.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ClassPhotoBean.class).a(ClassPhotoBean_Table.isUploadFinish.a("0")).d();
        return classPhoto!=null;
    }

    public boolean isUploading(){
        return uploading;
    }

    public boolean isCancelled(){
        // Becomes true only when an item upload fails, and is reset by resumeUpload.
        return cancelled;
    }
    /**
     * Does nothing unless loadUnfinishedTask found a row. Uploads for all pending items start at
     * once; a batch with none pending is submitted at once.
     */
    public void resumeUpload(){
        if(classPhoto!=null){
            uploading = true;
            cancelled = false;
            pendingItems.clear();
            Type itemsType = new TypeToken<ArrayList<NewPicItem>>(){}.getType();
            picItems = new Gson().fromJson(classPhoto.getPicItemListJson(),itemsType);
            for(NewPicItem item: picItems){
                // An item counts as pending when its httpUrl is null or empty.
                if(item.getHttpUrl()==null||TextUtils.isEmpty(item.getHttpUrl())){
                    pendingItems.add(item);
                }
            }
            uploadedCount = picItems.size() - pendingItems.size();
            // Nothing left to upload: the batch goes straight to its submission, which may take up
            // the next batch and refill pendingItems, so this call's loop must not run.
            if(pendingItems.isEmpty()){
                submitUploadedItems();
                return;
            }
            for(NewPicItem item: pendingItems){
                uploadItem(item);
            }
        }
    }


}
