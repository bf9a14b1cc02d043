/*
 * Lets the user pick pictures for a class album, reorder them by dragging, and store the selection
 * as a pending upload record. getCallingIntent packs the class and album into the intent, and
 * onCreate reads them back before initViews wires the grid. In the grid, the trailing cell opens
 * the picture picker and the other cells open a full-screen viewer. Picker results arrive in
 * onActivityResult, which replaces picPaths and the adapter contents. Publishing turns the paths
 * into files on an IO thread and serialises per-file metadata to JSON. It then saves a
 * ClassPhotoBean marked unfinished, posts an IClassHolder event and closes the screen.
 */
package com.daldarix.schooloa.main_unit.unit_verify.class_gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.PicSelectAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.class_gallery.IAlbum;
import com.daldarix.schooloa.bean.class_gallery.NewPicItem;
import com.daldarix.schooloa.bean.gallery.PicItem;
import com.daldarix.schooloa.bean.impls.IClass;
import com.daldarix.schooloa.event.IClassHolder;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.sql.ClassPhotoBean;
import com.daldarix.schooloa.widget.DragGridView;
import com.daldarix.schooloa.widget.PictureActivity;
import com.daldarix.schooloa.widget.SelectPicActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddStudentPicActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_record_class)
    TextView tv_record_class;
    @BindView(R.id.reply_images_grid_view)
    DragGridView mGrid;
    /**
     * Ordered local paths of the chosen pictures. The grid's click and drag handlers index into
     * it, and publish uses its order as each item's position.
     */
    ArrayList<String> picPaths = new ArrayList<>();
    private PicSelectAdapter adapter = null;
    ArrayList<PicItem> picItems = new ArrayList<>();
    /**
     * Set from the picker's "sendOrigin" extra on each selection.
     */
    private boolean sendOrigin = false;
    /**
     * Read from the intent in onCreate. initViews dereferences it at once, so callers must supply
     * it through getCallingIntent.
     */
    private IClass classInfo;
    private IAlbum album;

    /**
     * Stores the values under the keys "class" and "ablum", which onCreate reads back with
     * getSerializableExtra, so the keys on both sides must change together.
     */
    public static Intent getCallingIntent(Context context, IClass iClass, IAlbum iAlbum) {
        Intent intent = new Intent(context, AddStudentPicActivity.class);
        intent.putExtra("class", iClass);
        intent.putExtra("ablum", iAlbum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_pic);
        ButterKnife.bind(this);
        classInfo = (IClass) getIntent().getSerializableExtra("class");
        album = (IAlbum) getIntent().getSerializableExtra("ablum");
        // initViews must run after the extras are read because it shows the class name as the
        // hint.
        initViews();
    }

    private void initViews() {
        tv_title.setText("上传学生图片");
        tv_record_class.setHint(classInfo.getClassName());
        adapter = new PicSelectAdapter(getApplication());
        mGrid.setAdapter(adapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the cell after the last picture is the "add" cell
                if (position == picPaths.size()) {
                    // Request code 1004 ties this launch to the matching branch in
                    // onActivityResult.
                    startActivityForResult(SelectPicActivity.getCallingIntent(getContext(), null, 100),
                            1004);
                } else {
                    // Any other position opens the viewer on the whole path list, starting at the
                    // tapped index.
                    startActivity(PictureActivity.getCallingIntent(getContext(), picPaths, position));
                }
            }
        });
        mGrid.setOnDragListener(new DragGridView.OnDragListener() {
            @Override
            public void onDrag(int from, int to) {
                // swap the two dragged pictures in the path list
                if (from < picPaths.size() && to < picPaths.size()) {
                    String fromStr = picPaths.get(from);
                    String toStr = picPaths.get(to);
                    // Each add/remove pair overwrites one slot. For [a, b, c] with from 0 and to
                    // 2, the first pair gives [c, b, c] and the second gives [c, b, a]. A drag
                    // from or onto the add cell fails the bounds check and is ignored.
                    picPaths.add(from, toStr);
                    picPaths.remove(from + 1);
                    picPaths.add(to, fromStr);
                    picPaths.remove(to + 1);
                }
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickPublish() {
        // A null class stops here with a toast, and publish does not check it again.
        if (classInfo == null) {
            showToast("请先选择班级");
        } else {
            publish();
        }
    }

    private void publish() {
        UserLoginJson userLogin = UserSession.getInstance().getUserInfo();
        // Without a logged-in user nothing happens and no message is shown.
        if (userLogin != null) {
            showProgressingDialog(false, "正在收集图片数据");
            // Observable.just emits the list object held at this moment. A later reassignment of
            // picPaths from onActivityResult does not change this run.
            Disposable disposable = Observable.just(picPaths)
                    .map(new Function<ArrayList<String>, String>() {
                        @Override
                        public String apply(ArrayList<String> paths) throws Exception {
                            List<NewPicItem> picItems = new ArrayList<NewPicItem>();
                            // The chained call yields a List<File> from the paths. Each file
                            // becomes one NewPicItem with its absolute path, byte length as a
                            // string, its index and an empty HTTP URL.
                            List<File> fileList = d.a.a.c_2.a(getContext())
                                    .a(paths).a();
                            for (int i = 0; i < fileList.size(); i++) {
                                File file = fileList.get(i);
                                NewPicItem item = new NewPicItem();
                                item.setLocalPath(file.getAbsolutePath());
                                item.setFileSize(file.length() + "");
                                item.setHttpUrl("");
                                // The position is the zero-based index as text, so the first file
                                // gets "0".
                                item.setPosition(i + "");
                                picItems.add(item);
                            }
                            return new Gson().toJson(picItems);
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        // Saves the record with upload state "0", posts the class on EventBus so
                        // subscribers can react, then finishes. It needs album from the intent to
                        // be non-null.
                        public void savePhotoRecord(String picItemJson) throws Exception {
                            dismissProgressingDialog();
                            ClassPhotoBean classPhotoBean = new ClassPhotoBean();
                            classPhotoBean.setCampus_id(userLogin.getCompany().getCompanyID());
                            classPhotoBean.setClass_id(classInfo.getClassID());
                            classPhotoBean.setAblum_id(album.getAlbumID());
                            classPhotoBean.setUser_id(userLogin.getUser().getUserID());
                            classPhotoBean.setPicItemListJson(picItemJson);
                            classPhotoBean.setIsUploadFinish("0");
                            classPhotoBean.save();
                            EventBus.getDefault().post(new IClassHolder(classInfo));
                            finish();
                        }

                        @Override
                        public void accept(Object o) throws Exception {
                            savePhotoRecord((String) o);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissProgressingDialog();
                            showToast("图片处理失败");
                        }
                    });
            // Added to the inherited disposableList together with the other subscriptions.
            disposableList.add(disposable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1004:
                // Only request 1004 is handled. resultCode is not checked, so any returned intent
                // with extras is taken.
                if (data != null && data.getExtras() != null) {
                    boolean isSoruceImg = data.getBooleanExtra("sendOrigin", false);
                    ArrayList<Uri> resultList = data.getParcelableArrayListExtra("android.intent.extra.RETURN_RESULT");
                    sendOrigin = isSoruceImg;
                    ArrayList<String> temList = new ArrayList<>();
                    // Each Uri is reduced to its path. The new list replaces the earlier selection
                    // instead of extending it.
                    for (Uri uri : resultList) {
                        temList.add(uri.getPath());
                    }
                    picPaths = temList;
                    adapter.setPictures(temList);
                }
                break;
        }
    }
}
