/*
 * Lists saved accounts for switching. Two adapter-wide settings, edit mode and the current
 * account, decide on every bind whether a row shows its delete button and whether it shows the
 * status mark. Both setters refresh the whole list, so changing either one redraws every visible
 * row.
 */
package cc.qzone.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.utils.CommUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChangeAccountAdapter extends BaseQuickAdapter<UserAccount, BaseViewHolder> {

    public ChangeAccountAdapter(int layoutResId, @Nullable List<UserAccount> data) {
        super(layoutResId, data);
    }

    /**
     * When true, every row shows its delete icon; it is set only through setCanEdit.
     */
    private boolean editStatus = false;
    /**
     * Compared by account id rather than by reference, so an equal account loaded from elsewhere
     * still marks the right row; while null, no row shows the status mark.
     */
    private UserAccount currentAccount = null;

    @Override
    protected void convert(BaseViewHolder helper, UserAccount item) {
        ImageView del = (ImageView) helper.itemView.findViewById(R.id.iv_delete);
        ImageView status = (ImageView) helper.itemView.findViewById(R.id.iv_status);
        CircleImageView imageView = (CircleImageView) helper.itemView.findViewById(R.id.ic_avatar);
        TextView title = (TextView) helper.itemView.findViewById(R.id.tv_account_name);
        TextView content = (TextView) helper.itemView.findViewById(R.id.tv_account_number);
        // Registers the delete icon as a child click target, so taps on it reach the adapter's
        // child click listener even while the icon is hidden.
        helper.addOnClickListener(R.id.iv_delete);
        if(editStatus){
            del.setVisibility(View.VISIBLE);
        } else{
            del.setVisibility(View.GONE);
        }
        // TextUtils.equals treats two null ids as equal, so a current account with a null id would
        // mark every row whose id is also null.
        if(currentAccount != null && TextUtils.equals(item.getAccountId(), currentAccount.getAccountId())){
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.INVISIBLE);// 里面除当前用户外，其他布局完全一样，必须强制隐藏状态，否则recycleview重复利用会导致显示bug
        }
        CommUtils.setAvatarUrl(mContext, imageView, item.getAccountAvartar());
        title.setText(item.getAccountName());
        content.setText(item.getAccountNumber());
    }

    /**
     * Redraws all rows because the previously current row must lose its mark as well as the new
     * one gaining it.
     */
    public void setCurrentAccount(UserAccount account){
        this.currentAccount = account;
        notifyDataSetChanged();
    }

    public UserAccount getCurrentAccount(){
        return this.currentAccount;
    }

    /**
     * Rebinds every row so all delete icons appear or disappear together.
     */
    public void setCanEdit(boolean whetherEdit){
        this.editStatus = whetherEdit;
        notifyDataSetChanged();
    }

}
