package net.ixtano.himanager.ui.common;

/**
 * Called with the WidgetMutiStateToggle whose state has changed.
 */
public interface OnToggleStateChangedListener {

	public void onStateChanged(WidgetMutiStateToggle toggle);
}
