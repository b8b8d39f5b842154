/*
 * Does nothing on click, so the dialog button it is attached to only closes the dialog.
 */
package com.kk.cleaner.dailyclean;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int dialogIndex)
	{
	}

	CancelDialogListener(FunctionMainActivity activity)
	{
		this.activity = activity;
	}

	final FunctionMainActivity activity;
}
