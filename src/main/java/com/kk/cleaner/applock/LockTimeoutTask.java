package com.kk.cleaner.applock;

final class LockTimeoutTask
        implements Runnable
{
    private String packageName;
    final AppBlocker owner;

    public LockTimeoutTask(AppBlocker paramAppBlocker, String paramString)
    {
        this.owner = paramAppBlocker;
        this.packageName = paramString;
    }

    @Override
    public final void run()
    {
        this.owner.tempAllowed.remove(this.packageName);
    }
}
