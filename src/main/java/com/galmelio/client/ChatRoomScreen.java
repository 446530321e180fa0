package com.galmelio.client;

import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.ChatChannel;
import com.galmelio.client.protocol.ChatMessage;
import com.galmelio.client.protocol.EnterChat;
import com.galmelio.client.protocol.ExitChatMessage;
import com.galmelio.client.protocol.PostChatMessage;

/**
 * Screen for one chat room. show enters the room on the server and subscribes to chatStore; dismiss
 * undoes both.
 */
class ChatRoomScreen implements ActionHandler
{
    public ChatRoomScreen(final PKMain2 activity, String id)
    {
        this.activity = activity;
        this.roomId = id;
    }
    
    
    @Override
    public String getTitle()
    {
        // The title embeds roomId, so each room has its own title value.
        return "pkclient://chat?roomid=" + this.roomId;
    }
    
    
    @Override
    public void setProgress(final int progress)
    {
        // Do nothing.
    }
    
    
    @Override
    public void show()
    {
        this.activity.setGameLayout(R.layout.chat);
        this.activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);
        
        // Register with the server. 
        final EnterChat whom = new EnterChat();
        whom.message = this.roomId;
        
        // A failed enter request is only logged and reported. The screen still finishes its setup.
        try 
        {
            this.activity.gameConnection.send(whom);
        }
        catch (GruntException ex)
        {
            Log.e(PKMain2.TAG, "Problem Sending EnterRoom message", ex);
            this.activity.dialogHelper.showMessage(this.activity.getText(R.string.error_problem_sending_to_the_server));
        }

        final ChatChannel chatRoom = this.activity.chatStore.getItemById(this.roomId);
        
        // If the channel is not found, the title bar keeps its current text.
        if (chatRoom != null)
        {
            TextView title = (TextView) this.activity.findViewById(R.id.titlebar);
            title.setText(chatRoom.name);
        }
        
        // Wire up the list to its view.
        final ListView view = (ListView) this.activity.findViewById(R.id.list);
        final ChatAdapter adapter = new ChatAdapter(this);
        view.setAdapter(adapter);
        // Selects the last message of this room.
        view.setSelection(this.activity.chatStore.getMessageCount(this.roomId) - 1);
        
        // Register for events so we update when new messages are added.
        this.listener = new AdapterRefreshListener(this, adapter);
        
        view.setOnItemClickListener(new ChatItemClickListener(this));
        // The listener is kept in a field so that dismiss removes the same instance.
        this.activity.chatStore.addListener(this.listener);
        
        this.inputField = (TextView) this.activity.findViewById(R.id.edit);
        this.inputField.setOnEditorActionListener(new SendOnEditorActionListener(this));
        this.inputField.setKeyListener(new SendKeyListener(this, TextKeyListener.Capitalize.NONE, false));
        
        this.inputField.requestFocus();
                
        // Resize the layout when the keyboard comes up.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    
    /** Sends the text of the send field as a message to the room. */
    final void send()
    {
        final String text = this.inputField.getText().toString();
        
        // Empty input sends nothing and leaves the field as it is.
        if (text.length() > 0)
        {        
            final ChatMessage message = new ChatMessage();
            message.body = this.roomId;
            message.sender = this.activity.playerState.getUserId();
            message.recipient = this.activity.playerState.getName();
            message.channel = text;
            // The field is cleared before the send is attempted.
            this.inputField.setText("");
            
            final PostChatMessage request = new PostChatMessage();
            request.body = message.body;
            request.channel = text;
            
            // The message is appended locally only after send returns. If send throws, it is
            // neither shown nor forwarded.
            try 
            {
                this.activity.gameConnection.send(request);
                this.activity.chatStore.appendMessage(message);
                
                // If the message was sent to MAP, then forward it to the map handler.
                if (message.body.equals("MAP") && this.activity.mapController != null)
                {
                    this.activity.mapController.onChat(message);
                }
            }
            catch (GruntException ex)
            {
                Log.e(PKMain2.TAG, "Problem Sending PostChat message", ex);
                this.activity.dialogHelper.showMessage(this.activity.getText(R.string.error_problem_sending_to_the_server));
            }
        }
    }
    
    
    @Override
    public void dismiss()
    {
        // Make sure we aren't listening to the packet stream for this room.
        this.activity.chatStore.removeListener(this.listener);
        
        // Unregister with the server. 
        final ExitChatMessage whom = new ExitChatMessage();
        whom.chatId = this.roomId;
        
        // A failed exit request is only logged and reported. The listener has already been
        // removed.
        try 
        {
            this.activity.gameConnection.send(whom);
        }
        catch (GruntException ex)
        {
            Log.e(PKMain2.TAG, "Problem Sending ExitChat message", ex);
            this.activity.dialogHelper.showMessage(this.activity.getText(R.string.error_problem_sending_to_the_server));
        }
    }
     
    
    final PKMain2 activity;
    private Refreshable2 listener;
    String roomId;
    private TextView inputField;
}
