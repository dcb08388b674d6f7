package cc.qzone.account;

import android.support.v7.widget.RecyclerView;

import cc.qzone.testing.AppTesting;

import org.robolectric.shadows.ShadowToast;

/** What the account part's tests do beside AppTesting: clicking a list's row, the last toast. */
final class AccountTesting {

    private AccountTesting() {
    }

    /** Brings row position of the list into view, lays it out and clicks it. */
    static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppTesting.advance(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTesting.advance(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
