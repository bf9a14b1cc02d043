/*
 * Shows the albums of one class in a two-column grid with a trailing "new album" cell. Loading
 * starts with an empty class id; handleClassList uses that response to choose a class and then
 * request that class's albums. Later reloads pass the chosen class id directly. classInfo is
 * shared state, read by refresh, album clicks, album creation and the EventBus handler, and the
 * class picker can replace it in onActivityResult. The albums list is shared with the adapter and
 * refilled in place before notifyDataSetChanged.
 */
package com.daldarix.schooloa.main_unit.unit_verify.class_gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.AlbumAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.class_gallery.AlbumListJson;
import com.daldarix.schooloa.bean.class_gallery.CreateAblumJson;
import com.daldarix.schooloa.bean.class_gallery.IAlbum;
import com.daldarix.schooloa.bean.impls.IClass;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.MarkerR;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassGalleryActivity extends BaseActivity {

    @BindView(R.id.tv_record_class)
    TextView tv_record_class;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.rcv_album_list)
    RecyclerView rcv_album_list;
    @BindView(R.id.img_no_record)
    ImageView img_no_record;
    @BindView(R.id.swf_refresh)
    SwipeRefreshLayout swf_refresh;
    /**
     * Null until handleClassList or the class picker sets it. createAlbum and onEditAblumEvent
     * dereference it without a check.
     */
    private IClass classInfo;
    /**
     * The same list instance the adapter holds, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<IAlbum> albums = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_gallery);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so MarkerR events reach this activity
        // only while it exists.
        EventBus.getDefault().register(this);
        // An empty id asks for the class list first. loadAlbums touches swf_refresh, which
        // ButterKnife has already bound by this point.
        loadAlbums("");
        initViews();
    }

    private void initViews() {
        tv_title.setText("班级相册");
        swf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no class chosen yet, a pull-to-refresh repeats the class lookup instead of
                // loading albums.
                loadAlbums(classInfo == null ? "" : classInfo.getClassID());
            }
        });
        AlbumAdapter albumAdapter = new AlbumAdapter(albums);
        rcv_album_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcv_album_list.setAdapter(albumAdapter);
        albumAdapter.setItemListener(new ItemClickListener<IAlbum>() {
            @Override
            public void onItemClick(View view, int position, IAlbum data) {
                // Only the placeholder reports isNew. Real albums open their detail screen, and
                // the last cell opens the create dialog.
                if (!data.isNew()) {
                    startActivity(AblumDetialActivity.newIntent(getContext(), data, classInfo));
                } else {
                    showCreateAlbumDialog();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position, IAlbum data) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
    }

    /**
     * Called only for the empty-id response. Example: with no teaching classes and groups [[A,
     * B]], class A is chosen and its albums are requested in a second call.
     */
    private void handleClassList(AlbumListJson albumListJson) {
        // A teaching class wins; otherwise the first class of the first group is used. With no
        // class at all, the empty-state image is shown and no albums are loaded.
        if (albumListJson.getTeachClasses() == null || albumListJson.getTeachClasses().size() == 0) {
            if (albumListJson.getClasses() == null || albumListJson.getClasses().size() == 0
                    || albumListJson.getClasses().get(0).getClassInfos() == null
                    || albumListJson.getClasses().get(0).getClassInfos().size() == 0) {
                img_no_record.setVisibility(View.VISIBLE);
                return;
            }
            classInfo = albumListJson.getClasses().get(0).getClassInfos().get(0);
        } else {
            classInfo = albumListJson.getTeachClasses().get(0);
        }
        tv_record_class.setText(classInfo.getClassName());
        loadAlbums(classInfo.getClassID());
        // The whole response is cached in shared preferences only when a class was found.
        SharedPreferencesUtils.saveClassListJson(getContext(), new Gson().toJson(albumListJson));
    }

    private void loadAlbums(final String classId) {
        swf_refresh.setRefreshing(true);
        // Every request uses the current user's company id, so a logged-in session is required.
        Disposable disposable = ApiRequests.fetchAlbumList(classId, UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), new ApiRequests.ResultCallback<AlbumListJson>() {
            @Override
            public void onSuccess(AlbumListJson albumListJson) {
                swf_refresh.setRefreshing(false);
                // The captured classId, not the current classInfo, decides how the response is
                // read.
                if (TextUtils.isEmpty(classId)) {
                    handleClassList(albumListJson);
                } else {
                    albums.clear();
                    albums.addAll(albumListJson.getList());
                    // trailing placeholder entry that opens the create-album dialog
                    albums.add(new IAlbum() {
                        @Override
                        public String getAlbumID() {
                            return "";
                        }

                        @Override
                        public String getAlbumName() {
                            return "";
                        }

                        @Override
                        public String getCover() {
                            return "";
                        }

                        @Override
                        public String getCreateBy() {
                            return "";
                        }

                        @Override
                        public String getCreateTime() {
                            return "";
                        }

                        @Override
                        public String getIsDel() {
                            return "";
                        }

                        @Override
                        public boolean isNew() {
                            return true;
                        }
                    });
                    // The empty-state image depends on the server list alone, so it shows even
                    // though the placeholder cell is still present.
                    if (albumListJson.getList().size() == 0) {
                        img_no_record.setVisibility(View.VISIBLE);
                    } else {
                        img_no_record.setVisibility(View.GONE);
                    }
                    rcv_album_list.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errMsg, int code, Throwable e) {
                swf_refresh.setRefreshing(false);
                showToast(errMsg);
            }
        });
        disposableList.add(disposable);
    }

    private void showCreateAlbumDialog() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title_with_edittext, null);
        final EditText editText = (EditText) v.findViewById(R.id.et_content);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText("新建相册");
        // Names longer than 12 characters are cut off while typing.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        dialog = new AlertDialog.Builder(getContext()).setView(v).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String content = editText.getText().toString().trim();
                // The dialog closes after the positive button either way, so an empty name only
                // shows a toast and the user must reopen it.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入相册名字");
                } else {
                    createAlbum(content);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Holds the most recently shown create-album dialog.
     */
    AlertDialog dialog;

    private void createAlbum(String name) {
        showProgressingDialog(false, "正在创建相册");
        Disposable disposable = ApiRequests.createAblum2(name, classInfo.getClassID(),
                new ApiRequests.ResultCallback<CreateAblumJson>() {
                    @Override
                    public void onSuccess(CreateAblumJson data) {
                        dismissProgressingDialog();
                        showToast("创建成功");
                        // A successful creation reloads the class, so the new album appears ahead
                        // of the placeholder.
                        loadAlbums(classInfo.getClassID());
                    }

                    @Override
                    public void onError(String errMsg, int code, Throwable e) {
                        dismissProgressingDialog();
                        showToast(errMsg);
                    }
                });
        disposableList.add(disposable);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.ll_record_class)
    public void onClickSelectClass() {
        // Request code 1001 matches the check in onActivityResult.
        startActivityForResult(new Intent(getContext(), SelectClassActivity.class), 1001);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current class unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The picked class replaces classInfo, and its albums are loaded directly without
            // another class lookup.
            classInfo = (IClass) data.getSerializableExtra("KEY_SELECT_CLASS");
            tv_record_class.setText(classInfo.getClassName());
            loadAlbums(classInfo.getClassID());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any MarkerR event reloads the current class. This relies on classInfo already being set.
     */
    @Subscribe
    public void onEditAblumEvent(MarkerR markerR) {
        loadAlbums(classInfo.getClassID());
    }
}
