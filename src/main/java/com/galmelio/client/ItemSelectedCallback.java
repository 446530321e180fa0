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
        final MarkerOverlay overlay;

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
         * @param overlay the overlay handling the selection
         * @param mapMarker the marker
         * @param items the actions to select from
         */
        ItemSelectedCallback(
                final MarkerOverlay overlay,
                final MapMarker mapMarker, 
                final List items)
        {
                super();

                this.overlay = overlay;
                this.mapMarker = mapMarker;
                this.items = items;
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
                overlay.performAction(
                        mapMarker,
                        (ActionMessage) items.get(selectedIndex));
        }
}
