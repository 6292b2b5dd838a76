/*
 * Holds one update offer parsed from the server and records at construction whether that package
 * is installed. Its text methods build button and progress labels from the helper's activity
 * strings.
 */
package net.ixtano.common.util;

import net.ixtano.common.StringIds;

class UpdateInfo {
    final UpdateHelper helper;
	public String name;
	public String pkgName;
	public String downUrl;
	public boolean forceUpdate;
	public boolean installed;

	public UpdateInfo(UpdateHelper helper, String name, String pkgName,
			String downUrl, boolean isForceUpdate) {
		this.helper = helper;
		this.name = name;
		this.pkgName = pkgName;
		this.downUrl = downUrl;
		this.forceUpdate = isForceUpdate;
		installed = helper.isApkDownloaded(pkgName);
	}
	
	public String getActionText(){
		return installed ? helper.activity.getString(StringIds.update_now) : (helper.activity.getString(StringIds.update_download)+name);
	}
	
	public String getDirectText(){
		// Empty for an installed or forced offer.
		return (installed || forceUpdate) ? "" : helper.activity.getString(StringIds.update_direct);
	}
	
	public String getDownloadingText(){
		return helper.activity.getString(StringIds.str_downloading)+ name;
	}

	@Override
	public String toString() {
		return "UpdateMarket [name=" + name + ", pkgName=" + pkgName
				+ ", downUrl=" + downUrl + ", isForceUpdate=" + forceUpdate
				+ "]";
	}

}
