/*
 * Applies an enable or disable change to one component through the list's storage checker and
 * picks a toast message from the result. It then hands control to AppActionDoneTask on the UI
 * thread. When root is unavailable, no change is tried and the done task shows the root dialog
 * instead.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.ComponentName;
import android.support.v4.app.FragmentActivity;

import net.ixtano.common.root.ChangeResult;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

    class AppActionTask implements Runnable {
        final FmAppList list;
        private final boolean enable;
        private final ComponentName component;

        AppActionTask(FmAppList list, boolean enable, ComponentName component) {
            this.list = list;
            this.enable = enable;
            this.component = component;
        }

        @Override
        public void run() {
            boolean rootAvailable = list.storageChecker.isRootAvailable();
            if (rootAvailable) {
                ChangeResult changeResult = list.storageChecker.setPackageState(enable, component);
                // The fallback message is the error text, with the prompt text appended when the
                // result reports restored.
                String message = changeResult.restored ? list.getString(R.string.str_error) + list.getString(R.string.str_error_prompt) : list
                        .getString(R.string.str_error);
                FragmentActivity activity = list.getActivity();
                // On success the enable case keeps the message chosen above
                if (enable) {
                    // Only a failed enable replaces the message.
                    if (!changeResult.output.isSuccess()) {
                        message = list.getString(R.string.str_message_unfreeze_app_error);
                    }
                } else {
                    // For a disable, the output alone decides: success gives the state-ok text and
                    // failure gives the state-error text.
                    if (changeResult.output.isSuccess()) {
                        message = list.getString(R.string.str_message_set_app_state_ok);
                    } else {
                        message = list.getString(R.string.str_message_set_app_state_error);
                    }
                }
                ToastUtils.showShortToast(activity, message);
            }
            // Reached whether or not root was available, so the progress dialog is dismissed in
            // both cases; rootAvailable tells the done task which branch to take.
            list.getActivity().runOnUiThread(new AppActionDoneTask(this, rootAvailable));
        }
    }
