package com.kk.cleaner.applock;

//左按钮状态
enum LeftButtonState {
   Cancel(2131558477, true),
   CancelDisabled(2131558477, false),
   Retry(2131558671, true),
   RetryDisabled(2131558671, false),
   Back(2131558672, true),
   Gone(-1, false);

   /**
    * Each state pairs a label resource with whether the button accepts clicks; Gone has no label
    * (-1).
    */
   final boolean enabled;
   final int labelId;

   private LeftButtonState(int labelId, boolean enabled) {
      this.labelId = labelId;
      this.enabled = enabled;
   }
}
