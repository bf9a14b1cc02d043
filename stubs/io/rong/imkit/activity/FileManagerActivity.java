// Stands in for RongCloud IMKit's file picker screen, in-process.
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.model.FileInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * A plain file picker: lists a folder of external storage (tap a folder to open it, ".." to go
 * up, a file to select or unselect it) and returns the selected files as a HashSet of FileInfo in
 * the extra "sendSelectedFiles" (RESULT_OK) when "发送" is tapped.
 */
public class FileManagerActivity extends Activity {
    public static final String EXTRA_SELECTED_FILES = "sendSelectedFiles";

    private final HashSet<FileInfo> selected = new HashSet<>();
    private File root;
    private File folder;
    private LinearLayout list;
    private TextView path;
    private Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = Environment.getExternalStorageDirectory();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        path = new TextView(this);
        page.addView(path);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        send = new Button(this);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_FILES, selected));
                finish();
            }
        });
        page.addView(send);
        setContentView(page);
        show(root);
    }

    private void show(File dir) {
        folder = dir;
        path.setText(dir.getAbsolutePath());
        list.removeAllViews();
        if (!dir.equals(root))
            list.addView(row("..", dir.getParentFile()));
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files)
                list.addView(row(file.getName(), file));
        }
        send.setText("发送(" + selected.size() + ")");
    }

    private TextView row(String name, final File file) {
        final TextView row = new TextView(this);
        row.setPadding(24, 24, 24, 24);
        row.setText(label(name, file));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file.isDirectory()) {
                    show(file);
                    return;
                }
                FileInfo info = new FileInfo(file);
                if (!selected.remove(info))
                    selected.add(info);
                show(folder);
            }
        });
        return row;
    }

    private String label(String name, File file) {
        if (file.isDirectory())
            return "[目录] " + name;
        return (selected.contains(new FileInfo(file)) ? "[已选] " : "") + name + "  " + file.length() + "B";
    }
}
