/*
 * Drives the class gallery screens through Robolectric: reaching the album list from the work tab,
 * creating albums, switching class, publishing photos, viewing them, renaming an album, deleting
 * photos and resuming stored upload batches. A content provider registered under the media store
 * authority answers the picture picker's queries with the image files each test writes. The
 * helpers chain the screens: openGallery logs in and waits for the album list, openNewAlbum adds
 * an album and enters it, publish goes through the add and picker screens and back, and view opens
 * the photo viewer. Upload progress events are collected in arrival order while the test instance
 * is registered on the default EventBus. The provider's static path list is emptied after each
 * test so that one test's pictures never reach the next.
 */
package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.daldarix.schooloa.bean.class_gallery.IAlbum;
import com.daldarix.schooloa.main_unit.unit_verify.VerifyFragment;
import com.daldarix.schooloa.main_unit.unit_verify.class_gallery.AblumDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.class_gallery.AddStudentPicActivity;
import com.daldarix.schooloa.main_unit.unit_verify.class_gallery.ClassGalleryActivity;
import com.daldarix.schooloa.main_unit.unit_verify.class_gallery.SelectClassActivity;
import com.daldarix.schooloa.event.PhotoUploadProgressEvent;
import com.daldarix.schooloa.manager.ClassPhotoUploader;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.sql.ClassPhotoBean;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.PictureActivity;
import com.daldarix.schooloa.widget.SelectPicActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ClassGalleryTest {

    /** The device's picture store as the picker reads it: the files the test took as photos. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test helpers share one
         * list; publish fills it before the picker opens and forgetPictures clears it after each
         * test.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the URI, projection, selection and sort order: every query gets one row per
            // stored path under the DATA column, in insertion order, so the picker's grid position
            // i is the i-th photo taken. With an empty list the cursor has no rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Filled by onProgress in the order events arrive; it grows only in tests that register this
     * instance on EventBus, and those tests compare it as a whole list.
     */
    private final List<String> progress = new ArrayList<>();

    @Subscribe
    public void onProgress(PhotoUploadProgressEvent event) {
        // Each event becomes current/total, plus a trailing done when finished; for example
        // current 2 of total 3, not finished, gives 2/3, and a finished 3 of 3 gives 3/3 done.
        progress.add(event.current + "/" + event.total + (event.finished ? " done" : ""));
    }

    @Before
    public void devicePictures() {
        // Registering Pictures under MediaStore.AUTHORITY routes the app's media store image
        // queries to it, and the granted read permission lets the picker run its query at all.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void forgetPictures() {
        Pictures.paths.clear();
    }

    /** The work tab's class gallery entry, with the albums of the teacher's class loaded. */
    private ClassGalleryActivity openGallery(String name, String password) throws Exception {
        // Clicks the work tab and then the gallery entry inside the work fragment's view; the
        // fragment is found by type because the fragment manager also holds the other tabs.
        MainActivity main = Backend.startAndLogin(name, password);
        main.findViewById(R.id.main_tab_work).performClick();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof VerifyFragment) {
                tab.getView().findViewById(R.id.ll_class_gallery).performClick();
            }
        }
        ClassGalleryActivity gallery = Backend.follow(main);
        RecyclerView albums = gallery.findViewById(R.id.rcv_album_list);
        // The count also covers the trailing add cell, so a class with no albums still reaches
        // one, as the empty-class test shows.
        Backend.waitFor(() -> albums.getAdapter().getItemCount() > 0);
        return gallery;
    }

    private static View cell(RecyclerView list, int position) throws Exception {
        // Scrolling first is needed because findViewHolderForAdapterPosition returns null for
        // positions not laid out; the wait covers the layout pass that binds the holder.
        list.scrollToPosition(position);
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static AlertDialog typeInDialog(String text) {
        // Works on whichever dialog was shown last, so it must run right after the click that
        // opens the name dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** The trailing "new" cell, a name, and the new album's cell at the top of the list. */
    private static View createAlbum(ClassGalleryActivity gallery, String name) throws Exception {
        RecyclerView albums = gallery.findViewById(R.id.rcv_album_list);
        // The count is read before the click so the wait below can tell when exactly one album was
        // added; for example 3 cells before, with the add cell at position 2 tapped, means 4
        // after.
        int count = albums.getAdapter().getItemCount();
        cell(albums, count - 1).performClick();
        typeInDialog(name);
        Backend.waitFor(() -> albums.getAdapter().getItemCount() == count + 1);
        // The new album is expected at position 0, the top of the list.
        return cell(albums, 0);
    }

    private AblumDetialActivity openNewAlbum(String teacher, String password, String name) throws Exception {
        ClassGalleryActivity gallery = openGallery(teacher, password);
        createAlbum(gallery, name).performClick();
        return Backend.follow(gallery);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as a popup or a started
        // screen, before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Positions of the photos in the album's list; the others are the days' headers. */
    private static List<Integer> photos(AblumDetialActivity album) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) album.findViewById(R.id.cloud_gallery_rcv)).getAdapter();
        List<Integer> photos = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // An odd view type marks a photo and an even one a day header; for example types 0, 1,
            // 1, 0, 1 give photo positions 1, 2 and 4. A null adapter yields an empty list.
            if (adapter.getItemViewType(i) % 2 == 1) {
                photos.add(i);
            }
        }
        return photos;
    }

    private static View photo(AblumDetialActivity album, int photo) throws Exception {
        // The index counts photos only, so photo 0 maps past the first day header to the first
        // photo's adapter position.
        return cell(album.findViewById(R.id.cloud_gallery_rcv), photos(album).get(photo));
    }

    /** A photo file as the device's camera would leave it. */
    private static String takePhoto(int color) throws Exception {
        File file = File.createTempFile("photo", ".png");
        // A 64 by 48 RGB image with one pixel set to the given color, so callers passing different
        // colors get files with different content; publish passes 0x102030, 0x204060 and 0x306090
        // for three photos.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, color);
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    /** From the album: upload button, the add cell, the picker with the given photos, publish. */
    private void publish(AblumDetialActivity album, int photos) throws Exception {
        for (int i = 0; i < photos; i++) {
            // The files are written and listed in the provider before the picker opens, so its
            // query already sees them.
            Pictures.paths.add(takePhoto(0x102030 * (i + 1)));
        }
        click(album, R.id.btn_upload_pic);
        AddStudentPicActivity add = Backend.follow(album);
        GridView grid = add.findViewById(R.id.reply_images_grid_view);
        // Position 0 of the add screen's grid is the cell that opens the picker.
        grid.performItemClick(null, 0, 0);
        // The request intent is captured before the picker is followed, so the picker's result can
        // be handed back to the add screen under that same request.
        Intent request = shadowOf(add).peekNextStartedActivityForResult().intent;
        SelectPicActivity picker = Backend.follow(add);
        GridView pictures = picker.findViewById(R.id.select_pic_grid);
        for (int i = 0; i < photos; i++) {
            // Picks positions 0 to photos - 1, which are the pictures just added, since the
            // provider lists them in order and the list is empty at each test's start.
            pictures.performItemClick(null, i, i);
        }
        click(picker, R.id.select_pic_tv_ok);
        // Robolectric does not pass results between screens on its own; receiveResult delivers the
        // picker's code and data to the add screen's result callback.
        shadowOf(add).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // header_more on the add screen publishes the batch; the add screen finishing marks the
        // hand-off, while the upload itself is awaited separately by waitForUpload.
        click(add, R.id.header_more);
        Backend.waitFor(add::isFinishing);
    }

    /** The photo viewer opened from the given photo, and the pictures it pages through. */
    private List<String> view(AblumDetialActivity album, int photo) throws Exception {
        photo(album, photo).performClick();
        PictureActivity viewer = Backend.follow(album);
        // The viewer receives all of the album's picture addresses in its intent, not only the
        // tapped one, which is why the tests can compare whole lists.
        List<String> pictures = viewer.getIntent().getStringArrayListExtra("KEY_PICTURES");
        // The index label is one-based; tapping photo 1 of 3 expects 2/3.
        assertEquals((photo + 1) + "/" + pictures.size(), ((TextView) viewer.findViewById(R.id.picture_tv_index)).getText().toString());
        return pictures;
    }

    private static void waitForUpload(AblumDetialActivity album, int photos) throws Exception {
        Button button = album.findViewById(R.id.btn_upload_pic);
        // The upload counts as done only when both hold: the button label is back to its idle text
        // and the list shows the expected number of photos.
        Backend.waitFor(() -> "上传图片".equals(button.getText().toString()) && photos(album).size() == photos);
    }

    @Test
    public void galleryShowsTheTeachersClassAndCreatesAnAlbumOfAtMostTwelveCharacters() throws Exception {
        ClassGalleryActivity gallery = openGallery("zhangwei", "zw123456");

        assertEquals("一年级1班", ((TextView) gallery.findViewById(R.id.tv_record_class)).getText().toString());
        assertEquals(View.GONE, gallery.findViewById(R.id.img_no_record).getVisibility());
        // The name has 13 characters; the album keeps the first 12, so the closing bracket is
        // dropped.
        View created = createAlbum(gallery, "春季运动会照片集锦（上册）");
        assertEquals("春季运动会照片集锦（上册", text(created, R.id.tv_photo_name));
        RecyclerView albums = gallery.findViewById(R.id.rcv_album_list);
        // The add cell stays last after the new album is placed first.
        assertEquals(View.VISIBLE, cell(albums, albums.getAdapter().getItemCount() - 1).findViewById(R.id.ll_add_album).getVisibility());
    }

    @Test
    public void anotherClassIsChosenAndItsEmptyGalleryShowsTheNoRecordImage() throws Exception {
        ClassGalleryActivity gallery = openGallery("lina", "ln123456");
        assertEquals("一年级1班", ((TextView) gallery.findViewById(R.id.tv_record_class)).getText().toString());

        // The class label opens the class picker for a result; the request is peeked before
        // following so the picker's result can be returned to the gallery.
        click(gallery, R.id.ll_record_class);
        Intent request = shadowOf(gallery).peekNextStartedActivityForResult().intent;
        SelectClassActivity select = Backend.follow(gallery);
        GridView teachClasses = select.findViewById(R.id.gv_teach_class);
        // This teacher teaches two classes; position 1 selects the second one.
        assertEquals(2, teachClasses.getAdapter().getCount());
        teachClasses.performItemClick(null, 1, 1);
        shadowOf(gallery).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        assertEquals("一年级2班", ((TextView) gallery.findViewById(R.id.tv_record_class)).getText().toString());
        Backend.waitFor(() -> gallery.findViewById(R.id.img_no_record).getVisibility() == View.VISIBLE);
        // The one remaining cell is the add cell.
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.rcv_album_list)).getAdapter().getItemCount());
    }

    @Test
    public void publishedPhotosAreUploadedAndTheAlbumShowsThemFromTheirDownloadAddresses() throws Exception {
        AblumDetialActivity album = openNewAlbum("zhangwei", "zw123456", "上传");
        // Registered before publish so that the very first progress event is caught.
        EventBus.getDefault().register(this);
        publish(album, 3);
        waitForUpload(album, 3);

        // Three photos give one event per photo and then a finished event repeating the last
        // count.
        assertEquals(List.of("1/3", "2/3", "3/3", "3/3 done"), progress);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(cell(album.findViewById(R.id.cloud_gallery_rcv), 0), R.id.gallery_view_header));

        List<String> urls = view(album, 0);
        assertEquals(3, urls.size());
        assertEquals(3, urls.stream().distinct().count());
        for (String url : urls) {
            // Each address sits under the session's download address, then classPhoto and the path
            // segments 1 and 301, the same values passed to getClassPicName below; each must also
            // open and return some bytes.
            assertTrue(url, url.startsWith(UserSession.getInstance().getUserInfo().getQiniuDownLoadURL() + "/classPhoto/1/301/"));
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
        // No batch may be left unfinished once the upload is over.
        assertFalse(ClassPhotoUploader.getInstance().loadUnfinishedTask());
        // The names of a batch's pictures are made one right after the other.
        assertNotEquals(LoadPictureUtil.getClassPicName("a.jpg", "1", "301"), LoadPictureUtil.getClassPicName("b.jpg", "1", "301"));
    }

    @Test
    public void photosOpenInTheViewerTheAlbumIsRenamedAndOnlyTheCheckedPhotosAreDeleted() throws Exception {
        AblumDetialActivity album = openNewAlbum("zhangwei", "zw123456", "旧名字");
        publish(album, 3);
        waitForUpload(album, 3);
        // urls holds the three addresses in album order and is compared with what remains at the
        // end.
        List<String> urls = view(album, 1);

        click(album, R.id.header_more);
        // The options menu is a popup window, reached as the latest one the application showed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_ablum_name).performClick();
        typeInDialog("新名字");
        Backend.waitFor(() -> "新名字".equals(((TextView) album.findViewById(R.id.header_title)).getText().toString()));

        click(album, R.id.header_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_photo).performClick();
        // Photo 0 is tapped and then its checkbox tapped, which toggles it twice and leaves it
        // unchecked; photo 1 is tapped once and stays checked, so only the middle photo goes and
        // addresses 0 and 2 remain.
        photo(album, 0).performClick();
        ((CheckBox) photo(album, 0).findViewById(R.id.select_gallery_cb)).performClick();
        photo(album, 1).performClick();
        // In delete mode the upload button deletes the checked photos.
        click(album, R.id.btn_upload_pic);
        Backend.waitFor(() -> photos(album).size() == 2);
        // Leaving delete mode before view makes the next tap open the viewer rather than check the
        // photo.
        click(album, R.id.header_cancle);

        List<String> left = view(album, 0);
        assertEquals(List.of(urls.get(0), urls.get(2)), left);
    }

    @Test
    public void aReloadInDeleteModeForgetsTheCheckedPhotos() throws Exception {
        AblumDetialActivity album = openNewAlbum("zhangwei", "zw123456", "运动会");
        publish(album, 2);
        waitForUpload(album, 2);
        click(album, R.id.header_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_photo).performClick();
        photo(album, 0).performClick();
        assertTrue(((CheckBox) photo(album, 0).findViewById(R.id.select_gallery_cb)).isChecked());
        // A pull on the list reloads it from the first page, with no photo checked.
        java.lang.reflect.Field pull = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The layout's private listener is read by reflection and its onRefresh called directly,
        // the same call a pull gesture makes.
        pull.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(album.findViewById(R.id.cloud_gallery_srl))).onRefresh();
        Backend.waitFor(() -> {
            try {
                // photo may throw while the list reloads; it is wrapped so the lambda can rethrow
                // it unchecked.
                return !((CheckBox) photo(album, 0).findViewById(R.id.select_gallery_cb)).isChecked();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        click(album, R.id.btn_upload_pic);
        // With nothing checked, delete is refused with a toast and both photos stay.
        assertEquals("请选择您要删除的照片", ShadowToast.getTextOfLatestToast());
        assertEquals(2, photos(album).size());
    }

    @Test
    public void anAlbumThatAnotherTeacherMadeIsNotRenamed() throws Exception {
        ClassGalleryActivity gallery = openGallery("lina", "ln123456");
        RecyclerView albums = gallery.findViewById(R.id.rcv_album_list);
        // Scrolls to each cell in turn and taps the one named after the album another teacher
        // created.
        for (int i = 0; i < albums.getAdapter().getItemCount(); i++) {
            if (text(cell(albums, i), R.id.tv_photo_name).equals("开学典礼")) {
                cell(albums, i).performClick();
            }
        }
        AblumDetialActivity album = Backend.follow(gallery);

        click(album, R.id.header_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_ablum_name).performClick();
        // The rename is refused with a toast and the title keeps the old name.
        assertEquals("您没有权限修改相册名称", ShadowToast.getTextOfLatestToast());
        assertEquals("开学典礼", ((TextView) album.findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void storedBatchesResumeFirstAnEmptyOneIsClosedAndTheNewBatchFollows() throws Exception {
        AblumDetialActivity album = openNewAlbum("wangfang", "wf123456", "续传");
        // The album id from the detail screen's intent ties the stored batches to this album.
        String albumId = ((IAlbum) album.getIntent().getSerializableExtra("album")).getAlbumID();
        // An empty batch is stored first and one with two pictures second, both marked unfinished,
        // before anything is published.
        stored(albumId, "[]");
        stored(albumId, "[{\"localPath\":\"" + takePhoto(0x405060) + "\",\"fileSize\":\"9\",\"httpUrl\":\"\",\"position\":\"0\"},"
                + "{\"localPath\":\"" + takePhoto(0x708090) + "\",\"fileSize\":\"9\",\"httpUrl\":\"\",\"position\":\"1\"}]");
        EventBus.getDefault().register(this);

        // Publishing one photo starts the upload; with the two stored pictures the album ends with
        // three.
        publish(album, 1);
        waitForUpload(album, 3);

        // Each stored picture goes up once: the empty batch's close does not upload the next batch twice.
        assertEquals(List.of("0/0 done", "1/2", "2/2", "2/2 done", "1/1", "1/1 done"), progress);
        // Three distinct addresses show each stored picture went up only once.
        assertEquals(3, view(album, 0).stream().distinct().count());
        assertFalse(ClassPhotoUploader.getInstance().loadUnfinishedTask());
    }

    /** A batch that the app stored and did not finish before it was stopped. */
    private static void stored(String albumId, String picItemListJson) {
        // A row holding fixed campus, class and user values, the album id, the picture list as
        // JSON and the unfinished flag 0; save stores it before publish runs, so the upload that
        // publish starts finds it.
        ClassPhotoBean batch = new ClassPhotoBean();
        batch.setCampus_id("2");
        batch.setClass_id("401");
        batch.setAblum_id(albumId);
        batch.setUser_id("1003");
        batch.setPicItemListJson(picItemListJson);
        batch.setIsUploadFinish("0");
        batch.save();
    }
}
