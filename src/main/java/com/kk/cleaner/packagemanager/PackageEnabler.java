/*
 * Enables or disables one app component by writing a pm command to a root shell started with su,
 * and reports whether that shell ended with exit status 0.
 */
package com.kk.cleaner.packagemanager;

import java.io.DataOutputStream;

public final class PackageEnabler {
    public static boolean setPackageEnabled(final boolean enable, final String packageName, final String componentName) {
        // Quoted so that characters such as '$' in inner class names are not expanded by the shell
        final String command = String
                .format("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\npm %s '%s/%s'\nexit\n",
                        enable ? "enable" : "disable", packageName,
                        componentName);

        boolean succeed = false;
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command);
            os.flush();
            // waitFor blocks until the shell ends; the trailing exit in the script makes it end
            // once pm has run.
            if (process.waitFor() == 0)
                succeed = true;
        } catch (Exception e) {
            // Any failure, such as su being unavailable or the wait being interrupted, yields
            // false.
            succeed = false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();

            } catch (Exception e) {
            }
        }

        return succeed;
    }
}
