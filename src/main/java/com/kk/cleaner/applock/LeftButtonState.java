/*
 * Pairs each left-button state with the label string resource to show and whether the button is
 * enabled; each Disabled variant reuses the label of its enabled counterpart.
 */
package com.kk.cleaner.applock;

//左按钮状态
enum LeftButtonState {
   Cancel(R.string.lock_cancel, true),
   CancelDisabled(R.string.lock_cancel, false),
   Retry(R.string.lockpattern_retry_button_text, true),
   RetryDisabled(R.string.lockpattern_retry_button_text, false),
   Back(R.string.lockpattern_back_button_text, true),
   Gone(-1, false);

   final boolean enabled;
   final int labelId;

   private LeftButtonState(int labelId, boolean enabled) {
      this.labelId = labelId;
      this.enabled = enabled;
   }
}
