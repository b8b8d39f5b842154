package com.kk.cleaner;

// Sweeps the storage bar down and back up to the current usage, one step per delayed post
final class StorageBarAnimator implements Runnable {
    final HomeFragment homeFragment;

    StorageBarAnimator(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void run() {
        // The step delay shrinks as disk use rises: 500/(100-60) gives 12 ms. All of the storage
        // free gives a divisor of 0, so it is taken as 1.
        long stepDelay=500/Math.max(1, 100-homeFragment.storageFreePercent);
        // Starting from 0, the value goes straight to 1, then climbs by 2. The strict < means a
        // target of 40 draws 1, 3 … 39 and stops at 41.
        if (homeFragment.storageAnimProgress==100 || homeFragment.storageAnimForward) {
            homeFragment.storageAnimForward=true;
            homeFragment.storageAnimProgress -= 1;
        }
        if (homeFragment.storageAnimProgress==-1 || !homeFragment.storageAnimForward) {
            homeFragment.storageAnimForward=false;
            homeFragment.storageAnimProgress +=2;
        }
        if (homeFragment.storageAnimProgress<100-homeFragment.storageFreePercent){
            homeFragment.storageBar.setProgress(homeFragment.storageAnimProgress);
            homeFragment.storageBar.postDelayed(this, stepDelay);
        }else{
            homeFragment.storageAnimForward=true;
            homeFragment.storageAnimProgress = 0;
        }
    }
}
