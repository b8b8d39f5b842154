/*
 * Keeps one static su process and writes am force-stop commands to its input; openRootShell must
 * run before forceStop, and closeShell after it. isRooted separately looks for an su binary and
 * caches the result.
 */
package com.kk.cleaner.memoryclean;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class RootShell {
	private static Process shell;
	/**
	 * -1 means not checked yet, 1 means su was found and 0 means it was not.
	 */
	private static int rootState = -1;
	
	public static void forceStop(final String packageName) {
		if(packageName != null) {
			final OutputStream os = shell.getOutputStream();
			final String command = "am force-stop " + quoteArgument(packageName) + " \n";
			try {
				os.write(command.getBytes());
				os.flush();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static String quoteArgument(final String value) {
		// Each ' becomes '\'' inside single quotes so the shell reads the name as one word, e.g.
		// a'b becomes 'a'\''b'.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	public static void openRootShell() {
		if(shell == null) {
			try {
				shell = Runtime.getRuntime().exec("su");
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void closeShell() {
		if(shell != null) {
			try {
				// Closing the input ends the command stream, and clearing the field lets the next
				// openRootShell start a new process.
				shell.getOutputStream().close();
				shell = null;
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static boolean isRooted() {
		if(rootState == 1) {
			return true;
		}
		if(rootState == 0) {
			return false;
		}
		
		final String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
		
		try {
			for(int i = 0; i < paths.length; i++) {
				if((new File(paths[i] + "su")).exists()) {
					rootState = 1;
					return true;
				}
			}
		} catch(final Exception e) {
		}
		
		rootState = 0;
		return false;
	}
}
