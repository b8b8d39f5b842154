/*
 * Shows one feedback conversation as a list of replies under a contact header, and swaps the input
 * strip beneath it among contact entry, text entry and hold-to-talk voice recording. onCreateView
 * wires the list, header and swipe refresh only when the arguments carry an id that resolves to a
 * stored conversation. setInputMode then rebuilds sendLayout for the chosen mode and attaches this
 * package's listener classes, which call back into the package-private fields. Voice recording is
 * a small state machine spread over onTouch, the static ConversationHandler, timer tasks and
 * finishRecording, coordinated through recordReady, releaseCancelled, countdownStarted and the two
 * audio file names. Timer tasks post messages to the static handler, so dialog and list changes
 * run on the thread that created the handler in onCreateView.
 */
package com.umeng.fb.conversation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.fb.FeedbackManager;
import com.umeng.fb.adapter.ReplyAdapter;
import com.umeng.fb.audio.AudioRecorder;
import com.umeng.fb.config.FeedbackConfig;
import com.umeng.fb.image.ImageUtil;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;
import com.umeng.fb.opus.OpusTool;
import com.umeng.fb.res.ArrayResource;
import com.umeng.fb.res.ColorResource;
import com.umeng.fb.res.IdResource;
import com.umeng.fb.res.StringResource;
import com.umeng.fb.sync.SyncManager;
import com.umeng.fb.util.FileUtil;
import com.umeng.fb.util.Logger;
import com.umeng.fb.util.ResourceHelper;
import com.umeng.fb.widget.InterceptTouchSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;

/**
 * Acts as its own refresh listener for the swipe layout and as the touch listener of the record
 * button, so both gestures land in this class.
 */
public class ConversationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {
    private static final String TAG = ConversationFragment.class.getName();
    /**
     * Static, and reassigned in every onCreateView, so timer tasks reach whichever fragment
     * created its view last; getHandler returns it.
     */
    static Handler handler;
    Dialog speechDialog;
    /**
     * Set by CountdownTask when its first tick runs, and cleared by message 1 when a recording
     * starts.
     */
    boolean countdownStarted;
    /**
     * True while the finger is more than 80 pixels above the record button; finishRecording then
     * discards the recording and deletes its file.
     */
    boolean releaseCancelled;
    /**
     * Message 1 starts a recording only while this is false. A press sets it to false; the handler
     * sets it to true after any start attempt.
     */
    boolean recordReady;
    /**
     * Views inside speechDialog: countDownView and countTextView take turns being visible, and
     * countDownTagView carries the status text.
     */
    View countDownView;
    TextView countTextView;
    TextView countDownTagView;
    /**
     * Runs CountdownTask for the recording in progress; it is replaced for each recording and
     * cancelled by finishRecording and onPause.
     */
    Timer countdownTimer;
    InterceptTouchSwipeRefreshLayout swipeRefreshLayout;
    Context context;
    FeedbackManager feedbackManager;
    Conversation conversation;
    AudioRecorder audioRecorder;
    /**
     * Parallel to contactNames by index; spinner positions index into it directly.
     */
    String[] contactKeys;
    /**
     * Container whose children setInputMode replaces on every mode change.
     */
    View sendLayout;
    Spinner contactSpinner;
    ImageButton plusButton;
    EditText inputEditText;

    Button sendButton;
    // 默认采用文本输入方式
    int inputMode = 1;
    /**
     * inputMode starts at 1, CONVERSATION_MODE, as a literal, so renumbering here must be mirrored
     * there.
     */
    final int VOICE_MODE = 2;
    final int CONTACT_MODE = 0;
    final int CONVERSATION_MODE = 1;
    private final int initialMode = CONVERSATION_MODE;
    private String[] contactNames;
    private ListView replyListView;
    private ReplyAdapter replyAdapter;
    private SyncManager syncManager;
    private List contactItems;
    private TextView contactInfoView;
    private TextView contactTitleView;
    private TextView welcomeInfoView;
    private Button recordButton;
    /**
     * File name of the last audio reply added; finishRecording compares it with audioFileName so a
     * later finish for the same file adds no second reply.
     */
    private String lastAudioFileName;
    /**
     * Name generated by message 1 for the recording now in progress.
     */
    String audioFileName;

