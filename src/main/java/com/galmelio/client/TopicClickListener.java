/*
 * On a tap, takes the topic at that position in the activity's message board entries and asks the
 * activity for the comments of that topic's id. The position indexes entries directly, the same
 * way TopicsAdapter does.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.MessageTopic;

class TopicClickListener implements AdapterView.OnItemClickListener {
   final TopicListScreen host;

   TopicClickListener(TopicListScreen host) {
      this.host = host;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      MessageTopic topic = (MessageTopic)this.host.activity.messageBoard.getEntries().get(position);
      this.host.activity.requestComments(topic.id);
   }
}
