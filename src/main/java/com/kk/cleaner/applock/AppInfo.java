/*
 * Holds one app row for the lock list: its label, launcher activity, package, optional subtitle,
 * and locked and flagged states. clear nulls every reference, so a released instance keeps nothing
 * alive.
 */
package com.kk.cleaner.applock;

public final class AppInfo
        implements Comparable<AppInfo>
{
    public String activityName;
    public boolean flagged;
    public boolean locked;
    public String label;
    public String packageName;
    public String subtitle;

    @Override
    public final int compareTo(AppInfo other)
    {
        // Locked apps sort before unlocked ones, and ties fall back to case-sensitive
        // String.compareTo on label. For example, a locked "Zeta" comes before an unlocked
        // "Alpha", and "Zoo" comes before "apple". A null label throws here.
        return (this.locked) && (!other.locked) ? -1:(!this.locked) && (other.locked) ? 1 : this.label.compareTo(other.label);
    }

    public AppInfo(String label, String activityName, String packageName, String subtitle, boolean locked, boolean flagged)
    {
        this.label = label;
        this.activityName = activityName;
        this.packageName = packageName;
        this.subtitle = subtitle;
        this.locked = locked;
        this.flagged = flagged;
    }

    public final void clear()
    {
        this.label = null;
        this.activityName = null;
        this.packageName = null;
        this.subtitle = null;
        this.locked = false;
        this.flagged = false;
    }
}