    /**
     * The id travels in the arguments bundle under conversation_id, so it is kept with the
     * fragment and onCreateView reads it back.
     */
    public static ConversationFragment newInstance(String id) {
        Logger.debug(TAG, String.format("newInstance(id=%s)", id));
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putString("conversation_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Most helpers below read context, so they rely on onCreateView having run.
        context = this.getActivity();

        // The speech dialog is built once per view and shown only while a recording runs; its
        // three views are looked up in the dialog because the dialog owns them, not the fragment
        // layout.
        speechDialog = new Dialog(context, ResourceHelper.getInstance(context).getStyle("umeng_fb_speech_dialog_style"));
        speechDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        speechDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        speechDialog.setContentView(ResourceHelper.getInstance(context).getLayout("umeng_fb_audio_dialog"));
        speechDialog.setCanceledOnTouchOutside(true);
        countDownView = speechDialog.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_audio_dialog_count_down_tv"));
        countTextView = (TextView) speechDialog.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_audio_dialog_count_tv"));
        countDownTagView = (TextView) speechDialog.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_audio_dialog_count_down_tag_tv"));
        // Created here, on the UI thread, so messages posted from Timer threads are handled on
        // that thread.
        handler = new ConversationHandler(this);
        Logger.debug(TAG, String.format("onCreateView(savedInstanceState=%s)", savedInstanceState));
        contactKeys = getResources().getStringArray(ResourceHelper.getInstance(context).getArray("umeng_fb_contact_key_array"));
        contactNames = getResources().getStringArray(ArrayResource.getContactNameArray(context));
        View view = inflater.inflate(ResourceHelper.getInstance(context).getLayout("umeng_fb_fragment"), null, false);
        feedbackManager = new FeedbackManager(this.getActivity());
        syncManager = SyncManager.getInstance(getActivity());
        syncManager.setSyncListener(new ConversationSyncListener(this));

        // A missing or empty id leaves the view bare, with no list, header or input strip wired,
        // yet the sync manager still receives the id.
        Bundle args = this.getArguments();
        String id = args.getString("conversation_id");
        syncManager.setConversationId(id);
        if (!TextUtils.isEmpty(id)) {
            conversation = feedbackManager.getConversationById(id);
            syncManager.start();
            // The sync manager is already started, but with no stored conversation the view is
            // returned without any wiring.
            if (conversation == null) {
                return view;
            }
            replyListView = (ListView) view.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_reply_list"));
            sendLayout = view.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_send_layout"));

            // The contact header is the first list header; getContactInfo(null) fills it with a
            // summary of every stored contact, or with a hint when none is stored.
            View headerView = inflater.inflate(ResourceHelper.getInstance(context).getLayout("umeng_fb_contact"), null, false);
            View contactTitleView = headerView.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_contact_title"));
            this.contactTitleView = (TextView) contactTitleView.findViewById(IdResource.getContactTitleId(context));
            contactInfoView = (TextView) contactTitleView.findViewById(IdResource.getContactInfoId(context));
            updateContactTitle(getContactInfo(null));
            this.contactTitleView.setTextColor(getResources().getColor(ColorResource.getThemeColor(context)));

            // 设置标题的背景色
            headerView.findViewById(IdResource.getContactTitleBarId(context)).setBackgroundColor(getResources().getColor(ColorResource.getThemeColor(context)));

            // Tapping the header switches the input strip to contact entry.
            contactTitleView.setOnClickListener(new HeaderClickListener(this));
            replyListView.setHeaderDividersEnabled(true);
            replyListView.addHeaderView(headerView);
            //是否开启开发者寄语功能
            if (FeedbackConfig.getInstance(context).isWelcomeInfoEnabled()) {
                View welcomeView = inflater.inflate(ResourceHelper.getInstance(context).getLayout("umeng_fb_welcome_item"), null, false);
                welcomeInfoView = (TextView) welcomeView.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_welcome_info"));
                //开发者寄语信息
                if (FeedbackConfig.getInstance(context).getWelcomeInfo() != null) {
                    welcomeInfoView.setText(FeedbackConfig.getInstance(context).getWelcomeInfo());
                }
                replyListView.addHeaderView(welcomeView);
            }
            replyAdapter = new ReplyAdapter(getActivity(), conversation);
            replyListView.setAdapter(replyAdapter);

            swipeRefreshLayout = (InterceptTouchSwipeRefreshLayout) view.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_swipe_container"));
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(ColorResource.getThemeColor(context),
                    ColorResource.getSecondaryColor(context),
                    ColorResource.getThemeColor(context),
                    ColorResource.getSecondaryColor(context));
            // Touches on the list area go to InputTouchListener, which returns the strip to text
            // entry.
            swipeRefreshLayout.setInterceptTouchListener(new InputTouchListener(this));

            // Starts in text mode, then syncs the conversation; RefreshCallback stops the spinner
            // and scrolls down when the sync completes.
            setInputMode(initialMode, sendLayout);
            refreshReplies();
        }

        return view;
    }

    /**
     * Rebuilds view, the input strip, for the given mode: it inflates that mode's layout, replaces
     * all children, then finds inputEditText and sendButton again because the old ones left with
     * the old layout. Each call attaches fresh listeners to the fresh widgets, and those listeners
     * capture mode, so SendClickListener and InputTextWatcher act on the mode in force when they
     * were made.
     */
    void setInputMode(int mode, View view) {
        // Recorded first so HeaderClickListener and InputTouchListener can test the current mode.
        inputMode = mode;
        if (mode == CONTACT_MODE) {
            View inputLayout = View.inflate(this.getActivity(), ResourceHelper.getInstance(context).getLayout("umeng_fb_input_contact"), null);
            contactSpinner = (Spinner) inputLayout.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_contact_spinner"));
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getActivity(), ArrayResource.getContactNameArray(context),
                    ResourceHelper.getInstance(context).getLayout("umeng_fb_contact_spinner"));
            // Drop-down rows use the platform layout, while the closed spinner uses the feedback
            // layout.
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            contactSpinner.setAdapter(adapter);
            ((ViewGroup) view).removeAllViews();
            ((ViewGroup) view).addView(inputLayout);
            // Looked up through the container after addView, so the new layout's EditText is
            // found.
            inputEditText = (EditText) view.findViewById(IdResource.getInputEditId(context));
        } else if (mode == CONVERSATION_MODE) {
            View inputLayout = View.inflate(this.getActivity(), ResourceHelper.getInstance(context).getLayout("umeng_fb_input_conversation"), null);
            ((ViewGroup) view).removeAllViews();
            ((ViewGroup) view).addView(inputLayout);
            inputEditText = (EditText) view.findViewById(IdResource.getInputEditId(context));
            plusButton = (ImageButton) view.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_plus_btn"));
            final ImageButton recordTag = (ImageButton) view.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_record_tag_btn"));
            // When OpusTool reports that it is unavailable, the voice toggle is hidden, so voice
            // mode cannot be entered from this layout.
            if (!OpusTool.isAvailable()) {
                recordTag.setVisibility(View.GONE);
            }
            recordTag.setOnClickListener(new AudioModeClickListener(this));
            plusButton.setOnClickListener(new PlusClickListener(this));
        } else if (mode == VOICE_MODE) {
            // The recorder is fetched once and reused by later voice sessions.
            if (audioRecorder == null) {
                audioRecorder = AudioRecorder.getInstance(context);
            }
            // Voice mode is entered only from the text layout's toggle, so inputEditText still
            // refers to that layout's field; its window token is used to close the keyboard before
            // the record button appears.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            View inputLayout = View.inflate(this.getActivity(), ResourceHelper.getInstance(context).getLayout("umeng_fb_input_conversation_audio"), null);
            ((ViewGroup) view).removeAllViews();
            ((ViewGroup) view).addView(inputLayout);
            ImageButton keyboardButton = (ImageButton) view.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_keyboard_tag_btn"));
            keyboardButton.setOnClickListener(new TextModeClickListener(this));

            recordButton = (Button) view.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_record_btn"));
            // The fragment itself handles the record button's touches in onTouch.
            recordButton.setOnTouchListener(this);
        }
        // Looked up again after every swap, since the previous button left with the old layout.
        sendButton = (Button) view.findViewById(ResourceHelper.getInstance(context).getId("umeng_fb_send_btn"));

        // Contact mode focuses the field and selects the first contact key that already has a
        // stored value, or index 0 if none has one; ContactSelectListener then sets the input type
        // and text for the selected position.
        if (mode == CONTACT_MODE && contactSpinner != null) {
            if (contactItems == null) {
                contactItems = new ArrayList();
            }
            inputEditText.requestFocus();
            contactSpinner.setOnItemSelectedListener(new ContactSelectListener(this));
            contactSpinner.setSelection(findDefaultContactIndex());
        } else {
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        // Voice mode has no text send path. With an empty field, contact mode disables the send
        // button (status 3) and text mode hides it behind the plus button (status 4);
        // InputTextWatcher receives the mode for later edits.
        if (mode != VOICE_MODE && inputEditText != null) {
            if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                if (mode == CONTACT_MODE) {
                    updateButtonStatus(sendButton, 3);
                } else if (mode == CONVERSATION_MODE) {
                    updateButtonStatus(sendButton, 4);
                }
            }
            // 为editText绑定TextWatcher事件
            inputEditText.addTextChangedListener(new InputTextWatcher(this, mode));
            sendButton.setOnClickListener(new SendClickListener(this, mode, view));
        }
    }

