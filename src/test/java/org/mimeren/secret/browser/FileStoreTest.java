/*
 * Drives the browser's file pages and FileManager through hiding and recovering files, and checks
 * both what lands on disk and what the list rows show. Static helpers write seeded input files
 * into the external DCIM folder and act on a page's rows as a user would. pickAndHide plays the
 * import flow end to end: it answers the picker intent with the chosen files and waits for the
 * progress dialog to close. The tests cover stored bytes, size labels and thumbnails, select mode
 * with delete and recover, a name whose Base64 form holds a slash, truncated hidden files, and
 * missing inputs. The picker and viewer tests reuse these helpers.
 */
package org.mimeren.secret.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hyn.com.amazingcalc.R;
import hyn.com.amazingcalc.cache.CryptoFileManager;
import hyn.com.amazingcalc.cache.EncryptedStreamException;
import hyn.com.amazingcalc.cache.FileCryptException;
import hyn.com.amazingcalc.cache.FileOperationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeren.secret.BrowserMainActivity;
import org.mimeren.secret.BrowserTest;
import org.mimeren.secret.TestSupport;
import org.mimeren.secret.core.ObscureFileInfo;
import org.mimeren.secret.core.init.AppInitializer;
import org.mimeren.secret.picker.AndroidFileInfo;
import org.mimeren.secret.picker.FilePickerActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileStoreTest {
    /**
     * A file of seeded random bytes in the device's camera folder.
     */
    public static File plainFile(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes the content repeatable, so two calls with the same
        // size but different names write identical bytes.
        new Random(size).nextBytes(bytes);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // mkdirs creates DCIM under the external storage root when it is absent; its result is
        // ignored because the folder may already exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * A PNG of random pixels: a side of 40 makes a file under 128 KiB, one of 300 a file over it.
     */
    public static File imageFile(String name, int side) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Random random = new Random(side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Alpha is forced to 0xff and the color bits are random, so PNG compression has
                // little to squeeze and file size grows with side squared. A side of 40 gives 1600
                // pixels and stays under 128 KiB, while a side of 300 gives 90000 pixels and lands
                // well over it.
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt());
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static ListView list(FilePage page) {
        // The page must already have created its view, or getView() has nothing to search.
        return (ListView) page.getView().findViewById(R.id.list_view);
    }

    static View row(FilePage page, int position) {
        // Asks the adapter for a fresh row with no recycled view, so the row reflects the current
        // data but is not the view on screen.
        return list(page).getAdapter().getView(position, null, list(page));
    }

    public static void longPress(FilePage page, int position) {
        // Calls the page's listener directly, passing the position as both position and id, so
        // touch handling is bypassed.
        page.onItemLongClick(list(page), row(page, position), position, position);
    }

    public static void tap(FilePage page, int position) {
        page.onItemClick(list(page), row(page, position), position, position);
    }

    public static boolean isSelecting(FilePage page) {
        return page.isSelectableMode();
    }

    /**
     * Opens the page's import item, answers the picker with the files, and waits until they are
     * hidden.
     */
    public static void pickAndHide(BrowserMainActivity browser, final FilePage page, String type, File... files)
            throws Exception {
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import)));
        Intent pick = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(type, pick.getType());
        ArrayList<AndroidFileInfo> chosen = new ArrayList<>();
        for (File file : files) {
            chosen.add(new AndroidFileInfo(file.getPath(), type));
        }
        // The result carries AndroidFileInfo entries under the "data" extra, the same shape
        // FilePickerActivity returns in FilePickerTest.
        shadowOf(browser).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", chosen));
        // Hiding runs behind a ProgressDialog, and its dismissal is what the helper treats as
        // completion.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        TestSupport.waitFor(() -> !progress.isShowing());
    }

    @Test
    public void pagesHideChosenFilesEncryptedAndListThemWithThumbnails() throws Exception {
        File small = imageFile("small.png", 40);
        File large = imageFile("large.png", 300);
        File video = plainFile("clip.mp4", 200 * 1024);
        byte[] smallBytes = Files.readAllBytes(small.toPath());
        byte[] largeBytes = Files.readAllBytes(large.toPath());
        // Guards the premise that the two images straddle 128 KiB, so both sides of that size are
        // exercised.
        assertTrue(smallBytes.length < 128 * 1024 && largeBytes.length > 128 * 1024);

        BrowserMainActivity browser = BrowserTest.enter();
        // Page 1 is the image page and page 0 the video page, as the MIME types checked in
        // pickAndHide confirm.
        BrowserTest.pick(browser, 1);
        final FilePage imagePage = (FilePage) BrowserTest.page(browser);
        pickAndHide(browser, imagePage, "image/*", small, large);
        // Hiding removes the originals from DCIM.
        assertFalse(small.exists() || large.exists());
        assertEquals(2, list(imagePage).getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View row = row(imagePage, i);
            String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
            byte[] original = name.equals("small.png") ? smallBytes : largeBytes;
            // The hidden copy lives in FileManager.storageDir under the entry's fileName, not
            // under the display name read from the row.
            File hidden = new File(FileManager.storageDir, imagePage.files.get(i).fileName);
            byte[] stored = Files.readAllBytes(hidden.toPath());
            // Only the first 16 bytes are compared, and they must differ from the original's.
            assertFalse(Arrays.equals(Arrays.copyOf(original, 16), Arrays.copyOf(stored, 16)));
            // Sizes above 1536 bytes show in KB with one decimal, and smaller ones in bytes. For
            // example, 2048 bytes reads "2.0 KB" and 1000 bytes reads "1000 B".
            assertEquals(original.length > 1536 ? String.format("%.1f KB", original.length / 1024.0) : original.length + " B",
                    ((TextView) row.findViewById(R.id.size)).getText().toString());
            // The encode time is checked only for a leading "20".
            assertTrue(((TextView) row.findViewById(R.id.encode_time)).getText().toString().startsWith("20"));
            // Thumbnails are cached under the hidden file's path. The row's view is polled until
            // it holds that same Bitmap instance, because the image may be set on it later.
            final Bitmap thumbnail = AppInitializer.getThumbnailCache().get(hidden.getPath());
            assertNotNull(thumbnail);
            final ThumbnailImageView view = (ThumbnailImageView) row.findViewById(R.id.thumbnail);
            TestSupport.waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap() == thumbnail);
        }

        BrowserTest.pick(browser, 0);
        FilePage videoPage = (FilePage) BrowserTest.page(browser);
        pickAndHide(browser, videoPage, "video/*", video);
        assertEquals(1, list(videoPage).getAdapter().getCount());
        assertEquals("clip.mp4", ((TextView) row(videoPage, 0).findViewById(R.id.name)).getText().toString());

        // After init runs again, getFiles reports the two images and getVideoFiles reports the one
        // video, so the two pages' files are kept apart.
        FileManager.getInstance().init();
        assertEquals(2, FileManager.getInstance().getFiles().size());
        assertEquals(1, FileManager.getInstance().getVideoFiles().size());
    }

    @Test
    public void selectModeTogglesSelectsAllAndNoneDeletesAndRecovers() throws Exception {
        File small = imageFile("small.png", 40);
        File large = imageFile("large.png", 300);
        byte[] smallBytes = Files.readAllBytes(small.toPath());
        byte[] largeBytes = Files.readAllBytes(large.toPath());
        BrowserMainActivity browser = BrowserTest.enter();
        BrowserTest.pick(browser, 1);
        FilePage page = (FilePage) BrowserTest.page(browser);
        for (File file : new File[]{small, large, plainFile("gone.png", 1000)}) {
            // importFile is called directly, which skips the picker and the progress dialog;
            // idling the main looper then lets the page pick up the three entries.
            FileManager.getInstance().importFile(file.getPath());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page.files.size());
        int gone = 0;
        // The test does not fix the list order, so it searches for the position of gone.png.
        while (!page.files.get(gone).displayName.equals("gone.png")) {
            gone++;
        }

        // The long press enters select mode and selects the pressed row. One tap on another row
        // adds it and a second tap removes it, leaving exactly one selected.
        longPress(page, gone);
        assertTrue(isSelecting(page));
        // Picks a different row among the three; for example, gone = 2 gives 0.
        int other = (gone + 1) % 3;
        tap(page, other);
        tap(page, other);
        assertEquals(1, page.selectedFiles.size());
        // Select-all takes every row and unselect clears them while select mode stays on, which is
        // why the tap below can still select.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_select));
        assertEquals(3, page.selectedFiles.size());
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_unselect));
        assertEquals(0, page.selectedFiles.size());

        tap(page, gone);
        String goneName = page.files.get(gone).fileName;
        // Deleting ends select mode and removes both the list entry and the hidden file.
        page.getView().findViewById(R.id.delete).performClick();
        assertFalse(isSelecting(page));
        assertEquals(2, page.files.size());
        assertFalse(new File(FileManager.storageDir, goneName).exists());

        longPress(page, 0);
        tap(page, 1);
        // Recover empties the page and writes each file back byte for byte into the storage
        // helper's public path, under its display name.
        page.getView().findViewById(R.id.recover).performClick();
        assertEquals(0, page.files.size());
        File publicDir = new File(FileManager.getInstance().getStorageHelper().getPublicPath());
        assertArrayEquals(smallBytes, Files.readAllBytes(new File(publicDir, "small.png").toPath()));
        assertArrayEquals(largeBytes, Files.readAllBytes(new File(publicDir, "large.png").toPath()));
    }

    @Test
    public void aNameWhoseCodeHoldsASlashIsHiddenAndRecovered() throws Exception {
        // "\u513f\u5b50.png" encodes to a Base64 name that begins "5YS/".
        File file = plainFile("\u513f\u5b50.png", 1000);
        byte[] bytes = Files.readAllBytes(file.toPath());
        FileManager store = FileManager.getInstance();
        // A '/' inside a stored name would act as a path separator, so the test checks that the
        // display name and the bytes survive the round trip.
        store.importFile(file.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u513f\u5b50.png", store.getFiles().get(0).displayName);
        // The list is copied because recovering removes entries from the store's list, as the
        // select-mode test shows.
        store.recoverFiles(new ArrayList<>(store.getFiles()));
        File publicDir = new File(store.getStorageHelper().getPublicPath());
        assertArrayEquals(bytes, Files.readAllBytes(new File(publicDir, "\u513f\u5b50.png").toPath()));
    }

    @Test
    public void cutHiddenFilesThatFailToRecoverStayHidden() throws Exception {
        FileManager store = FileManager.getInstance();
        // Encrypted in place, and encrypted whole.
        store.importFile(plainFile("clip.mp4", 200 * 1024).getPath());
        store.importFile(plainFile("short.mp4", 1000).getPath());
        shadowOf(Looper.getMainLooper()).idle();
        // Copied so that both entries can still be checked after the recovery attempt.
        ArrayList<ObscureFileInfo> hidden = new ArrayList<>(store.getVideoFiles());
        for (ObscureFileInfo info : hidden) {
            try (RandomAccessFile cut = new RandomAccessFile(new File(FileManager.storageDir, info.fileName), "rw")) {
                // Dropping the last byte of each hidden file makes its recovery fail, both for the
                // large clip and the short one.
                cut.setLength(cut.length() - 1);
            }
        }
        // A failed recovery keeps the data. Each hidden file stays on disk, nothing appears in the
        // public folder, and both entries remain listed.
        store.recoverFiles(hidden);
        for (ObscureFileInfo info : hidden) {
            assertTrue(new File(FileManager.storageDir, info.fileName).exists());
            assertFalse(new File(store.getStorageHelper().getPublicPath(), info.displayName).exists());
        }
        assertEquals(2, store.getVideoFiles().size());
    }

    @Test(expected = EncryptedStreamException.class)
    public void aNameThatIsNoHiddenFileIsRefused() throws Exception {
        // A file that was never produced by hiding is refused with EncryptedStreamException.
        new CryptoFileManager().parseFileName(plainFile("plain.png", 10));
    }

    @Test
    public void missingFilesFailToHideAndToRecover() {
        CryptoFileManager manager = FileManager.getInstance().getCryptoFileManager();
        // The file is never created, so both directions must throw. If the AssertionError is
        // reached, no exception was raised, and it is not caught by the specific catch below.
        File missing = new File(FileManager.storageDir, "missing.png");
        try {
            manager.encryptFile(missing.getPath());
            throw new AssertionError("hid a missing file");
        } catch (FileOperationException expected) {
        }
        try {
            manager.decryptFileWithMode(missing, new File(FileManager.storageDir, "out.png"), true, true);
            throw new AssertionError("recovered a missing file");
        } catch (FileCryptException expected) {
        }
    }
}
