package net.ixtano.common.root;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.text.MessageFormat;

import net.ixtano.common.util.LogUtil;

/**
 * 通过 sh/su 进程执行命令
 * 
 */
public class ShellProcess {

	final ShellPool owner;

	private String shellBinary = "sh";
	
	public ShellProcess(ShellPool owner, String shellBinary) {
		this.owner = owner;
		this.shellBinary = shellBinary;
	}
	
	/**
	 * return the results outputs of the given InputStream, read to its end.
	 * 
	 * @param inputStream
	 * @return null if there is no output
	 */
	private String readStream( InputStream inputStream ){
		DataInputStream ds = new DataInputStream(inputStream);      
        StringBuffer sb = null;  
        try {    
            String line = ds.readLine();
            if( line != null ){  
            	sb = new StringBuffer(line);      
            	while( (line = ds.readLine()) != null ){       
            		sb.append( "\n" ).append( line );
            	}  
            	
            }  
            ds.close();     
        } catch ( Exception e ) {     
            e.printStackTrace();      
        }     
        return sb==null ? null : sb.toString();
	}
	 
	 
	public Process startWithLibPath(String cmd) {
		// set LD_LIBRARY_PATH
		String exp = "$LD_LIBRARY_PATH:/system/lib";
		String LD_LIBRARY_PATH = "LD_LIBRARY_PATH=\"" + exp + "\" ";
		String format = LD_LIBRARY_PATH + "exec {0} \n";
		return startProcessFormatted(format, cmd); 
	}

	public Process startProcess(String format, String args) {
		return startProcessFormatted(format, args);
	}
	
	/**
	 * use format
	 * @param format MessageFormat pattern, {0} is replaced by args
	 * @param args
	 * @return
	 */
	public Process startProcessFormatted(String format, String args) {
		String commands = MessageFormat.format(format, args);
		Process process;				
		try {
			process = Runtime.getRuntime().exec(this.shellBinary);
			DataOutputStream stdin = new DataOutputStream(process.getOutputStream());
			stdin.writeBytes(commands);
			stdin.flush();
		} catch (Exception e) {
			LogUtil.debug("root", "Exception while trying to run: '" + commands + "' " + e.getMessage());
			process = null;
		}
		return process;
	}

	/**
	 * @param cmd
	 * @return
	 */
	public CommandOutput execute(String cmd) {
		LogUtil.debug("root", "...execing..." + "as " + this.shellBinary + " " + cmd);
		return runAndWait("", cmd);
	}

	/**
	 * 运行
	 * 
	 * @param cmd
	 * @return
	 */
	public CommandOutput runAndWait(String format, String cmd) {
		Process process = TextUtils.isEmpty( format ) ? startWithLibPath(cmd) : startProcess( format, cmd );
		String stdout = null;
		String stderr = null;
		Integer exitValue = null;
		if (process != null) {
			try {
				// the output is read to its end first, so a full pipe cannot block the child
				stdout = readStream( process.getInputStream() );
				stderr = readStream( process.getErrorStream() );
				
				//blocked behavior
				exitValue = process.waitFor();
				
				LogUtil.debug("root", "runWaitFor stdout:" + stdout);
				LogUtil.debug("root", "runWaitFor stderr:" + stderr);
			} catch (InterruptedException e) {
				LogUtil.debug("root", "runWaitFor " + e.toString());
			} catch (NullPointerException e ) {
				LogUtil.debug("root", "runWaitFor " + e.toString());	
			}
		}

		return new CommandOutput(owner, exitValue, stdout, stderr );

	}
	
}
