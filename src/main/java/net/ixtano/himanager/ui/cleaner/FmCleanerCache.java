/*
 * Fragment that lists app caches found by a scan, and the scan starts again on each onResume.
 * onScanResult moves each scanned AppEntry onto the UI thread, where CacheItemAdder adds it to
 * CacheListAdapter. The select button starts cleaning through CacheCleanClickListener, which
 * receives the title argument.
 */
package net.ixtano.himanager.ui.cleaner;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.LogicCacheScan;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.ui.common.FmListBase;
import net.ixtano.himanager.ui.common.SelectButton;

public class FmCleanerCache extends FmListBase {
	CacheListAdapter cacheAdapter;
	TextView placeholderText, totalSizeText;

	public static FmCleanerCache newInstance(String title) {
		FmCleanerCache newInstance = new FmCleanerCache();

		Bundle bundle = new Bundle();
		bundle.putString("extra_title_data", title);
		newInstance.setArguments(bundle);

		return newInstance;
	}

	/**
	 * Puts the adapter's total size into the cache_clean_select text, hides the loading
	 * placeholder and then empties the list. The total is read before clear, so it covers the
	 * entries that were listed.
	 */
	void refreshTotals() {
		String formatSize = FormatUtils.formatSize(cacheAdapter.getTotalSize());
		totalSizeText.setText(getString(R.string.cache_clean_select, formatSize));

		placeholderText.setVisibility(View.GONE);
		cacheAdapter.clear();
		cacheAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns without action when the fragment has no activity, so results that arrive after
	 * detach are dropped; otherwise the add is posted to the UI thread, where the adapter is
	 * changed.
	 */
	void onScanResult(AppEntry appEntry) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new CacheItemAdder(this, appEntry));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title from newInstance is passed on to the clean listener.
		String title = (String) getArguments().get("extra_title_data");

		totalSizeText = (TextView) getActivity().findViewById(android.R.id.empty);

		SelectButton selectBtn = (SelectButton) getActivity().findViewById(android.R.id.button1);
		selectBtn.setSelectButtonOnClickListener(new CacheCleanClickListener(this, title));
		selectBtn.getCheckBox().setVisibility(View.GONE);

		placeholderText = (TextView) getActivity().findViewById(R.id.loading_placeholder);
		cacheAdapter = new CacheListAdapter(this, getActivity().getApplicationContext());
		setListAdapter(cacheAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return LayoutInflater.from(getActivity()).inflate(R.layout.fm_cache_clean, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume starts a new scan, so returning to the screen scans again.
		new LogicCacheScan(getActivity(), new CacheScanListener2(this)).execute();
	}
}
