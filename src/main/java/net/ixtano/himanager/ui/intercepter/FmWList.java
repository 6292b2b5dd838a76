/*
 * Shows the whitelist from InterceptListManager in a list fragment and offers an add menu.
 * onActivityCreated registers WListChangeReceiver for the action_wlist_change broadcast and wires
 * the add button from the activity layout. It also binds a managed cursor to a NumberListAdapter
 * that receives WListRefreshHandler. The add button opens a list dialog of add modes, and the
 * user's choice goes to WListItemClick. onDestroy unregisters the receiver registered earlier.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.InterceptListManager;
import net.ixtano.himanager.intercepter.NumberListAdapter;
import net.ixtano.himanager.ui.common.IconButton;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class FmWList extends ListFragment implements View.OnClickListener {

	private InterceptListManager wListManager;

	private WListChangeReceiver changeReceiver = new WListChangeReceiver(this);

	Cursor cursor;

	/**
	 * One listener instance handles the chosen add mode every time the menu is shown.
	 */
	private DialogInterface.OnClickListener itemClickListener = new WListItemClick(this);

	/**
	 * Handed to the adapter so row actions can post messages back to this fragment.
	 */
	public Handler handler = new WListRefreshHandler(this);

	public static FmWList newInstance(String title) {
		FmWList fragment = new FmWList();

		Bundle bundle = new Bundle();
		bundle.putString("extra_title_data", title);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter("action_wlist_change");
		getActivity().registerReceiver(changeReceiver, intentFilter);

		IconButton btnAdd = (IconButton) getActivity()
				.findViewById(R.id.btn_add_wlist);
		btnAdd.setOnClickListener(this);

		wListManager = new InterceptListManager(getActivity());

		cursor = wListManager.getWhitelistCursor();
		getActivity().startManagingCursor(cursor);

		NumberListAdapter adapter = new NumberListAdapter(getActivity(), cursor,
				true, handler);
		getListView().setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_add_wlist:
			// A new helper is made per click. Item labels come from array_add_bwlist_model_text,
			// and the chosen index reaches itemClickListener.
			DialogHelper helper = new DialogHelper(getActivity());
			helper.showListDialog(getString(R.string.bwlist_add_menu_title),
					getResources().getStringArray(R.array.array_add_bwlist_model_text),
					itemClickListener);

			break;
		default:
			break;

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fm_whitelist, null);

		return view;
	}

	@Override
	public void onDestroy() {

		// The field is set at construction, so this check always passes; unregistering relies on
		// onActivityCreated having registered it.
		if (changeReceiver != null) {
			getActivity().unregisterReceiver(changeReceiver);
		}

		super.onDestroy();
	}

}
