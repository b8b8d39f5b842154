package com.kk.cleaner.applock;

/**
 * The lock settings as LockPreferences.loadSettings last read them. relockTimeout is in minutes
 * when positive; -11 relocks after the screen goes off and -10 every time.
 */
public final class LockConfig {
    public String[] lockedPackages;
    public boolean lockCalls;
    public boolean lockPlayStore;
    public boolean lockPackageInstaller;
    public boolean lockSystemSettings;
    public boolean lockContacts;
    public boolean lockMessaging;
    public boolean lockControlPanel;
    public boolean lockSidekick;
    public boolean lockTaskCloser;
    public boolean serviceEnabled;
    public boolean secured;
    public boolean relockScreenOffPolicy;
    public int relockTimeout;
    /** No setting writes this; it stays off. */
    public boolean restartOnDestroy;
}
