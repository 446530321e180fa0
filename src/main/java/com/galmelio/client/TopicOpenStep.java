/*
 * Parses the query part of urlParts[1] and, if it holds a topicid, requests comments for that id;
 * without one nothing happens.
 */
package com.galmelio.client;

class TopicOpenStep extends ClickTask
{
    final PKMain2 activity;

    TopicOpenStep ( PKMain2 activity )
    {
        this.activity = activity;
    }

    @Override
    public void execute ()
    {
        String string = PKMain2.parseQuery ( this.activity.urlParts[1] ).get ( "topicid" );
        if ( string != null )
        {
            this.activity.requestComments ( string );
        }
    }
}
