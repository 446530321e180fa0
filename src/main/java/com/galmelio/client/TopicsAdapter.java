/*
 * Shows the activity's message board entries as rows, one per topic, indexed directly by position.
 * getView fills each row with the topic's composite image, title, subtitle, comment count and
 * formatted date, and colours unread topics. When the last row is drawn it asks the server for the
 * next batch through the game connection. The activity's commentsPage holds the highest position
 * that triggered a request.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.GetTopics;
import com.galmelio.client.protocol.MessageTopic;

class TopicsAdapter extends BaseAdapter {
   final TopicListScreen host;

   TopicsAdapter(TopicListScreen host) {
      this.host = host;
   }

   @Override
   public int getCount() {
      return this.host.activity.messageBoard.getEntries().size();
   }

   @Override
   public Object getItem(int position) {
      return this.host.activity.messageBoard.getEntries().get(position);
   }

   @Override
   public long getItemId(int position) {
      // The position doubles as the id, so ids change when the list changes.
      return (long)position;
   }

   @Override
   public boolean areAllItemsEnabled() {
      return true;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      MessageTopic topic = (MessageTopic)this.host.activity.messageBoard.getEntries().get(position);
      View row = convertView;
      // Reuses the recycled row when the list supplies one and inflates a new row only when it
      // does not.
      if(convertView == null) {
         row = this.host.activity.layoutInflater.inflate(R.layout.topics_list_row, null);
      }

      ImageView layersView = (ImageView)row.findViewById(R.id.display_layers);
      layersView.setImageDrawable(new CompositeDrawable(this.host.activity.ui, topic.layers));
      ((TextView)row.findViewById(R.id.display_string)).setText(topic.title);
      ((TextView)row.findViewById(R.id.sub_string)).setText(topic.subtitle);
      TextView dateView = (TextView)row.findViewById(R.id.date_string);
      TextView countView = (TextView)row.findViewById(R.id.count_string);
      countView.setText(topic.commentCount + " comments");
      dateView.setText(this.host.activity.dateFormat.format(topic.date));
      // Both colours and the flag icon are set in each branch, so a recycled row never keeps the
      // look of another topic.
      if(topic.unreadCount.intValue() > 0) {
         countView.setTextColor(this.host.activity.ui.getColor(R.color.button_text_color_has_messages));
         dateView.setTextColor(this.host.activity.ui.getColor(R.color.button_text_color_has_messages));
         ((ImageView)row.findViewById(R.id.unread_flag)).setImageResource(R.drawable.status_unread);
      } else {
         countView.setTextColor(this.host.activity.ui.getColor(R.color.default_text_color));
         dateView.setTextColor(this.host.activity.ui.getColor(R.color.default_text_color));
         ((ImageView)row.findViewById(R.id.unread_flag)).setImageResource(R.drawable.status_read);
      }

      // Request the next page of topics once the last row is shown
      if(position == this.host.activity.messageBoard.getEntries().size() - 1 && position > this.host.activity.commentsPage) {
         // Worked case: with 20 entries and commentsPage below 19, drawing row 19 sets
         // commentsPage to 19 and requests 20 topics from offset 20. Redrawing row 19 then sends
         // nothing, since 19 is not above 19.
         this.host.activity.commentsPage = position;
         // commentsPage has already advanced when topicFilter is null, so this row will not
         // trigger a request later either.
         if(this.host.activity.topicFilter != null) {
            GetTopics request = new GetTopics();
            request.count = 20;
            request.offset = position + 1;
            request.topicFilter = this.host.activity.topicFilter;

            try {
               this.host.activity.gameConnection.send(request);
            } catch (GruntException e) {
               Log.e(PKMain2.TAG, "Problem Sending GetTopics message", e);
               this.host.activity.ui.showError(this.host.activity.getText(R.string.error_problem_sending_to_the_server));
            }
         }
      }

      return row;
   }
}
