/*
 * Supplies the cells of a group-contents view from a list of strings, each shown in a CopyTextView
 * with emotion spans applied. The adapter keeps its own copy of the strings, and updateData swaps
 * that copy and asks the view to refresh.
 */
package cc.qzone.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import cc.qzone.R;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.view.CopyTextView;
import cc.qzone.view.group.GroupContentsAdapter;

import java.util.ArrayList;
import java.util.List;

class GroupGridAdapter extends GroupContentsAdapter {

    private Context context;
    private List<String> datas;

    GroupGridAdapter(Context context,
                            List<String> datas) {
        this.context = context;
        // The strings are copied into a private list, so later changes to the caller's list have
        // no effect. A null or empty input leaves the adapter with zero items.
        this.datas = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }
    }

    @Override
    public View onCreateView(View convertView, ViewGroup parent, int position) {
        // A recycled view is returned as is; onBindData then replaces its text.
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_grop_content, null);
        }
        return view;
    }

    @Override
    public void onBindData(int position, @NonNull View view) {
        String m = datas.get(position);
        CopyTextView tvText = (CopyTextView) view.findViewById(R.id.tv_group_item);
        tvText.setParentLevel(3);
        tvText.setText(SpanStringUtils.getEmotionContent(context, tvText, m));
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * The new list must be non-null, since addAll would throw on null after the old items were
     * already cleared.
     */
    public void updateData(List<String> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataChanged();
    }


}
