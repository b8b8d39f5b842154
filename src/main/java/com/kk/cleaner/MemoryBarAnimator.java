/*
 * Drives the home memory bar using state held in HomeFragment fields, reposting itself on the bar
 * until progress passes the used share, then resetting those fields for the next sweep.
 */
package com.kk.cleaner;

// Sweeps the memory bar down and back up to the current usage, one step per delayed post
final class MemoryBarAnimator implements Runnable {
    final HomeFragment homeFragment;

    MemoryBarAnimator(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void run() {
        // With 25% used, each step waits 500/25 = 20 ms; the bar shows 24 down to 0, hits -1 and
        // turns, shows 1, 3 … 25, and stops when 27 passes 25.
        long stepDelay=500/(100-homeFragment.memoryFreePercent);
        if (homeFragment.memoryAnimProgress==100 || homeFragment.memoryAnimForward) {
            homeFragment.memoryAnimForward=true;
            homeFragment.memoryAnimProgress -= 1;
        }
        if (homeFragment.memoryAnimProgress==-1 || !homeFragment.memoryAnimForward) {
            homeFragment.memoryAnimForward=false;
            homeFragment.memoryAnimProgress +=2;
        }
        if (homeFragment.memoryAnimProgress<=100-homeFragment.memoryFreePercent){
            homeFragment.memoryBar.setProgress(homeFragment.memoryAnimProgress);
            homeFragment.memoryBar.postDelayed(this, stepDelay);
        }else{
            homeFragment.memoryAnimForward=true;
            homeFragment.memoryAnimating = false;
            homeFragment.memoryAnimProgress = 0;
        }
    }
}
