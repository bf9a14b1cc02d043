/*
 * Uploads single gallery pictures and records them with the server. uploadPicItem skips an item
 * with no local path or one already in progressMap. Otherwise it puts the file into storage under
 * "myPhoto/<campus>/<user>/<md5 + file name>" and tracks the percent in both progressMap and
 * item.upLoadProgress. On success, saveUploadRecord sends a one-element UpLoadItem list to the
 * server, then posts PicItemFlagHolder(true) and saves an UpLoadFileBean row. Each failure removes
 * the item from progressMap and posts PicItemFlagHolder(false), so the item can be submitted
 * again. isUploadingPath, getProgressMap and getUnfinishedItems read the same map.
 */
package com.daldarix.schooloa.manager;

import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.google.gson.Gson;
import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UpLoadItem;
import com.daldarix.schooloa.bean.gallery.PicItem;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.PicItemFlagHolder;
import com.daldarix.schooloa.sql.UpLoadFileBean;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PicUploader {
    private static PicUploader instance;
    /**
     * Maps each item to its percent, from 0 to 100. Items that succeeded keep their last value,
     * and failed ones are removed.
     */
    Map<PicItem, Integer> progressMap = new HashMap<>();
    private PicUploader(){

    }

    public static PicUploader getInstance(){
        if(instance == null){
            instance = new PicUploader();
        }
        return instance;
    }

    private void saveUploadRecord(final PicItem picItem, final String httpUrl, final String campusId, final String userId, String itemsJson){
        if(UserSession.getInstance().getUserInfo()==null)
            return;
        ApiRequests.upLoadPics2(campusId, itemsJson, new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson data) {
                EventBus.getDefault().post(new PicItemFlagHolder(true,picItem));
                UpLoadFileBean bean = new UpLoadFileBean();
                bean.setPath(picItem.localPath);
                bean.setCampusId(campusId);
                bean.setUserId(userId);
                bean.setHttpUrl(httpUrl);
                bean.save();
            }

            @Override
            public void onError(String errorString, int statusCode, Throwable throwable) {
                progressMap.remove(picItem);
                EventBus.getDefault().post(new PicItemFlagHolder(false,picItem));
                if(throwable!=null){
                    throwable.printStackTrace();
                }
            }
        });
    }

    public String buildRemoteFileName(PicItem item){
        // CircleUploader sets item.md5 just before calling this, so the md5 must already be filled
        // in.
        return item.md5+ LoadPictureUtil.getLastFileName(item.localPath);
    }

    public void uploadPicItem(PicItem item, String campusId, String userId){
        if(TextUtils.isEmpty(item.localPath))
            return;
        // The entry is put at 0 before the upload starts, so a second call for the same item
        // returns here.
        if(progressMap.containsKey(item))
        {
            return;
        }
        else{
            progressMap.put(item,0);
        }
        UploadManager manager =Apis.ApiClient.uploadManager;
        if (manager ==null){
            Apis.ApiClient.initUploadManager();
            manager =Apis.ApiClient.uploadManager;
        }
        final String fileName = buildRemoteFileName(item);
        // With campus "c1", user "u1" and file name F, the key is "myPhoto/c1/u1/F".
        String key =   "myPhoto/"+campusId+"/"+userId+"/"+ fileName;
        manager.put(item.localPath, key, UserSession.getInstance().getUserInfo().getUptoken(), new com.qiniu.android.storage.UpCompletionHandler() {
                @Override
                public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        try {


                            // The public URL is the download base, then "/", then the key returned
                            // by storage.
                            String UPLOAD_PATH = UserSession.getInstance().getUserInfo().getQiniuDownLoadURL()+"/"+response.getString("key");
                            File f=new File(item.localPath);
                            long size=f.exists()?f.length():0;
                            UpLoadItem upLoadItem= new UpLoadItem(fileName,size+"",UPLOAD_PATH, item.md5,item.addTime);
                            List<UpLoadItem> list=new ArrayList<>();
                            list.add(upLoadItem);
                            String json= new Gson().toJson(list);
                            // The server record is sent only after the file upload succeeds. Its
                            // own success or failure is reported through PicItemFlagHolder.
                            saveUploadRecord(item,UPLOAD_PATH,campusId,userId,json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressMap.remove(item);
                            EventBus.getDefault().post(new PicItemFlagHolder(false,item));
                        }
                    } else {
                        progressMap.remove(item);
                        EventBus.getDefault().post(new PicItemFlagHolder(false,item));
                    }

                }
            }, new UploadOptions(null, null, false, new com.qiniu.android.storage.UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    item.upLoadProgress = (int) (percent * 100);
                    // The fraction is scaled to a whole percent, so 0.5 is stored as 50.
                    progressMap.put(item, (int) (percent * 100));

                    Log.i("UpLoadPic", "progress: " + percent);
                }
            }, new com.qiniu.android.storage.UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    // The upload is never cancelled through this signal.
                    return false;
                }
            }));
    }

    public boolean isUploadingPath(String path){
        for(PicItem item: progressMap.keySet()){
            // The first item with a matching path decides, and it counts as uploading only while
            // below 100.
            if(item.localPath.equals(path))
                return progressMap.get(item)<100;
        }
        return false;
    }

    public Map<PicItem, Integer> getProgressMap() {
        return progressMap;
    }

    public List<PicItem> getUnfinishedItems(){
        List<PicItem> result = new ArrayList<>();
        for(PicItem item: progressMap.keySet()){
            // Items still below 100, including those whose server record has not yet been
            // confirmed.
            if(progressMap.get(item)<100){
                result.add(item);
            }
        }
        return result;
    }
}
