/*
 * Drives the app under Robolectric through the circle feed, its post detail and message screens,
 * and the photo galleries, and checks each step against the backend replacement's stored state.
 * Each test logs in with Backend.startAndLogin, taps the same views a teacher would, and opens
 * each started screen with Backend.follow. Another teacher's actions, and most checks, go straight
 * to the backend over HTTP with a session key. Pictures stands in for the device's picture store:
 * picture() writes a real bitmap file and adds a row to the static list that setUp clears before
 * each test, so the galleries list only that test's files.
 */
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
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.AddCircleActivity;
import com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.CircleListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.select_gallery.SelectGalleryActivity;
import com.daldarix.schooloa.manager.CircleUploader;
import com.daldarix.schooloa.manager.PicUploader;
import com.daldarix.schooloa.manager.UserSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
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

/** The campus circle and the photo galleries, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Before
    public void setUp() throws Exception {
        // each test is a new start of the app, whose upload queues begin empty
        for (Class<?> type : new Class<?>[]{CircleUploader.class, PicUploader.class}) {
            // The static field is set to null by reflection, so the uploader a test reaches is not
            // one left over from an earlier test.
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Rows are cleared before the provider is registered: picture() and insert() take their
        // ids from rows.size() + 1, so leftover rows would shift them and show old files in the
        // galleries.
        Pictures.rows.clear();
        // Registered under MediaStore.AUTHORITY, so the app's picture queries reach Pictures
        // rather than an empty store.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // The permission is granted up front, so a check of READ_EXTERNAL_STORAGE by the gallery
        // screens finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void settle() throws Exception {
        // answers still on their way land in this test, not in the next test's new main looper
        long end = System.currentTimeMillis() + 1500;
        // The main looper is idled about every 20 ms for 1.5 seconds.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void feedLikesCommentsDeletesAndChangesTheCover() throws Exception {
        // The other teacher's post is created before login, so it is the newest post when the feed
        // first loads.
        as("lina", "dynamic/create?campus_id=1&images=&activity_id=&text=" + URLEncoder.encode("春游照片", "UTF-8"));
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        CircleListActivity feed = openFeed(main);
        // Position 0 of the feed is the header, so position 1 is the newest post.
        View row = row(feed, 1);
        assertEquals("李娜", text(row, R.id.nameTv));
        assertEquals("春游照片", text(row, R.id.contentTv));

        row.findViewById(R.id.img_parise).performClick();
        // Row 1 is looked up again after the tap, not read from the view held in row.
        assertEquals("1", text(row(feed, 1), R.id.tv_parise_num));
        comment(feed, row(feed, 1), "真好");
        // The comment is sent in the background, so the test polls the server's count for it.
        Backend.waitFor(() -> comments("春游照片") == 1);

        // Opening the feed again loads it afresh, so the like and comment counts now come from the
        // server.
        feed = openFeed(main);
        row = row(feed, 1);
        assertEquals("1", text(row, R.id.tv_parise_num));
        assertEquals("1", text(row, R.id.tv_comment_num));
        // own comment: a tap offers to delete it
        comment(row, R.id.commentList, 0).performClick();
        // Entry 0 of the menu the tap opened is the one expected to delete the comment on the
        // server.
        choose(0);
        Backend.waitFor(() -> comments("春游照片") == 0);

        // own post: deleted with its button
        post(feed, "今天值日");
        // After post(), the own post is the newest and sits at position 1, ahead of the other
        // teacher's.
        View mine = row(feed, 1);
        assertEquals("今天值日", text(mine, R.id.contentTv));
        mine.findViewById(R.id.btn_delete).performClick();
        // serverPost gives null once the server no longer lists a post with this text.
        Backend.waitFor(() -> serverPost("今天值日") == null);

        // the cover: a picture from the album, uploaded, then stored as the cover
        File picture = picture("cover.jpg");
        // Row 0 is the header, which holds the cover; its tap opens a bottom menu whose album
        // entry starts a picker for a result.
        row(feed, 0).findViewById(R.id.img_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_tv_album).performClick();
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        // The picker's answer is faked with the file URI of the picture, as a system picker would
        // return it.
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The listing's wallPaperCus stays empty until the upload and the cover update finish.
        Backend.waitFor(() -> !api("dynamic/list?campus_id=1&start=0&count=6").get("wallPaperCus").getAsString().isEmpty());
        String cover = api("dynamic/list?campus_id=1&start=0&count=6").get("wallPaperCus").getAsString();
        assertTrue(cover, cover.endsWith(".jpg"));
        // Downloading the cover URL proves the file's bytes were stored, not only its name.
        try (InputStream in = new URL(cover).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void postWithLocalAndCloudPicturesKeepsEachPictureAfterADrag() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        File png = picture("a.png");
        File jpg = picture("b.jpg");
        // The cloud photo's URL points at the backend's own file path, and uploading its record
        // with md5 "c" makes the picker's cloud tab list it.
        String cloud = Backend.start().baseUrl() + "files/myPhoto/1/1001/c.jpg";
        api("cloud/photo/upload?campus_id=1&value=" + URLEncoder.encode("[{\"fileUrl\":\"" + cloud + "\",\"md5\":\"c\"}]", "UTF-8"));
        CircleListActivity feed = openFeed(main);
        feed.findViewById(R.id.header_more).performClick();
        AddCircleActivity add = Backend.follow(feed);
        // the device's newest picture comes first: b.jpg, a.png, then the cloud one
        pick(add, new int[]{1, 2}, new int[]{1});
        android.widget.GridView grid = add.findViewById(R.id.reply_images_grid_view);
        // Four children are the three picked pictures plus the add tile, which pick() uses as the
        // grid's last child.
        Backend.waitFor(() -> grid.getChildCount() == 4);
        // The first picture is dragged onto the third.
        drag(grid, 0, 2);
        ((EditText) add.findViewById(R.id.et_reply_content)).setText("运动会");
        add.findViewById(R.id.header_more).performClick();

        Backend.waitFor(() -> serverPost("运动会") != null);
        com.google.gson.JsonArray images = serverPost("运动会").getAsJsonObject("content").getAsJsonObject("cContent").getAsJsonArray("images");
        // Three images: one for each picked picture, with no entry for the add tile.
        assertEquals(3, images.size());
        assertEquals(cloud, images.get(0).getAsString());
        assertTrue(images.get(1).getAsString().endsWith(".png"));
        assertTrue(images.get(2).getAsString().endsWith(".jpg"));
        // i = 1 is compared with the png and i = 2 with the jpg; Arrays.toString makes a mismatch
        // print both byte lists.
        for (int i = 1; i < 3; i++) {
            try (InputStream in = new URL(images.get(i).getAsString()).openStream()) {
                assertEquals(java.util.Arrays.toString(Files.readAllBytes((i == 1 ? png : jpg).toPath())), java.util.Arrays.toString(in.readAllBytes()));
            }
        }
        // Both the layout lookup and the text must match, since the feed reloads after the post
        // and row 1 may not yet be laid out.
        Backend.waitFor(() -> list(feed).getLayoutManager().findViewByPosition(1) != null
                && "运动会".equals(text(list(feed).getLayoutManager().findViewByPosition(1), R.id.contentTv)));
    }

    @Test
    public void messagesOpenTheDetailWhereALikeAndAReplyGoAndTheAuthorsPageListsThePost() throws Exception {
        // zhangwei's post, and lina's two comments on it, one of them deleted again
        as("zhangwei", "dynamic/create?campus_id=1&images=&activity_id=&text=" + URLEncoder.encode("家长会通知", "UTF-8"));
        // count=1 returns only the newest post, which is the one just created.
        String id = as("lina", "dynamic/list?campus_id=1&start=0&count=1").getAsJsonArray("dynamics").get(0)
                .getAsJsonObject().get("dynamicID").getAsString();
        as("lina", "dynamic/comment/create?ref_comment_id=&dynamic_id=" + id + "&text=" + URLEncoder.encode("收到", "UTF-8"));
        // The second comment's id comes from the create answer, so it can be deleted right after;
        // the messages list still shows it as a deleted comment.
        String second = as("lina", "dynamic/comment/create?ref_comment_id=&dynamic_id=" + id + "&text=" + URLEncoder.encode("好的", "UTF-8"))
                .getAsJsonObject("comment").get("commentID").getAsString();
        as("lina", "dynamic/comment/delete?comment_id=" + second);

        // the two comments came as two circle pushes: the work tab counts them
        MainActivity back = Backend.startAndLogin("zhangwei", "zw123456");
        // The work tab holds the circle's unread badge.
        back.findViewById(R.id.main_tab_work).performClick();
        TextView unread = back.findViewById(R.id.tv_yaoxiao_circle);
        Backend.waitFor(() -> "2".equals(unread.getText().toString()));
        CircleListActivity mine = openFeed(back);
        mine.findViewById(R.id.new_message).performClick();
        Activity messages = Backend.follow(mine);
        // Opening the messages list empties the badge's text.
        Backend.waitFor(() -> "".equals(unread.getText().toString()));
        RecyclerView rows = messages.findViewById(R.id.rv_new_message);
        // Waits until row 1 is laid out, so the loop below reads rows that are on screen.
        cell(rows, 1);
        List<String> shown = new ArrayList<>();
        // Each row becomes "text|name", so a row can be found later with indexOf.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(text(rows.getChildAt(i), R.id.tv_content) + "|" + text(rows.getChildAt(i), R.id.nameTv));
        }
        assertTrue(shown.toString(), shown.contains("收到|李娜") && shown.contains("这条评论已删除！|李娜"));

        // The tap on the remaining comment opens the detail of the post it belongs to.
        cell(rows, shown.indexOf("收到|李娜")).performClick();
        Activity detail = Backend.follow(messages);
        Backend.waitFor(() -> "家长会通知".equals(text(detail.getWindow().getDecorView(), R.id.contentTv)));
        detail.findViewById(R.id.img_parise).performClick();
        // A condition that is always true idles the main looper once, so the like's work runs
        // before the next tap.
        Backend.waitFor(() -> true);
        // The list itself is passed as the parent: findViewById on a view returns that view when
        // the id matches, so its first comment, the other teacher's, is tapped to reply to it.
        comment(detail.findViewById(R.id.commentLv), R.id.commentLv, 0).performClick();
        ((EditText) detail.findViewById(R.id.circleEt)).setText("谢谢");
        detail.findViewById(R.id.sendIv).performClick();
        // Two comments: the first one and the reply; the deleted one is no longer kept.
        Backend.waitFor(() -> comments("家长会通知") == 2);
        JsonObject shownPost = serverPost("家长会通知");
        assertEquals("张伟", shownPost.getAsJsonArray("likeUsers").get(0).getAsJsonObject().get("nick").getAsString());
        JsonObject reply = shownPost.getAsJsonArray("comments").get(1).getAsJsonObject();
        assertEquals("谢谢", reply.get("text").getAsString());
        // refUser names the author of the comment being replied to.
        assertEquals("李娜", reply.getAsJsonObject("refUser").get("nick").getAsString());

        // the author's card opens the author's page
        detail.findViewById(R.id.headIv).performClick();
        Activity card = Backend.follow(detail);
        // The card's personal-home entry may appear only after the card loads, so the test waits
        // for it.
        Backend.waitFor(() -> card.findViewById(R.id.ll_personal_home) != null);
        card.findViewById(R.id.ll_personal_home).performClick();
        Activity page = Backend.follow(card);
        // The author's page uses the same list layout, with the header at 0 and the newest post at
        // 1.
        assertEquals("家长会通知", text(row(page, 1), R.id.contentTv));
    }

    @Test
    public void aCommentTheServerRefusedCanNeitherBeDeletedNorRepliedTo() throws Exception {
        CircleListActivity feed = openFeed(Backend.startAndLogin("zhangwei", "zw123456"));
        post(feed, "值日表");
        // A tap on the row opens the post's detail.
        row(feed, 1).performClick();
        Activity detail = Backend.follow(feed);
        Backend.waitFor(() -> "值日表".equals(text(detail.getWindow().getDecorView(), R.id.contentTv)));
        // The post is deleted from the detail screen; the feed behind it is not reloaded and still
        // shows the post.
        detail.findViewById(R.id.btn_delete).performClick();
        Backend.waitFor(() -> serverPost("值日表") == null);

        // the feed still shows the post; a comment on it is refused and stays without an id
        comment(feed, row(feed, 1), "补充");
        // The server refuses the comment, and the app shows this toast text.
        Backend.waitFor(() -> "动态已删除".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The dialogs shown so far are counted, so the next check can prove a tap on the refused
        // comment opens none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        comment(row(feed, 1), R.id.commentList, 0).performClick();
        // A condition that is always true idles the main looper once.
        Backend.waitFor(() -> true);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // No reply box opened, so the tap started no reply either.
        assertEquals(View.GONE, feed.findViewById(R.id.editTextBodyLl).getVisibility());
    }

    @Test
    public void galleryUploadsADevicePictureToTheCloudAndTheCameraAddsOne() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        File picture = picture("g.jpg");
        Activity gallery = openFromWorkTab(main, R.id.ll_photo);
        RecyclerView local = gallery.findViewById(R.id.local_gallery_rcv);
        // picture() sets DATE_TAKEN to now, so the picture's section header is today's date.
        String today = com.daldarix.schooloa.utils.DateUtil.DateToString(new java.util.Date(), com.daldarix.schooloa.utils.DateUtil.DateStyle.YYYY_MM_DD);
        // Cell 0 of the local gallery is the date header and cell 1 is the picture.
        assertEquals(today, text(cell(local, 0), R.id.gallery_view_header));
        // The tap selects the picture, which shows the upload button.
        cell(local, 1).performClick();
        View upload = gallery.findViewById(R.id.btn_upload_pic);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        // The cloud mark on cell 1 marks the picture as uploaded.
        Backend.waitFor(() -> uploaded(local, 1));

        // the cloud tab reloads a second later and lists every cloud photo of the teacher
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An empty start and a count of 100 fetch the teacher's cloud photos from the beginning.
        com.google.gson.JsonArray photos = api("cloud/photo/list?campus_id=1&start=&count=100").getAsJsonArray("list");
        RecyclerView cloud = gallery.findViewById(R.id.cloud_gallery_rcv);
        // The cloud list's adapter holds one item more than the server's list of photos.
        Backend.waitFor(() -> cloud.getAdapter() != null && cloud.getAdapter().getItemCount() == 1 + photos.size());
        JsonObject newest = photos.get(0).getAsJsonObject();
        // The server lists the newest photo first; its md5 must match the device file's, computed
        // from the path by the app's own helper.
        assertEquals(com.daldarix.schooloa.utils.AndroidUtil.getMD5(picture.getPath()), newest.get("md5").getAsString());
        try (InputStream in = new URL(newest.get("fileUrl").getAsString()).openStream()) {
            assertEquals(java.util.Arrays.toString(Files.readAllBytes(picture.toPath())), java.util.Arrays.toString(in.readAllBytes()));
        }

        // a new start of the gallery reads the upload from the local database
        Activity again = openFromWorkTab(main, R.id.ll_photo);
        RecyclerView reopened = again.findViewById(R.id.local_gallery_rcv);
        // Waits until the reopened gallery has laid out cell 1.
        cell(reopened, 1);
        // The cloud mark is shown without a new upload.
        assertTrue(uploaded(reopened, 1));

        // the camera's photo goes into the device's pictures and leads today's section
        again.findViewById(R.id.header_more).performClick();
        // The header button starts the camera for a result, with EXTRA_OUTPUT as the file it must
        // fill.
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(again).getNextStartedActivityForResult();
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The test writes the photo's bytes itself, as the camera would.
        Files.copy(picture.toPath(), shot.toPath());
        // A camera answers with RESULT_OK and no data; the photo is already in the output file.
        shadowOf(again).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Three items: today's header, the new shot and the earlier picture.
        Backend.waitFor(() -> reopened.getAdapter().getItemCount() == 3);
        cell(reopened, 2);
        // The new shot takes position 1 without a cloud mark, and the uploaded picture moves to 2.
        assertTrue(!uploaded(reopened, 1) && uploaded(reopened, 2));
    }

    // ---- the program's own screens, as a teacher uses them ------------------------------------

    /** Opens an entry of the main window's work tab. */
    private static <T extends Activity> T openFromWorkTab(MainActivity main, int entry) throws Exception {
        main.findViewById(R.id.main_tab_work).performClick();
        // The tab's entries appear only after the main looper runs.
        Backend.waitFor(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return Backend.follow(main);
    }

    /** Opens the circle from the work tab of the main window. */
    private static CircleListActivity openFeed(MainActivity main) throws Exception {
        CircleListActivity feed = openFromWorkTab(main, R.id.ll_yaoxiao_circle);
        // The feed's first load has finished once the refresh spinner stops.
        Backend.waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) feed.findViewById(R.id.swf_refresh)).isRefreshing());
        return feed;
    }

    /** Posts a text from the feed's add button and waits until the feed shows it. */
    private static void post(CircleListActivity feed, String text) throws Exception {
        // The same header button opens the add screen from the feed and sends the post from the
        // add screen.
        feed.findViewById(R.id.header_more).performClick();
        AddCircleActivity add = Backend.follow(feed);
        ((EditText) add.findViewById(R.id.et_reply_content)).setText(text);
        add.findViewById(R.id.header_more).performClick();
        // The visible delete button shows the row is the teacher's own post, not another post that
        // happens to have the same text.
        Backend.waitFor(() -> {
            View first = list(feed).getLayoutManager().findViewByPosition(1);
            return first != null && text.equals(text(first, R.id.contentTv)) && ((TextView) first.findViewById(R.id.btn_delete)).getVisibility() == View.VISIBLE;
        });
    }

    /**
     * Opens the reply box from the row's comment area, types the text and sends it, without
     * waiting for the server.
     */
    private static void comment(Activity screen, View row, String text) throws Exception {
        row.findViewById(R.id.comment_ll).performClick();
        ((EditText) screen.findViewById(R.id.circleEt)).setText(text);
        screen.findViewById(R.id.sendIv).performClick();
    }

    /** Picks the item at the index in the menu dialog shown last. */
    private static void choose(int index) throws Exception {
        // The menu is built on the main looper, so the test waits until the latest dialog is an
        // AlertDialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.widget.ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The child at the index is clicked, so the item must already be laid out in the list.
        items.performItemClick(items.getChildAt(index), index, index);
    }

    /**
     * Picks pictures for a post: the add tile opens the gallery picker, the given rows of its local
     * and cloud tabs are ticked, and the choice goes back to the post screen.
     */
    private static void pick(AddCircleActivity add, int[] local, int[] cloud) throws Exception {
        android.widget.GridView grid = add.findViewById(R.id.reply_images_grid_view);
        // The last grid child, at adapter position getCount() - 1, is the add tile that opens the
        // picker.
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), grid.getCount() - 1, 0);
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker was started for a result, so it is built from the request intent directly
        // rather than through Backend.follow.
        Activity select = Robolectric.buildActivity(SelectGalleryActivity.class, request).setup().get();
        for (int position : local) {
            cell(select.findViewById(R.id.local_gallery_rcv), position).performClick();
        }
        for (int position : cloud) {
            cell(select.findViewById(R.id.cloud_gallery_rcv), position).performClick();
        }
        // Idles the main looper once so the ticks are applied before the choice is confirmed.
        Backend.waitFor(() -> true);
        select.findViewById(R.id.header_more).performClick();
        // The picker's result intent is handed back to the add screen together with the request
        // that started it.
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    /** Long-presses a picture of the grid and moves it onto another one. */
    private static void drag(android.widget.GridView grid, int from, int to) throws Exception {
        View target = grid.getChildAt(to);
        // The long-click listener is called directly, as a long press would call it, to start the
        // drag.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(from), from, from);
        // The target's centre is taken in the grid's own coordinates, as getLeft and getTop give
        // it.
        float x = target.getLeft() + target.getWidth() / 2f;
        float y = target.getTop() + target.getHeight() / 2f;
        // No ACTION_DOWN is sent: the drag began with the long click, and a move then an up over
        // the target drops the picture there.
        grid.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        grid.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Backend.waitFor(() -> true);
    }

    /** The grid cell or row at the adapter position, once it is laid out. */
    private static View cell(RecyclerView list, int position) throws Exception {
        // The layout manager is null until the list is set up, and the view at the position is
        // null until it is laid out.
        Backend.waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Whether the gallery's picture at the position shows the cloud mark of an uploaded one. */
    private static boolean uploaded(RecyclerView gallery, int position) {
        // A cell that is not laid out counts as not uploaded.
        View cell = gallery.getLayoutManager().findViewByPosition(position);
        return cell != null && cell.findViewById(R.id.select_gallery_cloud).getVisibility() == View.VISIBLE;
    }

    /** The text of a comment in the comment list with the id; a tap on it acts on the comment. */
    private static View comment(View parent, int listId, int index) {
        // The tap target is each comment's commentTv, not the comment row itself.
        return ((android.view.ViewGroup) parent.findViewById(listId)).getChildAt(index).findViewById(R.id.commentTv);
    }

    /** The number of comments that the server keeps on the post with the text. */
    private static int comments(String post) {
        // Relies on serverPost finding a post with the text.
        return serverPost(post).getAsJsonArray("comments").size();
    }

    private static RecyclerView list(Activity screen) {
        // The feed and the author's page both hold their posts in rcv_circle.
        return screen.findViewById(R.id.rcv_circle);
    }

    /** The feed's row at the adapter position (0 is the header), once it is laid out. */
    private static View row(Activity screen, int position) throws Exception {
        // Waits for layout, as the feed loads and reloads in the background.
        Backend.waitFor(() -> list(screen).getLayoutManager().findViewByPosition(position) != null);
        return list(screen).getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // the post text is an ExpandTextView, whose first child holds the text
        return ((TextView) (view instanceof TextView ? view : ((android.view.ViewGroup) view).getChildAt(0))).getText().toString();
    }

    /** What another teacher does meanwhile: a GET signed in as that teacher (seeded password). */
    private static JsonObject as(String teacher, String pathAndQuery) throws Exception {
        // Logs in over HTTP as the given teacher; the other teacher's account has its own seeded
        // password, and any other name uses the default one.
        java.net.HttpURLConnection login = (java.net.HttpURLConnection) new URL(Backend.start().baseUrl() + "yxy/teacher/login").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write(("login_name=" + teacher + "&auth_str=" + ("lina".equals(teacher) ? "ln123456" : "zw123456")).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = login.getInputStream()) {
            // The _key from the login answer is that teacher's session for the GET.
            return get(pathAndQuery, new com.google.gson.Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class).get("_key").getAsString());
        }
    }

    /** The server's answer to a GET for the signed-in teacher, for checks and setup. */
    private static JsonObject api(String pathAndQuery) {
        // Uses the session key of the teacher signed in in the app.
        return get(pathAndQuery, UserSession.getInstance().getUserInfo().get_key());
    }

    private static JsonObject get(String pathAndQuery, String session) {
        try {
            String key = URLEncoder.encode(session, "UTF-8");
            // "&_key=" is appended, so pathAndQuery must already carry a query after a '?'.
            URL url = new URL(Backend.start().baseUrl() + "yxy/teacher/" + pathAndQuery + "&_key=" + key);
            try (InputStream in = url.openStream()) {
                return new com.google.gson.Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            // Failures become AssertionError, so polling lambdas can call this without catching
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** The post with the text as the server keeps it for the signed-in teacher, or null. */
    private static JsonObject serverPost(String text) {
        // Looks at the newest 100 posts and returns the first whose text matches.
        for (com.google.gson.JsonElement post : api("dynamic/list?campus_id=1&start=0&count=100").getAsJsonArray("dynamics")) {
            if (text.equals(post.getAsJsonObject().getAsJsonObject("content").getAsJsonObject("cContent").get("text").getAsString())) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    /** A picture file on the device, added to the device's picture store (MediaStore). */
    private static File picture(String name) throws Exception {
        // The file goes in the app's external files dir, where the test can read it back.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap, saved as PNG when the name ends in .png and as JPEG at
            // quality 90 otherwise.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(
                    name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Row columns follow COLUMNS: id size + 1, path, DATE_ADDED in seconds, DATE_TAKEN in
        // milliseconds.
        Pictures.rows.add(new Object[]{(long) Pictures.rows.size() + 1, file.getPath(), System.currentTimeMillis() / 1000, System.currentTimeMillis()});
        return file;
    }

    /** Stands in for the device's picture store (the MediaStore provider) that a phone has. */
    public static class Pictures extends ContentProvider {
        /**
         * Shared by the test and the provider; each row's fields are in the order of COLUMNS.
         */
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
            // Rows are walked newest first; the URI's last segment "media" selects every row, and
            // a numeric segment selects the row with that id. The projection, selection and sort
            // order are not used.
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(rows.get(i)[0]))) {
                    cursor.addRow(rows.get(i));
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A camera insert gets the next id and a file named camera plus that id; with two rows
            // already stored, that is id 3 and camera3.jpg.
            long id = rows.size() + 1;
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "camera" + id + ".jpg");
            rows.add(new Object[]{id, file.getPath(), System.currentTimeMillis() / 1000, System.currentTimeMillis()});
            Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            try {
                // the picture's bytes go to its file
                shadowOf(getContext().getContentResolver()).registerOutputStream(picture, new FileOutputStream(file));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return picture;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated without changing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports nothing deleted and keeps every row.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is typed image/jpeg, png files included.
            return "image/jpeg";
        }
    }
}
