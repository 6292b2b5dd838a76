package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

/**
 * Starts the DNS check: resolves the check host (preference pref_dns_check_host, else the
 * dns_check_host string) off the UI thread and tells the result in a toast.
 */
class DnsCheckClickListener implements DialogInterface.OnClickListener {

    final NetConnect owner;

    DnsCheckClickListener(NetConnect owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String host = PreferenceManager.getDefaultSharedPreferences(owner)
                .getString("pref_dns_check_host", owner.getString(R.string.dns_check_host));
        final Handler uiHandler = new Handler();
        new Thread("DnsCheck") {
            @Override
            public void run() {
                String message;
                try {
                    InetAddress address = InetAddress.getByName(host);
                    message = owner.getString(R.string.msg_dns_check_ok, host, address.getHostAddress());
                } catch (UnknownHostException e) {
                    message = owner.getString(R.string.msg_dns_check_failed, host);
                }
                final String result = message;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(owner, result);
                    }
                });
            }
        }.start();
    }
}
