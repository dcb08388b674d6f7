package cc.qzone.adapter;

import android.app.Activity;
import android.view.View;

import cc.qzone.config.Constants;
import cc.qzone.entity.TopEntity;

import java.util.ArrayList;

/**
 * The ranking rows of the ranking screen's sort tabs: TopAdapter's rows, drawn for the ranking
 * that the tab names.
 */
public class TopListAdapter extends TopAdapter {

	/** The sort tabs: by likes, views, fans or level. */
	public enum TitleTabType {
		TITLELIKETAB, TITLEVIEWTAB, TITLEFANSTAB, TITLERANKTAB
	}

	/** The time tabs: today, this week, this month, all time. */
	public enum TimeTabType {
		TIMEDAYTAB, TIMEWEEKTAB, TIMEMONTHTAB, TIMETOTALTAB
	}

	public TopListAdapter(Activity activity, ArrayList<TopEntity> listItem, View listview,
			TitleTabType titleType) {
		super(activity, listItem, listview);
		if (titleType == TitleTabType.TITLEVIEWTAB) {
			topType = Constants.TopEnum.VIEWTOP;
		} else if (titleType == TitleTabType.TITLEFANSTAB) {
			topType = Constants.TopEnum.FANSTOP;
		} else if (titleType == TitleTabType.TITLERANKTAB) {
			topType = Constants.TopEnum.RANKTOP;
		} else {
			topType = Constants.TopEnum.LIKETOP;
		}
	}
}
