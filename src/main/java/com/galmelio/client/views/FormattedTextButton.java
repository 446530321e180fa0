/*
 * Button whose text can carry inline markup that SpanMarkup understands. setFormattedText shows
 * the text without markup and then applies the matching spans.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.galmelio.client.cache.SpanMarkup;

public class FormattedTextButton extends Button {
  FormattedTextView formattedView;
  Button innerButton;
  
  public FormattedTextButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public FormattedTextButton(Context context) {
    super(context);
  }

  public void setFormattedText(String text) {
    // The SPANNABLE buffer type makes getText return a Spannable, which the cast on the next line
    // needs; the spans come from the original marked-up string.
    setText(SpanMarkup.stripMarkup(text), TextView.BufferType.SPANNABLE);
    SpanMarkup.applySpans((Spannable) getText(), text);
  }
}
