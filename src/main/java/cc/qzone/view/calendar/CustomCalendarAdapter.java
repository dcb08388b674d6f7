package cc.qzone.view.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Pages of the sign-in calendar: one CalendarView a month, from a year before the current month
 * to a year after it.
 */
public class CustomCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MONTHS_AROUND = 12;

    private final CustomDate current = CustomDate.today();

    /**
     * The position of the current month.
     */
    public int getTodayPosition() {
        return MONTHS_AROUND;
    }

    public CustomDate getDate(int position) {
        return current.plusMonths(position - MONTHS_AROUND);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CalendarView view = new CalendarView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CalendarView) holder.itemView).setDate(getDate(position));
    }

    @Override
    public int getItemCount() {
        return MONTHS_AROUND * 2 + 1;
    }
}
