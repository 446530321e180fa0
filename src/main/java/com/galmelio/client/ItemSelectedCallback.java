package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;

import java.util.List;

/**
 * When a selection is detected.
 */
class ItemSelectedCallback implements SelectCallback
{
        /**
         * the overlay handling the selection
         */
        final MarkerOverlay request;

        /**
         * marker
         */
        final MapMarker mapMarker;

        /**
         * the actions to select from
         */
        final List items;

        /**
         * 
         * @param request2 the overlay handling the selection
         * @param overlayItem2 the marker
         * @param apply2 the actions to select from
         */
        ItemSelectedCallback(
                final MarkerOverlay request2,
                final MapMarker overlayItem2, 
                final List apply2)
        {
                super();

                this.request = request2;
                this.mapMarker = overlayItem2;
                this.items = apply2;
        }

        /**
         * Cancelling leaves the marker and the overlay unchanged.
         */
        public void onCancel()
        {
        }

        public void onSelect(
                final int selectedIndex)
        {
                // selectedIndex indexes straight into items, so the choices shown must follow this
                // list's order. An index out of range throws, and every element must be an
                // ActionMessage.
                request.performAction(
                        mapMarker,
                        (ActionMessage) items.get(selectedIndex));
        }
}
