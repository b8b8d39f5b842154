/*
 * Task that empties the pattern view of ChooseLockPattern when run; the listener cancels it with
 * removeCallbacks on that same view.
 */
package com.kk.cleaner.applock;

//清除已绘制图案的任务
final class ClearPatternRunnable implements Runnable {
   final ChooseLockPattern activity;

   ClearPatternRunnable(ChooseLockPattern activity) {
      this.activity = activity;
   }

   @Override
   public final void run () {
      this.activity.patternView.clearPattern();
   }
}
