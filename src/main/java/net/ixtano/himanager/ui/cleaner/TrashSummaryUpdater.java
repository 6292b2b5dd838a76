/*
 * Runnable that sets the fragment's title to a prepared summary; TrashScanListener posts it to the
 * title view once the found total is computed.
 */
package net.ixtano.himanager.ui.cleaner;

/**
 * 垃圾发现摘要信息
 * 
 * 
 */
class TrashSummaryUpdater implements Runnable {
	private final String		summary;
	final TrashScanListener		owner;

	TrashSummaryUpdater(TrashScanListener _owner, String s) {
		super();
		owner = _owner;
		summary = s;
	}

	@Override
	public void run() {
		owner.trash.titleView.setText(summary);
	}
}
