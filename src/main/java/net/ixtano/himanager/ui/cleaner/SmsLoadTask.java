/*
 * Loads the messages of the conversation in the fragment's "BeanConversation" argument off the UI
 * thread. Before loading, it clears the empty text and shows the loading view. After loading, if
 * the fragment is still attached, the list goes into the adapter, the header shows the count, the
 * empty text is restored and the loading view is hidden. Progress updates carry no data.
 */
package net.ixtano.himanager.ui.cleaner;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanConversation;
import net.ixtano.himanager.cleaner.SmsInfo;

class SmsLoadTask extends AsyncTask<Void, Void, List> {
    final FmCleanerSms fragment;

    SmsLoadTask(FmCleanerSms fragment) {
        this.fragment = fragment;
    }

    protected List loadSms(Void... params) {
        BeanConversation convItem = (BeanConversation) fragment
                .getArguments().getSerializable("BeanConversation");
        return SmsInfo.getThreadSMSInfo(fragment.app, convItem);
    }

    /**
     * If the fragment has detached by the time loading ends, the result is dropped and the loading
     * view is left as it is.
     */
    protected void onLoaded(List smsItems) {
        super.onPostExecute(smsItems);
        if (fragment.isAdded()) {
            fragment.messageAdapter.setItems(smsItems);
            fragment.emptyView.setText(fragment
                    .getString(R.string.fm_cleaner_msg_empty));
            fragment.headerView.setText(fragment
                    .getString(R.string.fm_cleaner_sms,
                            smsItems.size()));
            fragment.loadingView.setVisibility(View.GONE);
        }
    }

    protected void onLoadProgress(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected List doInBackground(Void... params) {
        return loadSms(params);
    }

    @Override
    protected void onPostExecute(List smsItems) {
        onLoaded(smsItems);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.emptyView.setText("");
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        onLoadProgress(values);
    }
}
