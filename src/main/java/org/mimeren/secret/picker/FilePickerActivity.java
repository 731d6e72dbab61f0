/*
 * Lets the user pick media files from a grid and returns them as a parcelable "data" list with
 * RESULT_OK. The intent's MIME type is cut down to its top-level part, which chooses what
 * FileLoader loads, and a FileAdapter shows the result. The adapter and the item click listener
 * both receive this activity, and selectedFiles is package-visible as the shared selection.
 * updateSelectionState keeps the title count and the slide-in submit button in step with that set,
 * and the menu actions call it after each change.
 */
package org.mimeren.secret.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.baidu.mobstat.StatService;

import hyn.com.amazingcalc.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilePickerActivity extends AppCompatActivity {
    private GridView gridView;

    /**
     * A HashSet, so adding the same file twice keeps one entry; equality is whatever
     * AndroidFileInfo defines.
     */
    final Set<AndroidFileInfo> selectedFiles = new HashSet<>();
    private View submitButton;
    FileAdapter adapter = new FileAdapter(this);
    /**
     * Top-level type used when the intent carries none.
     */
    private String mediaType = "image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_picker_layout);
        mediaType = getIntent().getType();
        if (TextUtils.isEmpty(mediaType)) {
            mediaType = "image";
        } else {
            // Keeps the part before "/", so "video/mp4" becomes "video". With no slash, or a slash
            // at index 0, pos becomes the full length and the whole string is kept, so "/mp4"
            // stays "/mp4".
            int pos = mediaType.indexOf("/");
            if (pos <= 0) {
                pos = mediaType.length();
            }
            mediaType = mediaType.substring(0, pos);
        }
        gridView = (GridView) findViewById(R.id.file_pick_gridview);
        submitButton = findViewById(R.id.file_pick_submit);
        gridView.setAdapter(adapter);
        List<AndroidFileInfo> list = FileLoader.loadFiles(this, mediaType);
        adapter.setFiles(list);
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new ItemClickListener(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // Sets the initial title for zero selected items.
        updateSelectionState();
        // Slides the submit button 300 px down, keeping it hidden until something is selected.
        submitButton.animate().translationY(300.0f).setDuration(200).start();
    }


    public void submit(View view) {
        Intent intent = new Intent();
        // The set is copied into an ArrayList because the extra needs one. The order follows
        // HashSet iteration, not the order of selection.
        intent.putParcelableArrayListExtra("data", new ArrayList<Parcelable>(selectedFiles));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pick, menu);
        return super.onCreateOptionsMenu(menu);
    }

    final void updateSelectionState() {
        setTitle(getString(R.string.selection, selectedFiles.size()));
        if (selectedFiles.size() > 0) {
            // Animates only when the button is below its resting place, so repeated calls do not
            // restart the slide.
            if (!(submitButton.getTranslationY() <= 0)) {
                submitButton.animate().translationY(0.0f).setDuration(200).start();
            }
        } else {
            //判断是否已经显示了选实用功能
            if (!(submitButton.getTranslationY() > 0)) {
                submitButton.animate().translationY(300.0f).setDuration(200).start();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean consumed = true;
        if (id == R.id.menu_select) {
            // Select-all adds every file the adapter holds, and the set drops duplicates.
            // notifyDataSetChanged redraws the cells so they can reflect the new selection.
            selectedFiles.addAll(adapter.files);
            adapter.notifyDataSetChanged();
            updateSelectionState();
        } else if (id == R.id.menu_unselect) {
            selectedFiles.clear();
            adapter.notifyDataSetChanged();
            updateSelectionState();
        } else {
            // Other items fall back to the default handling, and its result is returned.
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }
}
