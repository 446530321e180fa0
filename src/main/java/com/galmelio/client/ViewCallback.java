/*
 * Declares callbacks for selecting a GeoMath value and for refreshing a view.
 */
package com.galmelio.client;

import com.galmelio.client.geo.GeoMath;

public interface ViewCallback {
    void onSelect(GeoMath geoMath);

    void onRefresh();
}
