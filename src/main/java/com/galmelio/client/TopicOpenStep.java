package com.galmelio.client;

class TopicOpenStep extends ClickTask
{
    final PKMain2 activity;

    TopicOpenStep ( PKMain2 pKMain2 )
    {
        this.activity = pKMain2;
    }

    @Override
    public void execute ()
    {
        // urlParts must hold at least two entries or this throws. Without a topicid, nothing is
        // requested.
        String string = PKMain2.parseQuery ( this.activity.urlParts[1] ).get ( "topicid" );
        if ( string != null )
        {
            this.activity.requestComments ( string );
        }
    }
}
