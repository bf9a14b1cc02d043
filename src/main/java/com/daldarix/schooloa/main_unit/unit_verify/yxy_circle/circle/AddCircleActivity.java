/*
 * Composes a new circle post made of text plus up to nine pictures. The grid shows the chosen
 * picture paths; tapping it opens either the gallery picker for the remaining slots or a
 * full-screen viewer, and dragging reorders the pictures. picPaths and picItems are kept in the
 * same order, so on commit the joined path string and the JSON picture description match index for
 * index. Committing saves a SendCircleBean with upload status 0, hands it to CircleUploader, posts
 * NewCircleEvent and closes the screen.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.PicSelectAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.gallery.PicItem;
import com.daldarix.schooloa.event.NewCircleEvent;
import com.daldarix.schooloa.event.LoginRequiredEvent;
import com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.select_gallery.SelectGalleryActivity;
import com.daldarix.schooloa.manager.CircleUploader;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.sql.SendCircleBean;
import com.daldarix.schooloa.widget.DragGridView;
import com.daldarix.schooloa.widget.PictureActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddCircleActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.et_reply_content)
    EditText et_content;
    @BindView(R.id.reply_images_grid_view)
    DragGridView mGrid;

    private boolean isSubmitting = false;
    /**
     * Picture URIs in display order; replaced by a new list each time a gallery selection returns.
     */
    ArrayList<String> picPaths = new ArrayList<>();
    private PicSelectAdapter gridAdapter = null;
    /**
     * Picture records parallel to picPaths; serialized with Gson into imgsInfo on commit.
     */
    ArrayList<PicItem> picItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_circle);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        tv_title.setText("发布动态");
        gridAdapter = new PicSelectAdapter(getApplication());
        mGrid.setAdapter(gridAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell one past the last path opens the picker. With 4 pictures chosen,
                // position 4 asks for up to 9 - 4 = 5 more, and with 9 pictures the tap does
                // nothing. Any other cell opens the viewer at that picture.
                if (position == picPaths.size()) {
                    if (picPaths.size() < 9) {
                        // Request code 1001 is the one onActivityResult handles.
                        startActivityForResult(SelectGalleryActivity.createIntent(getContext(), 9 - picPaths.size()), 1001);
                    }
                } else {
                    startActivity(PictureActivity.getCallingIntent(getContext(), picPaths, position));
                }
            }
        });
        mGrid.setOnDragListener(new DragGridView.OnDragListener() {
            @Override
            public void onDrag(int origin, int position) {
                // 交换拖动前后两个位置的图片路径
                if (origin < picPaths.size() && position < picPaths.size()) {
                    // Both values are read before any change because inserting shifts later
                    // elements; each add-then-remove pair overwrites one slot. For [a, b, c] with
                    // origin 0 and position 2: add(0, c) gives [c, a, b, c], remove(1) gives [c,
                    // b, c], add(2, a) gives [c, b, a, c], and remove(3) gives [c, b, a].
                    String _origin = picPaths.get(origin);
                    String _position = picPaths.get(position);
                    picPaths.add(origin, _position);
                    picPaths.remove(origin + 1);
                    picPaths.add(position, _origin);
                    picPaths.remove(position + 1);
                    // picItems stay paired with picPaths by index.
                    java.util.Collections.swap(picItems, origin, position);
                }
            }
        });
        gridAdapter.setListener(new PicSelectAdapter.PicGridListener() {
            @Override
            public void onPictureRemoved(int index) {
                // Removes the first element equal to the one at index, which shortens picItems by
                // one.
                picItems.remove(picItems.get(index));
            }

            @Override
            public void onPicturesEmpty() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (data != null && data.getExtras() != null) {
                    // Selected items are appended after the existing ones, so earlier picks keep
                    // their positions.
                    ArrayList<PicItem> selectedPics = (ArrayList<PicItem>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                    ArrayList<PicItem> picItemTemp = new ArrayList<>();
                    ArrayList<String> picPathTemp = new ArrayList<>();
                    picItemTemp.addAll(picItems);
                    picItemTemp.addAll(selectedPics);
                    picItems = picItemTemp;

                    // Paths for the new items come from each PicItem's uri, in the same order as
                    // the items appended above, which keeps both lists aligned.
                    picPathTemp.addAll(picPaths);
                    for (PicItem item : selectedPics) {
                        picPathTemp.add(item.uri);
                    }
                    picPaths = picPathTemp;
                    // The adapter receives the same list instance that picPaths now refers to.
                    gridAdapter.setPictures(picPathTemp);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickCommit() {
        String text = et_content.getText().toString();
        Gson gson = new Gson();
        // picItems is serialized in its current, possibly drag-reordered, order.
        String info = gson.toJson(picItems);
        StringBuilder sb = new StringBuilder();
        for (String item : picPaths) {
            // 去掉 "file://" 前缀
            if (item.startsWith("file")) {
                item = item.substring(7, item.length());
            }
            sb.append(item + "&");
        }
        // Removes the trailing separator, so two pictures give "/a.jpg&/b.jpg"; with no pictures
        // the builder stays empty and nothing is deleted.
        if (!TextUtils.isEmpty(sb)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // A post needs text, pictures or both; empty text is accepted when pictures exist.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(sb)) {
            showToast("请输入内容。");
            return;
        }
        SendCircleBean bean = new SendCircleBean();
        UserLoginJson loginJson = UserSession.getInstance().getUserInfo();
        // Without a logged-in user nothing is saved; LoginRequiredEvent is posted and the screen
        // stays open.
        if (loginJson == null) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }
        String campusId = loginJson.getCompany().getCompanyID();
        String userId = loginJson.getUser().getIds();
        bean.setCampusId(campusId);
        bean.setUserId(userId);
        bean.setText(text);
        bean.setImgs(sb.toString());
        bean.setImgsInfo(info);
        bean.setUpLoadedStatus(0);
        bean.save();
        CircleUploader.getInstance().addCircle(bean);
        // NewCircleEvent is posted after the bean reaches CircleUploader, and the screen closes
        // without waiting for any upload.
        EventBus.getDefault().post(new NewCircleEvent());
        finish();
    }
}
