/*
 * Reacts to pattern-view events while a lock pattern is being chosen, reading and driving the
 * stage held by ChooseLockPattern. A first drawing of at least four cells is copied into the
 * activity's chosenPattern. A later drawing in a confirm stage is compared with that copy in
 * order, cell by cell, and each outcome is passed to updateStage. Starting or clearing a drawing
 * cancels the activity's pending clearPatternTask on the pattern view.
 */
package com.kk.cleaner.applock;

import java.util.ArrayList;
import java.util.List;

//绘制图案的监听器
final class ChooseLockPatternListener implements PatternListener {
   final ChooseLockPattern activity;

   ChooseLockPatternListener(ChooseLockPattern activity) {
      this.activity = activity;
   }

   /**
    * The pattern is already empty, so any delayed clearPatternTask still queued on the view is
    * dropped.
    */
   @Override
   public final void onPatternCleared () {
      this.activity.patternView.removeCallbacks (this.activity.clearPatternTask);
   }

   //图案绘制完成
   @Override
   public final void onPatternDetected (List cells) {
	   //不在确认阶段
      if(this.activity.stage != PatternStage.NeedToConfirm && this.activity.stage != PatternStage.ConfirmWrong) {
    	  //只有引导阶段或图案过短阶段才允许录入
         if(this.activity.stage != PatternStage.Introduction && this.activity.stage != PatternStage.ChoiceTooShort) {
            // Only Introduction and ChoiceTooShort accept a first drawing, so reaching this point
            // in any other non-confirm stage fails fast.
            throw new IllegalStateException("Unexpected stage " + this.activity.stage + " when entering the pattern.");
         } else if(cells.size() < 4) {
        	//图案太短
            this.activity.updateStage(PatternStage.ChoiceTooShort);
         } else {
        	 //保存首次选择的图案
            this.activity.chosenPattern = new ArrayList (cells);
            // The chosen pattern was saved just above as its own ArrayList, separate from the list
            // passed in, for the later confirm comparison; 3 cells leave the stage at
            // ChoiceTooShort, while 4 or more reach this stage.
            this.activity.updateStage (PatternStage.FirstChoiceValid);
         }
      } else if(this.activity.chosenPattern == null) {
    	  //确认阶段没有已选图案
         throw new IllegalStateException("null chosen pattern in stage \'need to confirm");
      } else if(this.activity.chosenPattern.equals (cells)) {
    	  //两次图案一致
         this.activity.updateStage (PatternStage.ChoiceConfirmed);
      } else {
    	  //两次图案不一致
         this.activity.updateStage (PatternStage.ConfirmWrong);
      }
   }

   @Override
   public final void onPatternStart () {
	   //取消清除图案的任务并重置界面
      this.activity.patternView.removeCallbacks (this.activity.clearPatternTask);
      // Cancelling the queued clear first keeps a scheduled clearPatternTask from wiping the
      // pattern now being drawn; the texts are emptied and both buttons disabled while drawing is
      // in progress.
      this.activity.messageView.setText (R.string.lockpattern_recording_inprogress);
      this.activity.detailView.setText ("");
      this.activity.linkView.setText ("");
      this.activity.leftButton.setEnabled (false);
      this.activity.rightButton.setEnabled (false);
   }
}
