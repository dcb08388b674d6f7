package cc.qzone.view.calendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * Turns a RecyclerView into a month-paging calendar: horizontal pages that snap, opening on the
 * current month, with arrows to the month before and after. The page listener hears of every
 * month the calendar comes to rest on, the first one included.
 */
public class CalendarRecyclerHelper {

    public static void init(Context context, RecyclerView recyclerView, final CustomCalendarAdapter adapter,
                            final CalendarView.OnCalendarPageChanged listener) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(adapter.getTodayPosition());
        listener.onPageChanged(adapter.getDate(adapter.getTodayPosition()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int shown = adapter.getTodayPosition();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int position = currentPage(recyclerView);
                if (position != RecyclerView.NO_POSITION && position != shown
                        && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    shown = position;
                    listener.onPageChanged(adapter.getDate(position));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrolled(recyclerView, 0, 0);
                }
            }
        });
    }

    /**
     * Goes to the month before the one shown.
     */
    public static void left(RecyclerView recyclerView) {
        int position = currentPage(recyclerView);
        if (position > 0) {
            recyclerView.scrollToPosition(position - 1);
        }
    }

    /**
     * Goes to the month after the one shown.
     */
    public static void right(RecyclerView recyclerView) {
        int position = currentPage(recyclerView);
        if (position != RecyclerView.NO_POSITION && position + 1 < recyclerView.getAdapter().getItemCount()) {
            recyclerView.scrollToPosition(position + 1);
        }
    }

    private static int currentPage(RecyclerView recyclerView) {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }
}
