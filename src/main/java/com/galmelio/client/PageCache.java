/*
 * Holds text labels for the map in three groups and draws them all in one pass per frame. Floating
 * and stacked labels are kept in per-source lists and drawn as columns that rise from the newest
 * label's position, while fixed labels are drawn where they stand. Each add method stores a label
 * and invalidates the view so draw runs again, and the timed variants also post a task through the
 * scheduler. draw measures the time since its previous call, and its return value tells whether
 * anything still animates.
 */
package com.galmelio.client;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.galmelio.client.cache.DialogManager;
import com.galmelio.client.cache.TooltipRenderer;
import com.galmelio.client.map.MapControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the text labels drawn over the map: floating labels that fade
 * over time and stacked labels, both grouped by their source, and labels
 * at fixed positions.
 */
public class PageCache {

	/**
	 * Maps each label source to a list of FloatingText in insertion order, so the last one in a
	 * list is the newest.
	 */
	private final Map floatingBySource = new HashMap();

	/**
	 * Maps each label source to a list of SizedTextLabel in insertion order; unlike fixedItems, a
	 * list accepts the same label twice.
	 */
	private final Map stackedBySource = new HashMap();

	/**
	 * Unordered and duplicate-free; it may hold FloatingText, which draw advances like floating
	 * labels.
	 */
	private final Set fixedItems = new HashSet();

	private final DialogManager scheduler;

	private View view;

	/**
	 * A value of -1 means no frame is in progress, so the next draw call starts with 0 elapsed
	 * time.
	 */
	long lastFrameTime = -1;

	public PageCache(DialogManager scheduler, View view) {
		this.scheduler = scheduler;
		this.view = view;
	}

	/**
	 * Draws all labels and advances the floating ones by the time passed
	 * since the previous frame.
	 * 
	 * @param canvas rendering target
	 * @param mapControl map control whose view's grandparent holds the labels
	 * @param frameTime time of this frame
	 * @return {@code true} if more frames should be drawn
	 */
	public boolean draw(Canvas canvas, MapControl mapControl, long frameTime) {
		// On the first frame elapsed becomes 0, so labels are not advanced by a stale gap.
		if (lastFrameTime == -1) {
			lastFrameTime = frameTime;
		}
		long elapsed = frameTime - lastFrameTime;
		lastFrameTime = frameTime;
		boolean more = false;
		// Fixed at the map control view's grandparent, which is the view passed to every tooltip
		// call.
		View mapView = (View) mapControl.getView().getParent().getParent();
		// draw alpha strings first
		for (Iterator labelIter = floatingBySource.values().iterator(); labelIter.hasNext();) {
			List alphaLabels = (List) labelIter.next();
			int yOffset = 0;
			boolean first = true;
			int base = 0;
			// Walks from newest to oldest, so removing at index i does not shift the entries still
			// to be visited.
			for (int i = alphaLabels.size() - 1; i >= 0; i--) {
				FloatingText item = (FloatingText) alphaLabels.get(i);
				if (item.getRemainingTime() == 0) {
					alphaLabels.remove(item);
					continue;
				}
				Point screenPoint = item.getPosition();
				item.advance(elapsed);
				if (first) {
					// Only the newest live label's y is used; older labels keep their own x but
					// are stacked above it.
					base = screenPoint.y;
					first = false;
				}
				RectF rect = TooltipRenderer.drawTooltipAlpha(scheduler, canvas, mapView, item, screenPoint.x, base
						+ yOffset, item.getWidth(), item.getHeight(), item.getAlpha(), item.getScale());
				// Set for every live floating label, even if nothing was drawn, because it still
				// has time left.
				more = true;
				if (rect == null) {
					continue;
				}
				// Each drawn label moves the next one up by its height, e.g. newest at y=100 with
				// height 20 puts the older one at y=80.
				yOffset -= (int) rect.height();
			}
		}
		// draw nonalpha strings next
		for (Iterator labelIter = stackedBySource.values().iterator(); labelIter.hasNext();) {
			List nonAlpha = (List) labelIter.next();
			int yOffset = 0;
			boolean first = true;
			int base = 0;
			// Laid out like the floating labels, but stacked labels never make draw ask for
			// another frame.
			for (int i = nonAlpha.size() - 1; i >= 0; i--) {
				SizedTextLabel label = (SizedTextLabel) nonAlpha.get(i);
				Point screenPoint = label.getPosition();
				if (first) {
					base = screenPoint.y;
					first = false;
				}
				RectF rect = TooltipRenderer.drawTooltip(scheduler, canvas, mapView, label, screenPoint.x, base
						+ yOffset, label.getWidth(), label.getHeight(), first);
				if (rect == null) {
					continue;
				}
				yOffset -= (int) rect.height();
			}
		}
		// fixed labels last
		for (Iterator enti = fixedItems.iterator(); enti.hasNext();) {
			TextOverlayItem label = (TextOverlayItem) enti.next();
			if (label instanceof FloatingText) {
				FloatingText floating = (FloatingText) label;
				Point screenPoint = floating.getPosition();
				// Fixed floating labels also advance and keep frames coming, but are never removed
				// here when their time runs out.
				floating.advance(elapsed);
				TooltipRenderer.drawTooltipAlpha(scheduler, canvas, mapView, floating, screenPoint.x,
						screenPoint.y, floating.getWidth(), floating.getHeight(), floating.getAlpha(), floating.getScale());
				more = true;
			} else {
				Point screenPoint = label.getPosition();
				TooltipRenderer.drawTooltip(scheduler, canvas, mapView, label, screenPoint.x, screenPoint.y, label.getWidth(),
						label.getHeight(), false);
			}
		}
		if (!more) {
			// When nothing animates, the clock resets so a later animation does not receive the
			// whole idle time as elapsed.
			lastFrameTime = -1;
		}
		return more;
	}

