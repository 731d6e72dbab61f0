/*
 * When the web view starts a download, passes the URL to the system as an ACTION_VIEW intent. The
 * user agent, disposition, MIME type and length are ignored, and a missing handler is only
 * printed.
 */
package hyn.com.amazingcalc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {
	final WebActivity activity;
	WebDownloadListener(WebActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		try {
			activity.startActivity(i);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
