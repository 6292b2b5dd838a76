/*
 * Reads the first line of a text file with the platform default charset and hides every failure
 * behind an empty result.
 */
package net.ixtano.himanager.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

	public static String readFirstLine(File file) {
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		String line = "";
		try {

			inputStream = new FileInputStream(file);
			inputStreamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(
					inputStreamReader);

			// readLine gives null for an empty file, so callers can receive null as well as an
			// empty string.
			line = bufferedReader.readLine();
		} catch (Exception e1) {
			line = "";
			e1.printStackTrace();

		} finally {
			// Closes from the outermost reader inward; a failure while closing is only printed and
			// does not change the returned line.
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (inputStreamReader != null) {
					inputStreamReader.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return line;
	}
}
