/*
 * Handles a dialog button with an empty onClick, so choosing this button runs no code of its own
 * beyond what the dialog itself does.
 */
package com.kk.cleaner.memoryclean;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final MemoryActivity activity;
	
	CancelClickListener(final MemoryActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

}
