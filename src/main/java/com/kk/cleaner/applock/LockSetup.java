package com.kk.cleaner.applock;

import android.content.Context;

/**
 * Ends the first setup once the pattern and the security question are in place.
 */
final class LockSetup {
    static void finishSetup(Context context) {
        LockUtils.markSetupWizardDone(context);
    }
}
