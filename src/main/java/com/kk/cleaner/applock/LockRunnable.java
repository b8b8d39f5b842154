/*
 * Defers blocking one package and activity class. When a handler runs it, it calls
 * AppBlocker.blockActivity with the stored names and false as the last argument.
 */
package com.kk.cleaner.applock;

final class LockRunnable
        implements Runnable
{
    private final String packageName;
    private final String className;
    final AppBlocker owner;

    LockRunnable(AppBlocker blocker, String packageName, String className)
    {
        this.owner = blocker;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public final void run()
    {
        AppBlocker.blockActivity(this.owner.context, this.packageName, this.className, false);
    }
}
