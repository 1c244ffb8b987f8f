package com.tencent.qqgamemi.srp.ui.widget.pulltorefresh;

import java.util.Calendar;

/**
 * One Calendar per thread for the list's last-updated label.
 */
class CalendarThreadLocal extends ThreadLocal<Calendar> {
    final QQGamePullToRefreshListView owner;

    CalendarThreadLocal(QQGamePullToRefreshListView owner) {
        this.owner = owner;
    }

    @Override
    protected Calendar initialValue() {
        return Calendar.getInstance();
    }
}
