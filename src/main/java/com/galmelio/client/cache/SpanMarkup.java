/*
 * Handles an inline markup in which $b, $i and $c followed by six hex digits open a span, $x
 * closes it and $s stands for a literal dollar sign. stripMarkup produces the display text.
 * applySpans records each marker's position in that stripped text and then pairs every opening
 * marker with its matching $x to set bold, italic or colour spans. The Spannable passed in must
 * therefore hold the stripStripMarkup output, because the span offsets refer to it.
 */
package com.galmelio.client.cache;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;

public class SpanMarkup {
    
    public static final String BOLD_TAG = "$b";
    public static final String ITALIC_TAG = "$i";
    public static final String COLOR_TAG = "$c";
    public static final String SIZE_TAG = "$s";
    public static final String END_TAG = "$x";
    
    public static String stripMarkup(String from) {
        // For example "$bHi$x $s5" becomes "Hi $5": the style markers are dropped, then colour
        // markers with their six characters, and $s becomes $.
        return from.replaceAll("\\$[xib]","").replaceAll("\\$c......","").replaceAll("\\$s","\\$");
    }

    // $b, $i and $c<rrggbb> open a span that the matching $x closes; $s stands for a literal '$'
    public static void applySpans(Spannable spannable,String from) {
        
        // Holds IndexEntry items in marker order; the name is the marker letter, plus the six hex
        // digits for a colour, and the index is an offset in the stripped text.
        ArrayList spanIndices = new ArrayList();
        int idx;
        int drop = 0;
        // Each pass removes the first remaining marker. drop counts the $s markers removed so far,
        // which survive as one character in the stripped text, so later offsets are shifted right
        // by that count.
        while((idx = from.indexOf('$')) >= 0) {
            // A dollar sign at the very end reads as a space and falls to the default case, which
            // only removes the sign.
            char leader = idx + 1 < from.length() ? from.charAt(idx+1) : ' ';
            switch( leader ) {
                case 'c':
                    // Requires at least six characters after $c, or substring throws
                    // StringIndexOutOfBoundsException.
                    spanIndices.add(new IndexEntry("c"+from.substring(idx+2,idx+8),idx+drop));
                    from = from.replaceFirst("\\$c......","");
                    break;
                case 'b':
                case 'i':
                case 'x':
                    spanIndices.add(new IndexEntry(""+leader,idx+drop));
                    from = from.replaceFirst("\\$"+leader,"");
                    break;
                case 's':
                    from = from.replaceFirst("\\$"+leader,"");
                    drop++;
                    break;
                default :
                    from = from.replaceFirst("\\$","");
                    break;
            }
        }

        // depth counts the openers passed while scanning for the first entry's end, and a $x met
        // at depth 0 closes the first entry. With b@0, i@2, x@4, x@6, the i raises depth to 1 and
        // x@4 lowers it to 0, so x@6 closes bold over 0..6; the next round pairs i@2 with x@4 for
        // italic.
        int depth = 0;
        while ( !spanIndices.isEmpty() ) {
            String spanName = ((IndexEntry)spanIndices.get(0)).getName();
            boolean closed = false;
            for( int i = 1 ; i < spanIndices.size() ; i++ ) {
                String endName = ((IndexEntry)spanIndices.get(i)).getName();
                if ( endName.startsWith("x")) {
                    if ( depth == 0 ) {
                        switch( spanName.charAt(0)) {
                            case 'b':
                                // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span start
                                // join the span, while text inserted at its end does not.
                                spannable.setSpan(new StyleSpan(Typeface.BOLD),((IndexEntry)spanIndices.get(0)).getIndex(),((IndexEntry)spanIndices.get(i)).getIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                break;
                            case 'i':
                                spannable.setSpan(new StyleSpan(Typeface.ITALIC),((IndexEntry)spanIndices.get(0)).getIndex(),((IndexEntry)spanIndices.get(i)).getIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                break;
                            case 'c':
                                // Color.parseColor throws IllegalArgumentException when the six
                                // characters are not valid hex.
                                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#"+spanName.substring(1))),((IndexEntry)spanIndices.get(0)).getIndex(),((IndexEntry)spanIndices.get(i)).getIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                break;
                            default:
                                break;
                        }
                        // Index i is removed before index 0 so that removing the first element
                        // does not shift the one at i.
                        spanIndices.remove(i);
                        spanIndices.remove(0);
                        closed = true;
                        break;
                    } else {
                        depth--;
                    }
                } else {
                    depth++;
                }
            }
            // unbalanced markup: drop the entry that has no matching end
            if ( !closed ) {
                spanIndices.remove(0);
                depth = 0;
            }
        }
    }
}
