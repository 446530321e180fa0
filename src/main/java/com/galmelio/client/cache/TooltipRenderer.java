/*
 * Draws text tooltips onto a canvas near an item box centred at (i, j) with size (k, l). Both
 * entry points build fill, border and text paints from the item's colours, with -1 meaning a
 * default colour resource, and then hand off to a drawing routine. Each routine wraps the text to
 * the view width with wrapText, which returns the widest line and a list of line-end indices. It
 * then draws the lines upward from a bottom baseline. Both routines return the tooltip rectangle
 * padded by a 3-pixel margin.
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

public class TooltipRenderer {
	private static final float DEFAULT_TEXT_SIZE = 16.0f;

	/**
	 * Default-style tooltip: opaque paints, 16-pixel text, pointer optional.
	 */
	public static RectF drawTooltip(DialogManager dialogManager, Canvas canvas, View view, TextOverlayItem textOverlayItem, int i, int j, int k, int l, boolean drawPointer) {
		Paint backgroundPaint = new Paint();
		backgroundPaint.setColor(colorOf(dialogManager,textOverlayItem.getBackgroundColor(),R.color.tooltip_default_background));
		backgroundPaint.setStyle(Paint.Style.FILL);
		
		Paint borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(colorOf(dialogManager,textOverlayItem.getBorderColor(),R.color.tooltip_default_border));
			
	    Paint textPaint = new Paint();
	    textPaint.setColor(colorOf(dialogManager,textOverlayItem.getFontColor(),R.color.tooltip_default_fontcolor));
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(DEFAULT_TEXT_SIZE);
		
		return drawTooltipWithPaints(dialogManager, canvas, view, textOverlayItem, i, j, k, l, drawPointer, backgroundPaint,borderPaint, textPaint);
	}
	
	/**
	 * Fades all three paints to alpha, adds a shadow, and uses fake bold only when text_size is
	 * exactly 18. It calls drawPlainTooltip with l fixed at 50, and that routine draws only the
	 * wrapped text, not the background or border.
	 */
	public static RectF drawTooltipAlpha(DialogManager dialogManager, Canvas canvas, View view, TextOverlayItem textOverlayItem, int i, int j, int k, int l,  int alpha, float text_size) {
		Paint backgroundPaint = new Paint();
		backgroundPaint.setColor(colorOf(dialogManager,textOverlayItem.getBackgroundColor(),R.color.tooltip_default_background));
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setAlpha(alpha);
		
		Paint borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(colorOf(dialogManager,textOverlayItem.getBorderColor(),R.color.tooltip_default_border));
		borderPaint.setAlpha(alpha);
		
	    Paint textPaint = new Paint();
	    textPaint.setColor(colorOf(dialogManager,textOverlayItem.getFontColor(),R.color.tooltip_default_fontcolor));
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(text_size);
		textPaint.setAlpha(alpha);
		textPaint.setShadowLayer(1.5f, 1.0f, 1.0f, Color.argb(alpha, 0,0,0));
	
		if(text_size == 18.0f ){
			textPaint.setFakeBoldText( true );
		}else{
			textPaint.setFakeBoldText( false );
		}
		
		return drawPlainTooltip(dialogManager, canvas, view, textOverlayItem, i, j, k, 50, backgroundPaint,borderPaint, textPaint);
	}

	/**
	 * -1 selects the default resource; any other value is itself passed to getColor as a resource
	 * id.
	 */
	private static int colorOf(DialogManager dialogManager, int color, int defaultColor) {
		return color == -1 ? dialogManager.getColor(defaultColor) : dialogManager.getColor(color);
	}

	/**
	 * Greedy wrap: each word is measured without its trailing space, and one space width is
	 * charged after it. Each wrapAt entry is an exclusive end index, the next line starts one past
	 * it, and the last entry is always s.length(). Returns the widest line width. With 10-pixel
	 * characters and spaces, width 50 and "ab cd ef", remaining goes 50, 20, -10, so "ef" breaks
	 * at 5, giving wrapAt [5, 8] and a result of 60.
	 */
	private static float wrapText(List wrapAt, String s, float textWidth, Paint targetPaint) {
		
		int wordStart = 0;
		int index;
		int space;
		float remaining = textWidth;
		float max = 0;
		float sw = targetPaint.measureText(" ");
		
		while((index = s.indexOf(' ', wordStart)) != -1){
			space = index;
			float wordWidth = targetPaint.measureText(s, wordStart, space);
			float w = wordWidth;
			// remaining != textWidth lets a word wider than the whole width sit alone on a line
			// that holds nothing yet, instead of breaking before it.
			if(w > remaining && remaining != textWidth){
				if(wordStart == 0){
					throw new RuntimeException(s + "," + wordStart + "," + space);
				}
				// wordStart-1 is the space before the word, so drawText's exclusive end leaves it
				// out, and start = stop+1 skips it.
				wrapAt.add(wordStart-1);
				max =  Math.max(max, textWidth - remaining);
				// The wrapped word starts the new line, so only its own width is taken.
				remaining = textWidth - w;
			}else{
				remaining -= w;
				remaining -= sw;
			}
			wordStart = space+1;
		}
		float last = targetPaint.measureText(s, wordStart, s.length());
		if(last > remaining && remaining != textWidth){
			wrapAt.add(wordStart-1);
			max =  Math.max(max, textWidth - remaining);
			remaining = textWidth;
		}
		// Counts the final line, whose last word has no space charged after it.
		max = Math.max(max, textWidth - (remaining - last));
		wrapAt.add(s.length());
		
		return max;
	}	
	
	/**
	 * Centres the wrapped text horizontally on i and stacks it upward, so the last line's baseline
	 * sits arrowLength plus margin above the item's top edge j - l/2. With j 200 and l 50 that
	 * baseline is at 167, and with 16-pixel text a two-line tip puts its first line at 151. Only
	 * the text is drawn; the returned rectangle marks where a box would go.
	 */
	public static RectF drawPlainTooltip(DialogManager dialogManager, Canvas canvas, View view, TextOverlayItem textOverlayItem, int i, int j, int k, int l, Paint backgroundPaint, Paint borderPaint, Paint textPaint){
	    String text = textOverlayItem.getString();
	    if(text == null){
	    	text = "null";
	    }
	    
		int textWidth = view.getWidth();
		int margin = 3;
		
	    int x1 = i - k/2;
	    int x2 = i + k/2;
	    
	    int anchorPointX;
	    int anchorPointY;
	    
	    int y1 = j - l/2;
	    
	    anchorPointX = (x1 + x2) / 2;
	    anchorPointY = y1;
	    final int arrowLength = 5;
	    
	    final float lineHeight = textPaint.getTextSize();

	    List lineBreaks = new LinkedList();
	    
	    float widthMax = wrapText(lineBreaks,text,textWidth-margin*2,textPaint);
	    float height = lineBreaks.size()*lineHeight;
	    int left = anchorPointX-(int) (widthMax/2) ;
	    int bottom = anchorPointY-arrowLength-margin;
	    
	    ImageView bottomBar = (ImageView) view.findViewById( R.id.bottombar );
	    	    
	    RectF rect = new RectF( 0+left-margin , 0+bottom-height-margin, 0+left+widthMax+margin, 0+bottom+margin);
	    // loc counts the lines still below the current one, so the first line is drawn highest.
	    int loc = lineBreaks.size()-1;
	    int start = 0;
	    for (Iterator iterator = lineBreaks.iterator(); iterator.hasNext();) 
	    {
	    	Integer stop = (Integer) iterator.next();
	    	try{
	    		canvas.drawText(text, start, stop, 0+left, 0+bottom-loc*lineHeight, textPaint);
	    		start = stop+1;
	    		loc--;
	    	}catch(IndexOutOfBoundsException e){
	    		throw new RuntimeException(e.getMessage() + ":" + text + "," + start + "," + stop + "," + (0+left) + "," + (0+bottom-loc*lineHeight) + "," + textPaint);
	    	}
	    }
	    
	    return rect;
	}
	
	/**
	 * Anchors the tooltip at the item's left edge x1 and top edge y1, with its bottom arrowLength
	 * plus margin above y1. It fills the rounded box, draws the two-stroke pointer from (x1, y1)
	 * up 5 pixels, then strokes the border. With i 100, k 40, j 200, l 20 and a 60-pixel widest
	 * line, left is 20, bottom 182, and the rectangle spans 17 to 83 horizontally, down to 185.
	 */
	public static RectF drawTooltipWithPaints(DialogManager dialogManager, Canvas canvas, View view, TextOverlayItem textOverlayItem, int i, int j, int k, int l, boolean drawPointer, Paint backgroundPaint, Paint borderPaint, Paint textPaint) {
	    String text = textOverlayItem.getString();
	    if(text == null){
	    	text = "null";
	    }
	    
		int textWidth = view.getWidth();
		int margin = 3;
		
	    int x1 = i - k/2;
	    int x2 = i + k/2;
	    
	    int anchorPointX;
	    int anchorPointY;
	    
	    int y1 = j - l/2;
	    int y2 = j + l/2;
	    
	    int tipLeftX;
	    int tipRightX;
	    int tipLeftY;
	    int tipRightY;
	    anchorPointY = y1;
	    anchorPointX = x1;
	    final int arrowLength = 5;
	    
	    final float lineHeight = textPaint.getTextSize();

	    List lineBreaks = new LinkedList();
	    
	    float widthMax = wrapText(lineBreaks,text,textWidth-margin*2,textPaint);
	    float height = lineBreaks.size()*lineHeight;
	    int left;
	    int bottom;
	    
	    // Wide boxes get a fixed pointer reaching 5 and 15 pixels left of the anchor; boxes 20
	    // pixels wide or less get one spanning their own width.
	    if(widthMax > 20){
	    	tipLeftX = anchorPointX - arrowLength;
	    	tipRightX = anchorPointX - 15;
	    }else{
	    	tipLeftX = anchorPointX;
	    	tipRightX = anchorPointX - (int) widthMax;
	    }	    
	    
	    // The box ends at the anchor and sits above the pointer
	    left = anchorPointX - (int) widthMax;
	    tipLeftY = anchorPointY - arrowLength;
	    tipRightY = anchorPointY - arrowLength;
	    bottom = anchorPointY - arrowLength - margin;
	    // Text baselines start 2 pixels above the box bottom.
	    int textBottom = bottom - 2;
	    
	    ImageView bottomBar = (ImageView) view.findViewById( R.id.bottombar );
	    	    
	    RectF rect = new RectF( 0+left-margin , 0+bottom-height-margin, 0+left+widthMax+margin, 0+bottom+margin);
	    // Fill first so the pointer and border strokes land on top of it.
	    canvas.drawRoundRect(rect, 3, 3, backgroundPaint);
	    if(drawPointer){
	    	canvas.drawLine(0+anchorPointX, 0+anchorPointY, 0+tipRightX, 0+tipRightY, borderPaint);
	    	canvas.drawLine(0+anchorPointX, 0+anchorPointY, 0+tipLeftX, 0+tipLeftY, borderPaint);
	    }
	    canvas.drawRoundRect(rect, 3, 3, borderPaint);
	    int loc = lineBreaks.size()-1;
	    int start = 0;
	    for (Iterator iterator = lineBreaks.iterator(); iterator.hasNext();) 
	    {
	    	Integer stop = (Integer) iterator.next();
	    	try{
	    		canvas.drawText(text, start, stop, 0+left, 0+textBottom-loc*lineHeight, textPaint);
	    		start = stop+1;
	    		loc--;
	    	}catch(IndexOutOfBoundsException e){
	    		throw new RuntimeException(e.getMessage() + ":" + text + "," + start + "," + stop + "," + (0+left) + "," + (0+textBottom-loc*lineHeight) + "," + textPaint);
	    	}
	    }
	    
	    return rect;
	}
}
