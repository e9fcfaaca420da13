/*
 * Shows a dialog in which the user picks why a request is rejected, either from six fixed reasons
 * or by typing a free-text reason, and reports the result through an OnCompletion callback. A
 * single CancellationDTO is filled in as the user taps. The reason buttons set its code, the
 * other-reason button switches the dialog into a text mode, and confirm copies the typed text into
 * it before validating. setOnCompletion has to be called before the user presses confirm or
 * cancel, because both handlers call the callback directly.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.dto.CancellationDTO;
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper;

public class RejectionReasonDialog extends DialogFragment implements View.OnClickListener {
    public interface OnCompletion {
        void onConfirm(CancellationDTO cause);
        void onCancel();
    }

    /**
     * defaultReasons shows the button group; textView hides it and shows the text field. The
     * dialog starts in defaultReasons.
     */
    enum Mode {
        defaultReasons,
        textView,
    }
    private OnCompletion completion;
    private RejectionReasonDialog.Mode currentMode = RejectionReasonDialog.Mode.defaultReasons;
    private Button cancelBtn, otherReasonBtn, confirmBtn;
    private Button reason1Btn, reason2Btn, reason3Btn, reason4Btn, reason5Btn, reason6Btn;
    private ConstraintLayout defaultReasonsLayout;
    private EditText otherReasonET;
    /**
     * The same instance is changed by every tap and handed to onConfirm, so the callback receives
     * this object itself.
     */
    private final CancellationDTO cause = new CancellationDTO();

    public RejectionReasonDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rejection_reason, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        reason1Btn = view.findViewById(R.id.reason1_btn);
        reason2Btn = view.findViewById(R.id.reason2_btn);
        reason3Btn = view.findViewById(R.id.reason3_btn);
        reason4Btn = view.findViewById(R.id.reason4_btn);
        reason5Btn = view.findViewById(R.id.reason5_btn);
        reason6Btn = view.findViewById(R.id.reason6_btn);
        otherReasonBtn = view.findViewById(R.id.reason7_btn);
        confirmBtn = view.findViewById(R.id.confirm_button);
        cancelBtn = view.findViewById(R.id.cancel_button);
        defaultReasonsLayout = view.findViewById(R.id.default_reasons_layout);
        otherReasonET = view.findViewById(R.id.other_reason_text_view);

        reason1Btn.setOnClickListener(this);
        reason2Btn.setOnClickListener(this);
        reason3Btn.setOnClickListener(this);
        reason4Btn.setOnClickListener(this);
        reason5Btn.setOnClickListener(this);
        reason6Btn.setOnClickListener(this);

        setUpOtherReasonBtn();
        setUpActionButtons();
    }

    @Override
    public void onClick(View v) {
        // The cast holds because this listener is only registered on the six reason buttons.
        Button button = (Button) v;

        deselectBtns();
        button.setSelected(true);
        cause.setCode(codeForButton(button));
    }

    /**
     * Buttons are matched with equals against the stored references, and any button not listed
     * falls back to farAway.
     */
    private CancellationDTO.Code codeForButton(Button button) {
        if(button.equals(reason1Btn)) {
            return CancellationDTO.Code.farAway;
        } else if (button.equals(reason2Btn)) {
            return CancellationDTO.Code.notWorkingToday;
        } else if (button.equals(reason3Btn)) {
            return CancellationDTO.Code.notWorkingDate;
        } else if (button.equals(reason4Btn)) {
            return CancellationDTO.Code.notWorkingTomorrow;
        } else if (button.equals(reason5Btn)) {
            return CancellationDTO.Code.dateReserved;
        } else if (button.equals(reason6Btn)) {
            return CancellationDTO.Code.personalReasons;
        } else if (button.equals(otherReasonBtn)) {
            return CancellationDTO.Code.otherReason;
        }

        return CancellationDTO.Code.farAway;
    }

    public void setOnCompletion(OnCompletion completion) {
        this.completion = completion;
    }

    private void deselectBtns() {
        reason1Btn.setSelected(false);
        reason2Btn.setSelected(false);
        reason3Btn.setSelected(false);
        reason4Btn.setSelected(false);
        reason5Btn.setSelected(false);
        reason6Btn.setSelected(false);
    }

    /**
     * The other-reason button gets its own listener instead of onClick, so it switches the mode as
     * well as setting the code.
     */
    private void setUpOtherReasonBtn() {
        otherReasonBtn.setOnClickListener(view -> {
            updateToMode(RejectionReasonDialog.Mode.textView);
            cause.setCode(CancellationDTO.Code.otherReason);
        });
    }

    private void setUpActionButtons() {
        confirmBtn.setOnClickListener(view -> {
            if(currentMode == Mode.textView) {
                cause.setDescription(otherReasonET.getText().toString());
            }
            // Accepts when a code is set, except otherReason with null or empty text. For example,
            // otherReason with "" shows the error dialog, while notWorkingToday with no text
            // passes.
            if(
                cause.getCode() != null
                && !(cause.getCode() == CancellationDTO.Code.otherReason
                && (cause.getDescription() == null || cause.getDescription().isEmpty()))
            ) {
                // The dialog is dismissed before the callback runs.
                dismiss();
                completion.onConfirm(cause);
            } else {
                showErrorDialog();
            }
        });

        cancelBtn.setOnClickListener(view -> {
            // In text mode, cancel only steps back to the reason list and clears the code and
            // description, so a confirm that follows without a new pick fails validation. Only in
            // default mode does cancel close the dialog.
            if(currentMode == Mode.textView) {
                updateToMode(Mode.defaultReasons);
                cause.setCode(null);
                cause.setDescription(null);
            } else {
                dismiss();
                completion.onCancel();
            }
        });
    }

    private void updateToMode(RejectionReasonDialog.Mode mode) {
        defaultReasonsLayout.setVisibility(mode == RejectionReasonDialog.Mode.defaultReasons ? View.VISIBLE : View.GONE);
        otherReasonET.setVisibility(mode == RejectionReasonDialog.Mode.defaultReasons ? View.GONE: View.VISIBLE);

        currentMode = mode;
        if(mode == RejectionReasonDialog.Mode.defaultReasons) {
            // The keyboard is hidden only when returning from the text field to the reason list.
            AndroidHelper.hideKeyboard(otherReasonET, getContext());
        }
    }

    private void showErrorDialog() {
        MessageDialog dialog = new MessageDialog();
        dialog.setMessage(getResources().getString(R.string.message_not_null));
        dialog.setHeader(getResources().getString(R.string.reason_title));
        // The error dialog is shown only while this fragment is attached, because
        // getParentFragmentManager needs an attached fragment.
        if(isAdded()) {
            dialog.show(getParentFragmentManager(), "MessageDialog");
        }
    }
}
