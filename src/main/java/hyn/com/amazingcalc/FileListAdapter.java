/*
 * Adapts the fragment's files list to list rows. Each row is inflated from file_item once, its
 * child views are cached in a FileItemViewHolder tag, and it is then filled with a thumbnail, the
 * file name and a description. The description joins the fragment's date formatting of the
 * modified time with the formatted size. Counts and items are read straight from fragment.files,
 * so changes to that list show only once the adapter is notified.
 */
package hyn.com.amazingcalc;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hyn.com.amazingcalc.format.FileSizeFormatter;
import hyn.com.amazingcalc.scan.MediaFile;
import hyn.com.amazingcalc.util.FileThumbnailView;

import java.util.Date;

class FileListAdapter extends BaseAdapter {
	final FileListFragment fragment;
	FileListAdapter(FileListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		return fragment.files.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null) {
			// Rows are inflated with the application context and no parent; recycled views skip
			// this step.
			convertView = View.inflate(AmazingApplication.getInstance(), R.layout.file_item, null);
		} 
		// A recycled view already carries its holder, so findViewById runs only for freshly
		// inflated rows.
		FileItemViewHolder holder = (FileItemViewHolder)(convertView.getTag()==null?null:(FileItemViewHolder)convertView.getTag());
		if (holder == null)
		{
			holder = new FileItemViewHolder();
			holder.thumbnail = (FileThumbnailView)convertView.findViewById(R.id.file_thumbnail);
			holder.nameView = (TextView)convertView.findViewById(R.id.file_name);
			holder.descView = (TextView)convertView.findViewById(R.id.file_desc);
			convertView.setTag(holder);
		}
		// Clearing first stops a recycled row from keeping the previous file's thumbnail; types
		// without a case keep the cleared thumbnail.
		holder.thumbnail.clear();
		MediaFile mediaFile = (MediaFile)getItem(position);
		switch(mediaFile.type) {
		case 3:// image
			holder.thumbnail.setFailedImageId(R.drawable.image);
			holder.thumbnail.setPath(mediaFile.path);
			break;
		case 1:// video
			holder.thumbnail.setFailedImageId(R.drawable.video);
			holder.thumbnail.setPath(mediaFile.path);
			break;
		case 2:// audio
			holder.thumbnail.setFailedImageId(R.drawable.audio);
			holder.thumbnail.setPath(mediaFile.path);
			break;
		case 6:
			holder.thumbnail.setFailedImageId(R.drawable.document);
			holder.thumbnail.setPath(mediaFile.path);
			break;
		// Type 5 continues into the type 4 branch, which sets the same binary image and path again
		// before breaking.
		case 5:
			holder.thumbnail.setFailedImageId(R.drawable.binary);
			holder.thumbnail.setPath(mediaFile.path);
		case 4:
			holder.thumbnail.setFailedImageId(R.drawable.binary);
			holder.thumbnail.setPath(mediaFile.path);
			break;
		default:
			break;
		}
		holder.nameView.setText(mediaFile.name);
		{
			String descString = null;
			// The modified value is passed to Date, so it is treated as milliseconds since the
			// epoch.
			String date = fragment.dateFormat.format(new Date(mediaFile.modified));
			String size = FileSizeFormatter.format(mediaFile.size);
			// A tab separates the date from the size; an empty date drops the tab and leaves only
			// the size, and an empty size leaves the date followed by a tab.
			descString = TextUtils.isEmpty(date)?"":(date+"\t");
			descString = descString+(TextUtils.isEmpty(size)?"":size);
			if(descString!=null) {
				holder.descView.setText(descString);
			} else {
				holder.descView.setText("");
			}
		}
		return convertView;
	}

}
