/*
 * Carries a list-server answer made of a list of KeyedEntry records, an offset int and a list of
 * PlayerListEntry records, in the same two layouts as KeyedEntry. In the layout read by readFields
 * and written by writeData, each list is a group holding its count and then one column per field
 * across all its elements. Nested DisplayLayer and LocationMessage lists are flattened into
 * further groups inside it. In the V1 layout, readFieldsV1 and writeDataV1 put an int 42 before
 * each top-level field and let each element read or write its own whole record. Elements are built
 * with their no-argument constructors and filled by assigning their public fields from here.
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
 * Answer to GetListPageMessage and GetSearchListPageMessage on the list server: the lists
 * (entries), or a page of a list's players starting at offset (players).
 */
public class ListResponse extends GruntMessage {

    /**
     * Passed to GruntMessage by both constructors.
     */
    private static final String MESSAGE_NAME = "ListResponse1";

    /**
     * Both lists are replaced, not appended to, once their count is decoded. They stay empty when
     * the stream ends before their block.
     */
    public List<KeyedEntry> entries = new ArrayList<KeyedEntry>(0);
    /**
     * A plain int carried between the two lists in both layouts.
     */
    public Integer offset = 0;
    public List<PlayerListEntry> players = new ArrayList<PlayerListEntry>(0);

