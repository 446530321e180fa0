/*
 * Reads and writes a category of creatable items as a grunt message in two wire formats. The
 * stream constructor looks at the first byte and sends the rest to readFields for the marker-byte
 * format or to readFieldsV1 for the V1 format. writeData and writeDataV1 produce the matching byte
 * sequences. In the marker-byte format, lists of messages are laid out column by column inside
 * enterGroup/exitGroup pairs, so the element objects are built first and then filled one field at
 * a time. In V1, each element is one contiguous record read and written by its own
 * readFieldsV1/writeDataV1. The public fields are the shared state: readers overwrite them in
 * place, writers read them, and any field the stream never reaches keeps its initializer value.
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
 * A category of things the player can create, with its creation types.
 */
public class Category extends GruntMessage {

    /**
     * Message name handed to both superclass constructors; it is the same for every instance,
     * whichever wire format is being read or written.
     */
    private static final String messageName = "MakeTypes1";

    /**
     * These initial values are what a reader leaves in place when the stream ends, or a marker
     * says to stop, before a field is reached; the empty-stream case in the constructor keeps all
     * of them.
     */
    public String title = "";
    public String name = "";
    public List<DisplayLayer> icon = new ArrayList<>(0);
    public String helpKey = "";
    public Boolean needsCount = false;
    public Boolean hidden = false;
    /**
     * readFields fills each CreationType column by column, so the order of this list decides which
     * value in every column belongs to which element.
     */
    public List<CreationType> creationTypes = new ArrayList<>(0);

