/*
 * Tracks scan progress on the UI thread. Codes 1 to 4 each set one flag, and the owner gets the
 * flags after every message. Once all four are set, it restyles the status text, relabels the
 * clean button and builds the list the first time.
 */
package com.kk.cleaner.dailyclean;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.kk.cleaner.R;

public final class ProgressHandler extends Handler
{

	final DailyClean	owner;
		/**
		 * Flag k is set by message code k + 1; this class only sets them and never clears them.
		 */
		private boolean[]								done;

	public ProgressHandler(DailyClean owner)
	{
		this.done = new boolean[4];
		this.owner = owner;

	}

	@Override
	public final void handleMessage(Message message)
	{
		if (message.what == 1)
		{
			this.done[0] = true;

		}
		else if (message.what == 2)
		{
			this.done[1] = true;
		}
		else if (message.what == 3)
		{

			this.done[2] = true;

		}
		else if (message.what == 4)
		{
			this.done[3] = true;
		}
		// Called for every message, even one with an unknown code, with the flags as they stand.
		this.owner.updateScanState(this.done);

		if ((done[0] == true) && (done[1] == true) && (done[2] == true)
				&& (done[3] == true))
		{

			// 所有扫描完毕
			this.owner.statusText.setTextSize(25);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.owner.statusText
					.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 30);
			this.owner.statusText.setLayoutParams(layoutParams);
			this.owner.cleanButton.setText(this.owner.getResources().getString(
					R.string.all_scan_complete));
			// The list is built only once, while no adapter exists; later completions change only
			// the text and the button.
			if (this.owner.listAdapter == null)
			{// 列表适配器尚未创建时
				owner.initListView(false);
				owner.showListView();
				this.owner.progressLayout.setVisibility(View.GONE);
			}
		}

		super.handleMessage(message);
	}

}
