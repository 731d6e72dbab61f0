/*
 * Full-screen pager over FileManager's current file list, opened at the index given by the
 * "position" extra, which defaults to 0. The list is copied, so the adapter works on a fixed
 * snapshot even if the manager's list changes later.
 */
package org.mimeren.secret.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.baidu.mobstat.StatService;

import hyn.com.amazingcalc.R;

import java.util.ArrayList;
import java.util.List;

import org.mimeren.secret.browser.FileManager;
import org.mimeren.secret.core.ObscureFileInfo;

public class ImagePlayerActivity extends Activity {
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        pager = (HackyViewPager) findViewById(R.id.view_pager);
        setContentView(pager);

        List<ObscureFileInfo> infos = new ArrayList<ObscureFileInfo>(FileManager.getInstance().getFiles());
        final Intent intent = getIntent();
        final int selectPosition=intent.getIntExtra("position",0);

        pager.setAdapter(new ImagePagerAdapter(infos));
        // Comes after setAdapter so the position applies to the loaded pages; ViewPager clamps an
        // out-of-range index to the valid range.
        pager.setCurrentItem(selectPosition);

        // Keeps up to three pages on each side of the current one alive.
        pager.setOffscreenPageLimit(3);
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
}