    /**
     * Syncs the conversation, and RefreshCallback stops the swipe spinner and scrolls to the
     * newest reply when the sync completes. conversation must be non-null, which holds only after
     * onCreateView found a stored conversation.
     */
    public final void refreshReplies() {
        RefreshCallback callback = new RefreshCallback(this);
        conversation.sync(callback);
    }

    @Override
    public void onRefresh() {
        refreshReplies();
    }

    /**
     * Skips empty lists and devices before Gingerbread. The last position of the list, headers
     * included, is the newest reply.
     */
    @SuppressLint("NewApi")
    final void scrollToBottom() {
        if (replyAdapter.getCount() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            replyListView.smoothScrollToPosition(replyListView.getCount() - 1);
        }
    }

    /**
     * With a key, returns the value stored under that key, or null. With null, builds a summary
     * over every stored entry whose value is non-null and whose key has a display name, written as
     * name, colon, value and a tab for each entry. An empty summary becomes null so
     * updateContactTitle shows the hint. For example, one stored entry whose key maps to name N
     * with value v gives "N: v" followed by a tab. Missing user info or a missing contact map also
     * give null.
     */
    final String getContactInfo(String contactKey) {
        UserInfo userInfo = feedbackManager.getUserInfo();
        String info = null;
        if (userInfo != null) {
            Map contactInfo = userInfo.getContact();
            if (contactInfo != null) {
                if (contactKey == null) {
                    info = "";
                    for (String key : (Set<String>) contactInfo.keySet()) {
                        if (contactInfo.get(key) != null && lookupContactName(key) != null) {
                            info += lookupContactName(key) + ": " + contactInfo.get(key) + "\t";
                        }
                    }
                    if ("".equals(info)) {
                        info = null;
                    }
                } else {
                    info = (String) contactInfo.get(contactKey);
                }
            }
        }
        return info;
    }

