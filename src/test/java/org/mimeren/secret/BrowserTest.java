/*
 * Robolectric tests of BrowserMainActivity: entering with a key hash, switching pages from the
 * drawer, back presses in select mode and for exit, rebuilding a page's list, and closing without
 * a key. The public helpers enter, page and pick serve other tests too. enter and pick idle the
 * main looper so that posted work has run before anything is asserted.
 */
package org.mimeren.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import hyn.com.amazingcalc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeren.common.util.KeyHasher;
import org.mimeren.secret.browser.AudioPage;
import org.mimeren.secret.browser.FileManager;
import org.mimeren.secret.browser.FileStoreTest;
import org.mimeren.secret.browser.ImageFileListPage;
import org.mimeren.secret.browser.VideoFileListPage;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    public static BrowserMainActivity enter() {
        // The extra carries the hash of "123456", not the key text, matching what CalculatorTest
        // sees the calculator send under "key".
        Intent intent = new Intent().putExtra("key", KeyHasher.hash("123456"));
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class, intent).setup().get();
        // Runs whatever the activity posted during setup before the browser is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    public static Fragment page(BrowserMainActivity browser) {
        return browser.getFragmentManager().findFragmentById(R.id.container);
    }

    static ListView drawer(BrowserMainActivity browser) {
        // The drawer view is a container, and its first child is the list of entries.
        return (ListView) ((ViewGroup) browser.findViewById(R.id.navigation_drawer)).getChildAt(0);
    }

    /**
     * Taps the drawer's entry, as a user does after opening it.
     */
    public static void pick(BrowserMainActivity browser, int position) {
        ListView drawer = drawer(browser);
        // A row built by the adapter stands as the clicked view, and position is passed as both
        // position and id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerListsThePagesAndShowsThePickedOne() {
        BrowserMainActivity browser = enter();
        ListView drawer = drawer(browser);
        assertTrue(drawer.isShown());
        String entries = TestSupport.screenText(drawer);
        // The entries in order Video, Image, Audio give the positions 0, 1 and 2 used below.
        assertEquals("Video\nImage\nAudio\n", entries);
        assertTrue(page(browser) instanceof VideoFileListPage);

        pick(browser, 1);
        // Picking a page closes the drawer.
        assertFalse(drawer.isShown());
        Fragment imagePage = page(browser);
        assertTrue(imagePage instanceof ImageFileListPage);
        pick(browser, 1);
        // Picking the page already shown keeps the same fragment instance rather than building a
        // new one.
        assertSame(imagePage, page(browser));

        pick(browser, 2);
        assertTrue(page(browser) instanceof AudioPage);
        // Audio is a placeholder page whose only text is the unsupported message.
        assertEquals("Not supported yet\n", TestSupport.screenText(page(browser).getView()));
    }

    @Test
    public void backLeavesSelectModeThenExitsOnASecondPressWithin1500ms() throws Exception {
        BrowserMainActivity browser = enter();
        pick(browser, 1);
        ImageFileListPage page = (ImageFileListPage) page(browser);
        // Imports one plain file so that the list has a row at position 0 to long-press.
        FileManager.getInstance().importFile(FileStoreTest.plainFile("a.png", 10).getPath());
        shadowOf(Looper.getMainLooper()).idle();
        FileStoreTest.longPress(page, 0);
        assertTrue(FileStoreTest.isSelecting(page));
        // The first back press only leaves select mode, and shows no toast.
        browser.onBackPressed();
        assertFalse(FileStoreTest.isSelecting(page));
        assertEquals(0, ShadowToast.shownToastCount());

        // The next press shows the exit tip without finishing, and a third press right after it
        // finishes.
        browser.onBackPressed();
        assertEquals(browser.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aRebuiltPageListsEachFileOnce() throws Exception {
        BrowserMainActivity browser = enter();
        pick(browser, 1);
        Fragment page = page(browser);
        FileManager.getInstance().importFile(FileStoreTest.plainFile("a.png", 10).getPath());
        shadowOf(Looper.getMainLooper()).idle();
        // Detaching and reattaching rebuilds the page's view, and the list must still hold one row
        // rather than the file twice.
        browser.getFragmentManager().beginTransaction().detach(page).commitNow();
        browser.getFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(1, ((ListView) page.getView().findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void browserClosesAtOnceWithoutAKey() {
        // With no "key" extra, setup alone leaves the activity finishing.
        ActivityController<BrowserMainActivity> controller = Robolectric.buildActivity(BrowserMainActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
