/*
 * Exercises FilePickerActivity against a fake MediaStore. The test registers MediaProvider under
 * the "media" authority, fills its static image list and opens the picker from a browser page's
 * import item. It then checks the grid, the thumbnails, the selection count in the title, the
 * submit bar's slide, and the result handed back to the page. A second test covers an empty store
 * and shows that a plain file Uri returned as the result is hidden as well.
 */
package org.mimeren.secret.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import hyn.com.amazingcalc.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeren.secret.BrowserMainActivity;
import org.mimeren.secret.BrowserTest;
import org.mimeren.secret.TestSupport;
import org.mimeren.secret.browser.FileManager;
import org.mimeren.secret.browser.FileStoreTest;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilePickerTest {
    /**
     * The device's MediaStore, answering with the images that the test put there.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so it outlives a single test; each test clears it before adding files.
         */
        static final ArrayList<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each row supplies two values, the path and then the MIME type, so the caller's
            // projection must name exactly two columns in that order; otherwise MatrixCursor
            // rejects the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external images URI answers with rows; any other URI gets an empty cursor
            // with the requested columns.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (File image : images) {
                    cursor.addRow(new Object[]{image.getPath(), "image/png"});
                }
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

    static FilePickerActivity openPicker(BrowserMainActivity browser, int page) {
        BrowserTest.pick(browser, page);
        BrowserTest.page(browser).onOptionsItemSelected(new RoboMenuItem(R.id.menu_import));
        // peek leaves the intent queued, so the test can later take it with
        // getNextStartedActivityForResult and deliver a result to the browser.
        Intent pick = shadowOf(browser).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
    }

    static PickImageView cell(GridView grid, int position) {
        // A fresh cell from the adapter rather than the one on screen; its PickImageView is where
        // the thumbnail loads.
        return (PickImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.thumbnail);
    }

    @Test
    public void pickerListsThumbnailsCountsTheSelectionAndReturnsItToThePage() throws Exception {
        MediaProvider.images.clear();
        MediaProvider.images.add(FileStoreTest.imageFile("one.png", 40));
        // broken.png holds random bytes rather than an image, so its cell falls back to the
        // failed-thumbnail drawable.
        MediaProvider.images.add(FileStoreTest.plainFile("broken.png", 100));
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        BrowserMainActivity browser = BrowserTest.enter();
        FilePickerActivity picker = openPicker(browser, 1);
        GridView grid = (GridView) picker.findViewById(R.id.file_pick_gridview);
        View submit = picker.findViewById(R.id.file_pick_submit);
        assertEquals(2, grid.getAdapter().getCount());

        PickImageView thumbnail = cell(grid, 0);
        PickImageView broken = cell(grid, 1);
        // Both cells must have a currentInfo set before their drawables are checked.
        TestSupport.waitFor(() -> thumbnail.currentInfo != null && broken.currentInfo != null);
        // The 40-pixel image is shown at its own width.
        assertEquals(40, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        assertEquals(R.drawable.default_thumbnail_failed, shadowOf(broken.getDrawable()).getCreatedFromResId());

        // A click toggles the cell and the title counts the selection. After 500 ms the submit bar
        // rests at translation 0 while something is selected, and at 300 when nothing is.
        grid.performItemClick(null, 0, 0);
        assertEquals("1 selected", picker.getTitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, submit.getTranslationY(), 0f);
        grid.performItemClick(null, 0, 0);
        assertEquals("0 selected", picker.getTitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(300f, submit.getTranslationY(), 0f);
        // Select-all counts both grid items, the broken one included.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_select));
        assertEquals("2 selected", picker.getTitle().toString());
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_unselect));
        assertEquals("0 selected", picker.getTitle().toString());

        grid.performItemClick(null, 0, 0);
        // Submitting returns RESULT_OK with the chosen AndroidFileInfo list under "data".
        submit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<AndroidFileInfo> chosen = result.getParcelableArrayListExtra("data");
        assertEquals(MediaProvider.images.get(0).getPath(), chosen.get(0).path);

        // The intent peeked in openPicker is now taken from the browser and answered with the
        // picker's own result, which leads to one hidden file named one.png.
        Intent pick = shadowOf(browser).getNextStartedActivityForResult().intent;
        shadowOf(browser).receiveResult(pick, Activity.RESULT_OK, result);
        TestSupport.waitFor(() -> FileManager.getInstance().getFiles().size() == 1);
        assertEquals("one.png", FileManager.getInstance().getFiles().get(0).displayName);
    }

    @Test
    public void emptyMediaStoreGivesAnEmptyGridAndAFileUriIsHidden() throws Exception {
        MediaProvider.images.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        BrowserMainActivity browser = BrowserTest.enter();
        FilePickerActivity picker = openPicker(browser, 0);
        // Page 0 asks for videos, and the provider answers that URI with no rows, so the grid is
        // empty.
        assertEquals(0, ((GridView) picker.findViewById(R.id.file_pick_gridview)).getAdapter().getCount());

        File video = FileStoreTest.plainFile("other.mp4", 1000);
        Intent pick = shadowOf(browser).getNextStartedActivityForResult().intent;
        // This result carries no "data" list, only a file Uri as its data. The browser still hides
        // the file, so it leaves DCIM and shows up among the video files.
        shadowOf(browser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        TestSupport.waitFor(() -> FileManager.getInstance().getVideoFiles().size() == 1);
        assertTrue(!video.exists());
    }
}
