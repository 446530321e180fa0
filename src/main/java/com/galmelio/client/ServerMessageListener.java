/*
 * Handles pushed server messages by passing each one's comment key and new action list to the
 * message board. Every message it receives must be a CommentActionsChangeMessage, because the cast
 * in onReceive throws ClassCastException for any other type.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.CommentActionsChangeMessage;

class ServerMessageListener
    implements GruntListener
{

  final PKMain2 main;

  ServerMessageListener(PKMain2 main)
  {
    this.main = main;
  }

  @Override
  public void onReceive(GruntConnection gruntconnection, GruntMessage gruntmessage)
  {
    onServerMessage(gruntconnection, (CommentActionsChangeMessage)gruntmessage);
  }

  public void onServerMessage(GruntConnection gruntconnection, CommentActionsChangeMessage commentactionschangemessage)
  {
    main.messageBoard.setCommentActions(commentactionschangemessage.commentKey, commentactionschangemessage.actions);
  }
}
