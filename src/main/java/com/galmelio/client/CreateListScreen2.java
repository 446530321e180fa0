/*
 * Shows what can be created in one category and sends the creation request. show fills the list
 * with a CreateListAdapter wrapped in an EmptyPlaceholderAdapter, and it registers an
 * AdapterRefresher with player state; dismiss unregisters it, so show must run before dismiss.
 * Taps reach requestAuthChallenge through CreateItemClickListener, sometimes by way of a quantity
 * dialog.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.Category;
import com.galmelio.client.protocol.CreateChannelMessage;

import java.util.Map;

/**
 * Lists what can be created for one category type. The type is looked up in the map held by
 * activity.creationCategories.
 */
class CreateListScreen2 implements ActionHandler {
    final PKMain2 activity;
    String type;
    private ActionCallback listener;

    public CreateListScreen2(PKMain2 activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public String getTitle() {
        return "pkclient://create?type=" + this.type;
    }

    @Override
    public void show() {
        this.activity.setGameLayout(R.layout.listview);
        ListView list = (ListView) this.activity.findViewById(R.id.list);
        Category category = (Category) ((Map) this.activity.creationCategories.get()).get(this.type);
        // The title is set only when the category exists; otherwise the title bar keeps its
        // earlier text.
        if (category != null) {
            ((TextView) this.activity.findViewById(R.id.titlebar)).setText(category.title);
        }

        CreateListAdapter adapter = new CreateListAdapter(this);
        TextView emptyView = new TextView(this.activity.ui.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(18.0F);
        emptyView.setPadding(10, 5, 10, 5);
        emptyView.setText(R.string.nothing_to_create);
        list.setAdapter(new EmptyPlaceholderAdapter(adapter, emptyView));
        // Kept in a field so that dismiss removes the same instance that was added.
        this.listener = new AdapterRefresher(this, adapter);
        this.activity.playerState.addListener(this.listener);
        list.setOnItemClickListener(new CreateItemClickListener(this));
    }

    /**
     * Sends a CreateChannelMessage whose channelName is the category type and whose maxMembers is
     * the requested count.
     */
    final void requestAuthChallenge(String channelTopic, int count) {
        CreateChannelMessage message = new CreateChannelMessage();
        message.channelTopic = channelTopic;
        message.channelName = this.type;
        message.maxMembers = count;

        try {
            this.activity.gameConnection.send(message);
        } catch (GruntException e) {
            Log.e(PKMain2.TAG, "Problem Sending RequestAuthChallenge message", e);
            this.activity.ui.showMessage(this.activity.getText(R.string.error_boot_problem_connectiong_to_server).toString());
        }

        // Runs after a failed send too, once the error message is shown.
        this.activity.mapAction.execute();
    }

    @Override
    public void dismiss() {
        this.activity.playerState.removeListener(this.listener);
    }

    @Override
    public void setProgress(int progress) {
    }
}
