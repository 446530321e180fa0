/*
 * Keeps chat messages in per-channel lists capped at a configured size, plus the current room list
 * with a lookup by chat id. appendMessage and clear call refresh on each registered Refreshable2;
 * setItems replaces the rooms without notifying anyone.
 */
package com.galmelio.client;

import com.galmelio.client.cache.DialogManager;
import com.galmelio.client.protocol.ChatChannel;
import com.galmelio.client.protocol.ChatMessage;
import com.galmelio.client.protocol.ChatRooms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * In-memory store of chat messages per channel and of the chat channel list.  Listeners are told when the
 * messages change.
 */
public class ChatStore {
    /**
     * Listeners must not be added or removed from inside refresh, because notifyListeners walks
     * this list with a for-each iterator.
     */
    private final List<Refreshable2>                  listeners = new LinkedList<Refreshable2>();
    private final Map<String,List<ChatMessage>>         messagesByChannel;
    private List<ChatChannel>                           items;
    private Map<String, ChatChannel>                    itemsById;
    private final DialogManager host;               // associated helpstrings
    
    /**
     * Starts with no messages and an immutable empty room list, so getChatRooms returns an empty
     * list rather than null before setItems runs.
     */
    public ChatStore(DialogManager host) { 
        messagesByChannel = new HashMap<String, List<ChatMessage>>(); items = Collections.emptyList();
        itemsById = new HashMap<String, ChatChannel>();
        this.host = host;
    }
    
    private void notifyListeners() {
        for (Refreshable2 listener : listeners) {
            listener.refresh();
        }
    }
    
    public void addListener(Refreshable2 listener) {
        listeners.add(listener);
    }
    
    public boolean removeListener(Refreshable2 listener) {
        return listeners.remove(listener);
    }
    
    /**
     * Asking about an unknown channel creates and stores an empty list for it, so reads can also
     * add map entries.
     */
    public int getMessageCount(String channel) {
        return messagesFor(channel).size();
    }
    
    public ChatMessage getMessage(int index, String channel) {
        return messagesFor(channel).get(index);
    }
    
    public void appendMessage(ChatMessage message) {
        // The list is chosen by the message's body field, so getMessageCount and getMessage find
        // these messages only when given that same value.
        List<ChatMessage> messages = messagesFor(message.body);
        messages.add(message);
        // drop the oldest message once the buffer is full
        if (messages.size() > host.getHelpStrings().getInt("chat_buffer_amount")) {
            messages.remove(0);
        }
        notifyListeners();
    }
    
    private List<ChatMessage> messagesFor(String channel) {
        List<ChatMessage> result = messagesByChannel.get(channel);
        if (result == null) {
            result = new ArrayList<ChatMessage>();
            messagesByChannel.put(channel, result);
        }
        return result;
    }
    
    /**
     * Empties every channel's messages but leaves the room list and the id lookup as they were.
     */
    public void clear() {
        messagesByChannel.clear();
        notifyListeners();
    }
    
    /**
     * The room list is kept by reference, not copied; if two rooms share a chatId, the later one
     * wins in itemsById.
     */
    public void setItems(ChatRooms result) {
        items = result.items;
        itemsById.clear();
        for (ChatChannel item : items) {
            itemsById.put(item.chatId, item);
        }
    }
    
    public List<ChatChannel> getChatRooms() {
        return items;
    }
    
    public ChatChannel getItemById(String channelId) {
        return itemsById.get(channelId);
    }
}
