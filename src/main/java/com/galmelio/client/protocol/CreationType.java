/*
 * Holds one creatable entry: channel topic, title, a list of display layers, a list of resource
 * costs and help text, in that order on the wire. The stream constructor picks readFields or
 * readFieldsV1 from a version byte. In the marker-byte format, layers and costs are groups stored
 * column by column, and each layer's points form a nested group inside the layers group.
 * readFields must therefore create placeholder objects before filling them. In the int-marker
 * format, each layer and each cost uses its own V1 reader and writer. Any field change must be
 * made in all four read and write methods, in the same order.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One thing that can be created: its channel topic, title, layers, resource costs and help text.
 */
public class CreationType extends GruntMessage {

    private static final String messageName = "CreationType1";

    public String channelTopic = "";
    public String title = "";
    /**
     * Both lists start empty, and a read replaces them rather than appending to them.
     */
    public List<DisplayLayer> layers = new ArrayList<>(0);
    public List<ResourceCostMessage> costs = new ArrayList<>(0);
    /**
     * This field is last on the wire, so a stream that ends after costs leaves it empty.
     */
    public String helpText = "";

    public CreationType() {
        super(messageName);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public CreationType(GruntInputStream stream) throws IOException {
        super(messageName, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // If any of the three bytes is nonzero, the constructor returns with every
                    // field at its default and setVersion is not called.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // Passing true reads channelTopic at once, without unpacking a marker int
                        // first.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    this.readFields(stream);
                    break;
                default:
                    // This is a RuntimeException that carries the byte's value, so callers that
                    // catch only IOException do not see it.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Reads the fields in declaration order, each after a 16 marker. Lists of messages are groups:
     * the counts first, then one column per element field. RETURN leaves the remaining fields
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // Each top-level field is guarded by available(), so a stream that ends after any field
        // leaves the later fields at their defaults.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.channelTopic = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        // If shouldReadNext returns something other than READ or RETURN for channelTopic, nothing
        // is read and control moves on to title.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.title = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        // The layers group holds a count, then columns for names, points, visibleSegments, color,
        // styleIndex, hasFlag and touchable, each behind its own 16 byte.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    stream.enterGroup();
                    int layersCount = PackingUtils.unpackInt(stream);
                    // Placeholders let every column loop below assign one field per layer, in list
                    // order.
                    this.layers = new ArrayList<>(layersCount);
                    for (int i = 0; i < layersCount; i++) {
                        this.layers.add(new DisplayLayer());
                    }
                    if (stream.available() != 0) {
                        // The name column: with two layers this consumes two strings, and the
                        // first goes to layers.get(0).
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.layers) {
                                    layer.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                // The nested points group holds one point count per layer first,
                                // then latitude, longitude and mapName columns that cover every
                                // point of every layer.
                                stream.enterGroup();
                                for (DisplayLayer layer : this.layers) {
                                    // The counts come as a column, one int per layer, before any
                                    // coordinate. For example, counts 2 and 1 mean each coordinate
                                    // column holds three values.
                                    int pointsCount = PackingUtils.unpackInt(stream);
                                    // Replaces each placeholder layer's points list. A count of 0
                                    // gives an empty list, and that layer then takes no values
                                    // from the later columns.
                                    layer.points = new ArrayList<>(pointsCount);
                                    for (int i = 0; i < pointsCount; i++) {
                                        layer.points.add(new LocationMessage());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            // The values are flattened across layers. For counts 2
                                            // and 1, the floats go to layer 0 point 0, layer 0
                                            // point 1, then layer 1 point 0.
                                            for (DisplayLayer layer : this.layers) {
                                                for (LocationMessage location : layer.points) {
                                                    location.latitude = PackingUtils.unpackFloat(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            // RETURN here ends the whole message read, so
                                            // longitude, mapName and every later field keep their
                                            // defaults.
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (DisplayLayer layer : this.layers) {
                                                for (LocationMessage location : layer.points) {
                                                    // Uses the same flattened order as latitude, so each
                                                    // point gets the longitude at its matching position.
                                                    location.longitude = PackingUtils.unpackFloat(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (DisplayLayer layer : this.layers) {
                                                for (LocationMessage location : layer.points) {
                                                    location.mapName = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the points group opened above. The remaining layer
                                // columns belong to the outer layers group.
                                stream.exitGroup();
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.layers) {
                                    // Unlike points, visibleSegments is not stored as columns.
                                    // Each layer's count is followed directly by that layer's
                                    // booleans, so [true, false] and [] read as 2, true, false, 0.
                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                    layer.visibleSegments = new ArrayList<>(visibleSegmentsCount);
                                    for (int i = 0; i < visibleSegmentsCount; i++) {
                                        layer.visibleSegments.add(PackingUtils.unpackBoolean(stream));
                                    }
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // color is one int per layer, in list order. A RETURN here also leaves
                    // styleIndex, hasFlag, touchable, costs and helpText at their defaults.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.layers) {
                                    layer.color = PackingUtils.unpackInt(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.layers) {
                                    layer.styleIndex = PackingUtils.unpackInt(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.layers) {
                                    // hasFlag and touchable each hold one boolean per layer,
                                    // unlike visibleSegments, which holds a list per layer.
                                    layer.hasFlag = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.layers) {
                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the layers group, and is reached only when no column read inside it
                    // returned early.
                    stream.exitGroup();
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    // The costs group has the same layout as the hints in CountsUpdate: a count,
                    // then a names column, then an amounts column.
                    stream.enterGroup();
                    int costsCount = PackingUtils.unpackInt(stream);
                    this.costs = new ArrayList<>(costsCount);
                    for (int i = 0; i < costsCount; i++) {
                        this.costs.add(new ResourceCostMessage());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (ResourceCostMessage cost : this.costs) {
                                    cost.resourceName = PackingUtils.unpackString(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (ResourceCostMessage cost : this.costs) {
                                    // The amount column holds one int per cost, in the same order
                                    // as the names.
                                    cost.amount = PackingUtils.unpackInt(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    stream.exitGroup();
                    break;
                }
                case RETURN:
                    return;
            }
        }
        // helpText is read last and sits outside any group.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.helpText = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
    }

    /**
     * Each field is read only after all earlier int 42 markers matched; a missing or different
     * marker ends reading, and that marker int is consumed.
     */
    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // Markers appear only before top-level fields. The layer and cost counts follow their
        // marker directly, with no marker of their own.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.channelTopic = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.title = PackingUtils.unpackString(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    // The count has no range check here, so a negative value makes the ArrayList
                    // constructor throw IllegalArgumentException.
                    int layersCount = PackingUtils.unpackInt(stream);
                    this.layers = new ArrayList<>(layersCount);
                    for (int i = 0; i < layersCount; i++) {
                        DisplayLayer layer = new DisplayLayer();
                        // Passing false makes each layer check its own leading marker instead of
                        // skipping it.
                        layer.readFieldsV1(stream, false);
                        this.layers.add(layer);
                    }
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        int costsCount = PackingUtils.unpackInt(stream);
                        this.costs = new ArrayList<>(costsCount);
                        for (int i = 0; i < costsCount; i++) {
                            ResourceCostMessage cost = new ResourceCostMessage();
                            // Uses ResourceCostMessage.readV1Fields, the same call that
                            // CountsUpdate makes for hints.
                            cost.readV1Fields(stream, false);
                            this.costs.add(cost);
                        }
                        // The marker for helpText is checked only after every cost has been read
                        // by its own reader.
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.helpText = PackingUtils.unpackString(stream);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Every top-level field and every column is preceded by one 16 byte, which the matching
        // shouldReadNext(16, stream) call in readFields checks.
        stream.write(16);
        PackingUtils.packString(stream, this.channelTopic);
        stream.write(16);
        PackingUtils.packString(stream, this.title);
        stream.write(16);
        // This enterGroup is closed by the exitGroup after the touchable column, and the points
        // group opened inside it must close first.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.layers.size());
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packString(stream, layer.name);
        }
        stream.write(16);
        stream.enterGroup();
        for (DisplayLayer layer : this.layers) {
            // Point counts for all layers are written before any coordinate, so readFields can
            // size each layer's points list before filling the columns.
            PackingUtils.packInt(stream, layer.points.size());
        }
        stream.write(16);
        // Writes the latitudes of every point of every layer, layer by layer. The longitude and
        // mapName columns below use the same order.
        for (DisplayLayer layer : this.layers) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packFloat(stream, location.latitude);
            }
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packFloat(stream, location.longitude);
            }
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packString(stream, location.mapName);
            }
        }
        // This exitGroup must come before the visibleSegments column, which readFields reads
        // inside the outer layers group.
        stream.exitGroup();
        stream.write(16);
        // Writes each layer's count followed by its booleans, matching how readFields reads
        // visibleSegments.
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packInt(stream, layer.visibleSegments.size());
            for (Boolean flag : layer.visibleSegments) {
                PackingUtils.packBoolean(stream, flag);
            }
        }
        stream.write(16);
        // These plain per-layer columns are each read back by one loop over layers in readFields.
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packInt(stream, layer.color);
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packInt(stream, layer.styleIndex);
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packBoolean(stream, layer.hasFlag);
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packBoolean(stream, layer.touchable);
        }
        stream.exitGroup();
        stream.write(16);
        // The costs group holds a count, a names column and an amounts column, and is closed
        // before helpText.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.costs.size());
        stream.write(16);
        for (ResourceCostMessage cost : this.costs) {
            PackingUtils.packString(stream, cost.resourceName);
        }
        stream.write(16);
        for (ResourceCostMessage cost : this.costs) {
            PackingUtils.packInt(stream, cost.amount);
        }
        stream.exitGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.helpText);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // Writes the layout that readFieldsV1 expects: a packed int 42 before each of the five
        // top-level fields, and never a raw 16 byte.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.channelTopic);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.title);
        PackingUtils.packInt(stream, 42);
        // For example, two layers give 42, 2, then the writeDataV1 output of each layer in list
        // order.
        PackingUtils.packInt(stream, this.layers.size());
        for (DisplayLayer layer : this.layers) {
            layer.writeDataV1(stream);
        }
        PackingUtils.packInt(stream, 42);
        // Costs have the same shape as layers: a marker, a count, then the V1 bytes of each
        // element.
        PackingUtils.packInt(stream, this.costs.size());
        for (ResourceCostMessage cost : this.costs) {
            cost.writeDataV1(stream);
        }
        // helpText stays last in both formats, so a stream that ends before it leaves it empty on
        // read.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.helpText);
    }
}
