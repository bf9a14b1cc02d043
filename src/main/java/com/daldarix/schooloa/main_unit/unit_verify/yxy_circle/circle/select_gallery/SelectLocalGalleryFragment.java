/*
 * Shows the device's photos in a four-column grid grouped by the day each was added, and lets the
 * user pick pictures, announcing each pick on the EventBus. Once the view exists, the fragment
 * registers for events and checks read-storage access. When access is granted, either at once or
 * through the permission callback, refreshGallery reads MediaStore into picsByDate and then builds
 * one PicGalleryAdapter section per day. The selectable flag, set by EnabledHolder events, decides
 * whether new picks are accepted, while clearing a pick is accepted in every case. Pictures whose
 * path matches a stored UpLoadFileBean record are marked as uploaded and get that record's http
 * URL.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.select_gallery;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.e.a.o;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.PicGalleryAdapter;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.gallery.PicItem;
import com.daldarix.schooloa.event.EnabledHolder;
import com.daldarix.schooloa.event.PicSelectionHolder;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.sql.UpLoadFileBean;
import com.daldarix.schooloa.sql.UpLoadFileBean_Table;
import com.daldarix.schooloa.utils.DateUtil;

import io.a.a.a.b_2;
import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectLocalGalleryFragment extends BaseFragment {
    @BindView(R.id.local_gallery_rcv)
    RecyclerView mRecyclerView;
    /**
     * Keys are day strings in YYYY_MM_DD style. LinkedHashMap keeps them in first-insert order,
     * and the newest-first query makes that newest day first. buildLocalAdapter turns that order
     * into the section order.
     */
    Map<String, List<PicItem>> picsByDate = new LinkedHashMap<>();
    List<PicItem> picItems;
    /**
     * Set only by onCanSelectedEvent. While false, a click can clear a pick but cannot add one.
     */
    boolean selectable = true;
    /**
     * Filled in loadLocalPictures when a session user exists, then scanned by path for every
     * picture read from the cursor.
     */
    List<UpLoadFileBean> uploadedFiles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_local_gallery, container, false);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered before any loading so that EnabledHolder events can reach onCanSelectedEvent
        // from the start.
        EventBus.getDefault().register(this);
        String[] perm = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 100 is the value matched in onRequestPermissionsResult. Without the
        // permission, nothing loads until the grant arrives.
        if (!PermissionCheckUtil.checkPermissions(getContext(), perm)) {
            // 请求权限
            PermissionCheckUtil.requestPermissions(this, perm, 100);
        } else {
            refreshGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because exactly one permission is requested. An empty
        // or denied result leaves the grid unbuilt.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            refreshGallery();
        }
    }

    /**
     * Loading must come first, because buildLocalAdapter creates its sections from picsByDate.
     */
    private void refreshGallery() {
        loadLocalPictures();
        buildLocalAdapter();
    }

    private void buildLocalAdapter() {
        // 区块管理器
        final b_2 sectionManager = new b_2();

        // 区块分隔符
        Set<String> allDateFlags = picsByDate.keySet();
        // With no pictures, no layout manager, scroll listener or adapter is set.
        if (allDateFlags.size() > 0) {
            for (final String date : allDateFlags) {
                // Each section adapter gets the same list object that is stored in picsByDate. The
                // isSelected write in the click handler therefore changes the item that the
                // adapter shows.
                PicGalleryAdapter sectionAdapter = new PicGalleryAdapter(date, picsByDate.get(date));
                sectionAdapter.setOnItemClickListener(new PicGalleryAdapter.OnPicClickListener() {
                    @Override
                    public void onItemClick(View itemView, PicGalleryAdapter.PicItemHolder holder, int position, String dateFlag, boolean isSelected) {
                        // 不可选择时只允许取消选择
                        if (selectable || !isSelected) {
                            if (isSelected) {
                                holder.selectIcon.setVisibility(View.VISIBLE);
                                holder.foreground.setVisibility(View.VISIBLE);
                            } else {
                                holder.foreground.setVisibility(View.GONE);
                                holder.selectIcon.setVisibility(View.GONE);
                            }
                            // position is an index within this day's list, so the item is found
                            // through the captured date key. For example, position 2 under the
                            // second day is the third picture of that day.
                            picsByDate.get(date).get(position).isSelected = isSelected;
                            // Subscribers receive the new selected state together with the PicItem
                            // it applies to.
                            EventBus.getDefault().post(new PicSelectionHolder(isSelected, picsByDate.get(date).get(position)));
                        }
                    }
                });
                sectionManager.a(sectionAdapter);
            }

            // 将区块管理器的处理器 附加到 基本的GridLayout管理器上
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A result of 0 from sectionManager.a takes all 4 spans and so sits alone on
                    // its row. Any other result takes 1 span, so four such cells share a row.
                    switch (sectionManager.a(position)) {
                        case 0:
                            return 4;
                        default:
                            return 1; // 内容和footer都占位1个格子
                    }
                }
            });
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Glide image loads pause while the user drags and resume when scrolling
                    // stops. Other states, such as settling, change nothing. Exceptions are
                    // swallowed so a scroll event cannot end in a crash.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:// 处于停止
                            try {
                                Glide.with(getContext()).resumeRequests();
                            } catch (Exception ignored) {
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING: // 正在被外部拖拽
                            try {
                                Glide.with(getContext()).pauseRequests();
                            } catch (Exception ignored) {
                            }
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // 设置Adapter
            mRecyclerView.setAdapter(sectionManager);
        }
    }

    /**
     * 加载本地图库的照片，并形成picsByDate（按照日期分类好的照片）
     */
    public void loadLocalPictures() {
        picItems = new ArrayList<>();

        // Upload records are read only when a session user exists. Otherwise uploadedFiles keeps
        // whatever it already held, and it may be empty.
        UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
        if (userLoginJson != null) {
            uploadedFiles.addAll(o.a().a(UpLoadFileBean.class).a(UpLoadFileBean_Table.userId.a(userLoginJson.getUser().getIds()), UpLoadFileBean_Table.campusId.a(userLoginJson.getCompany().getCompanyID())).c());
        }
        // Rows come newest DATE_ADDED first, the field the grouping below uses.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
                null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor, or one with no rows, leaves picsByDate as it was.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);// 照片存放的真实路径
                    int timeColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);// 照片的添加时间

                    // 组装成PicItem
                    PicItem item = new PicItem();// 根据源数据组装成一个图片数据模型
                    String path = cursor.getString(dataColumn);
                    item.uri = "file://" + path;

                    // DATE_ADDED is stored in seconds, and Date needs milliseconds. For example,
                    // 86400 becomes 86400000.
                    long addTimeLong = cursor.getLong(timeColumn) * 1000;// 要在getLong的基础上，放大1000倍
                    String dateFlag = DateUtil.DateToString(new Date(addTimeLong), DateUtil.DateStyle.YYYY_MM_DD);// 将照片的添加时间转换成 日期的字符串
                    item.addTime = addTimeLong;
                    item.dateStr = dateFlag;
                    item.localPath = path;
                    // The scan is linear, and the first record whose path equals this path exactly
                    // wins. It marks the item uploaded, not uploading, and copies the record's
                    // URL.
                    for (UpLoadFileBean bean : uploadedFiles) {
                        if (bean.getPath().equals(path)) {
                            item.isUpLoaded = true;
                            item.isUpLoading = false;
                            item.httpUrl = bean.getHttpUrl();
                            break;
                        }
                    }
                    // 根据日期分组
                    List<PicItem> sameDatePicList = picsByDate.get(dateFlag);
                    if (sameDatePicList == null) {
                        sameDatePicList = new ArrayList<>();
                        picsByDate.put(dateFlag, sameDatePicList);// 以相关日期为标志展示数据
                    }
                    sameDatePicList.add(item);
                } while (cursor.moveToNext());
            }
            // Closed only after every row has been copied into PicItems.
            cursor.close();
        }
    }

    /**
     * With the default thread mode, this runs on whichever thread posted the EnabledHolder.
     */
    @Subscribe
    public void onCanSelectedEvent(EnabledHolder holder) {
        selectable = holder.enabled;
    }
}
