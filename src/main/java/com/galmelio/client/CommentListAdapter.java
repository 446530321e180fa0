/*
 * Feeds messageBoard's comments to a list view, reading the shared list on every call rather than
 * keeping a copy, so changes show after notifyDataSetChanged. getView records each bound index in
 * the owner's scrollPosition, which CommentRefreshTask uses to restore the selection. It also uses
 * the activity's playersPage as a high-water mark, so each end-of-list index asks the server for
 * more at most once.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.GetComments;
import com.galmelio.client.protocol.MessageComment;

/**
 * Adapter over messageBoard.getComments(), shown in reverse order. Binding the last list entry
 * requests 20 more comments.
 */
class CommentListAdapter extends BaseAdapter
{
    CommentListAdapter(final CommentListScreen owner)
    {
        super();
        this.owner = owner;
    }
    
    
    @Override
    public int getCount()
    {
        return this.owner.activity.messageBoard.getComments().size();
    }

    
    @Override
    public Object getItem(int position)
    {
        return this.owner.activity.messageBoard.getComments().get(position);
    }

    
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    
    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Comments are displayed in reverse order, so map the position to the reversed index.
        position = this.owner.activity.messageBoard.getComments().size() - position - 1;
        // Holds the reversed index of the most recently bound row. CommentRefreshTask converts it
        // back with size - 1 - scrollPosition to reselect the same row after new comments arrive.
        this.owner.scrollPosition = position;
        
        final MessageComment data = (MessageComment) this.owner.activity.messageBoard.getComments().get(position);
        
        // A recycled row is reused as is; only a null convertView inflates a new
        // comments_list_row.
        if (convertView == null)
        {
            convertView = this.owner.activity.layoutInflater.inflate(R.layout.comments_list_row, null);
        }
        
        TextView text = (TextView) convertView.findViewById(R.id.display_string);
        text.setText(data.subject);
        
        text = (TextView) convertView.findViewById(R.id.sub_string);
        text.setText(data.name);
        
        text = (TextView) convertView.findViewById(R.id.date_string);
        text.setText(this.owner.activity.dateFormat.format(data.date));
        
        // Only the date label changes color here, while the flag image switches between the unread
        // and read icons.
        if (data.unread)
        {
            text.setTextColor(this.owner.activity.dialogHelper.getColor(R.color.button_text_color_has_messages));
            
            ((ImageView) convertView.findViewById(R.id.unread_flag)).setImageResource(R.drawable.status_unread);
        }
        
        else
        {
            text.setTextColor(this.owner.activity.dialogHelper.getColor(R.color.default_text_color));
            
            ((ImageView) convertView.findViewById(R.id.unread_flag)).setImageResource(R.drawable.status_read);
        }
        
        // The reversed index reaches size - 1 only at list row 0. Example: with 20 comments and
        // playersPage 5, binding row 0 gives index 19, so playersPage becomes 19 and 20 comments
        // are requested from offset 20. Binding row 0 again sees 19, which is not greater than 19,
        // and sends nothing.
        if (position == (this.owner.activity.messageBoard.getComments().size() - 1) &&
            position > this.owner.activity.playersPage)
        {
            // Load more messages.
            this.owner.activity.playersPage = position;
            
            // playersPage is already advanced at this point, so with no commentFilter nothing is
            // requested, and a failed send is not repeated for the same index.
            if (this.owner.activity.commentFilter != null)
            {
                final GetComments request = new GetComments();
                request.count = 20;
                request.offset = position + 1;
                request.key = this.owner.activity.commentFilter;
                
                try 
                {
                    this.owner.activity.gameConnection.send(request);
                }
                catch (GruntException ex)
                {
                    Log.e(PKMain2.TAG, "Problem Sending GetListPage message", ex);
                    this.owner.activity.dialogHelper.showMessage(this.owner.activity.getText(R.string.error_problem_sending_to_the_server));
                }
            }
        }
        
        return convertView;
    }
    
    
    final CommentListScreen owner;
}
