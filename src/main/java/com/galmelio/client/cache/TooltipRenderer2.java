/*
 * Draws word-wrapped text tooltips on a Canvas near an anchor point. The two public entry points
 * build fill, border and text Paints from the overlay item's colours, falling back to colour
 * resources. They then call drawTooltipWithBorder, which draws a rounded frame, a border and an
 * optional two-line beam to the anchor, or drawPlainTooltip, which draws the text alone. Both wrap
 * the text to the view width minus 6 px through wrapText, draw one line per recorded break from
 * the top line down to the bottom, and return the frame rectangle.
 */
package com.galmelio.client.cache;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.galmelio.client.R;
import com.galmelio.client.TextOverlayItem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TooltipRenderer2 {

    private static final float DEFAULT_TEXT_SIZE = 16.0f;

    /**
     * Uses opaque paints and a fixed 16 px text size.
     */
    public static RectF drawTooltip(DialogManager dialogManager, Canvas c, View v, TextOverlayItem textOverlayItem, int x, int y, int tooltipWidth, int tooltipHeight, boolean beamToAnchor) {
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(colorOf(dialogManager,textOverlayItem.getBackgroundColor(),R.color.tooltip_default_background));
        backgroundPaint.setStyle(Paint.Style.FILL);
        Paint mEdgePaint = new Paint();
        mEdgePaint.setStyle(Paint.Style.STROKE);
        mEdgePaint.setAntiAlias(true);
        mEdgePaint.setColor(colorOf(dialogManager,textOverlayItem.getBorderColor(),R.color.tooltip_default_border));
        Paint mTextPaint = new Paint();
        mTextPaint.setColor(colorOf(dialogManager,textOverlayItem.getFontColor(),R.color.tooltip_default_fontcolor));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(DEFAULT_TEXT_SIZE);

        return drawTooltipWithBorder(dialogManager,c,v,textOverlayItem, x, y, tooltipWidth, tooltipHeight, beamToAnchor,backgroundPaint,mEdgePaint,mTextPaint);
    }

    /**
     * Applies alpha to all three paints and to a black text shadow, turns on fake bold only when
     * textSize is exactly 18, and passes a fixed height of 50 in place of tooltipHeight.
     */
    public static RectF drawTooltipAlpha(DialogManager dialogManager, Canvas c, View v, TextOverlayItem textOverlayItem, int x, int y, int tooltipWidth, int tooltipHeight, int alpha, float textSize) {
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(colorOf(dialogManager,textOverlayItem.getBackgroundColor(),R.color.tooltip_default_background));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAlpha(alpha);
        Paint mEdgePaint = new Paint();
        mEdgePaint.setStyle(Paint.Style.STROKE);
        mEdgePaint.setAntiAlias(true);
        mEdgePaint.setColor(colorOf(dialogManager,textOverlayItem.getBorderColor(),R.color.tooltip_default_border));
        mEdgePaint.setAlpha(alpha);
        Paint mTextPaint = new Paint();
        mTextPaint.setColor(colorOf(dialogManager,textOverlayItem.getFontColor(),R.color.tooltip_default_fontcolor));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAlpha(alpha);
        mTextPaint.setShadowLayer(1.5f,1.0f,1.0f, Color.argb(alpha,0,0,0));
        if ( textSize == 18.0f) {
            mTextPaint.setFakeBoldText(true);
        } else {
            mTextPaint.setFakeBoldText(false);
        }
        return drawPlainTooltip(dialogManager, c, v, textOverlayItem, x, y, tooltipWidth, 50,backgroundPaint,mEdgePaint,mTextPaint);
    }
    
    /**
     * A colour of -1 means unset and selects the default resource; any other value is passed to
     * getColor in the same way as the default.
     */
    private static int colorOf(DialogManager dialogManager, int color, int defaultColor) {
        if ( color == -1 )
            return dialogManager.getColor(defaultColor);
        else
            return dialogManager.getColor(color);
    }
    
    /**
     * Fits words greedily onto lines no wider than boundedWidth. It appends to lineBreaks the
     * index of the space before each word that starts a new line, followed by s.length(), and
     * returns the widest line including trailing space widths. With width 100, space 5 and words
     * "aa bb cc" measuring 40, 40 and 30, the first line takes 90 and cc wraps, giving breaks [5,
     * 8] and a result of 90.
     */
    private static float wrapText(List lineBreaks,String s, float boundedWidth, Paint paint) {
        int idx = 0;
        int lastIdx = 0;
        float remainingW = boundedWidth;
        float maxLineWidth = 0.0f;
        float spaceWidth = paint.measureText(" ");
        while((idx = s.indexOf(' ',lastIdx)) != -1) {
            float span = paint.measureText(s,lastIdx,idx);
            // The check against boundedWidth keeps a word that is wider than a whole empty first
            // line on that line, rather than emitting an empty line before it.
            if ( span > remainingW && remainingW != boundedWidth) {
                if ( lastIdx == 0 )
                    throw new RuntimeException(s+","+lastIdx+","+idx);
                lineBreaks.add(lastIdx-1);
                maxLineWidth = Math.max(maxLineWidth,boundedWidth-remainingW);
                // The new line already holds the word that did not fit, so its width is subtracted
                // at once.
                remainingW = boundedWidth - span;
            } else {
                remainingW = remainingW - span - spaceWidth;
            }
            lastIdx = idx + 1;
        }
        float lastSpan = paint.measureText(s,lastIdx,s.length());
        if ( lastSpan > remainingW && remainingW != boundedWidth) {
            lineBreaks.add(lastIdx-1);
            maxLineWidth = Math.max(maxLineWidth,boundedWidth-remainingW);
            remainingW = boundedWidth;
        }
        // The last word has not yet been subtracted from remainingW, so its span is added back to
        // get the final line's width.
        maxLineWidth = Math.max(maxLineWidth,boundedWidth-(remainingW-lastSpan));
        lineBreaks.add(s.length());
        return maxLineWidth;
    }

    /**
     * Places the text so that its right edge sits at x0 and its bottom frame edge sits 8 px above
     * y0, where x0 and y0 are half the tooltip size left of and above the anchor; the frame adds 3
     * px of padding on each side.
     */
    public static RectF drawTooltipWithBorder(DialogManager dialogManager, Canvas c, View view, TextOverlayItem textOverlayItem, int x, int y, int tooltipWidth, int tooltipHeight, boolean beamToAnchor, Paint backgroundPaint, Paint mEdgePaint, Paint mTextPaint) {
        String asString = textOverlayItem.getString();
        if ( asString == null )
            asString = "null";

        int x0 = x - (tooltipWidth / 2);
        int x1 = (tooltipWidth / 2) + x;
        int y0 = y - (tooltipHeight / 2);
        int y1 = (tooltipHeight / 2) + y;
        int screenWidth = view.getWidth();

        float lineHeight = mTextPaint.getTextSize();

        List lineBreaks = new LinkedList();

        // Subtracts 3 px of padding on each side of the view width.
        float actualTextWidth = wrapText(lineBreaks,asString, screenWidth - 3 * 2, mTextPaint);

        float totalTextHeight = (float) lineBreaks.size() * lineHeight;

        // ends of the two beam lines drawn from the anchor
        int beamX0;
        int beamX1;
        // Wide text gets beam ends 5 and 15 px left of x0; text no wider than 20 px spans from x0
        // back to the text's left edge.
        if ( actualTextWidth > 20.0f ) {
            beamX0 = x0 - 5;
            beamX1 = x0 - 15;
        } else {
            beamX0 = x0;
            beamX1 = x0 - (int) actualTextWidth;
        }
        // frame sits left of and above the anchor
        int crnrX0 = x0 - (int) actualTextWidth;
        int beamY = y0 - 5;
        int frameBottom = y0 - 5 - 3;
        int textBase = frameBottom - 2;
        ImageView bottomBar = (ImageView)view.findViewById(R.id.bottombar);
        // For example x0 = 100, y0 = 200, text width 60 and two 16 px lines give crnrX0 = 40 and
        // frameBottom = 192, so the frame is (37, 157, 103, 195).
        RectF finalFrame = new RectF((float)0+crnrX0-3, (float)frameBottom-totalTextHeight+0-3, (crnrX0+actualTextWidth)+0+3, (float)frameBottom+0+3);
        // The fill is drawn first so that the beam and border land on top of it.
        c.drawRoundRect(finalFrame,3,3,backgroundPaint);


        if (beamToAnchor) {
            c.drawLine(0+x0,0+y0, 0+beamX1, 0+beamY, mEdgePaint);
            c.drawLine(0+x0,0+y0, 0+beamX0, 0+beamY, mEdgePaint);
        }

        c.drawRoundRect(finalFrame, 3, 3, mEdgePaint);
        // ct is the number of lines below the one being drawn, so the first line's baseline sits
        // ct line heights above textBase and the last line's sits on it.
        int ct = lineBreaks.size()-1;
        int last = 0;
        Iterator i = lineBreaks.iterator();
        while( i.hasNext()) {
            Integer aBreak = (Integer)i.next();
            try {
                // An IndexOutOfBoundsException is rethrown with the text, range, position and
                // paint attached for diagnosis.
                c.drawText(asString,last,aBreak,0+crnrX0,0+textBase-(ct*lineHeight),mTextPaint);
            } catch ( IndexOutOfBoundsException ioobe ) {
                throw new RuntimeException(ioobe.getMessage()+":"+asString+","+last+","+aBreak+","+(0+crnrX0)+","+(0+textBase-(ct*lineHeight))+","+mTextPaint);
            }
            // Starting after the break skips the space at which the line was wrapped.
            last = aBreak+1;
            ct--;
        }

        return finalFrame;
    }
    
    /**
     * Draws only the text; the background and border paints are not used, but the rectangle a
     * frame would occupy is still computed and returned.
     */
    public static RectF drawPlainTooltip(DialogManager dialogManager, Canvas c, View view, TextOverlayItem textOverlayItem, int x, int y, int tooltipWidth, int tooltipHeight, Paint backgroundPaint, Paint mEdgePaint, Paint mTextPaint) {
        String asString = textOverlayItem.getString();
        if ( asString == null )
            asString = "null";

        int x0 = x - (tooltipWidth / 2);
        int x1 = (tooltipWidth / 2) + x;
        int y0 = y - (tooltipHeight / 2);
        int screenWidth = view.getWidth();

        float lineHeight = mTextPaint.getTextSize();

        List lineBreaks = new LinkedList();

        float actualTextWidth = wrapText(lineBreaks,asString, screenWidth - 3 * 2, mTextPaint);

        float totalTextHeight = (float) lineBreaks.size() * lineHeight;

        // center text above anchor
        x0 = (x0 + x1) / 2 - (int) (actualTextWidth / 2.0f);
        // The bottom baseline y1 ends up 8 px above the original top y0; for example x = 100 with
        // tooltipWidth 80 and text width 50 starts the text at x0 = 75.
        y0 = y0 - 5;
        int y1 = y0 - 3;
        ImageView bottomBar = (ImageView)view.findViewById(R.id.bottombar);
        RectF finalFrame = new RectF((float)0+x0-3, (float)y1-totalTextHeight+0-3, (float)x0+0+actualTextWidth+3, (float)y1+0+3);
        int ct = lineBreaks.size()-1;
        int last = 0;
        Iterator i = lineBreaks.iterator();
        while( i.hasNext()) {
            Integer aBreak = (Integer)i.next();
            try {
                // Lines are drawn from the top down, each ct line heights above y1, and a bad
                // range is rethrown with its details.
                c.drawText(asString,last,aBreak,0+x0,0+y1-(ct*lineHeight),mTextPaint);
            } catch ( IndexOutOfBoundsException ioobe ) {
                throw new RuntimeException(ioobe.getMessage()+":"+asString+","+last+","+aBreak+","+(0+x0)+","+(0+y1-(ct*lineHeight))+","+mTextPaint);
            }
            last = aBreak+1;
            ct--;
        }

        return finalFrame;
    }

}
