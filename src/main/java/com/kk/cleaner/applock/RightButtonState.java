package com.kk.cleaner.applock;

//右按钮状态
enum RightButtonState {
   Continue(2131558673, true),
   ContinueDisabled(2131558673, false),
   Confirm(2131558476, true),
   ConfirmDisabled(2131558476, false),
   /**
    * Ok is the only right button state without a disabled counterpart.
    */
   Ok(17039370, true);

   final boolean enabled;
   final int labelId;

   private RightButtonState(int labelId, boolean enabled) {
      this.labelId = labelId;
      this.enabled = enabled;
   }
}
