/*
 * Each constant bundles what one step of pattern setup shows: a header text id, optional detail
 * and link ids, the two button states and whether the grid takes input. Callers read these values
 * straight from the fields, and no method here picks between stages.
 */
package com.kk.cleaner.applock;

/**
 * The stages of choosing a pattern, with the texts, buttons and input each shows. A detailId of
 * -2 and a linkId of -1 mean no text. The order is saved as the ordinal across recreation.
 */
enum PatternStage {
    /**
     * Adding or reordering constants changes which stage a saved ordinal brings back.
     */
    Introduction(R.string.lockpattern_recording_intro_header, R.string.lockpattern_recording_intro_detail,
            R.string.lockpattern_recording_intro_link, LeftButtonState.Cancel, RightButtonState.ContinueDisabled, true),
    /**
     * HelpScreen alone hides the left button.
     */
    HelpScreen(R.string.lockpattern_settings_help_how_to_record, -2, -1, LeftButtonState.Gone, RightButtonState.Ok, false),
    ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, -2, -1, LeftButtonState.Retry,
            RightButtonState.ContinueDisabled, true),
    FirstChoiceValid(R.string.lockpattern_pattern_entered_header, -2, -1, LeftButtonState.Retry, RightButtonState.Continue, false),
    NeedToConfirm(R.string.lockpattern_need_to_confirm, -2, -1, LeftButtonState.Cancel, RightButtonState.ConfirmDisabled, true),
    ConfirmWrong(R.string.lockpattern_confirm_wrong, -2, -1, LeftButtonState.Cancel, RightButtonState.ConfirmDisabled, true),
    ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, -2, -1, LeftButtonState.Cancel, RightButtonState.Confirm, false);

    final int messageId;
    final int detailId;
    final int linkId;
    final LeftButtonState leftButton;
    final RightButtonState rightButton;
    /**
     * False only in HelpScreen, FirstChoiceValid and ChoiceConfirmed; every stage with a disabled
     * right button leaves the grid open to drawing.
     */
    final boolean patternEnabled;

    PatternStage(int messageId, int detailId, int linkId, LeftButtonState leftButton, RightButtonState rightButton,
                 boolean patternEnabled) {
        this.messageId = messageId;
        this.detailId = detailId;
        this.linkId = linkId;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.patternEnabled = patternEnabled;
    }
}
