package hyn.com.amazingcalc;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import hyn.com.amazingcalc.util.LocalPhotoView;

import java.util.List;

/**
 * Pages through local photo paths, one view per page.
 */
class PhotoPagerAdapter extends PagerAdapter {
	List<String> paths;
	final PhotoActivity activity;
	PhotoPagerAdapter(PhotoActivity activity, List paths) {
		this.activity = activity;
		this.paths = paths;
	}
    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own key objects, so the view must be the object returned by
        // instantiateItem.
        return view == object;
    }

    public View createPage(ViewGroup container, int position) {
    	LocalPhotoView view = new LocalPhotoView(container.getContext());
    	view.setPath(paths.get(position));
		// -1 and -1 match MATCH_PARENT for both width and height.
		container.addView(view, -1, -1);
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
