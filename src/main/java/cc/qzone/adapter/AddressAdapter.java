/*
 * List adapter that shows each AddressEntity as one row whose text is the entity's "name" value.
 * The constructor gives the same list to ArrayAdapter and keeps it for getCount, so the row count
 * and getItem read one list. getView reuses recycled rows through a ViewHolder stored in the
 * view's tag.
 */
package cc.qzone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.entity.AddressEntity;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class AddressAdapter extends ArrayAdapter<AddressEntity> {
	private static final CommonLog log = LogFactory.createLog("AddressAdapter");
	private ArrayList<?> listItem = new ArrayList<AddressEntity>();
	private Activity activity;

	public AddressAdapter(Activity context, ArrayList<AddressEntity> _listItem,
			View theView) {
		super(context, 0, _listItem);
		try {
			activity = context;
			listItem = _listItem;

		} catch (Exception ex) {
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
		View v = convertView;
		try {
			ViewHolder holder = null;
			// A null convertView means there is no recycled row, so a new one is inflated and its
			// holder is set as the tag that the else branch reads back.
			if (convertView == null)

			{
				LayoutInflater inflater = activity.getLayoutInflater();
				v = inflater.inflate(R.layout.list_item_title, null);
				holder = new ViewHolder(v);
				v.setTag(holder);
			} else
				holder = (ViewHolder) v.getTag();
			AddressEntity addressEntity = getItem(position);
			holder.fillData(addressEntity);
			return v;
		} catch (Exception ex) {
			log.e(ex);
			// Any failure is logged and null is returned instead of a row.
			return null;
		}
	}

	public class ViewHolder {
		TextView text;

		public ViewHolder(View view) {
			this.text = (TextView) view.findViewById(R.id.text);
		}

		public void fillData(AddressEntity addressEntity) {
			try {
				String title = addressEntity.getString("name");
				text.setText(title);
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	}
}
