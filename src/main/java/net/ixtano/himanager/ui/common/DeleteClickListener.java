/*
 * When the dialog button is clicked, deletes the button's mode row through the content resolver,
 * using a URI that ends in the mode id.
 */
package net.ixtano.himanager.ui.common;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;

import net.ixtano.himanager.provider.PowerDbProvider;

class DeleteClickListener implements DialogInterface.OnClickListener {

	final WidgetBigToggleButton button;

	DeleteClickListener(WidgetBigToggleButton widgetbigtogglebutton) {
		this.button = widgetbigtogglebutton;
	}

	public void onClick(DialogInterface arg0, int i) {
		Uri uri = ContentUris.withAppendedId(PowerDbProvider.modesUri,
				button.mode.modeId);
		// dataChangedListener is told only when at least one row was actually deleted.
		if (button.context.getContentResolver().delete(uri, null, null) > 0) {
			button.dataChangedListener.onDataChanged();
		}
	}
}
