package com.galmelio.client;

import com.galmelio.client.protocol.Bone;

/**
 * Every callback except onRefresh receives the Bone it concerns.
 */
public interface ItemActionListener {
    void onAdd(Bone param1);

    void onRemove(Bone param1);

    void onUpdate(Bone param1);

    void onSelect(Bone param1);

    void onDelete(Bone param1);

    void onRefresh();
}
