/*
 * Lets the user tick up to max pictures from the device's MediaStore image list shown in a grid,
 * and returns them as file Uris. getCallingIntent packs the already-picked Uris and the limit.
 * onCreate turns those Uris back into paths and asks for the read permission if it is not held;
 * loadPictures fills allPaths once the permission is granted. Each tap toggles a path in
 * selectedPaths, which PicAdapter reads to tick each cell. onClickOk turns the picked paths back
 * into Uris, in pick order, and finishes with RESULT_OK.
 */
package com.daldarix.schooloa.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从本机图库选择图片, 最多选max张. 点击"完成"返回: EXTRA_RETURN_RESULT为所选图片的file://
 * Uri列表(按选择顺序, uri.getPath()即本地路径), sendOrigin为是否勾选"原图".
 * 返回键不返回数据.
 */
public class SelectPicActivity extends BaseActivity {

    /**
     * Reuses the platform's result key, so callers can read the list with
     * Intent.EXTRA_RETURN_RESULT directly.
     */
    public static final String EXTRA_RETURN_RESULT = Intent.EXTRA_RETURN_RESULT;
    public static final String EXTRA_SEND_ORIGIN = "sendOrigin";
    private static final String KEY_SELECTED = "KEY_SELECTED";
    private static final String KEY_MAX = "KEY_MAX";
    private static final int REQUEST_READ_IMAGES = 100;

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.select_pic_grid)
    GridView mGridView;
    @BindView(R.id.select_pic_tv_ok)
    TextView tv_ok;
    @BindView(R.id.select_pic_cb_origin)
    CheckBox cb_origin;

    /**
     * Upper bound on selectedPaths, read from KEY_MAX; 9 when the caller put none.
     */
    private int max;
    /**
     * Local paths of the device's images, newest first.
     */
    private List<String> allPaths = new ArrayList<>();
    /**
     * Local paths in the order they were picked.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private PicAdapter adapter;

    /**
     * selected holds pictures already picked (file Uris), shown checked; null starts empty.
     */
    public static Intent getCallingIntent(Context context, ArrayList<Uri> selected, int max) {
        Intent intent = new Intent(context, SelectPicActivity.class);
        intent.putParcelableArrayListExtra(KEY_SELECTED, selected);
        intent.putExtra(KEY_MAX, max);
        return intent;
    }

    private String readPermission() {
        // From API 33 image reads need READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE, so the
        // permission that is checked and requested depends on the running version.
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private void loadPictures() {
        // Clearing first means a second call, such as one after a late grant, does not add every
        // path twice.
        allPaths.clear();
        // Sorting by DATE_ADDED descending gives the newest-first order of allPaths, and grid
        // position n is allPaths[n].
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                // Rows with no DATA path are skipped, so every grid cell has a real path.
                if (path != null) {
                    allPaths.add(path);
                }
            }
            cursor.close();
        }
        // The grid is refreshed even when nothing was found, so an empty result shows an empty
        // grid plus the toast.
        adapter.notifyDataSetChanged();
        if (allPaths.size() == 0) {
            showToast("没有找到图片");
        }
    }

    private void updateOkText() {
        // Shows the picked count against the limit, e.g. 3 picked of 9 reads as (3/9).
        tv_ok.setText("完成(" + selectedPaths.size() + "/" + max + ")");
    }

    private void toggle(int position) {
        String path = allPaths.get(position);
        // Unticking always works, even at the limit. Ticking a new path when selectedPaths already
        // holds max entries only shows a toast. Example: with max 9 and 9 picked, tapping a tenth
        // picture toasts and changes nothing, and tapping a picked one drops the count to 8.
        if (selectedPaths.contains(path)) {
            // remove(Object) removes by value here, because path is a String, not an index.
            selectedPaths.remove(path);
        } else if (selectedPaths.size() >= max) {
            showToast("最多只能选择" + max + "张图片");
            return;
        } else {
            selectedPaths.add(path);
        }
        // Redraws every visible cell so the tapped picture's tick box follows selectedPaths.
        adapter.notifyDataSetChanged();
        updateOkText();
    }

    @OnClick(R.id.select_pic_tv_ok)
    public void onClickOk() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : selectedPaths) {
            // Uri.fromFile gives file Uris whose getPath() yields the path again when the list is
            // passed back in through getCallingIntent.
            uris.add(Uri.fromFile(new File(path)));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RETURN_RESULT, uris);
        data.putExtra(EXTRA_SEND_ORIGIN, cb_origin.isChecked());
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        ButterKnife.bind(this);
        tv_title.setText("选择图片");

        max = getIntent().getIntExtra(KEY_MAX, 9);
        ArrayList<Uri> selected = getIntent().getParcelableArrayListExtra(KEY_SELECTED);
        if (selected != null) {
            for (Uri uri : selected) {
                // Preselected pictures are kept as plain paths so that contains() in toggle and
                // getView compares them with MediaStore paths. A preselected path that is not in
                // the store stays counted but has no cell.
                selectedPaths.add(uri.getPath());
            }
        }
        // Runs before any pictures load, so the count shows the preselected pictures at once.
        updateOkText();

        adapter = new PicAdapter();
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });

        // The MediaStore query needs the read permission, so the grid fills only once it is granted.
        if (ContextCompat.checkSelfPermission(this, readPermission()) == PackageManager.PERMISSION_GRANTED) {
            loadPictures();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{readPermission()}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_IMAGES) {
            // An empty grantResults, as when the request is interrupted, is handled as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPictures();
            } else {
                showToast("没有读取图片的权限");
            }
        }
    }

    /**
     * Keeps no state of its own; every call reads allPaths and selectedPaths from the activity.
     */
    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return allPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are reused, so the lines below set the height, image and tick afresh on
                // every bind.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_select_pic, parent, false);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.select_pic_item_iv);
            CheckBox cb = (CheckBox) convertView.findViewById(R.id.select_pic_item_cb);
            // Square cells: as tall as the grid's column is wide.
            int side = mGridView.getColumnWidth();
            // The column width is 0 before the grid is laid out, so the height is left alone then.
            // Comparing first avoids a layout request on each bind.
            if (side > 0 && iv.getLayoutParams().height != side) {
                iv.getLayoutParams().height = side;
                iv.requestLayout();
            }
            String path = allPaths.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, iv, LoadPictureUtil.getNoRoundRadisOptions());
            cb.setChecked(selectedPaths.contains(path));
            return convertView;
        }
    }
}
