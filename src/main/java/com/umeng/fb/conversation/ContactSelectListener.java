/*
 * Sets the contact field's keyboard type from the spinner position and fills the field with the
 * value already stored for that contact key.
 */
package com.umeng.fb.conversation;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

final class ContactSelectListener implements AdapterView.OnItemSelectedListener {
    final private ConversationFragment fragment;

    ContactSelectListener(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View itemView, int position, long id) {
        // Positions 0 to 3 get email, number, phone and multi-line text input; any other position
        // keeps the current input type.
        switch (position) {
            case 0:
                fragment.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 1:
                fragment.inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                fragment.inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 3:
                fragment.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            default:
                break;
        }
        // position indexes contactKeys directly, so the spinner's name array and the key array
        // must list the same contacts in the same order.
        fragment.inputEditText.setText(fragment.getContactInfo(fragment.contactKeys[position]));
        fragment.inputEditText.requestFocus();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // With no selection the field falls back to plain multi-line text.
        fragment.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }
}
