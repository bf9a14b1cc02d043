/*
 * Sends queued circle posts stored as SendCircleBean rows for the logged-in user, first uploading
 * any local images and then posting the text with a JSON list of image entries. The shared
 * `circles` set holds the beans being worked on, and their upload status moves through three
 * values: 0 waits to be sent, 1 is being sent (set only in memory) and 2 is sent and saved.
 * getInstance builds the singleton, which loads the pending rows at once, and schedules a reload
 * every 120 seconds on the main thread. addCircle feeds new posts into the same path.
 */
package com.daldarix.schooloa.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.e.a.o;
import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.bean.DynamicListJson;
import com.daldarix.schooloa.bean.UpLoadItem;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.gallery.PicItem;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.NewCircleEvent;
import com.daldarix.schooloa.sql.SendCircleBean;
import com.daldarix.schooloa.sql.SendCircleBean_Table;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CircleUploader {
    /**
     * The single instance, created on the first getInstance call without locking.
     */
    private static CircleUploader instance;

    private CircleUploader(){
        // The constructor already loads and starts sending, so the first getInstance call begins
        // uploading before the periodic task is scheduled.
        loadPendingCircles();
    }
    public static CircleUploader getInstance(){
        if(instance == null){
            instance = new CircleUploader();
            // Reload and retry pending circles every 120 seconds
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new Runnable() {
                @Override
                public void run() {
                    instance.loadPendingCircles();
                }
            }, 120L, 120L, TimeUnit.SECONDS);
        }
        return instance;
    }

    /**
     * The working set read and changed by loadPendingCircles, addCircle, uploadPendingCircles and
     * getUploadedDynamics. Status changes are made in place on these bean objects.
     */
    Set<SendCircleBean> circles = new HashSet<>();

    /**
     * Posts the text, the image JSON (empty when there are no images) and the bean's campus id. On
     * success the status becomes 2. On error it goes back to 0 in memory, so a later
     * uploadPendingCircles pass picks the bean up again.
     */
    private void uploadCircle(SendCircleBean bean,String json){
        ApiRequests.sendCircle2(bean.getText(), json, bean.getCampusId(), "", new ApiRequests.ResultCallback<DynamicListJson>() {
            @Override
            public void onSuccess(DynamicListJson data) {
                // Saving status 2 keeps the row out of later reloads, which look only for status
                // 0.
                bean.setUpLoadedStatus(2);
                bean.save();
                EventBus.getDefault().post(new NewCircleEvent());
            }

            @Override
            public void onError(String errorString, int statusCode, Throwable throwable) {
                com.orhanobut.logger.Logger.e(errorString, new Object[0]);
                bean.setUpLoadedStatus(0);
            }
        });
    }

    private void loadPendingCircles(){
        UserLoginJson user = UserSession.getInstance().getUserInfo();
        // With no logged-in user, nothing is loaded and the current set is left as it is.
        if(user==null)
            return;
        List<SendCircleBean> pendingCircles = o.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(SendCircleBean.class)
                .a(SendCircleBean_Table.userId.a(user.getUser().getIds()), SendCircleBean_Table.upLoadedStatus.a(0)).c();
        // The set is replaced by the current user's rows with status 0. While a post is marked 1
        // only in memory its row is still 0, so the reload waits for the next run.
        for(SendCircleBean c: circles){
            // Returning here skips both the replacement and the upload pass, so work already in
            // flight is not disturbed.
            if(c.getUpLoadedStatus()==1)
                return;
        }
        circles.clear();
        circles.addAll(pendingCircles);
        uploadPendingCircles();
    }

    private void uploadPendingCircles(){
        // Only beans at status 0 are collected. Beans at 1 or 2 are left alone.
        List<SendCircleBean> pendings = new ArrayList<>();
        for(SendCircleBean c: circles){
            if(c.getUpLoadedStatus()==0)
                pendings.add(c);
        }
        UserLoginJson user = UserSession.getInstance().getUserInfo();
        for(final SendCircleBean bean: pendings)
        {
            // Marking 1 before any network work means a second pass, from addCircle or the timer,
            // skips this bean while its upload runs.
            if(bean.getUpLoadedStatus()==0){
                bean.setUpLoadedStatus(1);
            }
            else{
                continue;
            }
            final String[] imgArray;
            final List<PicItem> picItems;
            // The imgs string holds "&"-joined entries, and imgsInfo holds a PicItem list in the
            // same order. Index i of imgArray is read together with picItems.get(i) below.
            String imageUrls = bean.getImgs();
            Type itemListType= new TypeToken<ArrayList<PicItem>>(){}.getType();
            picItems = new Gson().fromJson(bean.getImgsInfo(),itemListType);
            if(!TextUtils.isEmpty(imageUrls)){
                imgArray = imageUrls.split("&");
                List<String> localPaths = new ArrayList<>();
                List<String> remoteFileNames = new ArrayList<>();
                int i = 0;
                for(String s: imgArray){
                    i++;
                    // Entries starting with "http" or "cdn" are already remote and are not
                    // uploaded again.
                    if(s.startsWith("http")||s.startsWith("cdn")){

                    }
                    else{
                        localPaths.add(s);
                        // The remote name is built from the local path, the company ID, the user
                        // ID and the entry's position.
                        remoteFileNames.add(LoadPictureUtil.getCirclePicName(s,user.getCompany().getCompanyID(),user.getUser().getUserID(),i));
                    }
                }
                // Only local files are uploaded. If every entry is already remote, the else branch
                // below posts at once.
                if(localPaths.size()>0)
                    Apis.ApiClient.uploadFilesConcurrently(localPaths, remoteFileNames, new Apis.ApiClient.MultiUploadCallback() {
                    @Override
                    public void onSuccess(Map<String, UploadFileJson> results) {
                        List<UpLoadItem> list = new ArrayList<UpLoadItem>();
                        // Rebuilds the full list in the original order, mixing already-remote
                        // entries with freshly uploaded ones. Each result is looked up by its
                        // local path.
                        for(int i=0;i<imgArray.length;i++){
                            PicItem item =picItems.get(i);
                             if(imgArray[i].startsWith("http")||imgArray[i].startsWith("cdn")){
                              list.add(new UpLoadItem("","",item.httpUrl, item.md5,item.addTime));
                            }
                            else {
                                 File f = new File(item.localPath);
                                 // md5 must be set before buildRemoteFileName, which puts item.md5
                                 // at the front of the name.
                                 item.md5 = AndroidUtil.getMD5(item.localPath);
                                 list.add(new UpLoadItem(PicUploader.getInstance().buildRemoteFileName(item),
                                         f.exists() ? f.length() + "" : "0", results.get(imgArray[i]).getUrl(), item.md5,item.addTime));
                            }
                        }
                        String json = new Gson().toJson(list);
                        uploadCircle(bean,json);
                    }

                    @Override
                    public void onFailure(String errorString) {
                        // Resetting and saving the row leaves it at status 0, so the next periodic
                        // reload retries it.
                        bean.setUpLoadedStatus(0);
                        bean.save();
                    }
                });
                else{
                    List<UpLoadItem> list = new ArrayList<UpLoadItem>();
                    for(int index=0;index<imgArray.length;index++){
                        PicItem item =picItems.get(index);
                        list.add(new UpLoadItem("","",item.httpUrl, item.md5,item.addTime));
                    }
                    String json = new Gson().toJson(list);
                    uploadCircle(bean,json);
                }
            }
            else{
                // A post without images is sent with an empty image JSON.
                uploadCircle(bean,"");
            }
        }
    }

    /**
     * Adds the bean and then sends every status-0 bean in the set, not only this one. The bean is
     * picked up only if its status is 0.
     */
    public void addCircle(SendCircleBean bean){
        circles.add(bean);
        uploadPendingCircles();
    }

    /**
     * Builds local feed entries for beans at status 1, meaning still being sent. Each entry has
     * the current time, zero counts and likes, and the logged-in user as author.
     */
    public List<DynamicListJson.DynamicsBean> getUploadedDynamics(){
        List<DynamicListJson.DynamicsBean> list = new ArrayList<>();
        for(SendCircleBean bean: circles){
            if(bean.getUpLoadedStatus()==1){
                DynamicListJson.DynamicsBean dynamic = new DynamicListJson.DynamicsBean();
                dynamic.setIsLike(0);
                dynamic.setCreateTime(System.currentTimeMillis());
                dynamic.setCanDeleteDynamic(0);
                dynamic.setCommentCount(0);
                dynamic.setComments(new ArrayList<>());
                dynamic.setUpLoadStatus(0);
                dynamic.setLikeUsers(new ArrayList<>());

                DynamicListJson.DynamicsBean.ContentBean content = new DynamicListJson.DynamicsBean.ContentBean();
                DynamicListJson.DynamicsBean.ContentBean.CContentBean cContent = new DynamicListJson.DynamicsBean.ContentBean.CContentBean();
                cContent.setText(bean.getText());
                String allImages = bean.getImgs();
                List<String> images = new ArrayList<>();
                if(!TextUtils.isEmpty(allImages)){
                    String[] pics = allImages.split("&");
                    for(String s: pics){
                        if(s.startsWith("http")||s.startsWith("cdn")){
                            images.add(s);
                        }
                        else{
                            images.add("file://"+s);
                        }
                    }
                    // The content type is 2 when there are images and 1 for text only.
                    content.setCtype(2);
                }
                else{
                    content.setCtype(1);
                }
                List<DynamicListJson.DynamicsBean.ContentBean.CContentBean.AllImageBean> allImageUrls =
                        new ArrayList<>();
                for(String s: images){
                    DynamicListJson.DynamicsBean.ContentBean.CContentBean.AllImageBean image =
                            new DynamicListJson.DynamicsBean.ContentBean.CContentBean.AllImageBean();
                    image.setUrl(s);
                    image.setThumbnail(s);
                    allImageUrls.add(image);
                }
                cContent.setImages(images);
                cContent.setAllImage(allImageUrls);
                cContent.setIsOriginal(1);
                content.setCContent(cContent);
                DynamicListJson.DynamicsBean.UserBeanX user = new DynamicListJson.DynamicsBean.UserBeanX();
                // Needs a logged-in user, because getUserInfo() is dereferenced directly.
                UserLoginJson.UserBean userBean = UserSession.getInstance().getUserInfo().getUser();
                user.setNick(userBean.getName());
                user.setUserID(userBean.getUserID());
                user.setAvatar(userBean.getAvatar());
                dynamic.setUser(user);
                dynamic.setContent(content);
                list.add(dynamic);
            }
        }
        return list;
    }
}
