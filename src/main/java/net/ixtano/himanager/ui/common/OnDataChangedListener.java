package net.ixtano.himanager.ui.common;

/**
 * Callback run after the backing data has changed, for example after a delete.
 */
public interface OnDataChangedListener {
	
	/**
	 *数据改变
	 */
	public void onDataChanged();

}
