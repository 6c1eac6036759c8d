/*
 * Wraps the adapter so the first row belongs to the header: position 0 is the header view,
 * positions 1 to columns - 1 are blank cells of the header's height, and position p >= columns
 * maps to item p - columns. The header must be added before setAdapter, since the wrapping happens
 * only there. On touch down the scroll offset is recorded, and on up or cancel it is compared with
 * the new offset to tell the callbacks the direction.
 */
package com.appyet.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.appyet.view.observablescrollview.ObservableScrollViewCallbacks;
import com.appyet.view.observablescrollview.ScrollState;
import com.appyet.view.observablescrollview.Scrollable;

/**
 * A GridView whose header takes the first row, so item i sits at position i + numColumns. Its
 * callbacks learn on touch up whether the touch scrolled the grid up or down.
 */
public class ObservableHeaderGridView extends GridView implements Scrollable {
    private View header;
    /**
     * With one column the header alone fills the first row.
     */
    private int columns = 1;
    private ObservableScrollViewCallbacks callbacks;
    private int downScrollOffset;

    public ObservableHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        header = view;
    }

    @Override
    public void setNumColumns(int numColumns) {
        columns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no header or a null adapter, the adapter goes in unwrapped.
        super.setAdapter(header == null || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Offset at touch start, kept for the comparison on up.
                downScrollOffset = computeVerticalScrollOffset();
                callbacks.onDownMotionEvent();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int offset = computeVerticalScrollOffset();
                // A larger offset means the content moved up: e.g. 120 at down and 300 at up gives
                // UP, 300 then 120 gives DOWN, and equal offsets give STOP.
                callbacks.onUpOrCancelMotionEvent(offset > downScrollOffset ? ScrollState.UP
                        : offset < downScrollOffset ? ScrollState.DOWN : ScrollState.STOP);
            }
        }
        // The callbacks are only informed and consume nothing, so the grid still scrolls normally.
        return super.onTouchEvent(ev);
    }

    /** The header, blank cells to fill its row, then the wrapped adapter's items. */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            // e.g. 3 columns and 10 items give 13 positions.
            return columns + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header-row positions have no item.
            return position < columns ? null : adapter.getItem(position - columns);
        }

        @Override
        public long getItemId(int position) {
            // -1 as the id for header-row cells.
            return position < columns ? -1 : adapter.getItemId(position - columns);
        }

        @Override
        public int getViewTypeCount() {
            // Header-row cells use IGNORE_ITEM_VIEW_TYPE, so they need no type of their own and
            // the wrapped adapter's count is enough.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps the header and fillers out of view recycling, so they
            // are never passed back as convertView to the wrapped adapter.
            return position < columns ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - columns);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return header;
            }
            if (position < columns) {
                // A new filler each time, since ignored view types are not recycled.
                View filler = new View(getContext());
                // Fillers take the header's layout height so the header row lines up; the header
                // must therefore have layout params.
                filler.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, header.getLayoutParams().height));
                return filler;
            }
            return adapter.getView(position - columns, convertView, parent);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its data changes refresh the grid.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
