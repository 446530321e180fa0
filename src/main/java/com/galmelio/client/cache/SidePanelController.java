/*
 * Builds two edge menus that overlay an activity. On the left, a handle shows its menu while
 * pressed; on the right, a handle's menu sits past the screen edge through negative padding and
 * slides in while pressed. The constructor builds every view, attach adds both roots to an
 * activity and schedules RevealPanelsRunnable, and populateMenus fills the menus with entries
 * tagged with their actions. The touch and focus listeners read the package-visible fields
 * directly.
 */
package com.galmelio.client.cache;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelio.client.R;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SidePanelController {

	/**
	 * Supplies the context for every view and the scheduler used by attach.
	 */
	private final DialogManager host;
	private final RelativeLayout rootLayout;
	private final RelativeLayout rightRoot;
	/**
	 * Holds the left handle and menu; it stays invisible until RevealPanelsRunnable runs.
	 */
	final RelativeLayout panelLayout;
	/**
	 * Holds the right handle and menu; its right padding of minus the menu width keeps the menu
	 * off screen.
	 */
	final RelativeLayout rightPanel;
	/**
	 * Each menu is a vertical list of TextView entries whose tags are the ClickTasks the touch
	 * listeners run.
	 */
	final LinearLayout leftMenu;
	final LinearLayout rightMenu;
	final ImageView handle;
	final ImageView rightHandle;
	
	public SidePanelController(DialogManager host) {
		
		this.host = host;
		
		// Create the root layout
		rootLayout = new RelativeLayout(host.getContext());
		panelLayout = new RelativeLayout(host.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pinned to top, bottom and left so the panel spans the full height along the left edge,
		// which lets the handle and menu center vertically inside it.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rootLayout.addView(panelLayout, params);
		handle = new ImageView(host.getContext());
		handle.setImageResource(R.drawable.unknown);
		handle.setPadding(10, 10, 10, 10);
		leftMenu = new LinearLayout(host.getContext());
		leftMenu.setOrientation(LinearLayout.VERTICAL);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		handle.setBackgroundColor(Color.DKGRAY);
		panelLayout.addView(handle, params);
		// The handle needs this id before the menu's RIGHT_OF rule below reads getId.
		handle.setId(1);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.RIGHT_OF, handle.getId());
		leftMenu.setBackgroundColor(Color.DKGRAY);
		panelLayout.addView(leftMenu, params);
		// LeftMenuTouchListener shows the menu on press and hides it again on release.
		leftMenu.setVisibility(View.INVISIBLE);
		
		// Stays hidden until RevealPanelsRunnable shows it after layout
		panelLayout.setVisibility(View.INVISIBLE);
		handle.setOnTouchListener(new LeftMenuTouchListener(this));
		
		// Create the root layout for the menu on the right
		rightRoot = new RelativeLayout(host.getContext());
		rightRoot.setGravity(Gravity.RIGHT | Gravity.TOP);
		rightPanel = new RelativeLayout(host.getContext());
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightRoot.addView(rightPanel, params);
		rightHandle = new ImageView(host.getContext());
		rightHandle.setImageResource(R.drawable.unknown);
		rightHandle.setPadding(10, 10, 10, 10);
		rightMenu = new LinearLayout(host.getContext());
		rightMenu.setOrientation(LinearLayout.VERTICAL);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rightPanel.addView(rightHandle, params);
		// Paired with the RIGHT_OF rule below, so the menu lies to the right of its handle, the
		// part that negative padding pushes off screen.
		rightHandle.setId(11);
		rightHandle.setBackgroundColor(Color.DKGRAY);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.RIGHT_OF, rightHandle.getId());
		rightMenu.setGravity(Gravity.RIGHT | Gravity.TOP);
		rightMenu.setBackgroundColor(Color.DKGRAY);
		rightPanel.addView(rightMenu, params);
		// Kept invisible until RevealPanelsRunnable has applied the padding that hides the menu.
		rightPanel.setVisibility(View.INVISIBLE);
		
		rightHandle.setOnTouchListener(new RightMenuTouchListener(this));
		
	}
	
	/**
	 * Adds both full-screen roots to the activity content with one shared set of fill-parent
	 * params. It then posts RevealPanelsRunnable through the host with zero delay instead of
	 * running it now. It must be called once, after construction.
	 */
	public void attach(Activity activity) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		activity.addContentView(rootLayout, params);
		activity.addContentView(rightRoot, params);
		host.postDelayed(new RevealPanelsRunnable(this), 0, TimeUnit.MILLISECONDS);
	}

	/**
	 * Adds one 44-pixel-high TextView per item to each menu, tagged with the action at the same
	 * position. Actions must be ClickTasks for the touch listeners' cast. Iteration follows the
	 * items, so an action list shorter than its items throws NoSuchElementException, and extra
	 * actions are ignored.
	 */
	public void populateMenus(List leftItems, List leftActions, List rightItems, List rightActions) {
		Iterator i = leftItems.iterator();
		Iterator j = leftActions.iterator();
		while (i.hasNext()) {
			CharSequence item = (CharSequence) i.next();
			TextView text = new TextView(host.getContext());
			text.setText(item);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 44);
			leftMenu.addView(text, params);
			text.setFocusable(true);
			// Focus in touch mode lets the drag handlers' requestFocus move the highlight onto an
			// entry.
			text.setFocusableInTouchMode(true);
			text.setOnFocusChangeListener(focusListener);
			text.setTag(j.next());
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setTextColor(Color.WHITE);
			text.setBackgroundColor(Color.DKGRAY);
		}
		i = rightItems.iterator();
		j = rightActions.iterator();
		while (i.hasNext()) {
			CharSequence item = (CharSequence) i.next();
			TextView text = new TextView(host.getContext());
			text.setText(item);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 44);
			rightMenu.addView(text, params);
			text.setFocusable(true);
			text.setFocusableInTouchMode(true);
			text.setOnFocusChangeListener(focusListener);
			text.setTag(j.next());
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setTextColor(Color.WHITE);
			text.setBackgroundColor(Color.DKGRAY);
		}
	}

	/**
	 * Field initializers run before the constructor body, so this shared listener already exists
	 * when populateMenus uses it.
	 */
	private View.OnFocusChangeListener focusListener = new FocusHighlightListener(this);

}
