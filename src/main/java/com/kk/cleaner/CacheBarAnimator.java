package com.kk.cleaner;

// Sweeps the cache bar down and back up to the current usage, one step per delayed post
final class CacheBarAnimator implements Runnable {
    final HomeFragment homeFragment;

    CacheBarAnimator(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void run() {
        // The step delay shrinks as disk use rises: 500/(100-60) gives 12 ms. All of the storage
        // free gives a divisor of 0, so it is taken as 1.
        long sleeptime=500/Math.max(1, 100-homeFragment.cacheTotalPercent);
        // Starting from 0, the value goes straight to 1, then climbs by 2. The strict < means a
        // target of 40 draws 1, 3 … 39 and stops at 41.
        if (homeFragment.cacheAnimProgress==100 || homeFragment.cacheAnimForward) {
            homeFragment.cacheAnimForward=true;
            homeFragment.cacheAnimProgress -= 1;
        }
        if (homeFragment.cacheAnimProgress==-1 || !homeFragment.cacheAnimForward) {
            homeFragment.cacheAnimForward=false;
            homeFragment.cacheAnimProgress +=2;
        }
        if (homeFragment.cacheAnimProgress<100-homeFragment.cacheTotalPercent){
            homeFragment.cacheBar.setProgress(homeFragment.cacheAnimProgress);
            homeFragment.cacheBar.postDelayed(this, sleeptime);
        }else{
            homeFragment.cacheAnimForward=true;
            homeFragment.cacheAnimProgress = 0;
        }
    }
}
