/*
 * Two display states for the progress button, normal or back, chosen when the app-list scan
 * finishes.
 */
package net.ixtano.himanager.ui.task;

public enum ButtonState {
	NORMAL, BACK;
	private ButtonState() {
	}
}
