package org.mimeren.secret.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.VideoView;

import hyn.com.amazingcalc.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeren.secret.BrowserMainActivity;
import org.mimeren.secret.BrowserTest;
import org.mimeren.secret.TestSupport;
import org.mimeren.secret.browser.FileManager;
import org.mimeren.secret.browser.FileStoreTest;
import org.mimeren.secret.browser.FilePage;
import org.mimeren.secret.core.ObscureFileInfo;
import org.mimeren.common.util.KeyHasher;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    static void tapRow(BrowserMainActivity browser, int position) {
        FileStoreTest.tap((FilePage) BrowserTest.page(browser), position);
    }

    /**
     * What a page of the pager shows: a decoded image's width, or -1 for the failed placeholder.
     */
    static int shown(ZoomPhotoView view) {
        Drawable drawable = view.getDrawable();
        // The placeholder is recognised by its resource id. A drawable made from a bitmap has
        // resource id 0 and reports the bitmap's width, for example 40 for small.png; any other
        // resource reports 0.
        if (shadowOf(drawable).getCreatedFromResId() == R.drawable.default_thumbnail_failed) {
            return -1;
        }
        return shadowOf(drawable).getCreatedFromResId() == 0 ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    @Test
    public void tappedImageOpensTheViewerThereWithDecodedPages() throws Exception {
        for (File file : new File[]{FileStoreTest.imageFile("small.png", 40), FileStoreTest.imageFile("large.png", 300),
                FileStoreTest.plainFile("broken.png", 300)}) {
            FileManager.getInstance().importFile(file.getPath());
        }
        BrowserMainActivity browser = BrowserTest.enter();
        BrowserTest.pick(browser, 1);
        tapRow(browser, 1);
        Intent intent = shadowOf(browser).getNextStartedActivity();
        // The tapped row's index travels as "position", and the pager opens on that item.
        assertEquals(1, intent.getIntExtra("position", -1));
        ImagePlayerActivity viewer = Robolectric.buildActivity(ImagePlayerActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());

        // A ViewPager keeps the current page and its neighbours attached. With three files and the
        // middle one current, all three pages exist, and they must show 40, 300 and -1 in some
        // order.
        TestSupport.waitFor(() -> {
            Set<Integer> widths = new HashSet<>();
            for (int i = 0; i < pager.getChildCount(); i++) {
                widths.add(shown((ZoomPhotoView) pager.getChildAt(i)));
            }
            return widths.equals(Set.of(40, 300, -1));
        });
        // A page on screen that is given another image shows that image.
        int broken = 0;
        while (shown((ZoomPhotoView) pager.getChildAt(broken)) != -1) {
            broken++;
        }
        ZoomPhotoView failed = (ZoomPhotoView) pager.getChildAt(broken);
        ObscureFileInfo small = FileManager.getInstance().getFiles().stream()
                .filter(info -> info.displayName.equals("small.png")).findFirst().get();
        // Giving the placeholder page another file replaces the placeholder with that image.
        failed.setImage(new File(FileManager.storageDir, small.fileName).getPath(), small);
        TestSupport.waitFor(() -> shown(failed) == 40);
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
    }

    static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 becomes an IOException that carries the code.
        if (connection.getResponseCode() != 200) {
            throw new IOException(String.valueOf(connection.getResponseCode()));
        }
        // parseLong fails if the Content-Length header is missing, so the response must declare
        // its length explicitly.
        assertEquals(connection.getContentLengthLong(), Long.parseLong(connection.getHeaderField("Content-Length")));
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    static int status(String url) throws IOException {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @Test
    public void tappedVideoPlaysFromTheLocalServerUntilTheBrowserCloses() throws Exception {
        File video = FileStoreTest.plainFile("clip.mp4", 200 * 1024);
        byte[] original = Files.readAllBytes(video.toPath());
        FileManager.getInstance().importFile(video.getPath());
        // The browser is started directly with a hashed key extra instead of going through the key
        // screen.
        Intent key = new Intent().putExtra("key", KeyHasher.hash("123456"));
        ActivityController<BrowserMainActivity> controller = Robolectric.buildActivity(BrowserMainActivity.class, key).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The server binds on its own thread, taking the next port when one is in use.
        Thread.sleep(300);
        tapRow(controller.get(), 0);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        String url = intent.getStringExtra("path");
        // The port is chosen at run time, and the file is named by a path query parameter.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/file\\?path=.+"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.myvideoview)).getVideoPath());

        // The served body equals the original bytes exactly.
        assertArrayEquals(original, fetch(url));
        String base = url.substring(0, url.indexOf("/file"));
        // A path that climbs out of the folder with ".." is answered with 500, and an unknown
        // route with 404.
        assertEquals(500, status(base + "/file?path=" + URLEncoder.encode(video.getParent() + "/../../x", "utf-8")));
        assertEquals(404, status(base + "/nothing?path=x"));

        // Destroying the browser shuts the server down, so the next connection must fail with
        // ConnectException.
        controller.destroy();
        try {
            status(url);
            throw new AssertionError("the server still answers");
        } catch (ConnectException expected) {
        }
        // FileManager.getInstance() is shared state, so the test stops it before finishing.
        FileManager.getInstance().stop();
    }
}
