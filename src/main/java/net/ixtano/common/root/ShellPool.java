/*
 * Holds one sh and one su ShellProcess and caches whether su works; each execute starts a new
 * process, so no shell stays alive between calls.
 */
package net.ixtano.common.root;

import net.ixtano.common.util.LogUtil;

/**
 * 使用shell命令的类
 * 
 */
public class ShellPool {

	public ShellProcess shShell = new ShellProcess(this, "sh");
	public ShellProcess suShell = new ShellProcess(this, "su");

	private static Boolean rootCached;

	public boolean isSuAvailable() {
		return checkSuAvailable(false);
	}

	public boolean checkSuAvailable(boolean ignoreCache) {
		// Probes with id only when nothing is cached or a forced recheck follows a failure; the
		// static cache is shared by every pool.
		if (rootCached == null || (ignoreCache && !rootCached)) {

			CommandOutput out = suShell.execute("id");
			StringBuilder sb = new StringBuilder();
			if (out.stdout != null) {
				sb.append(out.stdout).append(" ; ");
			}
			if (out.stderr != null) {
				sb.append(out.stderr);
			}

			LogUtil.debug("root", "canSU() su[" + out.exitValue + "]: " + sb);
			rootCached = out.isSuccess();
		}

		return rootCached;
	}
}
