/*
 * One finished shell run as read by ShellProcess; exitValue stays null when no process started or
 * the wait was interrupted, which isSuccess counts as failure.
 */
package net.ixtano.common.root;

/**
 * 命令输出结果
 * 
 */
public class CommandOutput {

	public CommandOutput(ShellPool pool, Integer exitValue, String stdout, String stderr) {
		this.pool = pool;
		this.exitValue = exitValue;
		this.stdout = stdout;
		this.stderr = stderr;
	}

	public final Integer exitValue;

	public final String stdout;

	public final String stderr;

	final ShellPool pool;

	public boolean isSuccess() {
		return exitValue != null && exitValue.intValue() == 0;
	}
}
