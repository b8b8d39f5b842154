/*
 * A dialog without a window title whose layout supplies its own title, message and two buttons.
 * The views are looked up once in the constructor, and the setters write straight into them.
 */
package com.kk.cleaner.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.kk.cleaner.R;

/**
 * The junk clean's confirm dialog: a title, a message and two buttons whose listeners the caller
 * sets.
 */
public class CleanConfirmDialog extends Dialog
{
	private final TextView	titleView;
	private final TextView	messageView;
	private final Button	positiveButton;
	private final Button	negativeButton;

	public CleanConfirmDialog(Context context)
	{
		super(context);
		// Dialog requires window features to be requested before setContentView; called later, it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.clean_confirm_dialog);
		titleView = (TextView) findViewById(R.id.confirm_title);
		messageView = (TextView) findViewById(R.id.confirm_message);
		positiveButton = (Button) findViewById(R.id.confirm_positive);
		negativeButton = (Button) findViewById(R.id.confirm_negative);
	}

	/**
	 * The buttons are returned as plain Views for the caller to attach click listeners; the dialog
	 * sets none itself.
	 */
	public View getPositiveButton()
	{
		return positiveButton;
	}

	public View getNegativeButton()
	{
		return negativeButton;
	}

	/**
	 * Overrides Dialog.setTitle so the text goes to the layout's title view, since the window
	 * title is removed.
	 */
	@Override
	public void setTitle(CharSequence title)
	{
		titleView.setText(title);
	}

	public void setMessage(CharSequence message)
	{
		messageView.setText(message);
	}

	/**
	 * Only the negative button's text can be changed here; the positive button keeps its layout
	 * text.
	 */
	public void setNegativeButtonText(String text)
	{
		negativeButton.setText(text);
	}
}
