/*
 * Shows the device's images in a four-column grid split into per-day sections and lets the user
 * pick images to upload. loadPictures reads the media store newest first, marks each image as
 * uploaded (its path matches a stored upload record for the current user and campus) or uploading
 * (per PicUploader), and fills picItems and picsByDate. setupGrid then turns picsByDate into one
 * PicGalleryAdapter per day. Taps fill selectedPics, and onClickUpLoad hashes those images off the
 * main thread and hands them to PicUploader. A one-second timer copies upload progress into the
 * items, and EventBus events mark uploads finished or add a freshly taken photo.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.gallery;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.e.a.o;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.PicGalleryAdapter;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.gallery.PicItem;
import com.daldarix.schooloa.event.LabelHolder;
import com.daldarix.schooloa.event.PicItemFlagHolder;
import com.daldarix.schooloa.event.StartUpLoadEvent;
import com.daldarix.schooloa.manager.PicUploader;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.sql.UpLoadFileBean;
import com.daldarix.schooloa.sql.UpLoadFileBean_Table;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//本地相册
public class LocalGalleryFragment extends BaseFragment{
    @BindView(R.id.local_gallery_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_upload_pic)
    Button btn_upLoad;

    /**
     * Flat list of every shown item, holding the same objects as picsByDate, so a flag set through
     * either is seen by both; the refresh timer scans this list.
     */
    List<PicItem> picItems=new ArrayList<>();
    /**
     * LinkedHashMap keeps the order in which each day key first appears. Because the query sorts
     * by DATE_ADDED descending, sections run newest day first.
     */
    Map<String,List<PicItem>> picsByDate=new LinkedHashMap<>();
    /**
     * Items ticked by the user and not yet sent; it drives the upload button's visibility and is
     * emptied after a send.
     */
    List<PicItem> selectedPics =new ArrayList<>();
    /**
     * UpLoadFileBean rows read for the logged-in user; an image whose path equals a row's path is
     * shown as uploaded with that row's URL.
     */
    List<UpLoadFileBean> uploadedFiles=new ArrayList<>();
    int count=0;
    /**
     * Handle to the one-second progress timer, disposed in onDestroy.
     */
    io.reactivex.disposables.Disposable refreshTimer;

    /**
     * Loads images before building the grid, because setupGrid reads picsByDate, then starts the
     * progress timer.
     */
    private void initGallery(){
        loadPictures();
        setupGrid();
        //每秒刷新正在上传图片的进度
        refreshTimer=AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new Runnable() {
            @Override
            public void run() {
                boolean needRefresh=false;
                if(picItems!=null){
                    for(PicItem item:picItems){
                        if(item.isUpLoading){
                            Integer progress = PicUploader.getInstance().getProgressMap().get(item);
                            Log.i("", "run: "+progress);
                            if(progress!=null){
                                item.upLoadProgress=progress;
                            }
                            needRefresh=true;
                        }
                    }
                }
                // No adapter is set when picsByDate was empty, so this check keeps the timer off a
                // missing adapter.
                if(mRecyclerView.getAdapter()!=null  && needRefresh){
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        },1,1, TimeUnit.SECONDS);
    }

    /**
     * Builds one PicGalleryAdapter per day key in picsByDate order and passes each to
     * sectionManager, which becomes the RecyclerView's adapter. With no day keys nothing is set,
     * leaving the list without a layout manager or adapter. takePhotoEvent calls this again when a
     * new day appears, replacing the adapter.
     */
    private void setupGrid(){
        final io.a.a.a.b_2 sectionManager=new io.a.a.a.b_2();
        Set<String> keySet = picsByDate.keySet();
        if(keySet.size()>0){
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()){
                final String dateKey=iterator.next();
                PicGalleryAdapter adapter=new PicGalleryAdapter(dateKey,picsByDate.get(dateKey));
                // pos indexes this day's list only, so the dateKey captured for this adapter
                // selects which list it refers to.
                adapter.setOnItemClickListener(new PicGalleryAdapter.OnPicClickListener() {
                    @Override
                    public void onItemClick(View v, PicGalleryAdapter.PicItemHolder holder,
                                            int pos, String imageUrl,boolean selected) {
                        // Images already uploaded or uploading cannot be selected, so the tap is
                        // ignored.
                        if(picsByDate.get(dateKey).get(pos).isUpLoaded ||  picsByDate.get(dateKey).get(pos).isUpLoading){
                            return;
                        }
                        if(selected){
                            holder.selectIcon.setVisibility(View.VISIBLE);
                            holder.foreground.setVisibility(View.VISIBLE);
                        }else{
                            holder.foreground.setVisibility(View.GONE);
                            holder.selectIcon.setVisibility(View.GONE);
                        }
                        // The isSelected flag and selectedPics are kept in step: selecting adds
                        // the item, deselecting removes it through List.remove, which matches by
                        // equals.
                        picsByDate.get(dateKey).get(pos).isSelected=selected;
                        if(selected){
                            selectedPics.add(picsByDate.get(dateKey).get(pos));
                        }else{
                            selectedPics.remove(picsByDate.get(dateKey).get(pos));
                        }
                        // The upload button shows only while at least one item is selected.
                        if(selectedPics.size()>0){
                            btn_upLoad.setVisibility(View.VISIBLE);
                        }else{
                            btn_upLoad.setVisibility(View.GONE);
                        }
                    }
                });
                sectionManager.a(adapter);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A position of type 0 fills a whole row of 4 columns and any other type takes
                    // one cell, so a type-0 position followed by 5 others gives rows of 1, 4 and 1
                    // entries.
                    switch (sectionManager.a(position)){
                        case 0:
                            return 4;
                        default:
                            return 1;
                    }
                }
            });
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Glide loading pauses while the user drags and resumes when scrolling stops;
                    // the settling state leaves it as it is. Exceptions from Glide.with are
                    // swallowed so the scroll callback never throws.
                    switch (newState){
                        case RecyclerView.SCROLL_STATE_IDLE:
                            try {
                                Glide.with(LocalGalleryFragment.this.getContext()).resumeRequests();//重新开启图片加载
                            }catch (Exception e){

                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            try {
                                Glide.with(LocalGalleryFragment.this.getContext()).pauseRequests();//停止图片加载
                            }catch (Exception e){

                            }
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            mRecyclerView.setAdapter(sectionManager);
        }
    }

    /**
     * Reads the upload rows first, because each image's uploaded flag is computed against them;
     * with no logged-in user none are read and no image shows as uploaded.
     */
    public void loadPictures() {
        UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
        if(userLoginJson!=null){
            // The row list is built from conditions on userId and campusId taken from the
            // logged-in user and company.
            List<UpLoadFileBean> uploadedDatas = o.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(UpLoadFileBean.class)
                    .a(UpLoadFileBean_Table.userId.a(userLoginJson.getUser().getIds())
                            , UpLoadFileBean_Table.campusId.a(userLoginJson.getCompany().getCompanyID())).c();
            uploadedFiles.addAll(uploadedDatas);
        }
        picItems =new ArrayList<>();
        // A null projection asks for all columns; sorting by DATE_ADDED descending gives newest
        // first, which sets the section order. A null cursor leaves picsByDate as it was.
        Cursor cursor=getActivity().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null,null,null,MediaStore.Images.Media.DATE_ADDED+ " DESC");
        if(cursor!=null){
            picsByDate.clear();
            if(cursor.moveToFirst()){
                do {
                    int p=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int d=cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                    PicItem item=new PicItem();
                    String path=cursor.getString(p);
                    item.uri="file://"+path;
                    // DATE_ADDED holds seconds, so it is multiplied by 1000 for Date: 1500000000
                    // becomes 1500000000000 ms, which is then formatted into the YYYY_MM_DD day
                    // key.
                    long time = cursor.getLong(d)*1000;
                    String date= DateUtil.DateToString(new Date(time),DateUtil.DateStyle.YYYY_MM_DD);
                    item.addTime=time;
                    item.dateStr=date;
                    item.localPath=path;
                    item.isUpLoading=PicUploader.getInstance().isUploadingPath(path);
                    // A stored upload row overrides the uploading state: a path found there is
                    // shown as uploaded with its remote URL.
                    for(UpLoadFileBean pathBean:uploadedFiles){
                        if(pathBean.getPath().equals(path)){
                            item.isUpLoaded=true;
                            item.isUpLoading=false;
                            item.httpUrl=pathBean.getHttpUrl();
                            break;
                        }
                    }
                    // Items are grouped under their day key; a new key is appended to the map, so
                    // sections follow the order in which days first appear.
                    List<PicItem> picItemsByDate=picsByDate.get(date);
                    if(picItemsByDate==null){
                        picItemsByDate=new ArrayList<>();
                        picsByDate.put(date,picItemsByDate);
                    }
                    picItemsByDate.add(item);
                    picItems.add(item);
                }while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Hashes the selected images off the main thread, then starts one upload per item; without a
     * logged-in user nothing happens and no dialog shows.
     */
    @OnClick(R.id.btn_upload_pic)
    public void onClickUpLoad(){
        final UserLoginJson login=UserSession.getInstance().getUserInfo();
        if(login==null){
            return;
        }
        showProgressingDialog(false,"正在收集文件数据");
        // picsByDate only starts the chain; the map step reads selectedPics and computes an MD5
        // from each local path where none is set yet. subscribeOn runs that step on the io
        // scheduler and observeOn brings the result back to the main thread.
        Observable.just(picsByDate)
                .map(new Function<Map<String, List<PicItem>>, List<PicItem>>() {
                    @Override
                    public List<PicItem> apply(Map<String, List<PicItem>> stringListMap) throws Exception {
                        for(PicItem item : selectedPics){
                            if(TextUtils.isEmpty(item.md5)){
                                item.md5= AndroidUtil.getMD5(item.localPath);
                            }
                        }
                        return selectedPics;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<List<PicItem>>() {
                    @Override
                    public void accept(List<PicItem> items) throws Exception {
                        // items is selectedPics itself, so it is cleared only after the loop. Each
                        // item is queued with the company and user ids, then marked uploading and
                        // unselected so it cannot be picked again. StartUpLoadEvent is posted once
                        // all items are queued.
                        dismissProgressingDialog();
                        for(PicItem item : items){
                            PicUploader.getInstance().uploadPicItem(item,
                                    login.getCompany().getCompanyID()
                                    , login.getUser().getIds());
                            item.isSelected=false;
                            item.isUpLoading=true;
                        }
                        selectedPics.clear();
                        btn_upLoad.setVisibility(View.GONE);
                        EventBus.getDefault().post(new StartUpLoadEvent());
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_local_gallery,container,false);
    }

    /**
     * Unregisters from EventBus, pairing with the register in onViewCreated, and stops the timer
     * so it no longer touches the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(refreshTimer!=null){
            refreshTimer.dispose();
        }
    }

    /**
     * Finds the first item with the event's local path, ends its uploading state and marks it
     * uploaded when event.selected is true; the labelled break stops both loops after that one
     * match.
     */
    @Subscribe
    public void onUpLoadPictureEvent(PicItemFlagHolder event){
        label:for(List<PicItem> itemList:picsByDate.values()){
            for(PicItem item:itemList){
                if(event.picItem.localPath.equals(item.localPath)){
                    item.isUpLoading=false;
                    item.isUpLoaded=event.selected;
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    break label;
                }
            }
        }
    }

    /**
     * Binds views before anything reads them, and registers for events whether or not permission
     * is later granted.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        String[] perms={
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // The gallery is built here only when read permission is already held. Otherwise a request
        // with code 100 is made and the gallery is built once it is granted.
        if(!PermissionCheckUtil.checkPermissions(getContext(),perms)){
            PermissionCheckUtil.requestPermissions(this,perms,100);
        }else{
            initGallery();
        }
    }

    /**
     * Builds the gallery only for request code 100 with the first result granted; a refusal leaves
     * the grid empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==100 && grantResults.length>0
                && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            initGallery();
        }
    }

    /**
     * Adds a just-taken photo, whose path comes from holder.label, at the top of today's section.
     * If today has no section yet, the map is rebuilt with it first and the whole grid is rebuilt;
     * otherwise the current adapter is only refreshed.
     */
    @Subscribe
    public void takePhotoEvent(LabelHolder holder){
        String time=DateUtil.DateToString(new Date(System.currentTimeMillis()),DateUtil.DateStyle.YYYY_MM_DD);
        List<PicItem> itemList = picsByDate.get(time);
        boolean newSection=itemList==null;
        if(itemList==null){
            itemList=new ArrayList<>();
            // Today's section leads, as in the newest-first order of loadPictures.
            Map<String,List<PicItem>> older=new LinkedHashMap<>(picsByDate);
            picsByDate.clear();
            picsByDate.put(time,itemList);
            picsByDate.putAll(older);
        }
        PicItem item=new PicItem();
        String path=holder.label;
        item.uri="file://"+path;
        item.addTime=System.currentTimeMillis();
        item.dateStr=time;
        item.localPath=path;
        item.isUpLoading= PicUploader.getInstance().isUploadingPath(path);
        // Index 0 keeps the newest-first order within the day.
        itemList.add(0,item);
        picItems.add(item);
        if(newSection){
            setupGrid();
        }else if(mRecyclerView.getAdapter()!=null){
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
