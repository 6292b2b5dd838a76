/*
 * Redraws the widget's indicator dots each time the gallery selection changes, passing the image
 * count and the selected position. Clearing the selection does nothing.
 */
package net.ixtano.common.push;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    final PushAppInfoWidget widget;
    
    ItemSelectListener(PushAppInfoWidget widget) {
        this.widget = widget;
    }

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		widget.drawFocusPoints(widget.imageAdapter.getCount(), position);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
}
