/*
 * Base RecyclerView adapter holding its rows in items. Every mutator changes items inside
 * synchronized(lock) and notifies after leaving the lock. Whole-list changes use
 * notifyDataSetChanged, while the single-item adds report the exact inserted row. Many methods are
 * aliases that forward to setData, addData, clear or notifyDataSetChanged.
 */
package base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：数据在items里，改动items时先锁lock，改完刷新列表。
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items = new ArrayList<>();
    public Object lock = new Object();
    // 点击某一行时回调行号
    public IndexSelectedListener indexSelectedListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 列表项的parent总是RecyclerView
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public int size() {
        return getCount();
    }

    public int getRecordCount() {
        return getCount();
    }

    /**
     * 用list替换全部数据
     */
    public void setData(List list) {
        // Clearing and refilling under one lock keeps any reader that also takes lock from seeing
        // a half-replaced list. A null list leaves the adapter empty.
        synchronized (lock) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void setItems(List list) {
        setData(list);
    }

    public void replaceItems(List list) {
        setData(list);
    }

    public void setRecords(List list) {
        setData(list);
    }

    /**
     * 把list接到末尾
     */
    public void addData(List list) {
        // A null list is ignored and sends no notify. An empty list still triggers a full refresh.
        if (list == null) {
            return;
        }
        synchronized (lock) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List list) {
        addData(list);
    }

    public void addAll(List list) {
        addData(list);
    }

    public void appendItems(List list) {
        addData(list);
    }

    public void addRecords(List list) {
        addData(list);
    }

    /**
     * 把list插到最前面
     */
    public void addAllAtStart(List list) {
        if (list == null) {
            return;
        }
        synchronized (lock) {
            items.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    /**
     * 新的一条放在最前面（聊天列表倒序显示，第0条在最下面）
     */
    public void add(Object item) {
        synchronized (lock) {
            // Items [b, c] become [a, b, c], and only row 0 is announced as inserted.
            items.add(0, (T) item);
        }
        notifyItemInserted(0);
    }

    /**
     * 一条接到末尾
     */
    public void addItem(Object item) {
        int position;
        synchronized (lock) {
            items.add((T) item);
            // The position is read inside the lock, so it matches the item just added.
            position = items.size() - 1;
        }
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        synchronized (lock) {
            // The int overload of List.remove is used, so this removes by index, not by value.
            items.remove(position);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (lock) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * 选中某一行
     */
    public interface IndexSelectedListener {
        void onIndexSelected(int index);

        /**
         * Both defaults forward to onIndexSelected, so an implementer only needs that one method.
         */
        default void onItemClick(int index) {
            onIndexSelected(index);
        }

        default void onItemAction(int index) {
            onIndexSelected(index);
        }
    }
}
