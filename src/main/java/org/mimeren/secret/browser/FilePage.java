/*
 * Base class for the browser's file list pages. It fills a ListView from FileManager, refreshes
 * when the manager reports changes, and switches between a normal mode and a select mode entered
 * by a long press. In select mode, taps toggle entries in selectedFiles, the edit bar slides in
 * and the menu offers select-all and unselect-all. In normal mode, taps go to onFileClicked and
 * the menu offers import. Subclasses supply startImport and getCurrentPath, and onActivityResult
 * passes the returned files to FileManager while a progress dialog is shown.
 */
package org.mimeren.secret.browser;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import hyn.com.amazingcalc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.mimeren.common.util.ArrayUtils;
import org.mimeren.common.util.SizeFormatter;
import org.mimeren.common.util.TimeFormatter;
import org.mimeren.secret.core.ObscureFileInfo;
import org.mimeren.secret.picker.AndroidFileInfo;
import org.mimeren.secret.picker.FileLoader;

public abstract class FilePage extends Fragment 
                                     implements AdapterView.OnItemClickListener, 
                                                AdapterView.OnItemLongClickListener, 
                                                FileListListener {

    /**
     * Request codes whose OK result imports the single path returned by getCurrentPath.
     */
    protected final int requestCodeFile = 1234, requestCodeImage = 1235, requestCodeVideo = 1236;
    /**
     * Request codes whose OK result carries the picked files inside the returned Intent.
     */
    protected final int importCodeFile = 1344, importCodeImage = 1345, importCodeVideo = 1349;

    /**
     * Copy of the manager's list that the adapter shows; its contents are replaced whole on each
     * change.
     */
    protected final List<ObscureFileInfo> files = new LinkedList<>();
    /**
     * Entries checked in select mode; as a HashSet, membership follows the equals and hashCode of
     * ObscureFileInfo. The set is cleared on return to normal mode.
     */
    protected final Set<ObscureFileInfo> selectedFiles = new HashSet<>();

    private ListView listView;
    private View editLayout;

    private SelectMode selectMode = SelectMode.Normal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View contentView = inflater.inflate(R.layout.file_browser_layout, null);

        listView = (ListView) contentView.findViewById(R.id.list_view);
        editLayout = contentView.findViewById(R.id.edit_layout);

        // A divider one pixel high, drawn in a fixed colour, between rows.
        Drawable bottomDivider = new ColorDrawable(0xffeeeeee);
        bottomDivider.setBounds(0, 0, 1000, 1);
        listView.setDividerHeight(1);
        listView.setDivider(bottomDivider);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        editLayout.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this));
        editLayout.findViewById(R.id.recover).setOnClickListener(new RecoverClickListener(this));

        // The list is refilled from getFileList each time the view is created, before the change
        // listener is registered.
        files.clear();
        files.addAll(getFileList());
        refreshList();

        //注册文件变化监听器
        registerFileListener();

        //显示菜单项
        setHasOptionsMenu(true);

        return contentView;
    }

    /**
     * Created with the instance, so it already exists when onCreateView attaches it to the list.
     */
    private BaseAdapter adapter = new FileListAdapter(this);

    /**
     * 获取文件列表
     */
    protected List<ObscureFileInfo> getFileList() {
        return FileManager.getInstance().getFiles();
    }

    protected void registerFileListener() {
        FileManager.getInstance().addListener(this);
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFilesChanged(List<ObscureFileInfo> files) {
        // A null list keeps the current entries, but the rows are still refreshed.
        if(files != null) {
            this.files.clear();
            this.files.addAll(files);
        }

        refreshList();
    }

    /**
     * 文件项视图的選中模式
     */
    protected void setSelectMode(SelectMode mode) {
        // Setting the mode already in effect does nothing. Leaving select mode clears the
        // selection and slides the edit bar 1000 px down over 500 ms, and entering it slides the
        // bar back to 0. Each path cancels any running animation first.
        if(selectMode != mode) {
            selectMode = mode;

            if(selectMode == SelectMode.Normal) {
                selectedFiles.clear();
                editLayout.animate().cancel();
                editLayout.animate().setDuration(500).translationY(1000f).start();
            } else {
                editLayout.animate().cancel();
                editLayout.animate().setDuration(500).translationY(0).start();
            }

            refreshList();

            // The menu is rebuilt so that onCreateOptionsMenu inflates the menu for the new mode.
            getActivity().invalidateOptionsMenu();
        }
    }

    protected final boolean isNormalMode() {
        return selectMode == SelectMode.Normal;
    }

    /**
     * 当前是否处于可选择模式
     */
    protected final boolean isSelectableMode() {
        return selectMode == SelectMode.Selectable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ObscureFileInfo info = (ObscureFileInfo)adapter.getItem(position);

        if(isSelectableMode()) {
            // A tap toggles membership and repaints only the tapped row, using the same colours as
            // createItemView: deep_deep_select_color for selected rows.
            if(selectedFiles.contains(info)) {
                selectedFiles.remove(info);
                view.setBackgroundResource(R.color.deep_select_color);
            } else {
                selectedFiles.add(info);
                view.setBackgroundResource(R.color.deep_deep_select_color);
            }
        } else {
            onFileClicked(info, position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(isNormalMode()) {
            // The long-pressed row is added before the mode changes, so it is already highlighted
            // when refreshList redraws the rows.
            ViewHolder holder = (ViewHolder) view.getTag();
            selectedFiles.add(holder.info);

            setSelectMode(SelectMode.Selectable);
        }

        // Returning true consumes the long press in either mode.
        return true;
    }

    /**
     * 退出选择模式，如果未处于选择模式，什么也不做
     */
    public boolean exitSelectMode() {
        // Returns whether the mode changed, which tells BrowserMainActivity whether the Back press
        // was used up here.
        if (isNormalMode()) {
            return false;
        }

        setSelectMode(SelectMode.Normal);

        return true;
    }

    /**
     * Empty hook that subclasses override to act on a tap in normal mode.
     */
    protected void onFileClicked(ObscureFileInfo info, int position) {

    }

    /**
     * Inflates a new row on every call and ignores convertView. The row's ViewHolder keeps the
     * info that onItemLongClick reads back.
     */
    protected View createItemView(ObscureFileInfo info, View convertView) {
        View view = View.inflate(getActivity(), R.layout.file_item, null);

        ViewHolder holder = new ViewHolder();
        holder.info = info;
        holder.thumbnail = (ThumbnailImageView)view.findViewById(R.id.thumbnail);
        holder.name = (TextView)view.findViewById(R.id.name);
        holder.size = (TextView)view.findViewById(R.id.size);
        holder.duration = (TextView)view.findViewById(R.id.duration);
        holder.encodeTime = (TextView)view.findViewById(R.id.encode_time);

        //加载文件缩略图
        File file = new File(FileManager.storageDir, info.fileName);
        // The thumbnail loads from the stored file name inside FileManager.storageDir.
        holder.thumbnail.load(file.getPath(), info);

        holder.name.setText(info.displayName);
        holder.size.setText(SizeFormatter.format(info.size));
        holder.encodeTime.setText(TimeFormatter.format(info.encodeTime));

        // The background depends on the mode and the selection: the normal drawable, or one of the
        // two select colours.
        if(selectMode == SelectMode.Normal) {
            view.setBackgroundResource(R.drawable.list_item_view_backgroud_color);
        }  else {
            if(selectedFiles.contains(info)) {
                view.setBackgroundResource(R.color.deep_deep_select_color);
            } else {
                view.setBackgroundResource(R.color.deep_select_color);
            }
        }

        view.setTag(holder);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(isNormalMode()) {
            super.onCreateOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.menu_import, menu);
        } else {
            inflater.inflate(R.menu.menu_pick, menu);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Select-all and unselect-all act only in select mode; import, shown in normal mode, opens
        // the picker; other items go to the superclass.
        if (id == R.id.menu_select && isSelectableMode()) {
            // Select-all copies every current entry into the selection.
            selectedFiles.addAll(files);
            refreshList();
        } else if (id == R.id.menu_unselect && isSelectableMode()) {
            selectedFiles.clear();
            refreshList();
        } else if (id == R.id.menu_import) {
            startImport();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the import codes, a list under "data" is read first, and a single Uri loaded through
        // FileLoader is the fallback. Both need RESULT_OK and a non-null Intent.
        if ((importCodeFile == requestCode ||
             importCodeImage == requestCode ||
             importCodeVideo == requestCode) && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //处理通过我们自己的图片、文件列表页面选中的文件
                ArrayList<AndroidFileInfo> files =
                                data.getParcelableArrayListExtra("data");
                if (files != null) {
                    importFiles(files);
                } else { //处理通过系统文件管理器或其它文件管理器选中的文件
                    Uri uri = data.getData();
                    if(uri != null) {
                        AndroidFileInfo info = FileLoader.load(getActivity(), uri);
                        importFiles(Arrays.asList(info));
                    }
                }
            }
        } else if ((requestCodeFile == requestCode ||
                    requestCodeImage == requestCode ||
                    requestCodeVideo == requestCode ) && resultCode == Activity.RESULT_OK) {
            // For the other request codes the returned Intent is not read; the path comes from the
            // subclass.
            String absolutePath = getCurrentPath();
            if (!ArrayUtils.isEmpty(absolutePath)) {
                FileManager.getInstance().importFile(absolutePath);
            }
        }
    }

    protected void importFiles(List<AndroidFileInfo> files) {
        if(files == null || files.isEmpty()) {
            return;
        }

        // Example: three picked files give a progress maximum of 3. The dialog cannot be cancelled
        // and is handed to ImportCallback together with that count.
        final int fileCount = files.size();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.on_obscuring));
        progressDialog.setMessage(getString(R.string.on_obscuring));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMax(fileCount);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();

        ImportCallback callback = new ImportCallback(this, fileCount, progressDialog);

        // The import runs through FileManager, and the ImportCallback holds the dialog and the
        // file count.
        FileManager.getInstance().importFiles(files, callback);
    }

    /**
     * Opens the picker for the page's kind of file; the chosen files come back to onActivityResult.
     */
    protected abstract void startImport();

    /**
     * Get the current path to do import operations
     */
    public abstract String getCurrentPath();
}
