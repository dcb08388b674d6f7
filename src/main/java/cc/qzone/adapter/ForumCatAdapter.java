/*
 * Lists forum categories, one text row per ForumCatEntity, showing its cat_name value. Rows are
 * reused through a ViewHolder kept in the view's tag. getItem reads from the list given to the
 * ArrayAdapter constructor, and the same list is kept in listItem for getCount.
 */
package cc.qzone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.entity.ForumCatEntity;

import java.util.ArrayList;

@SuppressLint("NewApi") 
public class ForumCatAdapter extends ArrayAdapter<ForumCatEntity> {
	private final static CommonLog log = LogFactory
			.createLog("AddressAdapter");

	/**
	 * Typed with a wildcard, so it is used only for its size.
	 */
	private ArrayList<?> listItem = new ArrayList<ForumCatEntity>();
	private Activity activity;

	public ForumCatAdapter(Activity activity, ArrayList<ForumCatEntity> listItem, View listview) {
		super(activity, 0, listItem);
		try{
		this.activity = activity;
		this.listItem = listItem;
		}catch(Exception ex) {
			log.e(ex);
		}
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.list_item_title, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// getItem and getCount both read the same list object handed to the constructor.
			ForumCatEntity item = getItem(position);
			holder.fillData(item);
			// On success the row returns here, and any exception falls through to the return of
			// null below.
			return convertView;
		} catch (Exception e) {
			log.e(e);
		}
		return null;
	}

	public class ViewHolder {
		TextView text;

		public ViewHolder(View view) {
			text = (TextView) view.findViewById(R.id.text);
		}

		public void fillData(ForumCatEntity item) {
			try {
				// The category name is read by key from the entity. If the lookup fails the error
				// is logged and a recycled row keeps its previous text.
				String title = item.getString("cat_name");
				this.text.setText(title);
			} catch (Exception e) {
				log.e(e);
			}
		}
	}

}
