/*
 * Walks every folder from getFolders recursively, keeps the files that accept lets through, sorts
 * them by length with the largest first, and shows each one as a row with its name and formatted
 * size. The adapter shows the same maps that rows holds, so a list position is also an index into
 * rows. A tap deletes that row's file and drops the row only when the delete succeeds. The walk
 * and the sort run in initData, on the thread that creates the screen.
 */
package com.example.phoneclean.activity;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.phoneclean.R;
import com.example.phoneclean.utils.SystemResourcesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机减肥: the large files under external storage, largest first. A tap deletes the file.
 * PictureCleanActivity and TrashDetailActivity change only which files are listed.
 */
public class PhoneWeightLossActivity extends IBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 10 MB is 10485760 bytes; a file of this length or longer counts as large.
     */
    private static final long LARGE_FILE = 10 * 1024 * 1024;
    private ListView list_files;
    /**
     * Each map keeps the File under the key file for deletion, plus the name and size texts that
     * the two-line item shows.
     */
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void initView() {
        list_files = findViewByID(R.id.list_files);
        // The empty view shows when no file was accepted or when the last row has been deleted.
        list_files.setEmptyView(findViewByID(R.id.txt_empty));
    }

    @Override
    protected void initData() {
        List<File> files = new ArrayList<>();
        for (File folder : getFolders()) {
            collect(folder, files);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a gives descending length, so a 20 MB file comes before a 12
                // MB one.
                return Long.compare(b.length(), a.length());
            }
        });
        for (File file : files) {
            Map<String, Object> row = new HashMap<>();
            row.put("file", file);
            row.put("name", file.getName());
            row.put("size", SystemResourcesUtils.getFormatSize(file.length()));
            rows.add(row);
        }
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "size"}, new int[]{android.R.id.text1, android.R.id.text2});
        list_files.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        list_files.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the delete fails, the row stays and nothing changes on screen.
        if (((File) rows.get(position).get("file")).delete()) {
            rows.remove(position);
            // The adapter shares rows, so it only needs to be told that the list changed.
            adapter.notifyDataSetChanged();
        }
    }

    protected File[] getFolders() {
        return new File[]{Environment.getExternalStorageDirectory()};
    }

    protected boolean accept(File file) {
        return file.length() >= LARGE_FILE;
    }

    private void collect(File folder, List<File> files) {
        // listFiles gives null for a path that is not a folder or cannot be read, and such a path
        // adds nothing.
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Folders are never passed to accept; they are only entered, however deep they
                // are.
                collect(child, files);
            } else if (accept(child)) {
                files.add(child);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_list;
    }
}
