/*
 * Shows a list of GuideItem rows in a RecyclerView, inflating the same text-and-icon row layout
 * for every holder. setItems copies the given list into the adapter's own list, and getItemCount
 * and bindItem read that list by position. Title and description are filled directly during
 * binding. The icon is hidden at bind time and handed to an IconLoadTask on the thread-pool
 * executor together with the row's position and holder.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.hmt.vrsystem.R;

import java.util.ArrayList;
import java.util.List;

public class GuideItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter and refilled only by setItems; adapter positions index straight into
     * it.
     */
    private List<GuideItem> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ItemViewHolder) holder, position);
    }

    public GuideItemAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears and then refills the owned list, so later changes to the caller's list are not seen
     * here; a null argument makes addAll throw.
     */
    public void setItems(List<GuideItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_icon_row_item, parent, false);
        itemView.setFocusable(true);
        return new ItemViewHolder(this, itemView);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        GuideItem item = this.items.get(position);

        // A null or empty title collapses the title view with GONE, so it takes no space in the
        // row.
        if (TextUtils.isEmpty(item.title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(item.title);
            holder.titleView.setVisibility(View.VISIBLE);
        }
        // An empty description still gets its text set before being hidden, so a recycled row
        // never keeps a previous item's text.
        if (TextUtils.isEmpty(item.description)) {
            holder.descriptionView.setText(item.description);
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setText(item.description);
            holder.descriptionView.setVisibility(View.VISIBLE);
        }

        // The icon stays hidden until the background task has loaded it
        holder.iconView.setVisibility(View.INVISIBLE);
        // RecyclerView reuses holders for other positions, so the holder records the position it
        // was last bound to, and the same position and holder go to the load task.
        holder.position = position;
        // THREAD_POOL_EXECUTOR lets several icon loads run at once instead of queueing on
        // AsyncTask's serial default executor.
        new IconLoadTask(position, holder).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, item);
    }
}
