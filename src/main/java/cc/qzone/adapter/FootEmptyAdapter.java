/*
 * Supplies a list with exactly one row, inflated from the empty-footer layout, whatever data the
 * list has. No data is bound to that row.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

public class FootEmptyAdapter extends ArrayAdapter<Object> {

	private final static CommonLog log = LogFactory
			.createLog("FootEmptyAdapter");

	private Activity activity;
	public enum TabType {
		AVATARTAB, PICTAB, SIGNTAB,NAMETAB
	}

	/**
	 * No list is given to super, so the adapter's size comes only from getCount.
	 */
	public FootEmptyAdapter(Activity activity) {
		super(activity, 0);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Always one row, the footer itself.
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// The layout is inflated only when there is no view to reuse, so a recycled
			// convertView is returned as it is.
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.list_footer_empty, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
		} catch (Exception e) {
			log.e(e);
		}
		return convertView;
	}

	public class ViewHolder {
		public ViewHolder(View view) {
		}
	}
}
