/*
 * Clickable text span that, when tapped, moves ChooseLockPattern to its HelpScreen stage through
 * updateStage.
 */
package com.kk.cleaner.applock;

import android.text.style.ClickableSpan;
import android.view.View;

//点击后显示帮助界面
final class HelpLinkSpan extends ClickableSpan {
   final ChooseLockPattern activity;

   HelpLinkSpan(ChooseLockPattern activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick (View view) {
      this.activity.updateStage (PatternStage.HelpScreen);
   }
}
