/*
 * Base list adapter that flattens sectioned data into ListView positions. Subclasses supply
 * section and row counts, layout ids and view holders. getCount records each section's row count,
 * and getView, getItemViewType and onItemClick use that record to map a flat position back to a
 * section and row. Rows are bound through holders kept in the view tag, and images load only while
 * the list isn't scrolling.
 */
package cn.dordefen.baselib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.LinkedList;

public abstract class YPBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    protected android.content.Context context;
    /**
     * Row count per section, rebuilt on each getCount call. Position mapping reads it, so getCount
     * must have run since the counts last changed.
     */
    private LinkedList<Integer> mSectionRowCounts = new LinkedList();
    private YPBaseAdapter.YPOnItemClickListener mOnItemClickListener;
    private boolean isScrolling;

    public YPBaseAdapter(Context ctx) {
        super();
        this.context = ctx;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift positions, so a tap on a header gives a negative adapterPosition and
        // no callback.
        int headerCount = ((ListView)view.getParent()).getHeaderViewsCount();
        int adapterPosition = position - headerCount;
        int section = this.getPositionSection(adapterPosition);
        int row = this.getPositionRow(adapterPosition);
        if(this.mOnItemClickListener != null && adapterPosition >= 0) {
            this.mOnItemClickListener.onItemClick(section, row);
        }

    }

    public int getSectionCount() {
        return 1;
    }

    public abstract int getRowCount(int section);

    public int getLayoutType(int section, int row) {
        return 1;
    }

    public abstract int getLayoutId(int section, int row);

    public abstract void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder);

    public abstract YPBaseViewHolder getViewHolder(int section, int row, View convertView);

    public void setOnItemClickListener(YPBaseAdapter.YPOnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public int getCount() {
        int totalCount = 0;
        this.mSectionRowCounts.clear();
        int sectionCount = this.getSectionCount();

        for(int i = 0; i < sectionCount; ++i) {
            int mRowCount = this.getRowCount(i);
            totalCount += mRowCount;
            this.mSectionRowCounts.add(Integer.valueOf(mRowCount));
        }

        return totalCount;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Returns the first section whose running row total exceeds the position; with counts [3,2],
     * position 4 gives section 1. A position past the end falls back to 0.
     */
    private int getPositionSection(int position) {
        int totalCount = 0;

        for(int i = 0; i < this.mSectionRowCounts.size(); ++i) {
            int s = this.mSectionRowCounts.get(i);
            totalCount += s;
            if(position < totalCount) {
                return i;
            }
        }

        return 0;
    }

    /**
     * startNum holds the first flat position of the current section, and the row is the offset
     * from it; with counts [3,2], position 4 gives 4 - 3 = 1.
     */
    private int getPositionRow(int position) {
        int totalCount = 0;
        int startNum = 0;

        for(int i = 0; i < this.mSectionRowCounts.size(); ++i) {
            int s = this.mSectionRowCounts.get(i);
            totalCount += s;
            if(position < totalCount) {
                startNum = position - startNum;
                return startNum;
            }

            startNum = totalCount;
        }

        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int section = this.getPositionSection(position);
        int row = this.getPositionRow(position);
        YPBaseViewHolder holder = null;
        if(convertView == null) {
            int resourceId = this.getLayoutId(section, row);
            // Inflated without a parent, so layout params on the item's root are not resolved
            // against the list.
            convertView = LayoutInflater.from(this.context).inflate(resourceId, (ViewGroup)null);
            holder = this.getViewHolder(section, row, convertView);
            if(holder != null) {
                convertView.setTag(holder);
            }
        } else {
            holder = (YPBaseViewHolder)convertView.getTag();
        }

        if(holder != null) {
            this.viewHolderNeedUpdateData(section, row, holder);
            // While scrolling, only data is bound and updateImage is skipped.
            if(!this.isScrolling()) {
                holder.updateImage();
            }
        }

        return convertView;
    }

    public int getItemViewType(int position) {
        int section = this.getPositionSection(position);
        int row = this.getPositionRow(position);
        return this.getLayoutType(section, row);
    }

    public boolean isScrolling() {
        return this.isScrolling;
    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    /**
     * Only tells the list its data is invalid; the subclass's data stays as it is.
     */
    public void clear() {
        this.notifyDataSetInvalidated();
    }

    public interface YPOnItemClickListener {
        void onItemClick(int section, int row);
    }
}
