/*
 * Callbacks for adding, removing, updating, selecting and deleting a single Bone, plus an
 * argument-free onRefresh.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.Bone;

public interface ItemActionListener {
    void onAdd(Bone item);

    void onRemove(Bone item);

    void onUpdate(Bone item);

    void onSelect(Bone item);

    void onDelete(Bone item);

    void onRefresh();
}
