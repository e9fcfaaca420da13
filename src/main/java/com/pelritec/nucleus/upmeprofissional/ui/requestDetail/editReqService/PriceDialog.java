/*
 * Shows a dialog with a header, a message, two buttons and a currency field, and hands the typed
 * amount back to the caller. The caller sets the texts and the click listener through setters
 * before the view is created. On confirm, the field's text is stored, the listener is called and
 * the dialog closes, after which getPrice returns that text.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.editReqService;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.ui.customViews.CurrencyEditText;

@Deprecated
public class PriceDialog extends DialogFragment {
    private String confirm, denial, header, message, price;
    private OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_price, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textHeader = view.findViewById(R.id.text_header);
        TextView textMessage = view.findViewById(R.id.text_message);
        Button buttonYes = view.findViewById(R.id.yes);
        Button buttonNo = view.findViewById(R.id.no);
        CurrencyEditText editPrice = view.findViewById(R.id.editPrice);


        textHeader.setText(header);
        textMessage.setText(message);

        // A null confirm or denial text leaves the button's text from the layout in place.
        if (confirm != null)
            buttonYes.setText(confirm);

        if (denial != null)
            buttonNo.setText(denial);

        // The price is stored before the listener runs so the listener can read it through
        // getPrice; if the field's text is null, any earlier price is kept.
        buttonYes.setOnClickListener(v -> {
            Editable text = editPrice.getText();
            if (text != null)
                price = text.toString();

            listener.onClick(v);
            dismiss();
        });
        buttonNo.setOnClickListener(v -> dismiss());

        // Requesting focus and setting a visible soft-input mode together open the keyboard on the
        // price field when the dialog appears.
        editPrice.requestFocus();
        Window win = getDialog().getWindow();
        if (win != null) {
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setDenial(String denial) {
        this.denial = denial;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public String getPrice() {
        return price;
    }
}
