/*
 * Handles the add button of the keyword dialog. An empty entry only shows an input-empty toast.
 * Otherwise the word goes to the fragment's keyWordManager, the list is requeried, and the string
 * the manager returns is shown as the toast.
 */
package net.ixtano.himanager.ui.intercepter;

import android.text.TextUtils;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class KeyWordAddClickListener implements View.OnClickListener {
    final FmKeyWord fragment;

    KeyWordAddClickListener(FmKeyWord fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String key = fragment.addDialog.getInputText();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShortToast(fragment.getActivity().getApplicationContext(),
                    fragment.getString(R.string.toast_input_empty));
        } else {
            String result = fragment.keyWordManager.addWord(key);
            fragment.cursor.requery();
            ToastUtils.showShortToast(fragment.getActivity().getApplicationContext(), result);
        }
    }
}