	public void removeStacked(SizedTextLabel l) {
		List labels = (List) stackedBySource.get(l.getSource());
		if (labels != null) {
			labels.remove(l);
			// An emptied list is dropped together with its source key; nothing here invalidates
			// the view.
			if (labels.isEmpty()) {
				stackedBySource.remove(l.getSource());
			}
		}
	}

	public void removeFloating(FloatingText l) {
		List labels = (List) floatingBySource.get(l.getSource());
		if (labels != null) {
			labels.remove(l);
			if (labels.isEmpty()) {
				floatingBySource.remove(l.getSource());
			}
		}
	}

	public void removeFixed(TextOverlayItem l) {
		fixedItems.remove(l);
	}

	/**
	 * Adds the label at once and posts a task built from this cache and the label, to run after
	 * maxTime in the given unit.
	 */
	public void addFixedFor(TextOverlayItem l, int maxTime, TimeUnit unit) {
		addFixed(l);
		scheduler.postDelayed(new ResultRunnable(this, l), maxTime, unit);
	}

	public void addFixed(TextOverlayItem l) {
		// The Set ignores a label that is already present.
		fixedItems.add(l);
		view.invalidate();
	}

	public void addFloatingFor(FloatingText l, int maxTime, TimeUnit unit) {
		addFloating(l);
		scheduler.postDelayed(new ChangeDispatchTask(this, l), maxTime, unit);
	}

	public void addFloating(FloatingText l) {
		// Creates the per-source list on first use; the added label becomes the newest, drawn at
		// the base position.
		List labels = (List) floatingBySource.get(l.getSource());
		if (labels == null) {
			labels = new ArrayList();
			floatingBySource.put(l.getSource(), labels);
		}
		labels.add(l);
		view.invalidate();
	}

	public void addStackedFor(SizedTextLabel l, int maxTime, TimeUnit unit) {
		addStacked(l);
		scheduler.postDelayed(new UpdateDispatchTask(this, l), maxTime, unit);
	}

	public void addStacked(SizedTextLabel l) {
		List labels = (List) stackedBySource.get(l.getSource());
		if (labels == null) {
			labels = new ArrayList();
			stackedBySource.put(l.getSource(), labels);
		}
		labels.add(l);
		view.invalidate();
	}

	public void clear() {
		// Only the fixed labels are cleared; floating and stacked lists stay.
		fixedItems.clear();
	}

}
