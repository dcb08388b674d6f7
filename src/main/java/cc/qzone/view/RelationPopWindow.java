/*
 * Shows a drop-down list of partner relation names in a popup and reports which entry was tapped.
 * The constructor first fills datas with one QzoneListTitle per PartnerRelation value. Then init
 * builds the RecyclerView and hands that list to the adapter, so the popup opens already
 * populated. A tap dismisses the popup and passes the item and its position to the listener set
 * through setItemClickListener. refreshData can later swap in another list.
 */
package cc.qzone.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cc.qzone.R;
import cc.qzone.adapter.PartnerRelationAdapter;
import cc.qzone.bean.config.QzoneListTitle;
import cc.qzone.bean.user.PartnerRelation;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class RelationPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {


    private List<QzoneListTitle> datas = new ArrayList<>();
    private Context mContext;
    private View rootView;
    /**
     * Anchor of the latest single-argument showAsDropDown call; the other show methods leave it
     * unchanged.
     */
    public View location;
    private PartnerRelationAdapter mAdapter;


    public RelationPopWindow(Context context, int width) {
        super(context);
        mContext = context;
        getRelation();
        init(width);
    }


    public interface IOnItemSelectListener {
        void onClick(QzoneListTitle data, int position);
    }

    private IOnItemSelectListener listener;

    public void setItemClickListener(IOnItemSelectListener listener) {
        this.listener = listener;
    }

    private void init(int width) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_select, null);
        setContentView(rootView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mListView = rootView.findViewById(R.id.rv);
        // A layout manager declared by the inflated layout is kept; a vertical LinearLayoutManager
        // is added only when none exists.
        if (mListView.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mListView.setLayoutManager(manager);
        }
        mAdapter = new PartnerRelationAdapter(R.layout.item_pop_select_value, datas);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener a tap neither dismisses the popup nor reports anything; with
                // one, the popup is dismissed before the callback runs.
                if (listener != null) {
                    dismiss();
                    listener.onClick((QzoneListTitle) adapter.getItem(position), position);
                }
            }
        });
        mListView.setAdapter(mAdapter);

    }


    private RecyclerView mListView;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

    }

    public void refreshData(List<QzoneListTitle> list) {
        // A null list is ignored and the current entries stay; otherwise datas and the adapter
        // both switch to the given list.
        if (list != null) {
            this.datas = list;
            mAdapter.setNewData(list);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        this.location = anchor;
        super.showAsDropDown(anchor);
    }

    private void getRelation() {
        // Entries are built in enum order, so position 0 is the first PartnerRelation constant.
        datas.clear();
        for (PartnerRelation relation : PartnerRelation.values()) {
            QzoneListTitle qzoneListTitle = new QzoneListTitle(relation.getRelationName());
            datas.add(qzoneListTitle);
        }
    }
}
