/*
 * Pairs each right-button state with its label string resource and enabled flag; Ok uses the
 * platform's android.R.string.ok label and is enabled.
 */
package com.kk.cleaner.applock;

//右按钮状态
enum RightButtonState {
   Continue(R.string.lockpattern_continue_button_text, true),
   ContinueDisabled(R.string.lockpattern_continue_button_text, false),
   Confirm(R.string.lock_confirm, true),
   ConfirmDisabled(R.string.lock_confirm, false),
   Ok(android.R.string.ok, true);

   final boolean enabled;
   final int labelId;

   private RightButtonState(int labelId, boolean enabled) {
      this.labelId = labelId;
      this.enabled = enabled;
   }
}
