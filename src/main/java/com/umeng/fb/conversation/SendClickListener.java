/*
 * Sends what the user typed, in the mode the listener was built for; blank or whitespace-only
 * input does nothing. In contact mode the trimmed text is stored under the spinner's key, the
 * header is refreshed, the user info is uploaded on a new thread, and the strip returns to text
 * entry. In text mode the text is added as a reply and the list is synced.
 */
package com.umeng.fb.conversation;

import android.text.TextUtils;
import android.view.View;

import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

final class SendClickListener implements View.OnClickListener {
    final private ConversationFragment fragment;
    final private int mode;
    final private View view;

    SendClickListener(ConversationFragment conversationFragment, int mode, View view) {
        fragment = conversationFragment;
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View button) {
        String inputString = fragment.inputEditText.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(inputString)) {
            fragment.inputEditText.getEditableText().clear();
            if (mode == fragment.CONTACT_MODE) {
                // Spinner positions index contactKeys directly.
                String contactKey = fragment.contactKeys[fragment.contactSpinner.getSelectedItemPosition()];
                // An unchanged value skips the save and the upload but still leaves contact mode.
                if (!inputString.equals(fragment.getContactInfo(contactKey))) {
                    UserInfo userInfo = fragment.feedbackManager.getUserInfo();
                    // Missing user info or a missing contact map is created here so the first
                    // contact can be saved.
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    Map contactInfo = userInfo.getContact();
                    if (contactInfo == null) {
                        contactInfo = new HashMap();
                    }
                    contactInfo.put(contactKey, inputString);
                    userInfo.setContact(contactInfo);
                    fragment.feedbackManager.setUserInfo(userInfo);
                    fragment.updateContactTitle(fragment.getContactInfo(null));
                    new Thread(new SyncRunnable(fragment)).start();
                }
                fragment.setInputMode(fragment.CONVERSATION_MODE, this.view);
            } else if (mode == fragment.CONVERSATION_MODE) {
                fragment.conversation.addTextReply(inputString);
                fragment.scrollToBottom();
                fragment.refreshReplies();
            }
        }
    }
}