    public ListResponse() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public ListResponse(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // The first byte chooses the layout: 42 followed by three zero bytes selects V1, 43
            // selects readFields, and anything else throws.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The four bytes read here take the place of the first V1 marker, so
                    // readFieldsV1 skips that check and starts straight at the entries count.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    this.readFields(stream);
                    break;
                default:
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // The entries block is one outer group. It covers the entry count, the three string
        // columns and the nested icon group. KeyedEntry.readFields cannot be reused here, because
        // each column spans every entry instead of staying within one record.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    stream.enterGroup();
                    // The count must lie between zero and the bytes still available. For example,
                    // a count of 4 with 2 bytes left throws IOException before anything is
                    // allocated.
                    int entriesCount = PackingUtils.unpackInt(stream);
                    if (entriesCount < 0 || entriesCount > stream.available()) {
                        throw new IOException("Invalid entries count '" + entriesCount + "'");
                    }
                    // Entries are created up front with defaults, because each following column
                    // assigns one field across the whole list. A count of 0 gives an empty list,
                    // and every later column loop reads nothing.
                    this.entries = new ArrayList<KeyedEntry>(entriesCount);
                    for (int i = 0; i < entriesCount; i++) {
                        this.entries.add(new KeyedEntry());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // Keys for all entries, in list order. With 3 entries this reads
                                // exactly 3 strings, and the name and subName columns below repeat
                                // that pattern.
                                for (KeyedEntry keyedEntry : this.entries) {
                                    keyedEntry.key = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (KeyedEntry keyedEntry : this.entries) {
                                    keyedEntry.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (KeyedEntry keyedEntry : this.entries) {
                                    keyedEntry.subName = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // The icon group holds every entry's icon count and then one
                                // column per DisplayLayer field, flattened over entries and then
                                // their icons.
                                stream.enterGroup();
                                for (KeyedEntry keyedEntry : this.entries) {
                                    // One icon count per entry, each checked against available().
                                    // Entries with 1 and 2 icons give counts 1 and 2, and every
                                    // later layer column then holds 3 values.
                                    int iconCount1 = PackingUtils.unpackInt(stream);
                                    if (iconCount1 < 0 || iconCount1 > stream.available()) {
                                        throw new IOException("Invalid icon count '" + iconCount1 + "'");
                                    }
                                    keyedEntry.icon = new ArrayList<DisplayLayer>(iconCount1);
                                    for (int i = 0; i < iconCount1; i++) {
                                        keyedEntry.icon.add(new DisplayLayer());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // Layer names, taken in entry order and, within each
                                            // entry, in icon order.
                                            for (KeyedEntry keyedEntry : this.entries) {
                                                for (DisplayLayer displayLayer : keyedEntry.icon) {
                                                    displayLayer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // The points group, nested inside the icon group,
                                            // which is nested inside the entries group.
                                            stream.enterGroup();
                                            for (KeyedEntry keyedEntry : this.entries) {
                                                for (DisplayLayer displayLayer : keyedEntry.icon) {
                                                    // One point count per layer across all entries,
                                                    // written before any coordinate. Each count is
                                                    // bounded by available() before its LocationMessage
                                                    // list is allocated.
                                                    int pointsCount2 = PackingUtils.unpackInt(stream);
                                                    if (pointsCount2 < 0 || pointsCount2 > stream.available()) {
                                                        throw new IOException("Invalid points count '" + pointsCount2 + "'");
                                                    }
                                                    displayLayer.points = new ArrayList<LocationMessage>(pointsCount2);
                                                    for (int i = 0; i < pointsCount2; i++) {
                                                        displayLayer.points.add(new LocationMessage());
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        // Latitudes flattened three levels deep. If the
                                                        // layers across all entries hold 2, 0 and 1 points,
                                                        // 3 floats are read, and the layer with 0 points
                                                        // contributes none. The longitude and mapName
                                                        // columns follow the same order.
                                                        for (KeyedEntry keyedEntry : this.entries) {
                                                            for (DisplayLayer displayLayer : keyedEntry.icon) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                                    locationMessage.latitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        for (KeyedEntry keyedEntry : this.entries) {
                                                            for (DisplayLayer displayLayer : keyedEntry.icon) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                                    locationMessage.longitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        for (KeyedEntry keyedEntry : this.entries) {
                                                            for (DisplayLayer displayLayer : keyedEntry.icon) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                                    locationMessage.mapName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            // Closes the points group after the mapName column,
                                            // where writeData closes it too.
                                            stream.exitGroup();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // visibleSegments keeps each layer's count and its
                                            // booleans together instead of splitting them into
                                            // columns. A layer with 2 segments reads one int and
                                            // then 2 booleans.
                                            for (KeyedEntry keyedEntry : this.entries) {
                                                for (DisplayLayer displayLayer : keyedEntry.icon) {
                                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                                    if (visibleSegmentsCount < 0 || visibleSegmentsCount > stream.available()) {
                                                        throw new IOException("Invalid visibleSegments count '" + visibleSegmentsCount + "'");
                                                    }
                                                    displayLayer.visibleSegments = new ArrayList<Boolean>(visibleSegmentsCount);
                                                    for (int i = 0; i < visibleSegmentsCount; i++) {
                                                        displayLayer.visibleSegments.add(PackingUtils.unpackBoolean(stream));
                                                    }
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // The remaining four layer fields (color, styleIndex,
                                            // hasFlag and touchable) hold one value per layer
                                            // each, read as separate columns in that order.
                                            for (KeyedEntry keyedEntry : this.entries) {
                                                for (DisplayLayer displayLayer : keyedEntry.icon) {
                                                    displayLayer.color = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (KeyedEntry keyedEntry : this.entries) {
                                                for (DisplayLayer displayLayer : keyedEntry.icon) {
                                                    displayLayer.styleIndex = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (KeyedEntry keyedEntry : this.entries) {
                                                for (DisplayLayer displayLayer : keyedEntry.icon) {
                                                    displayLayer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (KeyedEntry keyedEntry : this.entries) {
                                                for (DisplayLayer displayLayer : keyedEntry.icon) {
                                                    displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the icon group after the touchable column.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the entries group, so the offset that follows is read outside any
                    // group.
                    stream.exitGroup();
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // offset is read only if the entries block did not return early; otherwise it
                    // keeps its default of 0.
                    this.offset = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // The players group holds the count, six per-player columns and then a nested
                    // items group laid out exactly like the icon group of the entries.
                    stream.enterGroup();
                    // Bounded against available() in the same way as the entries count. A negative
                    // count throws before any list is created.
                    int playersCount = PackingUtils.unpackInt(stream);
                    if (playersCount < 0 || playersCount > stream.available()) {
                        throw new IOException("Invalid players count '" + playersCount + "'");
                    }
                    // Players are created up front with defaults, so each following column can
                    // assign one field across all of them.
                    this.players = new ArrayList<PlayerListEntry>(playersCount);
                    for (int i = 0; i < playersCount; i++) {
                        this.players.add(new PlayerListEntry());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PlayerListEntry playerListEntry : this.players) {
                                    // userId column. The name, city, rankingText, rankingColor and
                                    // status columns follow in that order, with one value per
                                    // player each.
                                    playerListEntry.userId = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PlayerListEntry playerListEntry : this.players) {
                                    playerListEntry.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PlayerListEntry playerListEntry : this.players) {
                                    playerListEntry.city = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PlayerListEntry playerListEntry : this.players) {
                                    playerListEntry.rankingText = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PlayerListEntry playerListEntry : this.players) {
                                    // rankingColor is the only int column among the per-player
                                    // fields; the others are strings.
                                    playerListEntry.rankingColor = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PlayerListEntry playerListEntry : this.players) {
                                    playerListEntry.status = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // The items group holds the DisplayLayer lists of every player,
                                // with the same nested points group as the icon group above.
                                stream.enterGroup();
                                for (PlayerListEntry playerListEntry : this.players) {
                                    // One items count per player. Players with 0 and 2 items give
                                    // counts 0 and 2, and each later layer column then holds 2
                                    // values.
                                    int itemsCount1 = PackingUtils.unpackInt(stream);
                                    if (itemsCount1 < 0 || itemsCount1 > stream.available()) {
                                        throw new IOException("Invalid items count '" + itemsCount1 + "'");
                                    }
                                    playerListEntry.items = new ArrayList<DisplayLayer>(itemsCount1);
                                    for (int i = 0; i < itemsCount1; i++) {
                                        playerListEntry.items.add(new DisplayLayer());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (PlayerListEntry playerListEntry : this.players) {
                                                // Layer names, in player order and then in item
                                                // order within each player.
                                                for (DisplayLayer displayLayer : playerListEntry.items) {
                                                    displayLayer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // The points group nested inside the items group, read
                                            // exactly as for the entries' icons.
                                            stream.enterGroup();
                                            for (PlayerListEntry playerListEntry : this.players) {
                                                for (DisplayLayer displayLayer : playerListEntry.items) {
                                                    // One point count per item layer, all read before
                                                    // any coordinate and each bounded by available().
                                                    int pointsCount2 = PackingUtils.unpackInt(stream);
                                                    if (pointsCount2 < 0 || pointsCount2 > stream.available()) {
                                                        throw new IOException("Invalid points count '" + pointsCount2 + "'");
                                                    }
                                                    displayLayer.points = new ArrayList<LocationMessage>(pointsCount2);
                                                    for (int i = 0; i < pointsCount2; i++) {
                                                        displayLayer.points.add(new LocationMessage());
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        // Latitudes for every point of every item of every
                                                        // player, in that nesting order; longitude and
                                                        // mapName repeat the same order.
                                                        for (PlayerListEntry playerListEntry : this.players) {
                                                            for (DisplayLayer displayLayer : playerListEntry.items) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                                    locationMessage.latitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        for (PlayerListEntry playerListEntry : this.players) {
                                                            for (DisplayLayer displayLayer : playerListEntry.items) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                                    locationMessage.longitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        for (PlayerListEntry playerListEntry : this.players) {
                                                            for (DisplayLayer displayLayer : playerListEntry.items) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                                    locationMessage.mapName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            // Closes the item points group after the mapName
                                            // column.
                                            stream.exitGroup();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // Count and booleans are interleaved per layer, as in
                                            // the entries' icon block.
                                            for (PlayerListEntry playerListEntry : this.players) {
                                                for (DisplayLayer displayLayer : playerListEntry.items) {
                                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                                    if (visibleSegmentsCount < 0 || visibleSegmentsCount > stream.available()) {
                                                        throw new IOException("Invalid visibleSegments count '" + visibleSegmentsCount + "'");
                                                    }
                                                    displayLayer.visibleSegments = new ArrayList<Boolean>(visibleSegmentsCount);
                                                    for (int i = 0; i < visibleSegmentsCount; i++) {
                                                        displayLayer.visibleSegments.add(PackingUtils.unpackBoolean(stream));
                                                    }
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // Color, styleIndex, hasFlag and touchable follow as
                                            // one value per item layer each.
                                            for (PlayerListEntry playerListEntry : this.players) {
                                                for (DisplayLayer displayLayer : playerListEntry.items) {
                                                    displayLayer.color = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (PlayerListEntry playerListEntry : this.players) {
                                                for (DisplayLayer displayLayer : playerListEntry.items) {
                                                    displayLayer.styleIndex = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (PlayerListEntry playerListEntry : this.players) {
                                                for (DisplayLayer displayLayer : playerListEntry.items) {
                                                    displayLayer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (PlayerListEntry playerListEntry : this.players) {
                                                for (DisplayLayer displayLayer : playerListEntry.items) {
                                                    displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the items group.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the players group, which ends the message in this layout.
                    stream.exitGroup();
                    break;
                case RETURN:
                    return;
            }
        }
    }

    /**
     * Each field is read only after all earlier markers matched. Every marker int checked is
     * consumed.
     */
    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // With skipFirstMarker true the entries count is read immediately; otherwise an int must
        // come first and equal 42.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            // The count follows the marker directly and is bounded by available(), as in
            // readFields.
            int entriesCount = PackingUtils.unpackInt(stream);
            if (entriesCount < 0 || entriesCount > stream.available()) {
                throw new IOException("Invalid entries count '" + entriesCount + "'");
            }
            this.entries = new ArrayList<KeyedEntry>(entriesCount);
            for (int i = 0; i < entriesCount; i++) {
                // Each KeyedEntry reads its whole record before the next entry starts. Because
                // false is passed, that includes checking its own leading marker.
                KeyedEntry keyedEntry = new KeyedEntry();
                keyedEntry.readFieldsV1(stream, false);
                this.entries.add(keyedEntry);
            }
            // offset needs its own marker after the last entry. A mismatch or an ended stream
            // leaves offset and players at their defaults.
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.offset = PackingUtils.unpackInt(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    // Players count, bounded by the remaining bytes like the entries count.
                    int playersCount = PackingUtils.unpackInt(stream);
                    if (playersCount < 0 || playersCount > stream.available()) {
                        throw new IOException("Invalid players count '" + playersCount + "'");
                    }
                    this.players = new ArrayList<PlayerListEntry>(playersCount);
                    for (int i = 0; i < playersCount; i++) {
                        PlayerListEntry playerListEntry = new PlayerListEntry();
                        // Each PlayerListEntry reads its own V1 record and checks its own leading
                        // marker, since false is passed.
                        playerListEntry.readFieldsV1(stream, false);
                        this.players.add(playerListEntry);
                    }
                }
            }
        }
    }

    /**
     * Writes the layout readFields expects: the value 16 before each top-level field, the two
     * lists as groups holding a count and then columns, and nested lists as inner groups. For
     * example, two entries with 1 and 2 icons write count 2, two keys, two names, two subNames,
     * icon counts 1 and 2, and then three values in each layer column.
     */
    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        // Opens the entries group. It stays open through the nested icon group and closes just
        // before offset.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.entries.size());
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            PackingUtils.packString(stream, keyedEntry.key);
        }
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            PackingUtils.packString(stream, keyedEntry.name);
        }
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            PackingUtils.packString(stream, keyedEntry.subName);
        }
        stream.write(16);
        // Opens the icon group nested inside the entries group.
        stream.enterGroup();
        for (KeyedEntry keyedEntry : this.entries) {
            PackingUtils.packInt(stream, keyedEntry.icon.size());
        }
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            for (DisplayLayer displayLayer : keyedEntry.icon) {
                PackingUtils.packString(stream, displayLayer.name);
            }
        }
        stream.write(16);
        // Opens the points group nested inside the icon group.
        stream.enterGroup();
        // Point counts for every layer of every entry come before any coordinate, so the reader
        // can allocate all LocationMessage objects first.
        for (KeyedEntry keyedEntry : this.entries) {
            for (DisplayLayer displayLayer : keyedEntry.icon) {
                PackingUtils.packInt(stream, displayLayer.points.size());
            }
        }
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            for (DisplayLayer displayLayer : keyedEntry.icon) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.latitude);
                }
            }
        }
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            for (DisplayLayer displayLayer : keyedEntry.icon) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.longitude);
                }
            }
        }
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            for (DisplayLayer displayLayer : keyedEntry.icon) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packString(stream, locationMessage.mapName);
                }
            }
        }
        // Closes the points group; the visibleSegments column and the later layer columns are
        // still inside the icon group.
        stream.exitGroup();
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            for (DisplayLayer displayLayer : keyedEntry.icon) {
                // The count and booleans are written together per layer, matching the reader's
                // interleaved loop.
                PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
                for (Boolean value : displayLayer.visibleSegments) {
                    PackingUtils.packBoolean(stream, value);
                }
            }
        }
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            for (DisplayLayer displayLayer : keyedEntry.icon) {
                PackingUtils.packInt(stream, displayLayer.color);
            }
        }
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            for (DisplayLayer displayLayer : keyedEntry.icon) {
                PackingUtils.packInt(stream, displayLayer.styleIndex);
            }
        }
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            for (DisplayLayer displayLayer : keyedEntry.icon) {
                PackingUtils.packBoolean(stream, displayLayer.hasFlag);
            }
        }
        stream.write(16);
        for (KeyedEntry keyedEntry : this.entries) {
            for (DisplayLayer displayLayer : keyedEntry.icon) {
                PackingUtils.packBoolean(stream, displayLayer.touchable);
            }
        }
        // Closes the icon group and then the entries group, in reverse of the order they were
        // opened.
        stream.exitGroup();
        stream.exitGroup();
        // offset is written outside any group, between the two lists.
        stream.write(16);
        PackingUtils.packInt(stream, this.offset);
        stream.write(16);
        // Opens the players group, which holds the count, the six player columns and the items
        // group.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.players.size());
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            PackingUtils.packString(stream, playerListEntry.userId);
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            PackingUtils.packString(stream, playerListEntry.name);
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            PackingUtils.packString(stream, playerListEntry.city);
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            PackingUtils.packString(stream, playerListEntry.rankingText);
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            PackingUtils.packInt(stream, playerListEntry.rankingColor);
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            PackingUtils.packString(stream, playerListEntry.status);
        }
        stream.write(16);
        // Opens the items group for the DisplayLayer lists of all players.
        stream.enterGroup();
        for (PlayerListEntry playerListEntry : this.players) {
            PackingUtils.packInt(stream, playerListEntry.items.size());
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            for (DisplayLayer displayLayer : playerListEntry.items) {
                PackingUtils.packString(stream, displayLayer.name);
            }
        }
        stream.write(16);
        // Opens the points group nested inside the items group.
        stream.enterGroup();
        for (PlayerListEntry playerListEntry : this.players) {
            for (DisplayLayer displayLayer : playerListEntry.items) {
                PackingUtils.packInt(stream, displayLayer.points.size());
            }
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            for (DisplayLayer displayLayer : playerListEntry.items) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.latitude);
                }
            }
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            for (DisplayLayer displayLayer : playerListEntry.items) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.longitude);
                }
            }
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            for (DisplayLayer displayLayer : playerListEntry.items) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packString(stream, locationMessage.mapName);
                }
            }
        }
        // Closes the item points group before the visibleSegments column.
        stream.exitGroup();
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            for (DisplayLayer displayLayer : playerListEntry.items) {
                // Count and booleans are interleaved per item layer, as the reader expects.
                PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
                for (Boolean value : displayLayer.visibleSegments) {
                    PackingUtils.packBoolean(stream, value);
                }
            }
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            for (DisplayLayer displayLayer : playerListEntry.items) {
                PackingUtils.packInt(stream, displayLayer.color);
            }
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            for (DisplayLayer displayLayer : playerListEntry.items) {
                PackingUtils.packInt(stream, displayLayer.styleIndex);
            }
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            for (DisplayLayer displayLayer : playerListEntry.items) {
                PackingUtils.packBoolean(stream, displayLayer.hasFlag);
            }
        }
        stream.write(16);
        for (PlayerListEntry playerListEntry : this.players) {
            for (DisplayLayer displayLayer : playerListEntry.items) {
                PackingUtils.packBoolean(stream, displayLayer.touchable);
            }
        }
        // Closes the items group and then the players group, balancing the enterGroup calls made
        // for them.
        stream.exitGroup();
        stream.exitGroup();
    }

    /**
     * Writes the V1 layout: a 42 before the entries count, the offset and the players count. Each
     * element then writes its own whole V1 record, which the reader expects because it passes
     * false to every element reader.
     */
    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.entries.size());
        for (KeyedEntry element : this.entries) {
            element.writeDataV1(stream);
        }
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.offset);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.players.size());
        for (PlayerListEntry element : this.players) {
            element.writeDataV1(stream);
        }
    }
}
