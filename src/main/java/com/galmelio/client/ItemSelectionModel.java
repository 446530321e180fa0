package com.galmelio.client;

import com.galmelio.client.cache.DialogManager;
import com.galmelio.client.protocol.MessageComment;
import com.galmelio.client.protocol.MessageTopic;
import com.galmelio.client.protocol.TopicFolder;
import com.galmelio.client.protocol.TopicFolders;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the message folders, the topics of the current folder and the
 * comments of the current topic, and notifies listeners when they change.
 */
public class ItemSelectionModel {

	private boolean changed;

	private final List observers = new LinkedList();

	private final List viewListeners = new LinkedList();

	private final List subListeners = new LinkedList();

	/**
	 * Replaced wholesale by updateFolders and read by the counting and selection methods.
	 */
	private List items = new ArrayList(0);

	private List entries = new ArrayList();

	private List subEntries = new ArrayList();

	private String currentKey;

	private String currentGroupKey;

	private final DialogManager scheduler;

	public ItemSelectionModel(DialogManager scheduler) {
		this.scheduler = scheduler;
	}

	/**
	 * Shares the folders' list instead of copying it, so later changes to either list show up in
	 * both.
	 */
	public void updateFolders(TopicFolders folders) {
		items = folders.folders;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list itself. The replace, add and remove methods later change that same
	 * list.
	 */
	public void setEntries(List entries, String parentKey) {
		this.entries = entries;
		currentKey = parentKey;
		for (Iterator iter = viewListeners.iterator(); iter.hasNext();) {
			Refreshable2 listener = (Refreshable2) iter.next();
			listener.refresh();
		}
	}

	/**
	 * Cuts the list down to offset entries, then appends. Example: with 5 entries, offset 3 and 2
	 * new entries, the result is old entries 0 to 2 followed by the 2 new ones. An offset at or
	 * past the size removes nothing. A null offset throws when unboxed.
	 */
	public void setTopics(List entries, Integer offset) {
		while (this.entries.size() > offset.intValue()) {
			this.entries.remove(this.entries.size() - 1);
		}
		this.entries.addAll(entries);
		for (Iterator iter = viewListeners.iterator(); iter.hasNext();) {
			Refreshable2 listener = (Refreshable2) iter.next();
			listener.refresh();
		}
	}

	public List getComments() {
		return subEntries;
	}

	public void setSubEntries(List entries, String parentKey) {
		subEntries = entries;
		currentGroupKey = parentKey;
		for (Iterator iter = subListeners.iterator(); iter.hasNext();) {
			Callback listener = (Callback) iter.next();
			listener.onChanged();
		}
	}

	public void setComments(List entries, Integer offset) {
		while (subEntries.size() > offset.intValue()) {
			subEntries.remove(subEntries.size() - 1);
		}
		subEntries.addAll(entries);
		for (Iterator iter = subListeners.iterator(); iter.hasNext();) {
			Callback listener = (Callback) iter.next();
			listener.onChanged();
		}
	}

	public List getEntries() {
		return entries;
	}

	/**
	 * All three listener groups are notified even when no folder matches.
	 */
	public void selectItem(String uid) {
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			TopicFolder item = (TopicFolder) iter.next();
			if (item.id.equals(uid)) {
				item.unreadCount = Integer.valueOf(0);
				if (uid.equals(currentKey)) {
					for (Iterator iterator = entries.iterator(); iterator
							.hasNext();) {
						MessageTopic entry = (MessageTopic) iterator.next();
						entry.unreadCount = Integer.valueOf(0);
						// mark sub entries as read
						if (entry.id.equals(currentKey)) {
							for (Iterator iterator2 = subEntries.iterator(); iterator2
									.hasNext();) {
								MessageComment child = (MessageComment) iterator2
										.next();
								child.unread = false;
							}
						}
					}
				}
				break;
			}
		}
		for (Iterator iter = observers.iterator(); iter.hasNext();) {
			ProgressCallback mo = (ProgressCallback) iter.next();
			mo.onProgress();
		}
		for (Iterator iter = viewListeners.iterator(); iter.hasNext();) {
			Refreshable2 listener = (Refreshable2) iter.next();
			listener.refresh();
		}
		for (Iterator iter = subListeners.iterator(); iter.hasNext();) {
			Callback listener = (Callback) iter.next();
			listener.onChanged();
		}
	}

