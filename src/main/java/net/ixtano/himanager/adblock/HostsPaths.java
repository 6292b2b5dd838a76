package net.ixtano.himanager.adblock;

import java.io.File;

public class HostsPaths {

	public static final String ETC_DIR;
	public static final String HOSTS_PATH;
	public static final String HI_HOSTS_PATH;
	public static final String HI_HOSTS_BACKUP_PATH;
	
	static{
		ETC_DIR = File.separator+"system"+File.separator+"etc"+File.separator;
		HOSTS_PATH = ETC_DIR+"hosts";
		HI_HOSTS_PATH = ETC_DIR+"HiHosts.hidr";
		HI_HOSTS_BACKUP_PATH = ETC_DIR+"HiHosts.b";
	}
}
