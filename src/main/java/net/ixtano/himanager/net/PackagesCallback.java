package net.ixtano.himanager.net;

import java.util.List;

/**
 * Told by FlowStatsManager when the per-app traffic states (AppNetStat) have been sampled again.
 */
public interface PackagesCallback {

	void onPackagesLoaded(List packages);
}
