/*
 * TextView counterpart of FormattedTextButton: setFormattedText shows the text with the markup
 * removed and styles it with spans from SpanMarkup.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galmelio.client.cache.SpanMarkup;

public class FormattedTextView extends TextView {

  public FormattedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FormattedTextView(Context context) {
    super(context);
  }

  public void setFormattedText(String text) {
    // The spannable buffer has to be set first so that the cast to Spannable holds.
    setText(SpanMarkup.stripMarkup(text), BufferType.SPANNABLE);
    SpanMarkup.applySpans((Spannable) getText(), text);
  }

}