	/**
	 * Notifies the view and sub listeners but not the progress observers.
	 */
	public void selectEntry(String uid) {
		for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
			MessageTopic entry = (MessageTopic) iterator.next();
			if (entry.id.equals(uid)) {
				entry.unreadCount = Integer.valueOf(0);
				if (currentKey.equals(uid)) {
					for (Iterator iterator2 = entries.iterator(); iterator2
							.hasNext();) {
						MessageTopic entry2 = (MessageTopic) iterator2.next();
						entry2.unreadCount = Integer.valueOf(0);
						// mark sub entries as read
						if (entry2.id.equals(currentKey)) {
							for (Iterator iterator3 = subEntries.iterator(); iterator3
									.hasNext();) {
								MessageComment child = (MessageComment) iterator3
										.next();
								child.unread = false;
							}
						}
					}
				}
				break;
			}
		}
		for (Iterator iter = viewListeners.iterator(); iter.hasNext();) {
			Refreshable2 listener = (Refreshable2) iter.next();
			listener.refresh();
		}
		for (Iterator iter = subListeners.iterator(); iter.hasNext();) {
			Callback listener = (Callback) iter.next();
			listener.onChanged();
		}
	}

	public void addListener(ProgressCallback observer) {
		observers.add(observer);
	}

	public void removeListener(ProgressCallback observer) {
		observers.remove(observer);
	}

	public void addListener(Refreshable2 listener) {
		viewListeners.add(listener);
	}

	public void removeListener(Refreshable2 listener) {
		viewListeners.remove(listener);
	}

	public void addListener(Callback listener) {
		subListeners.add(listener);
	}

	public void removeListener(Callback listener) {
		subListeners.remove(listener);
	}

	/**
	 * The entry is shown only when it belongs to the current folder. The changed flag is set
	 * either way, so hasSelection can report true for an entry that isn't displayed.
	 */
	public void addTopic(MessageTopic entry, String targetUid, boolean init) {
		if (currentKey != null && currentKey.equals(targetUid)) {
			entries.add(0, entry);
			for (Iterator iter = viewListeners.iterator(); iter.hasNext();) {
				Refreshable2 listener = (Refreshable2) iter.next();
				listener.refresh();
			}
		}
		changed = init;
	}

	public void addComment(MessageComment entry, String targetUid, boolean init) {
		if (currentGroupKey != null && currentGroupKey.equals(targetUid)) {
			subEntries.add(0, entry);
			for (Iterator iter = subListeners.iterator(); iter.hasNext();) {
				Callback listener = (Callback) iter.next();
				listener.onChanged();
			}
		}
		changed = init;
	}

	public void setItemValues(String uid, List dispo) {
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			TopicFolder item = (TopicFolder) iter.next();
			if (item.id.equals(uid)) {
				item.actions = dispo;
				for (Iterator iter2 = observers.iterator(); iter2.hasNext();) {
					ProgressCallback mo = (ProgressCallback) iter2.next();
					mo.onProgress();
				}
				break;
			}
		}
	}

	public void setEntryValues(String uid, List dispo) {
		for (Iterator iter = entries.iterator(); iter.hasNext();) {
			MessageTopic entry = (MessageTopic) iter.next();
			if (entry.id.equals(uid)) {
				entry.actions = dispo;
				for (Iterator iter2 = viewListeners.iterator(); iter2.hasNext();) {
					Refreshable2 listener = (Refreshable2) iter2.next();
					listener.refresh();
				}
				break;
			}
		}
	}

	public void setCommentActions(String uid, List dispo) {
		for (Iterator iter = subEntries.iterator(); iter.hasNext();) {
			MessageComment entry = (MessageComment) iter.next();
			if (entry.id.equals(uid)) {
				entry.actions = dispo;
				for (Iterator iter2 = subListeners.iterator(); iter2.hasNext();) {
					Callback listener = (Callback) iter2.next();
					listener.onChanged();
				}
				break;
			}
		}
	}

	/**
	 * Clears whenever the current folder key is among the folders. New lists are created, so lists
	 * handed out earlier by getEntries or getComments keep their old content.
	 */
	public void clearSelection(String uid) {
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			TopicFolder item = (TopicFolder) iter.next();
			if (item.id.equals(currentKey)) {
				entries = new ArrayList();
				subEntries = new ArrayList();
				for (Iterator iter2 = viewListeners.iterator(); iter2.hasNext();) {
					Refreshable2 listener = (Refreshable2) iter2.next();
					listener.refresh();
				}
				for (Iterator iter2 = subListeners.iterator(); iter2.hasNext();) {
					Callback listener = (Callback) iter2.next();
					listener.onChanged();
				}
				break;
			}
		}
	}

	public void removeTopic(String uid) {
		for (Iterator iter = entries.iterator(); iter.hasNext();) {
			MessageTopic entry = (MessageTopic) iter.next();
			if (entry.id.equals(uid)) {
				// The break right after the removal is required. Advancing this iterator after
				// changing the list would throw ConcurrentModificationException.
				entries.remove(entry);
				for (Iterator iter2 = viewListeners.iterator(); iter2.hasNext();) {
					Refreshable2 listener = (Refreshable2) iter2.next();
					listener.refresh();
				}
				break;
			}
		}
	}

	public void removeComment(String uid) {
		for (Iterator iter = subEntries.iterator(); iter.hasNext();) {
			MessageComment entry = (MessageComment) iter.next();
			if (entry.id.equals(uid)) {
				subEntries.remove(entry);
				for (Iterator iter2 = subListeners.iterator(); iter2.hasNext();) {
					Callback listener = (Callback) iter2.next();
					listener.onChanged();
				}
				break;
			}
		}
	}

	/**
	 * values should map every folder id to a count. A missing id sets that folder's count to null,
	 * and hasSelection and getUnreadCount would then fail when unboxing it. This call also clears the
	 * changed flag.
	 */
	public void setUnreadCounts(Map values) {
		changed = false;
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			TopicFolder item = (TopicFolder) iter.next();
			item.unreadCount = (Integer) values.get(item.id);
		}
		for (Iterator iter = observers.iterator(); iter.hasNext();) {
			ProgressCallback mo = (ProgressCallback) iter.next();
			mo.onProgress();
		}
	}

	public boolean hasSelection() {
		if (changed) {
			return true;
		}
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			TopicFolder item = (TopicFolder) iter.next();
			if (item.unreadCount.intValue() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sums the folders' unread counts. Example: counts 2, 0 and 5 give 7.
	 */
	public int getUnreadCount() {
		int tc = 0;
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			TopicFolder item = (TopicFolder) iter.next();
			tc = tc + item.unreadCount.intValue();
		}
		return tc;
	}
}
