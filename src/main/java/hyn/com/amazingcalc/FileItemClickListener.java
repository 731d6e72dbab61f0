/*
 * Routes a tap on a file-list row by the MediaFile's type. Type 3 opens PhotoActivity with every
 * listed path and the tapped position. Types 1 and 2 choose between an external viewer fed by a
 * server URL and the in-app VideoActivity. Types 4 to 6 go through the fragment's openFile.
 * Nothing happens if the fragment's activity is no longer alive, if the type falls outside 1 to 6,
 * or, for types 1 and 2, if the application or its AdManager is missing.
 */
package hyn.com.amazingcalc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import hyn.com.amazingcalc.scan.MediaFile;
import hyn.com.amazingcalc.util.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	final FileListFragment fragment;
	FileItemClickListener(FileListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FragmentActivity activity = fragment.getActivity();
		if(!PrefsUtil.isActivityAlive(activity)) return;
		// The adapter reads from fragment.files, so position indexes the same list that the photo
		// branch copies below.
		MediaFile mediaFile = (MediaFile) fragment.adapter.getItem(position);
		switch (mediaFile.type) {
		case 3:
			Intent intent = new Intent(fragment.getActivity(), PhotoActivity.class);
			ArrayList<String> paths = new ArrayList<String>();
			MediaFile file;
			// Paths are copied in list order, so the index extra points at the tapped file inside
			// this list.
			for(Iterator<MediaFile> iter=fragment.files.iterator();iter.hasNext();)
			{
				file = iter.next();
				paths.add(file.path);
			}
			intent.putStringArrayListExtra("files", paths);
			intent.putExtra("index", position);
			fragment.getActivity().startActivity(intent);
			break;
		case 1: {
			AmazingApplication app = AmazingApplication.getInstance();
			if (app == null) break;
			AdManager syncService = app.getSyncService();
			if (syncService == null) break;
			// showAds is true when the returned count is a multiple of 5, for example 5 or 10, and
			// false for 1 to 4 or 6.
			int videoCount = PrefsUtil.incrementCounter(activity, "open_video_count");
			boolean showAds = ((videoCount%5)==0);
			// The external viewer is used only when showAds is false and shouldShowVideoAd()
			// returns true; otherwise VideoActivity receives the file along with showAds as its
			// ads extra.
			if(!showAds && syncService.shouldShowVideoAd()) {
				try {
					// The path is URL-encoded as UTF-8 into the path query parameter of the server
					// URL, so a/b.mp4 becomes file?path=a%2Fb.mp4.
					Uri uri = Uri.parse(String.format("%s/file?path=%s",
							AmazingApplication.getInstance().getServerUrl(),
							URLEncoder.encode(mediaFile.path, "utf-8")));
					Intent intent2 = new Intent(Intent.ACTION_VIEW);
					Log.v("URI:::::::::", uri.toString());
					intent2.setDataAndType(uri, mediaFile.mimeType);
					fragment.startActivity(intent2);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (ActivityNotFoundException e1) {
					e1.printStackTrace();
				}
			} else {
				Intent intent2 = new Intent(fragment.getActivity(), VideoActivity.class);
				intent2.putExtra("path", mediaFile.path);
				intent2.putExtra("file", mediaFile);
				intent2.putExtra("title", mediaFile.name);
				intent2.putExtra("ads", showAds);
				fragment.getActivity().startActivity(intent2);
			}
			}
			break;
		// Type 2 mirrors type 1 without the counter: shouldShowAudioAd() alone picks the external
		// viewer, and VideoActivity is started with no ads extra.
		case 2: {
			AmazingApplication app = AmazingApplication.getInstance();
			if (app == null) break;
			AdManager syncService = app.getSyncService();
			if (syncService == null) break;
			if(syncService.shouldShowAudioAd()) {
				try {
					Uri uri = Uri.parse(String.format("%s/file?path=%s",
							AmazingApplication.getInstance().getServerUrl(),
							URLEncoder.encode(mediaFile.path, "utf-8")));
					Intent intent2 = new Intent(Intent.ACTION_VIEW);
					Log.v("URI:::::::::", uri.toString());
					intent2.setDataAndType(uri, mediaFile.mimeType);
					fragment.startActivity(intent2);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (ActivityNotFoundException e1) {
					e1.printStackTrace();
				}
			} else {
				Intent intent2 = new Intent(fragment.getActivity(), VideoActivity.class);
				intent2.putExtra("path", mediaFile.path);
				intent2.putExtra("file", mediaFile);
				intent2.putExtra("title", mediaFile.name);
				fragment.getActivity().startActivity(intent2);
			}
		};break;
		case 6:
		case 5:
		case 4:
			// An ActivityNotFoundException from openFile is printed and the tap is otherwise
			// ignored.
			try {
				fragment.openFile(mediaFile);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
