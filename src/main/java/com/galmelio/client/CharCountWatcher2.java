/*
 * Shows how many characters are left in an edited field by writing maxLength minus the current
 * length into a label after every change.
 */
package com.galmelio.client;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class CharCountWatcher2 implements TextWatcher {
    final NewTopicScreen owner;
    final TextView textView;
    final int maxLength;

    CharCountWatcher2(NewTopicScreen owner, TextView textView, int maxLength) {
        this.owner = owner;
        this.textView = textView;
        this.maxLength = maxLength;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The result goes negative when the text is too long: maxLength 140 with 150 characters
        // shows -10. The empty-string prefix makes a String, so the number is not read as a
        // resource id.
        this.textView.setText("" + (this.maxLength - editable.length()));
    }
}
