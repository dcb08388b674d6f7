/*
 * Shows one user's profile as the single row of a list. getView inflates the profile layout once
 * and caches its child views in a ViewHolder stored as the view's tag. It then passes the profile
 * given to the constructor to ViewHolder.fillData, which writes the gold, rank name and icon,
 * birthday, gender label and experience bar. Exceptions in getView, the holder lookup or fillData
 * are logged, not thrown, and a failing getView returns null.
 */
package cc.qzone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.widget.UIExperienceView;

@SuppressLint("NewApi")
public class UserProfileAdapter extends BaseAdapter {

	private static final CommonLog log = LogFactory
			.createLog("WallListAdapter");
	private Activity activity;
	private UserInfoEntity mUserInfo = null;
	
	
	/**
	 * The activity supplies the layout inflater and resources. A null profile leaves every view as
	 * inflated, because fillData skips a null item.
	 */
	public UserProfileAdapter(Activity activity,UserInfoEntity userInfo){
		this.activity = activity;
		this.mUserInfo = userInfo;
	}
	@Override
	public int getCount() {
		// Always exactly one row, whether or not a profile was given.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the row's data comes only from the profile passed to
		// the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			View view = convertView;
			ViewHolder holder;
			if (view == null) {
				// The holder is stored as the tag so that a recycled convertView skips the
				// findViewById lookups.
				view = activity.getLayoutInflater().inflate(R.layout.ui_user_homepage_profile, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Runs for both new and recycled views, so the row always reflects mUserInfo.
			holder.fillData(mUserInfo);
			return view;
		}catch (Exception e) {
			log.e(e);
		}
		return null;
	}

	public class ViewHolder {
		TextView birthdayContentTxt,genderContentTxt,goldContentTxt,rankContentTxt;
		ImageView rankImageView;
		UIExperienceView experienceView;
		
		public ViewHolder(View view) {
			try {
				goldContentTxt = (TextView) view.findViewById(R.id.goldContentTxt);
				rankContentTxt = (TextView) view.findViewById(R.id.rankContentTxt);
				rankImageView =  (ImageView) view.findViewById(R.id.rankImageView);
				
				birthdayContentTxt = (TextView) view.findViewById(R.id.birthdayContentTxt);
				genderContentTxt = (TextView) view.findViewById(R.id.genderContentTxt);
				experienceView = (UIExperienceView) view.findViewById(R.id.experience);
			} catch (Exception e) {
				log.e(e);
			}
		}

		public void fillData(UserInfoEntity item) {
			try {
				if(item != null){
					goldContentTxt.setText(item.user_gold);
					rankContentTxt.setText(item.group_name);
					// The drawable name is built from group_icon, e.g. group_icon "3" gives
					// "top_rank_3". If no such drawable exists, getIdentifier returns 0 and
					// the rank image is cleared.
					String group_icon = "top_rank_"+item.group_icon;
					int image = activity.getResources().getIdentifier(group_icon, "drawable", activity.getPackageName());
					rankImageView.setImageDrawable(image != 0 ? activity.getResources().getDrawable(image) : null);
					
					// Parts are joined with dashes exactly as given: 1990, 5, 3 gives "1990-5-3"
					// with no zero padding, and a null part prints as "null".
					String birthdayStr = String.format("%s-%s-%s", item.birth_year,item.birth_month,item.birth_day);
					birthdayContentTxt.setText(birthdayStr);
					
					// Only the exact string "1" gets the first label; any other value, including
					// empty, gets the second. A null user_gender throws here, and the catch then
					// skips the experience bar.
					if(item.user_gender.equals("1")){
						genderContentTxt.setText("男");
					}else{
						genderContentTxt.setText("女");
					}
					// Set last, so an exception in any step above leaves the bar unchanged.
					experienceView.setPercent(item.group_now_grade, item.group_next_grade);
				}
			} catch (Exception e) {
				log.e(e);
			}
		}
	}
}
