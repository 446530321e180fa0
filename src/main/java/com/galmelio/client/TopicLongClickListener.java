/*
 * On a long press, lists the target names of the pressed topic's own actions in a dialog. The pick
 * goes to a ReplyActionChoiceListener, which gets the list and the topic.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.MessageTopic;

import java.util.Iterator;
import java.util.List;

class TopicLongClickListener implements AdapterView.OnItemLongClickListener {
   final TopicListScreen host;

   TopicLongClickListener(TopicListScreen host) {
      this.host = host;
   }

   @Override
   public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      MessageTopic topic = (MessageTopic)this.host.activity.messageBoard.getEntries().get(position);
      List actions = topic.actions;
      CharSequence[] options = new CharSequence[actions.size()];
      int i = 0;

      for(Iterator it = actions.iterator(); it.hasNext(); ++i) {
         ActionMessage m = (ActionMessage)it.next();
         options[i] = m.targetName;
      }

      this.host.activity.ui.showListDialog("Select Action Message", options, true, new ReplyActionChoiceListener(this, actions, topic));
      // Returning true consumes the long press, so a normal item click does not also fire.
      return true;
   }
}
