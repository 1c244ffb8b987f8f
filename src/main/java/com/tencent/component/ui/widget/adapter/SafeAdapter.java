package com.tencent.component.ui.widget.adapter;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list-backed adapter whose data may be set from any thread: the new list is copied and swapped
 * in on the main thread, where the change is announced. Subclasses give getView.
 */
public abstract class SafeAdapter<T> extends BaseAdapter {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private List<T> datas = new ArrayList<T>();

    /**
     * null empties the adapter.
     */
    public void setDatas(final List<T> list) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    setDatas(list);
                }
            });
            return;
        }
        datas = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
