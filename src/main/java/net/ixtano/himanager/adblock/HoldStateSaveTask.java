package net.ixtano.himanager.adblock;

import net.ixtano.common.util.PreferenceHelper;

class HoldStateSaveTask implements Runnable {
    final HostsManager hostsManager;

    HoldStateSaveTask(HostsManager hostsmanager) {
        hostsManager = hostsmanager;
    }

    @Override
    public void run() {
        (new PreferenceHelper(hostsManager.context)).setBoolean("ad_hold_state", hostsManager.isAdBlockEnabled());
    }
}