    /**
     * A non-null summary is shown with the change-contact title; null shows the hint text and the
     * write-contact title.
     */
    final void updateContactTitle(String contactInfo) {
        if (contactInfo != null) {
            contactInfoView.setText(contactInfo);
            contactTitleView.setText(getResources().getString(ResourceHelper.getInstance(context).getString("umeng_fb_change_contact_title")));
        } else {
            contactInfoView.setText(getResources().getString(ResourceHelper.getInstance(context).getString("umeng_fb_contact_info_hint")));
            contactTitleView.setText(getResources().getString(ResourceHelper.getInstance(context).getString("umeng_fb_write_contact_title")));
        }
    }

    /**
     * Returns the display name at the same index as the first contactKeys entry that ends with
     * key, or null when none matches. Matching is by suffix, so a stored key equal to the tail of
     * an entry also matches.
     */
    private String lookupContactName(String key) {
        int i = 0;
        String name = null;
        while (true) {
            if (i < contactKeys.length) {
                if (contactKeys[i].endsWith(key)) {
                    name = contactNames[i];
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        return name;
    }

    /**
     * Returns the index of the first contact key with a stored value, or 0 when none has one; for
     * example, values stored only at indexes 1 and 3 give 1.
     */
    private int findDefaultContactIndex() {
        int i = 0;
        int result = 0;
        while (true) {
            if (i < contactKeys.length) {
                if (getContactInfo(contactKeys[i]) != null) {
                    result = i;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Posts message 0 to the handler that ReplyAdapter exposes, not to this fragment's handler,
     * where message 0 would mean refresh.
     */
    final void notifyDataChanged() {
        Message message = new Message();
        message.what = 0;
        ReplyAdapter.getHandler().sendMessage(message);
    }

    /**
     * Drives hold-to-talk on the record button. A press only schedules message 1 after 300 ms. If
     * the finger lifts first, ACTION_UP sets recordReady, so the handler ignores the pending
     * message and no recording starts. If the message runs first, the handler starts recording and
     * sets recordReady, and the later lift or cancel calls finishRecording. Returning false lets
     * the button's own touch handling still run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordReady = false;
                releaseCancelled = false;
                updateButtonStatus(recordButton, 0);
                scheduleMessage(1);
                break;
            case MotionEvent.ACTION_MOVE:
                // uyMove is 0, so dmy is the finger's distance above the button's top edge: a y of
                // -100 gives 100, past the 80 pixel threshold, which arms release-to-cancel;
                // moving back down disarms it.
                float my = event.getY();
                float uyMove = 0;
                if (recordReady) {
                    float dmy = uyMove - my;
                    if (dmy > 80) {
                        updateRecordStatus(RecordStatus.ReleaseCancel);
                        releaseCancelled = true;
                    } else {
                        // Once CountdownTask has started, the dialog keeps its digits instead of
                        // reverting to the slide-up hint.
                        if (!countdownStarted) {
                            updateRecordStatus(RecordStatus.SlideUpCancel);
                        }
                        releaseCancelled = false;
                    }

                }
                break;
            // ACTION_UP and ACTION_CANCEL take the same path: they restore the idle button, then
            // either finish the recording or mark a press that ended before message 1 ran.
            case MotionEvent.ACTION_UP:
                updateButtonStatus(recordButton, 1);
                if (recordReady) {
                    finishRecording();
                } else {
                    recordReady = true;
                }
                break;
            //被取消时，也表示停止录音状态
            case MotionEvent.ACTION_CANCEL:
                updateButtonStatus(recordButton, 1);
                if (recordReady) {
                    finishRecording();
                } else {
                    recordReady = true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Ends the current press, trying the cases in order. A file already added as a reply only
     * closes the dialog. A slide-up cancel discards the recording and deletes its file. A
     * getDuration below 0.5 shows the too-short text, cancels, and closes the dialog a second
     * later through message 5. Otherwise a successful stop adds a non-empty file as an audio
     * reply. With no recording running, as after a failed start, it just closes the dialog.
     */
    final void finishRecording() {
        // Set first so a message 1 that is still pending cannot start a new recording.
        recordReady = true;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (audioRecorder != null && audioRecorder.isRecording()) {
            if (lastAudioFileName != null && lastAudioFileName.equals(audioFileName)) {
                dismissSpeechDialog();
            } else if (releaseCancelled) {
                dismissSpeechDialog();
                audioRecorder.cancelRecord();
                FileUtil.deleteFile(context, audioFileName);
            } else if (audioRecorder.getDuration() < 0.5) {
                updateRecordStatus(RecordStatus.TimeShort);
                audioRecorder.cancelRecord();
                scheduleMessage(5);
            } else if (audioRecorder.stopRecord()) {
                dismissSpeechDialog();
                // A stopped recording with an empty file is dropped without a reply.
                if (audioRecorder.getFileLength() > 0) {
                    conversation.addReply("", audioFileName, "audio_reply", audioRecorder.getDuration());
                    lastAudioFileName = audioFileName;
                    scrollToBottom();
                }
            } else {
                dismissSpeechDialog();
            }
        } else {
            dismissSpeechDialog();
        }
    }

    /**
     * Message 1 is delayed 300 ms, the hold needed before recording starts. Every other code waits
     * 1000 ms; for example, 5 leaves the error or too-short text visible for a second. Each call
     * makes its own Timer.
     */
    void scheduleMessage(int what) {
        int delay = (1 == what) ? 300 : 1000;

        new Timer().schedule(new DelayedMessageTask(this, what), delay);
    }

    /**
     * Also resets the record button to its idle look, which needs the recordButton set by voice
     * mode.
     */
    final void dismissSpeechDialog() {
        if (speechDialog.isShowing()) {
            speechDialog.dismiss();
        }
        updateButtonStatus(recordButton, 1);
    }

    /**
     * Read by the timer tasks, which hold no handler of their own.
     */
    public static Handler getHandler() {
        return handler;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sync activity follows the fragment's visibility: it is switched on here and off in
        // onPause.
        syncManager.setActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        syncManager.setActive(false);
        // Stops any countdown so it cannot finish a recording while paused, then posts message 0
        // to the adapter's handler.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        notifyDataChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileUtil.cleanUp(context);
    }

    /**
     * Status codes: 0 gives the held look, with release-to-send text on the theme colour; 1 gives
     * the idle press-to-speak look; 2 enables the send button; 3 disables and greys it; 4 shows
     * the plus button in place of send; 5 shows send in place of plus. Codes 4 and 5 touch
     * plusButton, which only text mode sets. Any other code changes nothing.
     */
    void updateButtonStatus(Button button, int status) {
        switch (status) {
            case 0:
                button.setText(ResourceHelper.getInstance(context).getString("umeng_fb_release_send"));
                button.setBackgroundDrawable(getResources().getDrawable(ColorResource.getThemeColor(context)));
                button.setTextColor(getResources().getColor(android.R.color.white));
                break;
            case 1:
                button.setText(ResourceHelper.getInstance(context).getString("umeng_fb_press_speech"));
                button.setBackgroundDrawable(getResources().getDrawable(ColorResource.getNeutralColor(context)));
                button.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case 2:
                button.setEnabled(true);
                button.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case 3:
                button.setEnabled(false);
                button.setTextColor(getResources().getColor(ColorResource.getNeutralColor(context)));
                break;
            case 4:
                plusButton.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                break;
            case 5:
                plusButton.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Switches the dialog among the slide-up hint, the release-to-cancel warning, countdown digits
     * and three failure texts. ReleaseCancel, TimeShort and the failure cases change only the
     * background or the text, so they keep whatever visibility an earlier state set.
     */
    void updateRecordStatus(RecordStatus status) {
        switch (status) {
            case SlideUpCancel:
                countDownView.setVisibility(View.VISIBLE);
                countTextView.setVisibility(View.GONE);
                countDownView.setBackgroundDrawable(getResources().getDrawable(ResourceHelper.getInstance(context).getDrawable("umeng_fb_audio_dialog_content")));
                countDownTagView.setText(getResources().getString(ResourceHelper.getInstance(context).getString("umeng_fb_slide_up_cancel")));
                break;
            case ReleaseCancel:
                countDownView.setBackgroundDrawable(getResources().getDrawable(ResourceHelper.getInstance(context).getDrawable("umeng_fb_audio_dialog_cancel")));
                countDownTagView.setText(getResources().getString(ResourceHelper.getInstance(context).getString("umeng_fb_release_cancel")));
                break;
            case CuntDown:
                countDownView.setVisibility(View.GONE);
                countTextView.setVisibility(View.VISIBLE);
                countDownTagView.setText(getResources().getString(StringResource.getRecordCountDownTag(context)));
                break;
            case TimeShort:
                countDownTagView.setText(getResources().getString(ResourceHelper.getInstance(context).getString("umeng_fb_record_time_short")));
                break;
            case NoRecordPermission:
                countDownTagView.setText(ResourceHelper.getInstance(context).getString("umeng_fb_no_record_permission"));
                break;
            case AudioRecordErr:
                countDownTagView.setText(ResourceHelper.getInstance(context).getString("umeng_fb_record_fail"));
            default:
                break;
        }
    }

    /**
     * Random name with an R prefix, used for both audio recordings and saved images.
     */
    static String generateFileName() {
        return "R" + UUID.randomUUID().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && 1 == requestCode) {
            if (null != data) {
                String[] fileArray = data.getDataString().split("/");
                Logger.debug(TAG, "data.getDataString -- " + data.getDataString());
                if (ImageUtil.isImage(context, data.getData())){
                    ImageUtil.saveImage(context, data.getData(), generateFileName());
                }
                else{
                    Toast.makeText(context, ResourceHelper.getInstance(context).getString("umeng_fb_please_select_picture"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
