package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.view.View;

/**
 * Loads a row's icon off the UI thread and shows it only if the row still shows the same position.
 */
public class IconLoadTask extends AsyncTask<GuideItem, Void, Drawable> {
    /**
     * Position at the time of loading, compared with the holder's position when done.
     */
    final int position;
    final ItemViewHolder holder;

    public IconLoadTask(int position, ItemViewHolder holder) {
        this.position = position;
        this.holder = holder;
    }

    @Override
    protected Drawable doInBackground(GuideItem... items) {
        // A null icon gives no drawable, so the icon view stays hidden.
        Icon icon = items[0].icon;
        // Runs off the UI thread; only the first item is used.
        return icon != null ? icon.loadDrawable(holder.itemView.getContext()) : null;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        // A row rebound to another position, or a null drawable, leaves the icon view as it was.
        if (drawable != null && holder.position == position) {
            holder.iconView.setImageDrawable(drawable);
            holder.iconView.setVisibility(View.VISIBLE);
        }
    }
}
