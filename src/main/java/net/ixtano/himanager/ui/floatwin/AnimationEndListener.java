/*
 * Callback interface for code that must run once an animation has finished.
 */
package net.ixtano.himanager.ui.floatwin;

public abstract interface AnimationEndListener {

	public abstract void onAnimationEnd();
}