    /**
     * Builds a message with every field at its initializer, ready to be filled in and written.
     */
    public Category() {
        super(messageName);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public Category(GruntInputStream stream) throws IOException {
        super(messageName, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // The format byte is consumed here, so neither reader sees it.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The && chain stops at the first nonzero byte, so the V1 branch runs only
                    // when 42 is followed by three zero bytes. Those four bytes are consumed as
                    // the first marker, which is why readFieldsV1 is then called with
                    // skipFirstMarker true and starts straight at the title.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // No bytes after the format byte are checked here; readFields starts at the
                    // marker in front of the title.
                    this.readFields(stream);
                    break;
                default:
                    // RuntimeException is unchecked, so callers that catch only the declared
                    // IOException will not catch an unknown format byte.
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
        // Every field is guarded by available(): once it reports 0, the method stops touching
        // fields, so a short stream gives a partly filled message rather than an error. Any
        // shouldReadNext result other than READ or RETURN matches no case, which leaves the field
        // as it is and moves on to the next guard.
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
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.name = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        // icon is a list of messages, so it is read as a group: one marker, enterGroup, the
        // element count, then a marker before each column.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    stream.enterGroup();
                    // The count has no marker of its own; writeData writes it straight after
                    // enterGroup, and the two sides must keep this order.
                    int iconCount = PackingUtils.unpackInt(stream);
                    // All DisplayLayer objects are created before any column is read, so every
                    // later column loop fills the same objects in the same order. Example: a count
                    // of 2 gives two layers, and the name column then holds exactly two strings.
                    this.icon = new ArrayList<>(iconCount);
                    for (int i = 0; i < iconCount; i++) {
                        this.icon.add(new DisplayLayer());
                    }
                    // If available() reports 0 or RETURN arrives here, the layers keep the values
                    // DisplayLayer was constructed with.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                // Each column loop walks the list in the same order the writer
                                // did; that shared order is the only link between a value and its
                                // element.
                                for (DisplayLayer layer : this.icon) {
                                    layer.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // points is a list inside each layer, so it opens a nested group that begins
                    // with one point count per layer, again with no marker in front of the counts.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                stream.enterGroup();
                                for (DisplayLayer layer : this.icon) {
                                    // The counts for all layers are read before any point field,
                                    // which matches the column layout writeData produces.
                                    int pointsCount = PackingUtils.unpackInt(stream);
                                    layer.points = new ArrayList<>(pointsCount);
                                    for (int i = 0; i < pointsCount; i++) {
                                        layer.points.add(new LocationMessage());
                                    }
                                }
                                // Point columns are flattened across layers. Example: with layers
                                // of 2 and 3 points, this column holds 5 floats, and the first 2
                                // belong to the first layer.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (DisplayLayer layer : this.icon) {
                                                for (LocationMessage location : layer.points) {
                                                    location.latitude = PackingUtils.unpackFloat(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Longitude follows the same flattened order as latitude, so the
                                // i-th float in each column belongs to the same LocationMessage.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (DisplayLayer layer : this.icon) {
                                                for (LocationMessage location : layer.points) {
                                                    location.longitude = PackingUtils.unpackFloat(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // mapName is the last point column: one string per point, in the
                                // same flattened order as the coordinates.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (DisplayLayer layer : this.icon) {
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
                                // Closes the nested points group before returning to the layer
                                // columns; it pairs with the enterGroup at the start of this READ
                                // case.
                                stream.exitGroup();
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // visibleSegments is a list of plain booleans, not messages, so it gets no
                    // group: each layer's count is followed directly by its flags. Example: layers
                    // holding [true, false] and [] are read as 2, true, false, 0.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.icon) {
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
                    // The scalar layer fields each form a single column with one value per layer,
                    // in list order.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.icon) {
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
                                for (DisplayLayer layer : this.icon) {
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
                                for (DisplayLayer layer : this.icon) {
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
                                for (DisplayLayer layer : this.icon) {
                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the icon group; the fields after it are read at the top level again.
                    stream.exitGroup();
                    break;
                }
                case RETURN:
                    return;
            }
        }
        // helpKey, needsCount and hidden are plain top-level fields, each made of one marker and
        // one value.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.helpKey = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.needsCount = PackingUtils.unpackBoolean(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.hidden = PackingUtils.unpackBoolean(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        // creationTypes uses the same column layout as icon, one level deeper: its layers and
        // costs are nested groups inside the creationTypes group.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    stream.enterGroup();
                    int creationTypesCount = PackingUtils.unpackInt(stream);
                    this.creationTypes = new ArrayList<>(creationTypesCount);
                    for (int i = 0; i < creationTypesCount; i++) {
                        this.creationTypes.add(new CreationType());
                    }
                    // The channelTopic and title columns each hold one string per creation type,
                    // read in list order.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (CreationType creationType : this.creationTypes) {
                                    creationType.channelTopic = PackingUtils.unpackString(stream);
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
                                for (CreationType creationType : this.creationTypes) {
                                    creationType.title = PackingUtils.unpackString(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // Opens the layers group for all creation types. Inside it, the DisplayLayer
                    // columns repeat the icon layout, but each column runs over every layer of
                    // every creation type in turn.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                stream.enterGroup();
                                for (CreationType creationType : this.creationTypes) {
                                    // Layer counts for all creation types come first. Example:
                                    // types with 1 and 2 layers give counts 1, 2, and each
                                    // following layer column then holds 3 values.
                                    int layersCount = PackingUtils.unpackInt(stream);
                                    creationType.layers = new ArrayList<>(layersCount);
                                    for (int i = 0; i < layersCount; i++) {
                                        creationType.layers.add(new DisplayLayer());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (CreationType creationType : this.creationTypes) {
                                                for (DisplayLayer layer : creationType.layers) {
                                                    layer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Points form a third group level here: counts for every layer of
                                // every creation type, then the point columns flattened across all
                                // of them.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            stream.enterGroup();
                                            for (CreationType creationType : this.creationTypes) {
                                                for (DisplayLayer layer : creationType.layers) {
                                                    int pointsCount = PackingUtils.unpackInt(stream);
                                                    layer.points = new ArrayList<>(pointsCount);
                                                    for (int i = 0; i < pointsCount; i++) {
                                                        layer.points.add(new LocationMessage());
                                                    }
                                                }
                                            }
                                            // This column is ordered by creation type, then layer,
                                            // then point, and it must match the triple loop in
                                            // writeData exactly.
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ: {
                                                        for (CreationType creationType : this.creationTypes) {
                                                            for (DisplayLayer layer : creationType.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.latitude = PackingUtils.unpackFloat(stream);
                                                                }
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
                                                        for (CreationType creationType : this.creationTypes) {
                                                            for (DisplayLayer layer : creationType.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.longitude = PackingUtils.unpackFloat(stream);
                                                                }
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
                                                        for (CreationType creationType : this.creationTypes) {
                                                            for (DisplayLayer layer : creationType.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.mapName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            // Closes the points group opened inside the layers
                                            // group.
                                            stream.exitGroup();
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // As with icon, visibleSegments is stored inline per layer as a
                                // count followed by its flags, with no group.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (CreationType creationType : this.creationTypes) {
                                                for (DisplayLayer layer : creationType.layers) {
                                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleSegments = new ArrayList<>(visibleSegmentsCount);
                                                    for (int i = 0; i < visibleSegmentsCount; i++) {
                                                        layer.visibleSegments.add(PackingUtils.unpackBoolean(stream));
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // color, styleIndex, hasFlag and touchable each give one value per
                                // layer, across all creation types in list order.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (CreationType creationType : this.creationTypes) {
                                                for (DisplayLayer layer : creationType.layers) {
                                                    layer.color = PackingUtils.unpackInt(stream);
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
                                            for (CreationType creationType : this.creationTypes) {
                                                for (DisplayLayer layer : creationType.layers) {
                                                    layer.styleIndex = PackingUtils.unpackInt(stream);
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
                                            for (CreationType creationType : this.creationTypes) {
                                                for (DisplayLayer layer : creationType.layers) {
                                                    layer.hasFlag = PackingUtils.unpackBoolean(stream);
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
                                            for (CreationType creationType : this.creationTypes) {
                                                for (DisplayLayer layer : creationType.layers) {
                                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the layers group; the costs group follows at the
                                // creationTypes level.
                                stream.exitGroup();
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // costs is another list of messages on each creation type, so it gets its own
                    // group with the per-type counts first.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                stream.enterGroup();
                                for (CreationType creationType : this.creationTypes) {
                                    // Example: types with 2 and 0 costs give counts 2, 0, and the
                                    // resourceName and amount columns then hold 2 values each.
                                    int costsCount = PackingUtils.unpackInt(stream);
                                    creationType.costs = new ArrayList<>(costsCount);
                                    for (int i = 0; i < costsCount; i++) {
                                        creationType.costs.add(new ResourceCostMessage());
                                    }
                                }
                                // resourceName and amount are separate columns; the n-th amount
                                // belongs to the same cost as the n-th resourceName.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (CreationType creationType : this.creationTypes) {
                                                for (ResourceCostMessage cost : creationType.costs) {
                                                    cost.resourceName = PackingUtils.unpackString(stream);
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
                                            for (CreationType creationType : this.creationTypes) {
                                                for (ResourceCostMessage cost : creationType.costs) {
                                                    cost.amount = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the costs group opened above.
                                stream.exitGroup();
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // helpText is the last creation type column and sits directly inside the
                    // creationTypes group.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (CreationType creationType : this.creationTypes) {
                                    creationType.helpText = PackingUtils.unpackString(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the creationTypes group, which is the last field of the message.
                    stream.exitGroup();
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
        // && binds tighter than ||, so when skipFirstMarker is true no marker int is read and the
        // title is read at once; otherwise a marker int is consumed first.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.title = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.name = PackingUtils.unpackString(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    // icon is stored as its element count followed by each layer's own V1 record,
                    // so the layers are read one after another rather than in columns.
                    int iconCount = PackingUtils.unpackInt(stream);
                    this.icon = new ArrayList<>(iconCount);
                    for (int i = 0; i < iconCount; i++) {
                        DisplayLayer layer = new DisplayLayer();
                        // The layer reads its own record from the current stream position; false
                        // is passed because only the constructor's top-level call has already
                        // consumed a marker.
                        layer.readFieldsV1(stream, false);
                        this.icon.add(layer);
                    }
                    // Because the checks are nested, a field is reached only when every earlier
                    // field was read, so a V1 stream can stop after any field and leave the rest
                    // at their initializers.
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.helpKey = PackingUtils.unpackString(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.needsCount = PackingUtils.unpackBoolean(stream);
                            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                this.hidden = PackingUtils.unpackBoolean(stream);
                                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                    // Same layout as icon: a count, then one complete record per
                                    // CreationType, each read by that object from the current
                                    // position.
                                    int creationTypesCount = PackingUtils.unpackInt(stream);
                                    this.creationTypes = new ArrayList<>(creationTypesCount);
                                    for (int i = 0; i < creationTypesCount; i++) {
                                        CreationType creationType = new CreationType();
                                        creationType.readFieldsV1(stream, false);
                                        this.creationTypes.add(creationType);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the marker-byte layout that readFields reads: a 16 before each top-level field and
     * before each column, with enterGroup and exitGroup around every list of messages. Every
     * marker, count and group call must stay in step with readFields, since the reader matches
     * them one for one. icon and creationTypes start non-null, but if either is set to null, the
     * size() call here throws a NullPointerException.
     */
    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packString(stream, this.title);
        stream.write(16);
        PackingUtils.packString(stream, this.name);
        // The order is marker, then enterGroup, then the count with no marker, which is what
        // readFields expects when it opens the icon group.
        stream.write(16);
        stream.enterGroup();
        PackingUtils.packInt(stream, this.icon.size());
        // Name column: one string per layer, in list order.
        stream.write(16);
        for (DisplayLayer layer : this.icon) {
            PackingUtils.packString(stream, layer.name);
        }
        // Opens the points group. The per-layer counts are written first so the reader can build
        // every LocationMessage before the coordinate columns arrive.
        stream.write(16);
        stream.enterGroup();
        for (DisplayLayer layer : this.icon) {
            PackingUtils.packInt(stream, layer.points.size());
        }
        // Latitudes for all layers' points form one flattened column. Example: layers of 2 and 3
        // points write 5 floats here.
        stream.write(16);
        for (DisplayLayer layer : this.icon) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packFloat(stream, location.latitude);
            }
        }
        stream.write(16);
        for (DisplayLayer layer : this.icon) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packFloat(stream, location.longitude);
            }
        }
        stream.write(16);
        for (DisplayLayer layer : this.icon) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packString(stream, location.mapName);
            }
        }
        // Ends the points group; the remaining columns belong to the icon group.
        stream.exitGroup();
        // visibleSegments is not grouped: each layer writes its count and then its flags, so
        // [true, false] becomes 2, true, false.
        stream.write(16);
        for (DisplayLayer layer : this.icon) {
            PackingUtils.packInt(stream, layer.visibleSegments.size());
            for (Boolean flag : layer.visibleSegments) {
                PackingUtils.packBoolean(stream, flag);
            }
        }
        // color, styleIndex, hasFlag and touchable are single columns with one value per layer.
        stream.write(16);
        for (DisplayLayer layer : this.icon) {
            PackingUtils.packInt(stream, layer.color);
        }
        stream.write(16);
        for (DisplayLayer layer : this.icon) {
            PackingUtils.packInt(stream, layer.styleIndex);
        }
        stream.write(16);
        for (DisplayLayer layer : this.icon) {
            PackingUtils.packBoolean(stream, layer.hasFlag);
        }
        stream.write(16);
        for (DisplayLayer layer : this.icon) {
            PackingUtils.packBoolean(stream, layer.touchable);
        }
        // Ends the icon group; the next three fields are top-level.
        stream.exitGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.helpKey);
        stream.write(16);
        PackingUtils.packBoolean(stream, this.needsCount);
        stream.write(16);
        PackingUtils.packBoolean(stream, this.hidden);
        // Opens the outer creationTypes group; as with icon, the count that follows has no marker
        // of its own.
        stream.write(16);
        stream.enterGroup();
        PackingUtils.packInt(stream, this.creationTypes.size());
        // channelTopic and then title, each one string per creation type.
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            PackingUtils.packString(stream, creationType.channelTopic);
        }
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            PackingUtils.packString(stream, creationType.title);
        }
        // Opens the layers group for all creation types: the layer count of each type comes first,
        // then every layer column across all types in turn.
        stream.write(16);
        stream.enterGroup();
        for (CreationType creationType : this.creationTypes) {
            PackingUtils.packInt(stream, creationType.layers.size());
        }
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (DisplayLayer layer : creationType.layers) {
                PackingUtils.packString(stream, layer.name);
            }
        }
        // Third group level: point counts for every layer of every type, then the flattened
        // coordinate and mapName columns.
        stream.write(16);
        stream.enterGroup();
        for (CreationType creationType : this.creationTypes) {
            for (DisplayLayer layer : creationType.layers) {
                PackingUtils.packInt(stream, layer.points.size());
            }
        }
        // Ordered by creation type, then layer, then point, the same triple loop readFields uses.
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (DisplayLayer layer : creationType.layers) {
                for (LocationMessage location : layer.points) {
                    PackingUtils.packFloat(stream, location.latitude);
                }
            }
        }
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (DisplayLayer layer : creationType.layers) {
                for (LocationMessage location : layer.points) {
                    PackingUtils.packFloat(stream, location.longitude);
                }
            }
        }
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (DisplayLayer layer : creationType.layers) {
                for (LocationMessage location : layer.points) {
                    PackingUtils.packString(stream, location.mapName);
                }
            }
        }
        // Ends the points group inside the layers group.
        stream.exitGroup();
        // Inline per-layer count and flags, as for icon.
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (DisplayLayer layer : creationType.layers) {
                PackingUtils.packInt(stream, layer.visibleSegments.size());
                for (Boolean flag : layer.visibleSegments) {
                    PackingUtils.packBoolean(stream, flag);
                }
            }
        }
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (DisplayLayer layer : creationType.layers) {
                PackingUtils.packInt(stream, layer.color);
            }
        }
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (DisplayLayer layer : creationType.layers) {
                PackingUtils.packInt(stream, layer.styleIndex);
            }
        }
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (DisplayLayer layer : creationType.layers) {
                PackingUtils.packBoolean(stream, layer.hasFlag);
            }
        }
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (DisplayLayer layer : creationType.layers) {
                PackingUtils.packBoolean(stream, layer.touchable);
            }
        }
        // Ends the layers group; the costs group follows inside the creationTypes group.
        stream.exitGroup();
        // Costs group: the per-type counts first, then the resourceName and amount columns, each
        // flattened across all types.
        stream.write(16);
        stream.enterGroup();
        for (CreationType creationType : this.creationTypes) {
            PackingUtils.packInt(stream, creationType.costs.size());
        }
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (ResourceCostMessage cost : creationType.costs) {
                PackingUtils.packString(stream, cost.resourceName);
            }
        }
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            for (ResourceCostMessage cost : creationType.costs) {
                PackingUtils.packInt(stream, cost.amount);
            }
        }
        // Ends the costs group.
        stream.exitGroup();
        // helpText is the last column of the creationTypes group.
        stream.write(16);
        for (CreationType creationType : this.creationTypes) {
            PackingUtils.packString(stream, creationType.helpText);
        }
        // Closes the creationTypes group. All six enterGroup calls in this method now have a
        // matching exitGroup, and dropping any one would shift every later group boundary for the
        // reader.
        stream.exitGroup();
    }

    /**
     * Writes the V1 layout read by readFieldsV1: each field is preceded by packInt(stream, 42),
     * with no 16 markers and no groups. Lists are written as a count followed by each element's
     * own writeDataV1 record, so elements are contiguous rather than split into columns.
     */
    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // readFieldsV1 reads this opening marker unless skipFirstMarker is true, as it is when the
        // constructor has already consumed the leading bytes.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.title);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.name);
        PackingUtils.packInt(stream, 42);
        // The count goes first, then each layer writes its full record; the count tells
        // readFieldsV1 how many records to read.
        PackingUtils.packInt(stream, this.icon.size());
        for (DisplayLayer layer : this.icon) {
            layer.writeDataV1(stream);
        }
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.helpKey);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packBoolean(stream, this.needsCount);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packBoolean(stream, this.hidden);
        // creationTypes follows the same count-then-records layout as icon and ends the message,
        // so no marker or value follows the last record.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.creationTypes.size());
        for (CreationType creationType : this.creationTypes) {
            creationType.writeDataV1(stream);
        }
    }
}
