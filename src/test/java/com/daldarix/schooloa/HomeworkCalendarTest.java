package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.unit_verify.homework.AddHomeworkActivity;
import com.daldarix.schooloa.main_unit.unit_verify.homework.HistoryHomeworkActivity;
import com.daldarix.schooloa.main_unit.unit_verify.homework.HomworkDetialActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeworkCalendarTest {

    /** The backend's state, to look at what was saved and to set up what other parts keep. */
    private static JsonObject state() throws Exception {
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(Backend.start());
    }

    private static JsonObject last(String key) throws Exception {
        JsonArray items = state().getAsJsonArray(key);
        return items.get(items.size() - 1).getAsJsonObject();
    }

    private static String download(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes());
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A click, then the main looper runs what it posted (the click handlers take one click a frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row that shows the text, as a finger on it would. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForText(View root, String text) throws InterruptedException {
        Backend.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            return find(root, text) != null;
        });
    }

    private static <T extends Activity> T followWhenStarted(Activity from) throws Exception {
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Backend.follow(from);
    }

    /** Picks a day and a time in the pickers that a click on the view opens. */
    private static void pickDateTime(View view, Calendar when) {
        click(view);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The subject, the first class, the pictures (by the picker's answer) and tomorrow's deadline. */
    private static void fillHomework(AddHomeworkActivity add, String... pictures) throws Exception {
        click(add.findViewById(R.id.ll_subject));
        AlertDialog subjects = (AlertDialog) ShadowDialog.getLatestDialog();
        subjects.getListView().performItemClick(null, 0, 0);
        click(add.findViewById(R.id.ll_accept_class));
        Dialog classes = ShadowDialog.getLatestDialog();
        click(((LinearLayout) classes.findViewById(R.id.ll_class_content)).getChildAt(0));
        click(classes.findViewById(R.id.tv_confirm));
        if (pictures.length > 0) {
            GridView grid = add.findViewById(R.id.homework_images_grid_view);
            grid.performItemClick(null, 0, 0);
            Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
            shadowOf(add).getNextStartedActivity();
            ArrayList<Uri> picked = new ArrayList<>();
            for (String name : pictures) {
                File file = new File(add.getCacheDir(), name);
                Files.write(file.toPath(), ("picture " + name).getBytes());
                picked.add(Uri.fromFile(file));
            }
            shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, picked));
        }
        Calendar deadline = Calendar.getInstance();
        deadline.add(Calendar.DAY_OF_MONTH, 1);
        pickDateTime(add.findViewById(R.id.ll_submit_time), deadline);
    }

    @Test
    public void homeworkHistoryPagesOpensCopiesWithPicturesAndRepeals() throws Exception {
        Backend.startAndLogin("zhangwei", "zw123456");
        HistoryHomeworkActivity history = org.robolectric.Robolectric.buildActivity(HistoryHomeworkActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history_homework);
        Backend.waitFor(() -> list.getAdapter().getItemCount() >= 8);
        assertEquals(8, list.getAdapter().getItemCount());
        list.scrollToPosition(7);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 9);

        list.scrollToPosition(0);
        waitForText(list, "一年级1班");
        clickText(list, "一年级1班");
        HomworkDetialActivity detail = Backend.follow(history);
        waitForText(detail.getWindow().getDecorView(), "复习拼音");
        assertEquals(View.GONE, detail.findViewById(R.id.btn_repeal).getVisibility());

        click(detail.findViewById(R.id.btn_copy_to));
        AddHomeworkActivity add = Backend.follow(detail);
        Backend.waitFor(() -> "复习拼音".equals(((EditText) add.findViewById(R.id.et_homework_content)).getText().toString()));
        fillHomework(add, "first.png", "second.png");
        click(add.findViewById(R.id.btn_publish));
        history = followWhenStarted(add);

        JsonObject saved = last("homeworks");
        assertEquals("复习拼音", saved.get("content").getAsString());
        JsonArray pictures = saved.getAsJsonArray("pictureUrl");
        assertEquals("picture first.png", download(pictures.get(0).getAsString()));
        assertEquals("picture second.png", download(pictures.get(1).getAsString()));

        RecyclerView newList = history.findViewById(R.id.rv_history_homework);
        Backend.waitFor(() -> newList.getAdapter().getItemCount() == 8);
        waitForText(newList, "一年级1班");
        clickText(newList, "一年级1班");
        HomworkDetialActivity opened = Backend.follow(history);
        View repeal = opened.findViewById(R.id.btn_repeal);
        Backend.waitFor(() -> repeal.getVisibility() == View.VISIBLE);
        click(repeal);
        assertEquals(HistoryHomeworkActivity.class.getName(), Backend.nextStarted(opened));
        assertTrue(last("homeworks").has("repealed"));
    }
}
