/*
 * Keeps a counter label showing how many characters remain before maxLength as the text changes.
 * Only afterTextChanged does any work; the other two callbacks are left empty.
 */
package com.galmelio.client;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class CharCountWatcher implements TextWatcher
{
    CharCountWatcher(final NewCommentScreen owner, final TextView counterView,
        final int maxLength)
    {
        this.owner = owner;
        this.counterView = counterView;
        this.maxLength = maxLength;
    }
    

    @Override
    public void afterTextChanged(final Editable editable)
    {
        // With maxLength 140 and 10 characters entered this shows "130"; text longer than
        // maxLength yields a negative number.
        this.counterView.setText((this.maxLength - editable.length()) + "");
    }
    
    
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
        final int after)
    {
        // Ignore this event.
    }
    
    
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
        final int count)
    {
        // Ignore this event.
    }

    
    final NewCommentScreen owner;
    final TextView counterView;
    final int      maxLength;
}
