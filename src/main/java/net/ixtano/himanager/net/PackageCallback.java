package net.ixtano.himanager.net;

/**
 * Told by FlowStatsManager when a data plan's sampled use has been recomputed.
 */
public interface PackageCallback {

	void onPackageUpdated(FlowPackageInfo info);
}
