package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.AddCircleActivity;
import com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.CircleListActivity;
import com.daldarix.schooloa.manager.UserSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The campus circle and the photo galleries (issue 16), from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Before
    public void setUp() {
        Pictures.rows.clear();
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void feedLikesCommentsDeletesAndChangesTheCover() throws Exception {
        CircleListActivity feed = openFeed(Backend.startAndLogin("lina", "ln123456"));
        post(feed, "春游照片");
        MainActivity main = switchTo("zhangwei", "zw123456");
        feed = openFeed(main);
        View row = row(feed, 1);
        assertEquals("李娜", text(row, R.id.nameTv));
        assertEquals("春游照片", text(row, R.id.contentTv));

        row.findViewById(R.id.img_parise).performClick();
        assertEquals("1", text(row(feed, 1), R.id.tv_parise_num));
        comment(feed, row(feed, 1), "真好");
        Backend.waitFor(() -> dynamics("dynamic/list?campus_id=1&start=0&count=6").get(0).getAsJsonObject()
                .getAsJsonArray("comments").size() == 1);

        feed = openFeed(main);
        row = row(feed, 1);
        assertEquals("1", text(row, R.id.tv_parise_num));
        assertEquals("1", text(row, R.id.tv_comment_num));
        // own comment: a tap offers to delete it
        comment(row, 0).performClick();
        choose(0);
        Backend.waitFor(() -> dynamics("dynamic/list?campus_id=1&start=0&count=6").get(0).getAsJsonObject()
                .getAsJsonArray("comments").size() == 0);

        // own post: deleted with its button
        post(feed, "今天值日");
        View mine = row(feed, 1);
        assertEquals("今天值日", text(mine, R.id.contentTv));
        mine.findViewById(R.id.btn_delete).performClick();
        Backend.waitFor(() -> dynamics("dynamic/list?campus_id=1&start=0&count=6").size() == 1);

        // the cover: a picture from the album, uploaded, then stored as the cover
        File picture = picture("cover.jpg");
        row(feed, 0).findViewById(R.id.img_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_tv_album).performClick();
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Backend.waitFor(() -> !api("dynamic/list?campus_id=1&start=0&count=6").get("wallPaperCus").getAsString().isEmpty());
        String cover = api("dynamic/list?campus_id=1&start=0&count=6").get("wallPaperCus").getAsString();
        assertTrue(cover, cover.endsWith(".jpg"));
        try (InputStream in = new URL(cover).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    // ---- the program's own screens, as a teacher uses them ------------------------------------

    /** Logs the teacher out, as the Me tab does, and another one in. */
    private static MainActivity switchTo(String name, String password) throws Exception {
        com.daldarix.schooloa.utils.APPLogoutUtil.logout(RuntimeEnvironment.getApplication());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the launcher that the logout opens, and any screen still queued
        }
        return Backend.startAndLogin(name, password);
    }

    /** Opens the circle from the work tab of the main window. */
    private static CircleListActivity openFeed(MainActivity main) throws Exception {
        CircleListActivity feed = Robolectric.buildActivity(CircleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleListActivity.class)).setup().get();
        Backend.waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) feed.findViewById(R.id.swf_refresh)).isRefreshing());
        return feed;
    }

    /** Posts a text from the feed's add button and waits until the feed shows it. */
    private static void post(CircleListActivity feed, String text) throws Exception {
        feed.findViewById(R.id.header_more).performClick();
        AddCircleActivity add = Backend.follow(feed);
        ((EditText) add.findViewById(R.id.et_reply_content)).setText(text);
        add.findViewById(R.id.header_more).performClick();
        Backend.waitFor(() -> {
            View first = list(feed).getLayoutManager().findViewByPosition(1);
            return first != null && text.equals(text(first, R.id.contentTv)) && ((TextView) first.findViewById(R.id.btn_delete)).getVisibility() == View.VISIBLE;
        });
    }

    private static void comment(Activity screen, View row, String text) throws Exception {
        row.findViewById(R.id.comment_ll).performClick();
        ((EditText) screen.findViewById(R.id.circleEt)).setText(text);
        screen.findViewById(R.id.sendIv).performClick();
    }

    /** Picks the item at the index in the menu dialog shown last. */
    private static void choose(int index) throws Exception {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.widget.ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(index), index, index);
    }

    /** The text of a row's comment at the index; a tap on it acts on the comment. */
    private static View comment(View row, int index) {
        return ((android.view.ViewGroup) row.findViewById(R.id.commentList)).getChildAt(index).findViewById(R.id.commentTv);
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rcv_circle);
    }

    /** The feed's row at the adapter position (0 is the header), once it is laid out. */
    private static View row(Activity screen, int position) throws Exception {
        Backend.waitFor(() -> list(screen).getLayoutManager().findViewByPosition(position) != null);
        return list(screen).getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // the post text is an ExpandTextView, whose first child holds the text
        return ((TextView) (view instanceof TextView ? view : ((android.view.ViewGroup) view).getChildAt(0))).getText().toString();
    }

    /** The server's answer to a GET for the signed-in teacher, for checks and setup. */
    private static JsonObject api(String pathAndQuery) {
        try {
            String key = URLEncoder.encode(UserSession.getInstance().getUserInfo().get_key(), "UTF-8");
            URL url = new URL(Backend.start().baseUrl() + "yxy/teacher/" + pathAndQuery + "&_key=" + key);
            try (InputStream in = url.openStream()) {
                return new com.google.gson.Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static com.google.gson.JsonArray dynamics(String pathAndQuery) {
        return api(pathAndQuery).getAsJsonArray("dynamics");
    }

    /** A picture file on the device, added to the device's picture store (MediaStore). */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(
                    name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        Pictures.rows.add(new Object[]{(long) Pictures.rows.size() + 1, file.getPath(), System.currentTimeMillis() / 1000, System.currentTimeMillis()});
        return file;
    }

    /** Stands in for the device's picture store (the MediaStore provider) that a phone has. */
    public static class Pictures extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();
        private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_TAKEN};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(rows.get(i)[0]))) {
                    cursor.addRow(rows.get(i));
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = rows.size() + 1;
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "camera" + id + ".jpg");
            rows.add(new Object[]{id, file.getPath(), System.currentTimeMillis() / 1000, System.currentTimeMillis()});
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            Object[] row = rows.get((int) ContentUris.parseId(uri) - 1);
            return ParcelFileDescriptor.open(new File((String) row[1]), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
