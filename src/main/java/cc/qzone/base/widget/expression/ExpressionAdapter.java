/*
 * Adapts one page of emoji entities to a grid, giving each entity a square ImageView of its
 * drawable; the page list is kept by reference.
 */
package cc.qzone.base.widget.expression;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One page of the emoji grid: a picture per emoji.
 */
public class ExpressionAdapter extends BaseAdapter {

	private final Context context;
	private final List<ExpressionEntity> list;

	public ExpressionAdapter(Context context, List<ExpressionEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled ImageView is reused when offered. The size is 36 dp, for example 108 px at
		// density 3, and the layout params are reset on every call so that reused views match too.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = (int) (36 * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		view.setImageResource(list.get(position).getId());
		return view;
	}
}
