/*
 * Keeps a vertical LinearLayout of notification rows and ties it to header, chat bar or bottom bar
 * views found in an activity's window. showNotification builds or reuses one row per key, adds it
 * at the end (top mode) or at the start (bottom mode), and schedules its removal through the host
 * when a delay is given. The header, chat and bottom bar fields are filled only by attachTo, so
 * bind and setActionsVisibility reach those views only after it has run. setActionsVisibility
 * stores its value so that a later attachTo can apply it. attachTo finishes its work in a runnable
 * posted on the host 1 ms later.
 */
package com.galmelio.client.cache;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelio.client.ChatStore;
import com.galmelio.client.R;
import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.ChatChannel;
import com.galmelio.client.protocol.ChatMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NotificationBar {
	/**
	 * Maps a notification key (the part of the options before ':') to its inflated row, so showing
	 * the same key again replaces the old row and dismiss can find it.
	 */
	private final Map cachedViews;
	private final DialogManager host;
	View actionsButton, hudBackButton;
	Runnable touchAction;
	ChatMessage currentMessage;
	ImageView chatRoomIcon;
	TextView chatSenderText, chatMessageText;
	final LinearLayout container;
	private TextView titleBar;
	private View topHeader, chatBar;
	View bottomBar;
	/**
	 * True appends rows and looks up header and chat views on attach; false prepends rows,
	 * bottom-aligns the container and tints the bottom bar.
	 */
	private boolean atTop;
	/**
	 * actionsVisibility is kept so attachTo can apply it to a button found later; orientation is
	 * kept so setActionsVisibility can re-run applyOrientation.
	 */
	private int backgroundColor, actionsVisibility, orientation;
	ChatStore itemStore;
    
	public NotificationBar(final DialogManager host, final boolean atTop){
		this.cachedViews = new HashMap();
		this.host = host;
		this.container = new LinearLayout(host.getContext());
		this.container.setOrientation(LinearLayout.VERTICAL);
		if (!atTop){
			this.container.setGravity(Gravity.BOTTOM);
		}
		// The container stays transparent; backgroundColor is applied only to the bottom bar once
		// rows are present.
		this.container.setBackgroundColor(0x00000000);
		this.backgroundColor = host.getColor(R.color.notifiaction_background);
		this.atTop = atTop;
	}
	
	/**
	 * A delay of 0 only removes an existing keyed row, a positive delay is milliseconds until
	 * auto-removal, -2 gives a row with no close control, and other negatives keep the row until
	 * it is closed or dismissed.
	 */
	public void showNotification(final CharSequence msg,
			final List imageKeys, final int delay,
			final String notificationOptions, final Runnable runnable) {

		String options, key;
		View view = null;
		LayoutInflater inflater;

		// Options have the form "key" or "key:style"
		if (notificationOptions != null && notificationOptions.length() > 0) {
			// For example "alert:banner" gives key "alert" and style "banner", "alert" gives style
			// "", and in "a:b:c" the "c" is ignored.
			final String pieces[] = notificationOptions.split(":");
			options = pieces.length > 1 ? pieces[1] : "";
			key = pieces[0];
		} else {
			// Key is null or empty here, so the row will not be cached.
			key = notificationOptions;
			options = "";
		}

		if (key != null && key.length() > 0) {
			view = (View) cachedViews.get(key);
			// Taking the old row out before it is added again moves a repeated key to the newest
			// position instead of adding it twice.
			container.removeView(view);
		}

		// A delay of 0 works as a dismiss: the keyed row was removed above and nothing new is
		// shown.
		if (delay == 0)
			return;

		if (view == null) {
			inflater = LayoutInflater.from(host.getContext());
			// This is the first time this notification has been triggered
			if (key != null && key.length() > 0) {

				// The style counts only the first time a key is seen; later calls reuse the cached
				// row whatever style they pass.
				if (options.equals("banner")) {
					view = inflater.inflate(R.layout.notification_with_banner,
							null);
				} else {
					view = inflater.inflate(R.layout.notification, null);
				}

				if (key != null && key.length() > 0) {
					cachedViews.put(key, view);
				}
			} else {
				// Rows without a key are inflated fresh each time, so they can stack and cannot be
				// dismissed by id.
				view = inflater.inflate(R.layout.notification, null);
			}
		}

		((TextView) view.findViewById(R.id.label)).setText(msg);

		// With no image keys the image view is left untouched, so a reused keyed row keeps its
		// earlier image.
		if (imageKeys != null && !imageKeys.isEmpty()) {
			((ImageView) view.findViewById(R.id.image))
					.setImageDrawable(new CompositeDrawable(host, imageKeys));
		}
		
		// bottomBar is set only by attachTo in bottom mode, so this tint does nothing in top mode.
		if (bottomBar!=null){
			bottomBar.setBackgroundColor(backgroundColor);
		}
		if (atTop){
			container.addView(view);
		} else {
			container.addView(view, 0);
		}
		// A delay of 0 has already returned, so only positive delays schedule removal here.
		if (delay >= 0) {
			host.postDelayed(new RemoveViewRunnable(this, view), delay,	TimeUnit.MILLISECONDS);
		}
		// -2 makes the row sticky: it has no close control and no scheduled removal.
		if (delay== -2){
			view.findViewById(R.id.close_image).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.close_image).setOnClickListener(
				new RemoveViewClickListener(this, view));
		}
		view.setOnClickListener(new RunnableClickListener(this, runnable));
	}

	/**
	 * The header's visibility depends only on whether attachTo found a title bar: hidden without
	 * one, shown with one, in both portrait and landscape. Any other orientation value leaves it
	 * unchanged.
	 */
	public void applyOrientation(int orientation) {
		this.orientation = orientation;
		if (topHeader != null) {
			if (titleBar == null) {
				switch (orientation) {
				case Configuration.ORIENTATION_PORTRAIT:
					topHeader.setVisibility(View.GONE);
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					topHeader.setVisibility(View.GONE);
					break;
				}
			} else {
				switch (orientation) {
				case Configuration.ORIENTATION_PORTRAIT:
					topHeader.setVisibility(View.VISIBLE);
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					topHeader.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}
	
	/**
	 * Every view reference is looked up again here, so a new activity needs another attachTo
	 * before its header, chat bar or bottom bar are updated.
	 */
	public void attachTo(Activity activity) {
		View rootLayout = activity.getWindow().findViewById(R.id.game);
		if (atTop){
			if (rootLayout != null){
				topHeader = rootLayout.findViewById(R.id.top_header);
				if (topHeader!= null) topHeader.setPadding(0, 0, 0, 0);
				titleBar = (TextView) rootLayout.findViewById(R.id.titlebar);
				actionsButton = ((ImageView) rootLayout.findViewById(R.id.actions_button));
				if (actionsButton != null) actionsButton.setVisibility(actionsVisibility);
				hudBackButton = rootLayout.findViewById(R.id.hud_back_button);
			}
			chatBar = activity.getWindow().findViewById(R.id.chatbar);
			if (chatBar != null){
				chatRoomIcon = (ImageView) chatBar.findViewById(R.id.chatRoomIcon);
				chatSenderText = (TextView) chatBar.findViewById(R.id.chatSenderText);
				chatMessageText = (TextView) chatBar.findViewById(R.id.chatMessageText);
			}
			host.postDelayed(new ShowNotificationRunnable(this, activity), 1, TimeUnit.MILLISECONDS);
		} else {
			bottomBar = activity.getWindow().findViewById(R.id.bottombar_backing);
			if (bottomBar!=null){
				// While no rows are showing the bottom bar is transparent; otherwise it takes the
				// notification colour.
				if (container.getChildCount()==0){
					bottomBar.setBackgroundColor(0x00000000);
				} else {
					bottomBar.setBackgroundColor(backgroundColor);
				}
			}
			host.postDelayed(new AddNotificationRunnable(this, activity), 1, TimeUnit.MILLISECONDS);
		}
	}
	
	/**
	 * A null message is ignored. message.body is the channel id looked up in itemStore for the
	 * icon, message.recipient is the sender text, and message.kind is used as that text's colour.
	 */
	public void bind(ChatMessage message, ChatStore itemStore, Runnable touchAction){
		if (message!=null){
			currentMessage = message;
			this.itemStore = itemStore;
			this.touchAction = touchAction;
			if (chatRoomIcon != null){
				ChatChannel chatChannel = itemStore.getItemById(message.body);
				// If no channel matches, the icon keeps its previous visibility and drawable.
				if (chatChannel != null){
					chatRoomIcon.setVisibility(View.VISIBLE);
					chatRoomIcon.setImageDrawable(new CompositeDrawable(host, chatChannel.icon));
				}
			}
			if (chatSenderText != null){
				chatSenderText.setVisibility(View.VISIBLE);
				chatSenderText.setText(message.recipient);
				chatSenderText.setTextColor(message.kind);
			}
			if (chatMessageText != null){
				chatMessageText.setVisibility(View.VISIBLE);
				chatMessageText.setText(message.channel);
			}
			// With a null touchAction, the chat bar's earlier touch listener stays in place.
			if (touchAction !=null && chatBar!=null){
				chatBar.setOnTouchListener(new OverlayTouchListener(this, touchAction));
			}
		}
	}

	/**
	 * The value is stored even when no button is attached yet, so the next attachTo applies it.
	 */
	public void setActionsVisibility(int visibility) {
		if (actionsButton != null){
			actionsButton.setVisibility(visibility);
			applyOrientation(orientation);
		}
		actionsVisibility = visibility;
	}

	/**
	 * Only keyed notifications can be dismissed; the row stays cached, so a later showNotification
	 * with the same key reuses it.
	 */
	public void dismiss(String notificationId) {
		View view = (View) cachedViews.get(notificationId);
		container.removeView(view);
	}
}
