/*
 * Lists intercept keywords from InterceptWordStore in a list fragment and lets the user add one
 * through an input dialog. onActivityCreated opens the cursor and hands it to the activity's
 * managed-cursor tracking. The adapter receives this fragment's handler, so row actions can post
 * back through KeyWordHandler. The add button is looked up in the activity's view, so it must be
 * present there by the time onActivityCreated runs.
 */
package net.ixtano.himanager.ui.intercepter;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.InterceptWordStore;
import net.ixtano.himanager.intercepter.WordCursorAdapter;
import net.ixtano.himanager.ui.common.IconButton;
import net.ixtano.himanager.ui.dialog.InputDialog;

public class FmKeyWord extends ListFragment implements View.OnClickListener {

	InputDialog addDialog;
	InterceptWordStore keyWordManager;

	Cursor cursor;

	/**
	 * Created with the fragment, so it already exists when onActivityCreated passes it to the
	 * adapter.
	 */
	public Handler handler = new KeyWordHandler(this);

	public static FmKeyWord newInstance(String title) {
		FmKeyWord fragment = new FmKeyWord();

		Bundle bundle = new Bundle();
		bundle.putString("extra_title_data", title);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		IconButton btnAdd = (IconButton) getActivity().findViewById(
				R.id.btnAdd);
		btnAdd.setOnClickListener(this);

		keyWordManager = new InterceptWordStore(getActivity()
				.getApplicationContext());

		cursor = keyWordManager.getWords();
		getActivity().startManagingCursor(cursor);

		WordCursorAdapter adapter = new WordCursorAdapter(getActivity(),
				cursor, true, handler);
		getListView().setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnAdd:
			// A fresh dialog is built on each click with empty initial text.
			// KeyWordAddClickListener gets this fragment so it can act on confirmation.
			addDialog = new InputDialog(getActivity(), getString(R.string.keyword_add_title),
					"", getString(R.string.keyword_add_hint));
			addDialog.setConfirmListener(new KeyWordAddClickListener(this));
			addDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fm_keyword, null);

		return view;
	}
}
