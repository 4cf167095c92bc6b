package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;

/**
 * One permission guide row. position is the row last bound, so a late icon load can tell it was
 * recycled.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView descriptionView;
    final ImageView iconView;
    /**
     * Rewritten whenever the row is bound; IconLoadTask compares it with the position it loaded
     * for.
     */
    int position;

    public ItemViewHolder(GuideItemAdapter adapter, View itemView) {
        super(itemView);
        // The row layout must provide text1, text2 and icon.
        titleView = itemView.findViewById(R.id.text1);
        descriptionView = itemView.findViewById(R.id.text2);
        iconView = itemView.findViewById(R.id.icon);
    }
}
