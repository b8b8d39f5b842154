package com.kk.cleaner.applock;

final class LockRunnable
        implements Runnable
{
    private final String packageName;
    private final String className;
    final AppBlocker owner;

    LockRunnable(AppBlocker paramAppBlocker, String paramString1, String paramString2)
    {
        this.owner = paramAppBlocker;
        this.packageName = paramString1;
        this.className = paramString2;
    }

    @Override
    public final void run()
    {
        AppBlocker.blockActivity(this.owner.context, this.packageName, this.className, false);
    }
}
