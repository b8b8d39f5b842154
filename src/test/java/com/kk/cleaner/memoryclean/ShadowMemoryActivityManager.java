/*
 * Gives Robolectric's ActivityManager per-process memory, keyed by pid in a static map.
 * getProcessMemoryInfo reports each pid's stored PSS, and killBackgroundProcesses removes every
 * process whose package list has the package and adds their PSS to the available memory. Setup
 * fills the map through setPss, and the resetter empties it between tests.
 */
package com.kk.cleaner.memoryclean;

import android.app.ActivityManager;
import android.os.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Stands in for the host's process memory, which Robolectric's ActivityManager lacks (its
 * getProcessMemoryInfo answers null): a run or a test gives each pid its PSS, and a background kill
 * ends the package's processes and frees their memory, as the host does.
 */
@Implements(ActivityManager.class)
public class ShadowMemoryActivityManager extends ShadowActivityManager {
    /**
     * Static, so it is shared by every instance, and only reset clears it.
     */
    private static final Map<Integer, Integer> pssKbByPid = new HashMap<>();

    public static void setPss(int pid, int pssKb) {
        pssKbByPid.put(pid, pssKb);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // otherPss is the only PSS field set. A pid with no entry reports 0.
            infos[i].otherPss = pssKbByPid.getOrDefault(pids[i], 0);
        }
        return infos;
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        // Calling super first keeps the base shadow's own handling of the kill.
        super.killBackgroundProcesses(packageName);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        getMemoryInfo(memory);
        List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> running = getRunningAppProcesses();
        // A null process list is treated as empty, which leaves no processes and memory unchanged.
        for (ActivityManager.RunningAppProcessInfo process : running == null ? left : running) {
            if (Arrays.asList(process.pkgList).contains(packageName)) {
                // Converts kilobytes to bytes as a long: 220 MB, stored as 225280 KB, adds
                // 230686720 bytes.
                memory.availMem += pssKbByPid.getOrDefault(process.pid, 0) * 1024L;
            } else {
                left.add(process);
            }
        }
        setProcesses(left);
        setMemoryInfo(memory);
    }

    @Resetter
    public static void reset() {
        // The resetter replaces the base class's reset, so it calls that one as well as clearing
        // the pids.
        ShadowActivityManager.reset();
        pssKbByPid.clear();
    }
}
