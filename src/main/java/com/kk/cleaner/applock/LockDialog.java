/*
 * Dialog built on the app_lock_dlg layout with the kk_lock_dlg_style theme, centred on screen. Its
 * setters each find a view in that layout, make it visible and fill it, and most return the dialog
 * so calls can be chained before show. The dialog dismisses itself as soon as its window loses
 * focus.
 */
package com.kk.cleaner.applock;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 锁定对话框
 *
 */
public final class LockDialog extends Dialog {
	Context context;
	private View customView;
	
	public LockDialog (Context context) {
		this (context, R.style.kk_lock_dlg_style);
	}
	private LockDialog (Context context, int theme) {
		super (context, R.style.kk_lock_dlg_style);
		this.context = context;
		
		// The content view must be set here, before any setter runs, or their findViewById calls
		// would find nothing.
		setContentView (R.layout.app_lock_dlg);
		
		//对话框居中显示
		WindowManager.LayoutParams attributes = getWindow ().getAttributes ();
		// Centres the dialog window both horizontally and vertically.
		attributes.gravity = Gravity.CENTER;
	}
	
	public final LockDialog setTitleText (String title) {
		TextView titleTextView = (TextView)findViewById (R.id.title_view);
		// A layout without title_view leaves the dialog untitled instead of failing.
		if (titleTextView != null) {
			titleTextView.setText (title);
			titleTextView.setVisibility (View.VISIBLE);
		}
		return this;
	}
	public final LockDialog setDefaultMessage (int resId) {
		View messagePanel = findViewById (R.id.message_panel);
		messagePanel.setVisibility (View.VISIBLE);
		TextView messageView = (TextView)messagePanel.findViewById (R.id.message_view);
		if (messageView != null) {
			// Fills the message panel with the app_lock_default_message string.
			messageView.setText (context.getResources ().getString (R.string.app_lock_default_message));
		}
		return this;
	}
	public final LockDialog setMessageText (String message) {
		View messagePanel = findViewById (R.id.message_panel);
		messagePanel.setVisibility (View.VISIBLE);
		TextView messageView = (TextView)messagePanel.findViewById (R.id.message_view);
		if (messageView != null) {
			messageView.setText (message);
		}
		return this;
	}

	/**
	 * Shared by the left and right button setters: a button missing from the layout is skipped,
	 * otherwise it is shown with the given text and click listener.
	 */
	private LockDialog setButton (int buttonId, String text, View.OnClickListener listener) {
		Button button = (Button)findViewById (buttonId);
		if (button != null) {
			button.setVisibility (View.VISIBLE);
			button.setText (text);
			button.setOnClickListener (listener);
		}
		return this;
	}

	public final void setCustomView (View view) {
		FrameLayout customPanel = (FrameLayout)findViewById (R.id.custom_panel);
		customPanel.setVisibility (View.VISIBLE);
		// Each call adds another child to custom_panel, while getCustomView returns only the most
		// recently added view.
		customPanel.addView (view);
		customView = view;
	}
	public final View getCustomView () {
		return customView;
	}
	
	public final LockDialog setLeftButton (String text, View.OnClickListener listener) {
		return setButton (R.id.left_button, text, listener);
	}
	public final LockDialog setRightButton (String text, View.OnClickListener listener) {
		return setButton (R.id.right_button, text, listener);
	}
	
	@Override
	public final void onWindowFocusChanged (boolean hasFocus) {
		// Losing window focus, for example when another window comes to the front, closes the
		// dialog.
		if (!hasFocus)
			dismiss ();
	}
}
