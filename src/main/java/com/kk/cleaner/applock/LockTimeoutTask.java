/*
 * Ends a timed exemption: when the delayed post fires, the package is removed from the owner's
 * tempAllowed map.
 */
package com.kk.cleaner.applock;

final class LockTimeoutTask
        implements Runnable
{
    private String packageName;
    final AppBlocker owner;

    public LockTimeoutTask(AppBlocker blocker, String packageName)
    {
        this.owner = blocker;
        this.packageName = packageName;
    }

    @Override
    public final void run()
    {
        this.owner.tempAllowed.remove(this.packageName);
    }
}
