/*
 * UI-thread half of the load: appends the fetched hot words to the shared list, refreshes the
 * adapter, hides the empty view and resizes the grid.
 */
package net.ixtano.common.push;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.ixtano.common.util.DisplayUtils;

class PopWinUpdateTask implements Runnable {
    final PopWinLoadTask loader;
    PopWinUpdateTask(PopWinLoadTask loader) {
        this.loader = loader;
    }
    
    @Override
    public void run() {
        loader.activity.itemList.items.addAll(loader.loaded.items);
        loader.activity.itemAdapter.notifyDataSetChanged();
        loader.activity.emptyView.setVisibility(View.GONE);
        // Height is 25 dp per item over the whole list, e.g. 10 items give 250 dp in pixels,
        // truncated to int.
        loader.activity.gridView.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT, 
                        (int) (loader.activity.itemList.items.size() 
                                * DisplayUtils.dpToPx(loader.activity.getApplicationContext(), 25))));
    }
}
