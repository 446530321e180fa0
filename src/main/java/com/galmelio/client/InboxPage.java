/*
 * Shows the message inbox: a list layout and title, with the actions button visible only when
 * actions are cached for the inbox URL, filled by a MessageListAdapter. On show it saves the
 * newest message date to preferences and registers a ViewRefreshListener on playerState, which
 * dismiss() removes again. Taps on messages go to MessageItemClickListener.
 */
package com.galmelio.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelio.client.protocol.ActionSet;
import com.galmelio.client.protocol.Animation2;

import java.util.Iterator;

class InboxPage implements ActionHandler {
   private static final String INBOX_URL = "pkclient://inbox";
   private SimpleCallback observer;
   final PKMain2 activity;

   InboxPage(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public String getTitle() {
      return "pkclient://inbox";
   }

   @Override
   public void show() {
      this.activity.setGameLayout(R.layout.listview);
      this.activity.ui.setActionsButtonVisibility(View.INVISIBLE);
      this.activity.ui.showNotice("", null, 0, "_inbox", null);
      ActionSet actionSet = this.activity.screenCache.get("pkclient://inbox");
      // The button is hidden first and then shown only if the cached set has actions; its click
      // listener is attached in either case.
      View actionsButton = this.activity.findViewById(R.id.actions_button);
      if(actionSet != null && !actionSet.actions.isEmpty()) {
         this.activity.ui.setActionsButtonVisibility(View.VISIBLE);
      } else {
         this.activity.ui.setActionsButtonVisibility(View.INVISIBLE);
      }

      actionsButton.setOnClickListener(new InboxClickListener(this));
      ((TextView)this.activity.findViewById(R.id.titlebar)).setText(R.string.title_messages);
      ListView listView = (ListView)this.activity.findViewById(R.id.list);
      MessageListAdapter items = new MessageListAdapter(this);
      this.observer = new ViewRefreshListener(this, items);
      // Runs before the listener is added, so the saved time covers the messages present when the
      // page is shown.
      this.saveLastMessageTime();
      this.activity.playerState.addListener(this.observer);
      listView.setAdapter(items);
      listView.setOnItemClickListener(new MessageItemClickListener(this));
   }

   // Stores the date of the newest message in the preferences.
   final void saveLastMessageTime() {
      // Starts at -1, so an empty message list stores -1 under lastPM. Otherwise the largest
      // millisecond date wins: dates at 1000 and 3000 leave 3000.
      long lastMessage = -1L;

      Animation2 message;
      // The max update sits in the loop's update clause, so it runs after the body has read each
      // message.
      for(Iterator it = this.activity.playerState.getMessages().iterator(); it.hasNext(); lastMessage = lastMessage < message.date.getTime()?message.date.getTime():lastMessage) {
         message = (Animation2)it.next();
      }

      SharedPreferences infoPreferences = this.activity.getSharedPreferences("persInfoPreferences", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = infoPreferences.edit();
      editor.putLong("lastPM", lastMessage);
      // commit() writes synchronously and returns false when the write fails; that case is only
      // logged.
      if(!editor.commit()) {
         Log.e(PKMain2.TAG, "Unable to last message red date");
      }

   }

   @Override
   public void dismiss() {
      this.activity.playerState.removeListener(this.observer);
   }

   @Override
   public void setProgress(int progress) {
   }
}
