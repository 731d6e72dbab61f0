/*
 * Feeds a ViewPager one ZoomPhotoView per ObscureFileInfo. instantiateItem builds the page for a
 * position, and destroyItem removes it from the container. Each page loads the file named by its
 * info from FileManager.storageDir. The page object returned is the view itself, which is why
 * isViewFromObject compares by identity.
 */
package org.mimeren.secret.play;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import org.mimeren.secret.browser.FileManager;
import org.mimeren.secret.core.ObscureFileInfo;

/**
 * Pages through hidden images, one view per page.
 */
public class ImagePagerAdapter extends PagerAdapter {
	/**
	 * The list is held by reference, so the pager sees changes to it only after
	 * notifyDataSetChanged.
	 */
	List<ObscureFileInfo> infos;
	public ImagePagerAdapter(List<ObscureFileInfo> infos) {
		this.infos = infos;
	}
    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View createPage(ViewGroup container, int position) {
    	ObscureFileInfo info = infos.get(position);
    	ZoomPhotoView view = new ZoomPhotoView(container.getContext());
    	view.setImage(new File(FileManager.storageDir, info.fileName).getPath(), info);
		// The page is added to the container before it is returned, filling it in both directions.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }
}
