/*
 * Holds one message's animations, bones, hints, scalar settings, categories, keyed blocks, header,
 * appearance and rewards, and converts it to and from two wire formats. The stream constructor
 * reads one version byte and dispatches: 42 followed by three zero bytes leads to readBodyV1, 43
 * leads to readBody, and an empty stream keeps every default. writeData and readBody form one
 * pair: a 16 marker before each field, lists written as a count followed by one run per field, and
 * nested lists kept in groups entered and exited in the same order on both sides. writeDataV1 and
 * readBodyV1 form the other pair, with a packed 42 before each field and each element reading or
 * writing its own body. The public fields are the shared state: readers overwrite them in place
 * and writers read them, so each must be non-null when a writer runs.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes every field of this message, and of the objects it holds, in column order. For each list
 * it writes one field for every element in turn, then moves on to the next field. A reader must
 * consume exactly the same sequence, so adding, removing or reordering any packed field shifts the
 * layout of everything written after it.
 * <p>
 * The V1 fields are read in a fixed order, the order of the nested checks in readBodyV1. Moving or
 * inserting a read shifts every later field on the wire.
 */
public class AnimationData extends GruntMessage {

    /**
     * Handed to GruntMessage by both constructors. A message built empty in code and one read from
     * a stream therefore carry the same tag. Changing this text changes what both construction
     * paths pass to the base class.
     */
    private static final String bootDataTag = "BootData1";

    /**
     * Every field starts non-null so a freshly built message can be written as it is. Calling
     * size() on a null list, or keySet() on a null map, would throw.
     */
    public List<Animation2> animations = new ArrayList(0);
    /**
     * Filled by readBody and readBodyV1 with the same Bone layout that header.items and
     * appearance.items use. Every bone written by writeData needs non-null location, layers and
     * actions, because all three are dereferenced without a check while the columns are built.
     */
    public List<Bone> bones = new ArrayList(0);
    /**
     * Each hint holds a resourceName and an amount. writeData sends them as two runs inside one
     * group. readBodyV1 instead has each ResourceCostMessage read its own fields through
     * readV1Fields.
     */
    public List<ResourceCostMessage> hints = new ArrayList(0);
    /**
     * title is the first top-level scalar in both formats. It comes right after the three leading
     * lists, animations, bones and hints, and before level.
     */
    public String title = "";
    /**
     * level and maxLevel are read and written on their own. Nothing here keeps level at or below
     * maxLevel, so a stream can deliver a pair such as 9 and 5 and both values are stored as they
     * arrive.
     */
    public Integer level = 0;
    public Integer maxLevel = 0;
    public Integer experience = 0;
    /**
     * cost2 sits between experience and originX on the wire in both formats. It is read and
     * written without reference to the cost field that comes later.
     */
    public Integer cost2 = 0;
    /**
     * originX and blendTime are the only Float scalars. Both go through packFloat on the way out
     * and unpackFloat on the way in, so a round trip keeps whatever those two calls keep.
     */
    public Float originX = 0f;
    public Float blendTime = 0f;
    /**
     * readBody declares locals also named count inside its braced case blocks for the lists and
     * header items. Those locals shadow this field only within their own braces. The plain scalar
     * read further down, which sits outside any such block, assigns this field.
     */
    public Integer count = 0;
    /**
     * The ResourceCostMessage loop variables named cost inside readBody shadow this field only
     * inside their loops. The scalar read outside those loops is the one that sets this field.
     */
    public Integer cost = 0;
    /**
     * active and enabled are separate Boolean flags written one after the other in both formats.
     * readBody reads them in the same order, so swapping the two writes would swap the values a
     * reader ends up with, and no marker would show it.
     */
    public Boolean active = false;
    public Boolean enabled = false;
    /**
     * description and author are consecutive strings, each behind its own marker. Either can be
     * empty, and a reader tells them apart only by position.
     */
    public String description = "";
    public String author = "";
    /**
     * mode defaults to "None", unlike the other string fields, which start empty.
     */
    public String mode = "None";
    /**
     * Each Category holds its own icon layers and a list of CreationType entries, and each entry
     * in turn holds layers and costs. That is why the categories section of writeData and readBody
     * nests groups several levels deep.
     */
    public List<Category> categories = new ArrayList(0);
    /**
     * Keys are strings and values are Block instances. Both writers walk the HashMap directly, so
     * entry order on the wire follows the map's iteration order. Both readers rebuild the map from
     * key and block pairs in the order they arrive.
     */
    public Map<String, Block> blocksByKey = new HashMap(0);
    /**
     * header and appearance start as fresh instances because writeData reads their items and other
     * members directly.
     */
    public Header header = new Header();
    /**
     * readBody swaps in a new Appearance only once the appearance field's marker has been read. If
     * the stream stops earlier, the default instance built here stays in place and keeps whatever
     * its constructor gave it.
     */
    public Appearance appearance = new Appearance();
    public String footer = "";
    /**
     * Each GetFoodPage reward holds displayName, optionId, subText and its own list of display
     * layers. All four are serialised by writeData and read back by readBody.
     */
    public List<GetFoodPage> rewards = new ArrayList(0);
    /**
     * trailer is the last field in every format. readBody's final check and the innermost branch
     * of readBodyV1 both set it, and nothing is read after it.
     */
    public String trailer = "";

    /**
     * Builds an empty message with every field at its declared default. setVersion is not called
     * here.
     */
    public AnimationData() { super(bootDataTag); }

    /**
     * Reads a whole message from the stream. The first byte chooses the format, and the rest is
     * parsed straight into this object's fields. A stream that ends early leaves every later field
     * at its declared default.
     */
    public AnimationData(GruntInputStream stream) throws IOException {
        super(bootDataTag, stream);
        // With nothing to read, the message is treated as V1 and every field keeps its default. No
        // version byte is consumed.
        if(stream.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }
        // read() returns one byte as a value from 0 to 255, so the switch sees the raw version
        // byte. For example, 43 leads to readBody and 42 leads to the zero-byte check.
        int version = stream.read();
        switch (version) {
            case 42:
                // All three following bytes must be zero. The && stops at the first non-zero byte:
                // with bytes 0, 5, 0 only two are consumed, setVersion is not called, and no body
                // is read, so every field keeps its default.
                if((stream.read() == 0) && (stream.read() == 0) && (stream.read() == 0)) {
                    setVersion(GruntVersion.V1);
                    // true tells readBodyV1 to treat the first field's marker as already present,
                    // so it reads the animations count at once.
                    readBodyV1(stream, true);
                }
                break;
            case 43:
                // 43 selects the grouped column format that writeData produces, and readBody
                // consumes everything after this byte.
                readBody(stream);
                break;
            default:
                // Any other byte is rejected. A first byte of 7, for example, throws with a
                // message naming version '7', so the half-built object never reaches the caller.
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
    }

    /**
     * Reads the grouped column format in exactly the order writeData writes it. Every field is
     * guarded the same way. If the stream still reports bytes, shouldReadNext is asked about the
     * 16 marker. RETURN abandons the whole method, READ consumes the field, and a result matching
     * neither case leaves that field alone and moves on. Fields never reached keep the values they
     * had before the call, which for a freshly read message are the declared defaults.
     */
    protected void readBody(GruntInputStream stream) throws IOException {
        // available() is tested first, so shouldReadNext is never asked for a marker once the
        // stream reports no bytes. An exhausted stream then falls through every remaining check
        // without reading anything more.
        if (stream.available() != 0) {
            // 16 is the same value writeData writes before every field. shouldReadNext decides
            // from it whether this field is read.
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    // RETURN ends readBody outright, not just this section. Bones, hints, every
                    // scalar and every later group keep their current values.
                    return;
                case READ: {
                    // Entered at the same point where writeData enters the animations group, just
                    // before the count, so reader and writer stay at the same nesting depth for
                    // every field that follows.
                    stream.enterGroup();
                    // The animations count. Every later run in this section reads one value per
                    // animation, or one per nested child, so the counts alone tell the reader
                    // where each run ends.
                    int count = PackingUtils.unpackInt(stream);
                    // The default list is replaced before any field is read. A negative count
                    // makes the ArrayList constructor throw IllegalArgumentException. A zero count
                    // leaves an empty list, and every run below then reads nothing.
                    animations = new ArrayList<>(count);
                    // Elements are built up front with their no-argument constructors, because the
                    // runs below fill one field across all of them at a time rather than one
                    // element at a time.
                    for (int i = 0; i < count; i++) {
                        Animation2 animation = new Animation2();
                        animations.add(animation);
                    }
                    // First run: one messageId per animation. With animations x and y, the stream
                    // holds x's id and then y's id, and sender starts only after both.
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation2 animation : animations) {
                                    animation.messageId = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    // sender, senderName, gold and body follow in the order writeData sends them.
                    // The runs carry no names, so moving any of these blocks would put each run
                    // into the wrong field.
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation2 animation : animations) {
                                    animation.sender = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation2 animation : animations) {
                                    animation.senderName = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    // gold is the only int run among the animation's top-level fields. It is
                    // unpacked with unpackInt to match packInt on the writing side.
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation2 animation : animations) {
                                    animation.gold = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation2 animation : animations) {
                                    animation.body = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    // The date run is one long per animation.
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation2 animation : animations) {
                                    // The long is milliseconds since the epoch, the value
                                    // writeData took from getTime(). For example, 86400000 becomes
                                    // the instant one day after the epoch.
                                    animation.date = new Date(PackingUtils.unpackLong(stream));
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // Actions sit one group deeper. The group opens before the
                                // per-animation counts, as in the writer, and closes only after
                                // the note run.
                                stream.enterGroup();
                                for (Animation2 animation : animations) {
                                    // One count per animation, in animation order. Counts 3 and 1
                                    // give the first animation three fresh actions and the second
                                    // one, so every action run below reads four values.
                                    int actionCount = PackingUtils.unpackInt(stream);
                                    // Each animation's actions list is replaced, not appended to,
                                    // so whatever it held before is dropped.
                                    animation.actions = new ArrayList<>(actionCount);
                                    for (int i = 0; i < actionCount; i++) {
                                        ActionMessage action = new ActionMessage();
                                        animation.actions.add(action);
                                    }
                                }
                                // Each action run walks every animation and then every action
                                // inside it, so values land in the same flattened order the writer
                                // used.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (ActionMessage action : animation.actions) {
                                                    action.actionType = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (ActionMessage action : animation.actions) {
                                                    action.targetName = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                // actionId is the only int run among the action fields and is read
                                // with unpackInt.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (ActionMessage action : animation.actions) {
                                                    action.actionId = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                // confirmed is the only boolean action run and uses unpackBoolean
                                // to match packBoolean in writeData.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (ActionMessage action : animation.actions) {
                                                    action.confirmed = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (ActionMessage action : animation.actions) {
                                                    action.payload = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (ActionMessage action : animation.actions) {
                                                    action.reason = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (ActionMessage action : animation.actions) {
                                                    action.note = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                // Leaves the actions group. It runs only inside the READ branch
                                // that entered the group, so each enter and exit pair stays inside
                                // one branch.
                                stream.exitGroup();
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // Each animation keeps its display layers in items. This group
                                // opens before the per-animation layer counts, and every layer
                                // field below is read inside it.
                                stream.enterGroup();
                                for (Animation2 animation : animations) {
                                    // One layer count per animation. The animation's items list is
                                    // rebuilt with that many empty DisplayLayer objects, replacing
                                    // any list it held.
                                    int layerCount = PackingUtils.unpackInt(stream);
                                    animation.items = new ArrayList<>(layerCount);
                                    for (int i = 0; i < layerCount; i++) {
                                        DisplayLayer layer = new DisplayLayer();
                                        animation.items.add(layer);
                                    }
                                }
                                // Layer names come first, one per layer, across all animations in
                                // order.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (DisplayLayer layer : animation.items) {
                                                    layer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Points are one level below layers. One count per
                                            // layer across all animations comes first inside this
                                            // inner group, then latitude, longitude and mapName
                                            // runs.
                                            stream.enterGroup();
                                            for (Animation2 animation : animations) {
                                                for (DisplayLayer layer : animation.items) {
                                                    // Layer sizes 2 and 0 under one animation and 1
                                                    // under another give counts 2, 0 and 1, so each of
                                                    // the three point runs below reads three values.
                                                    int pointCount = PackingUtils.unpackInt(stream);
                                                    layer.points = new ArrayList<>(pointCount);
                                                    for (int i = 0; i < pointCount; i++) {
                                                        LocationMessage location = new LocationMessage();
                                                        layer.points.add(location);
                                                    }
                                                }
                                            }
                                            // Latitude and longitude are float runs, and mapName a
                                            // string run. Each covers every point of every layer
                                            // of every animation, in that order.
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Animation2 animation : animations) {
                                                            for (DisplayLayer layer : animation.items) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.latitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Animation2 animation : animations) {
                                                            for (DisplayLayer layer : animation.items) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.longitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Animation2 animation : animations) {
                                                            for (DisplayLayer layer : animation.items) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.mapName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            // Closes the points group only. The layers group stays
                                            // open for visibleSegments and the remaining layer
                                            // fields.
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                // visibleSegments break the column pattern. Each layer's count is
                                // followed at once by its flags, with no separate count pass and
                                // no group. Flags [true, false] then [] are read as 2, true,
                                // false, 0.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (DisplayLayer layer : animation.items) {
                                                    // The count comes straight from the stream, so the
                                                    // list is sized and filled in one step before the
                                                    // next layer's count is read.
                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleSegments = new ArrayList<>(flagCount);
                                                    for (int i = 0; i < flagCount; i++) {
                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                        layer.visibleSegments.add(flag);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                                // color and styleIndex are int runs, and hasFlag and touchable
                                // boolean runs. Each covers every layer of every animation in
                                // order.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (DisplayLayer layer : animation.items) {
                                                    layer.color = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (DisplayLayer layer : animation.items) {
                                                    layer.styleIndex = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (DisplayLayer layer : animation.items) {
                                                    layer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation2 animation : animations) {
                                                for (DisplayLayer layer : animation.items) {
                                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                // Leaves the layers group. The animations group opened at the
                                // start of this section is still open and closes next.
                                stream.exitGroup();
                                break;
                        }
                    }
                    // Leaves the animations group, so the bones section starts again at top level.
                    // writeData likewise closes both groups before the bones marker.
                    stream.exitGroup();
                    break;
                }
            }
        }
        // Bones are read with the same layout that header.items and appearance.items use later.
        // The three copies differ only in which list they fill.
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ: {
                    stream.enterGroup();
                    int count = PackingUtils.unpackInt(stream);
                    // The default bone list is replaced here. With a count of 0, every bone run
                    // below reads nothing and the empty list remains.
                    bones = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        Bone data = new Bone();
                        bones.add(data);
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // elementId and name are the first two string runs, one value per
                                // bone, in bone order.
                                for (Bone data : bones) {
                                    data.elementId = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Bone data : bones) {
                                    data.name = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    // maxHp and currentHp are separate int runs. Nothing here links them, so a
                    // stream can set currentHp above maxHp.
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Bone data : bones) {
                                    data.maxHp = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Bone data : bones) {
                                    data.currentHp = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // location is an embedded object, not a list, so no count is read.
                                // Every bone gets a new LocationMessage before its fields arrive,
                                // so a location group that is present never leaves a bone with a
                                // null location.
                                stream.enterGroup();
                                for (Bone data : bones) {
                                    data.location = new LocationMessage();
                                }
                                // Each location field has its own marker inside the group.
                                // Latitude for every bone is read first, then longitude for every
                                // bone, then mapName.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                data.location.latitude = PackingUtils.unpackFloat(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                data.location.longitude = PackingUtils.unpackFloat(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                data.location.mapName = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                // Closes the location group before label, which is read at bone
                                // level.
                                stream.exitGroup();
                                break;
                        }
                    }
                    // label is one string per bone, read between the location group and the layers
                    // group.
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Bone data : bones) {
                                    data.label = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // Bone layers use the same DisplayLayer layout as animation
                                // layers, but fill data.layers instead of items.
                                stream.enterGroup();
                                for (Bone data : bones) {
                                    int layerCount = PackingUtils.unpackInt(stream);
                                    // Each bone's layers list is replaced with that many empty
                                    // layers, so layers kept from before the read are dropped.
                                    data.layers = new ArrayList<>(layerCount);
                                    for (int i = 0; i < layerCount; i++) {
                                        DisplayLayer layer = new DisplayLayer();
                                        data.layers.add(layer);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (DisplayLayer layer : data.layers) {
                                                    layer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Same point layout as the animation layers: per-layer
                                            // counts inside this group, then three runs over every
                                            // point.
                                            stream.enterGroup();
                                            for (Bone data : bones) {
                                                for (DisplayLayer layer : data.layers) {
                                                    int pointCount = PackingUtils.unpackInt(stream);
                                                    layer.points = new ArrayList<>(pointCount);
                                                    for (int i = 0; i < pointCount; i++) {
                                                        LocationMessage location = new LocationMessage();
                                                        layer.points.add(location);
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : bones) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.latitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : bones) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.longitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : bones) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.mapName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                // Inline count and flags per layer, as for animation layers. With
                                // two bones holding one layer each, flags [false] and [true, true]
                                // are read as 1, false, 2, true, true.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (DisplayLayer layer : data.layers) {
                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleSegments = new ArrayList<>(flagCount);
                                                    for (int i = 0; i < flagCount; i++) {
                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                        layer.visibleSegments.add(flag);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (DisplayLayer layer : data.layers) {
                                                    layer.color = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (DisplayLayer layer : data.layers) {
                                                    layer.styleIndex = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (DisplayLayer layer : data.layers) {
                                                    layer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (DisplayLayer layer : data.layers) {
                                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                // Closes the bone layers group before the bone actions section
                                // begins.
                                stream.exitGroup();
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // Bone actions mirror animation actions: one count per bone inside
                                // this group, then seven runs from actionType to note.
                                stream.enterGroup();
                                for (Bone data : bones) {
                                    int actionCount = PackingUtils.unpackInt(stream);
                                    // Each bone's actions list is rebuilt from the count. A bone
                                    // with count 0 gets an empty list and adds nothing to the
                                    // runs.
                                    data.actions = new ArrayList<>(actionCount);
                                    for (int i = 0; i < actionCount; i++) {
                                        ActionMessage action = new ActionMessage();
                                        data.actions.add(action);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (ActionMessage action : data.actions) {
                                                    action.actionType = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (ActionMessage action : data.actions) {
                                                    action.targetName = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (ActionMessage action : data.actions) {
                                                    action.actionId = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (ActionMessage action : data.actions) {
                                                    action.confirmed = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (ActionMessage action : data.actions) {
                                                    action.payload = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (ActionMessage action : data.actions) {
                                                    action.reason = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : bones) {
                                                for (ActionMessage action : data.actions) {
                                                    action.note = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                // Closes the bone actions group, so the three remaining int runs
                                // are read at bones-group level.
                                stream.exitGroup();
                                break;
                        }
                    }
                    // moveSpeed, baseScale and timerRemaining come after the actions group has
                    // closed, matching their place in writeData.
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Bone data : bones) {
                                    data.moveSpeed = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Bone data : bones) {
                                    data.baseScale = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Bone data : bones) {
                                    data.timerRemaining = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    // Closes the bones group, and hints begin at top level.
                    stream.exitGroup();
                    break;
                }
            }
        }
        // hints is the simplest list: a count, then a resourceName run and an amount run, all
        // inside one group.
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ: {
                    stream.enterGroup();
                    int count = PackingUtils.unpackInt(stream);
                    // A count of 2 gives two ResourceCostMessage objects. The name run then reads
                    // two strings and the amount run two ints.
                    hints = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        ResourceCostMessage cost = new ResourceCostMessage();
                        hints.add(cost);
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (ResourceCostMessage cost : hints) {
                                    cost.resourceName = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (ResourceCostMessage cost : hints) {
                                    cost.amount = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    // Closes the hints group before the first top-level scalar.
                    stream.exitGroup();
                    break;
                }
            }
        }
        // Top-level scalars begin here. Each has its own marker and no group, and they are read in
        // the fixed order title, level, maxLevel, experience, cost2, originX, blendTime, count,
        // cost, active, enabled, description, author and mode.
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    title = PackingUtils.unpackString(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    // Each int scalar is unpacked and boxed into its Integer field by assignment.
                    level = PackingUtils.unpackInt(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    maxLevel = PackingUtils.unpackInt(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    experience = PackingUtils.unpackInt(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    cost2 = PackingUtils.unpackInt(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    // originX and blendTime are the two float scalars, read with unpackFloat.
                    originX = PackingUtils.unpackFloat(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    blendTime = PackingUtils.unpackFloat(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    // No local named count is in scope here, since the earlier locals live inside
                    // braced case blocks. This assignment sets the field.
                    count = PackingUtils.unpackInt(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    // The loop variables named cost live only inside the hints loops, so this
                    // assignment sets the field.
                    cost = PackingUtils.unpackInt(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    // active and enabled are read in the same order writeData packs them.
                    active = PackingUtils.unpackBoolean(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    enabled = PackingUtils.unpackBoolean(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    description = PackingUtils.unpackString(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    author = PackingUtils.unpackString(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    // writeData always packs mode, so the default "None" survives only when the
                    // stream stops before this field.
                    mode = PackingUtils.unpackString(stream);
                    break;
            }
        }
        // Categories open a group that holds their own runs plus two nested sections, icon layers
        // and creation types, each in its own group.
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ: {
                    stream.enterGroup();
                    int count = PackingUtils.unpackInt(stream);
                    // The default category list is replaced, and every category is created before
                    // its title, name or icon is read.
                    categories = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        Category category = new Category();
                        categories.add(category);
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // title and name are separate string runs, read for every category
                                // in order before the icon group begins.
                                for (Category category : categories) {
                                    category.title = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Category category : categories) {
                                    category.name = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // Category icons are DisplayLayer lists stored in icon, read with
                                // the same layer layout used everywhere else in this method.
                                stream.enterGroup();
                                for (Category category : categories) {
                                    int layerCount = PackingUtils.unpackInt(stream);
                                    // The count sizes the icon list, so a category with count 0
                                    // gets an empty icon list and adds nothing to the icon runs.
                                    category.icon = new ArrayList<>(layerCount);
                                    for (int i = 0; i < layerCount; i++) {
                                        DisplayLayer layer = new DisplayLayer();
                                        category.icon.add(layer);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (DisplayLayer layer : category.icon) {
                                                    layer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Points of icon layers follow the usual pattern:
                                            // counts per layer in this group, then latitude,
                                            // longitude and mapName runs.
                                            stream.enterGroup();
                                            for (Category category : categories) {
                                                for (DisplayLayer layer : category.icon) {
                                                    int pointCount = PackingUtils.unpackInt(stream);
                                                    layer.points = new ArrayList<>(pointCount);
                                                    for (int i = 0; i < pointCount; i++) {
                                                        LocationMessage location = new LocationMessage();
                                                        layer.points.add(location);
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (DisplayLayer layer : category.icon) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.latitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (DisplayLayer layer : category.icon) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.longitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (DisplayLayer layer : category.icon) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.mapName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                // Per-layer flag counts sit inline with their flags here, as in
                                // every other layer list.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (DisplayLayer layer : category.icon) {
                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleSegments = new ArrayList<>(flagCount);
                                                    for (int i = 0; i < flagCount; i++) {
                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                        layer.visibleSegments.add(flag);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (DisplayLayer layer : category.icon) {
                                                    layer.color = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (DisplayLayer layer : category.icon) {
                                                    layer.styleIndex = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (DisplayLayer layer : category.icon) {
                                                    layer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (DisplayLayer layer : category.icon) {
                                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                // Closes the icon group, so the next three runs are read at
                                // category level.
                                stream.exitGroup();
                                break;
                        }
                    }
                    // helpKey, needsCount and hidden are read after the icon group closes and
                    // before creation types.
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Category category : categories) {
                                    category.helpKey = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Category category : categories) {
                                    category.needsCount = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Category category : categories) {
                                    category.hidden = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // Creation types nest under categories, with counts for every
                                // category first in this group. A category with two types and
                                // another with none give counts 2 and 0.
                                stream.enterGroup();
                                for (Category category : categories) {
                                    int typeCount = PackingUtils.unpackInt(stream);
                                    // Each category's creationTypes list is rebuilt from its count
                                    // before any type field is read.
                                    category.creationTypes = new ArrayList<>(typeCount);
                                    for (int i = 0; i < typeCount; i++) {
                                        CreationType type = new CreationType();
                                        category.creationTypes.add(type);
                                    }
                                }
                                // channelTopic then title. Each run covers every creation type of
                                // every category, in category order.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (CreationType type : category.creationTypes) {
                                                    type.channelTopic = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (CreationType type : category.creationTypes) {
                                                    type.title = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Creation type layers add another loop level: one
                                            // layer count per creation type, flattened across
                                            // categories.
                                            stream.enterGroup();
                                            for (Category category : categories) {
                                                for (CreationType type : category.creationTypes) {
                                                    int layerCount = PackingUtils.unpackInt(stream);
                                                    type.layers = new ArrayList<>(layerCount);
                                                    for (int i = 0; i < layerCount; i++) {
                                                        DisplayLayer layer = new DisplayLayer();
                                                        type.layers.add(layer);
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (CreationType type : category.creationTypes) {
                                                                for (DisplayLayer layer : type.layers) {
                                                                    layer.name = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        // Points here are four loops deep: category,
                                                        // creation type, layer, point. Each run still reads
                                                        // one value per point in that order.
                                                        stream.enterGroup();
                                                        for (Category category : categories) {
                                                            for (CreationType type : category.creationTypes) {
                                                                for (DisplayLayer layer : type.layers) {
                                                                    int pointCount = PackingUtils.unpackInt(stream);
                                                                    layer.points = new ArrayList<>(pointCount);
                                                                    for (int i = 0; i < pointCount; i++) {
                                                                        LocationMessage location = new LocationMessage();
                                                                        layer.points.add(location);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (shouldReadNext(16, stream)) {
                                                                case RETURN:
                                                                    return;
                                                                case READ:
                                                                    for (Category category : categories) {
                                                                        for (CreationType type : category.creationTypes) {
                                                                            for (DisplayLayer layer : type.layers) {
                                                                                for (LocationMessage location : layer.points) {
                                                                                    location.latitude = PackingUtils.unpackFloat(stream);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (shouldReadNext(16, stream)) {
                                                                case RETURN:
                                                                    return;
                                                                case READ:
                                                                    for (Category category : categories) {
                                                                        for (CreationType type : category.creationTypes) {
                                                                            for (DisplayLayer layer : type.layers) {
                                                                                for (LocationMessage location : layer.points) {
                                                                                    location.longitude = PackingUtils.unpackFloat(stream);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (shouldReadNext(16, stream)) {
                                                                case RETURN:
                                                                    return;
                                                                case READ:
                                                                    for (Category category : categories) {
                                                                        for (CreationType type : category.creationTypes) {
                                                                            for (DisplayLayer layer : type.layers) {
                                                                                for (LocationMessage location : layer.points) {
                                                                                    location.mapName = PackingUtils.unpackString(stream);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the creation type points group. The layers
                                                        // group stays open for the inline flags and the four
                                                        // remaining layer runs.
                                                        stream.exitGroup();
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (CreationType type : category.creationTypes) {
                                                                for (DisplayLayer layer : type.layers) {
                                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                                    layer.visibleSegments = new ArrayList<>(flagCount);
                                                                    for (int i = 0; i < flagCount; i++) {
                                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                                        layer.visibleSegments.add(flag);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (CreationType type : category.creationTypes) {
                                                                for (DisplayLayer layer : type.layers) {
                                                                    layer.color = PackingUtils.unpackInt(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (CreationType type : category.creationTypes) {
                                                                for (DisplayLayer layer : type.layers) {
                                                                    layer.styleIndex = PackingUtils.unpackInt(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (CreationType type : category.creationTypes) {
                                                                for (DisplayLayer layer : type.layers) {
                                                                    layer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (CreationType type : category.creationTypes) {
                                                                for (DisplayLayer layer : type.layers) {
                                                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            // Closes the creation type layers group before the
                                            // costs group opens.
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Costs open their own group after the layers group
                                            // has closed, so layers and costs are sibling groups
                                            // inside creation types.
                                            stream.enterGroup();
                                            for (Category category : categories) {
                                                for (CreationType type : category.creationTypes) {
                                                    // One cost count per creation type. Types with 1 and
                                                    // 3 costs mean each cost run below reads four
                                                    // values.
                                                    int costCount = PackingUtils.unpackInt(stream);
                                                    type.costs = new ArrayList<>(costCount);
                                                    for (int i = 0; i < costCount; i++) {
                                                        ResourceCostMessage cost = new ResourceCostMessage();
                                                        type.costs.add(cost);
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (CreationType type : category.creationTypes) {
                                                                for (ResourceCostMessage cost : type.costs) {
                                                                    cost.resourceName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (CreationType type : category.creationTypes) {
                                                                for (ResourceCostMessage cost : type.costs) {
                                                                    cost.amount = PackingUtils.unpackInt(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            // Closes the costs group. helpText follows, still
                                            // inside the creation types group.
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                // helpText is one string per creation type, read after the costs
                                // group has closed.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (CreationType type : category.creationTypes) {
                                                    type.helpText = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                // Closes the creation types group, and the categories group closes
                                // right after.
                                stream.exitGroup();
                                break;
                        }
                    }
                    // Closes the categories group, which brings the reader back to top level for
                    // the block map.
                    stream.exitGroup();
                    break;
                }
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ: {
                    // Keys come first, then a group with the values; pairs are joined at the end.
                    blocksByKey = new HashMap<>(0);
                    // The count is read before any group, just as the writer packs the map size
                    // first. A zero count reads no keys, then enters the group and pairs nothing.
                    int blockCount = PackingUtils.unpackInt(stream);
                    // Keys are kept in a list by position, so the ith key can be paired with the
                    // ith block once every block run has been read.
                    List<String> blockKeys = new ArrayList<>();
                    for (int i = 0; i < blockCount; i++) {
                        // Keys are plain strings in sequence, with no marker between them.
                        blockKeys.add(PackingUtils.unpackString(stream));
                    }
                    List<Block> blocks = new ArrayList<>();
                    // Entered after the keys, at the same point where writeData enters the blocks
                    // group.
                    stream.enterGroup();
                    // Blocks are built before their fields and kept in a separate list, because
                    // the map cannot be filled until every run is known.
                    for (int i = 0; i < blockCount; i++) {
                        blocks.add(new Block());
                    }
                    // label is the first block run, one string per block, in key order.
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Block block : blocks) {
                                    block.label = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // Block icons use the shared layer layout, stored in iconData.
                                stream.enterGroup();
                                for (Block block : blocks) {
                                    int layerCount = PackingUtils.unpackInt(stream);
                                    block.iconData = new ArrayList<>(layerCount);
                                    for (int i = 0; i < layerCount; i++) {
                                        DisplayLayer layer = new DisplayLayer();
                                        block.iconData.add(layer);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Block block : blocks) {
                                                for (DisplayLayer layer : block.iconData) {
                                                    layer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Points of block icon layers: counts per layer in
                                            // this group, then three runs over every point.
                                            stream.enterGroup();
                                            for (Block block : blocks) {
                                                for (DisplayLayer layer : block.iconData) {
                                                    int pointCount = PackingUtils.unpackInt(stream);
                                                    layer.points = new ArrayList<>(pointCount);
                                                    for (int i = 0; i < pointCount; i++) {
                                                        LocationMessage location = new LocationMessage();
                                                        layer.points.add(location);
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Block block : blocks) {
                                                            for (DisplayLayer layer : block.iconData) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.latitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Block block : blocks) {
                                                            for (DisplayLayer layer : block.iconData) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.longitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Block block : blocks) {
                                                            for (DisplayLayer layer : block.iconData) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.mapName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                // Inline flag counts per block icon layer, each followed straight
                                // away by its flags.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Block block : blocks) {
                                                for (DisplayLayer layer : block.iconData) {
                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleSegments = new ArrayList<>(flagCount);
                                                    for (int i = 0; i < flagCount; i++) {
                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                        layer.visibleSegments.add(flag);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Block block : blocks) {
                                                for (DisplayLayer layer : block.iconData) {
                                                    layer.color = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Block block : blocks) {
                                                for (DisplayLayer layer : block.iconData) {
                                                    layer.styleIndex = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Block block : blocks) {
                                                for (DisplayLayer layer : block.iconData) {
                                                    layer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Block block : blocks) {
                                                for (DisplayLayer layer : block.iconData) {
                                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                stream.exitGroup();
                                break;
                        }
                    }
                    // Leaves the blocks group before pairing, so the join reads nothing from the
                    // stream.
                    stream.exitGroup();
                    // Pairs by position. With keys "a" and "b", the first block goes under "a" and
                    // the second under "b". A repeated key keeps only the later block, so the map
                    // can end smaller than the count. A RETURN in the runs above ends the method
                    // before this loop runs, leaving the map empty.
                    for (int i = 0; i < blockCount; i++) {
                        blocksByKey.put(blockKeys.get(i), blocks.get(i));
                    }
                    break;
                }
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    // header is an embedded object, so its group opens with no count and each
                    // field inside carries its own marker.
                    stream.enterGroup();
                    // A fresh Header replaces the default only once this field's marker is read.
                    // If the stream stops before it, the default instance stays.
                    header = new Header();
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ: {
                                // header.items is a bone list with its own group and count, nested
                                // inside the header group, using the same runs as the top-level
                                // bones.
                                stream.enterGroup();
                                int count = PackingUtils.unpackInt(stream);
                                // A header item count of 0 leaves header.items empty, and every
                                // item run below reads nothing.
                                header.items = new ArrayList<>(count);
                                for (int i = 0; i < count; i++) {
                                    Bone data = new Bone();
                                    header.items.add(data);
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : header.items) {
                                                data.elementId = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : header.items) {
                                                data.name = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : header.items) {
                                                data.maxHp = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : header.items) {
                                                data.currentHp = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Header item locations are embedded groups with no
                                            // count. Every item gets a new LocationMessage before
                                            // the three marked fields are read.
                                            stream.enterGroup();
                                            for (Bone data : header.items) {
                                                data.location = new LocationMessage();
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            data.location.latitude = PackingUtils.unpackFloat(stream);
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            data.location.longitude = PackingUtils.unpackFloat(stream);
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            data.location.mapName = PackingUtils.unpackString(stream);
                                                        }
                                                        break;
                                                }
                                            }
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : header.items) {
                                                data.label = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Header item layers use the shared layer layout, one
                                            // layer count per item first.
                                            stream.enterGroup();
                                            for (Bone data : header.items) {
                                                int layerCount = PackingUtils.unpackInt(stream);
                                                data.layers = new ArrayList<>(layerCount);
                                                for (int i = 0; i < layerCount; i++) {
                                                    DisplayLayer layer = new DisplayLayer();
                                                    data.layers.add(layer);
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                layer.name = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        // Points for header item layers: counts per layer in
                                                        // this group, then three runs over every point.
                                                        stream.enterGroup();
                                                        for (Bone data : header.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                int pointCount = PackingUtils.unpackInt(stream);
                                                                layer.points = new ArrayList<>(pointCount);
                                                                for (int i = 0; i < pointCount; i++) {
                                                                    LocationMessage location = new LocationMessage();
                                                                    layer.points.add(location);
                                                                }
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (shouldReadNext(16, stream)) {
                                                                case RETURN:
                                                                    return;
                                                                case READ:
                                                                    for (Bone data : header.items) {
                                                                        for (DisplayLayer layer : data.layers) {
                                                                            for (LocationMessage location : layer.points) {
                                                                                location.latitude = PackingUtils.unpackFloat(stream);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (shouldReadNext(16, stream)) {
                                                                case RETURN:
                                                                    return;
                                                                case READ:
                                                                    for (Bone data : header.items) {
                                                                        for (DisplayLayer layer : data.layers) {
                                                                            for (LocationMessage location : layer.points) {
                                                                                location.longitude = PackingUtils.unpackFloat(stream);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (shouldReadNext(16, stream)) {
                                                                case RETURN:
                                                                    return;
                                                                case READ:
                                                                    for (Bone data : header.items) {
                                                                        for (DisplayLayer layer : data.layers) {
                                                                            for (LocationMessage location : layer.points) {
                                                                                location.mapName = PackingUtils.unpackString(stream);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        stream.exitGroup();
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                int flagCount = PackingUtils.unpackInt(stream);
                                                                layer.visibleSegments = new ArrayList<>(flagCount);
                                                                for (int i = 0; i < flagCount; i++) {
                                                                    Boolean flag = PackingUtils.unpackBoolean(stream);
                                                                    layer.visibleSegments.add(flag);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                layer.color = PackingUtils.unpackInt(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                layer.styleIndex = PackingUtils.unpackInt(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                layer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                layer.touchable = PackingUtils.unpackBoolean(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Header item actions: one count per item in this
                                            // group, then seven runs over every action.
                                            stream.enterGroup();
                                            for (Bone data : header.items) {
                                                int actionCount = PackingUtils.unpackInt(stream);
                                                data.actions = new ArrayList<>(actionCount);
                                                for (int i = 0; i < actionCount; i++) {
                                                    ActionMessage action = new ActionMessage();
                                                    data.actions.add(action);
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.actionType = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.targetName = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.actionId = PackingUtils.unpackInt(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.confirmed = PackingUtils.unpackBoolean(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.payload = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.reason = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : header.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.note = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                // The three trailing int runs for header items are read after the
                                // actions group has closed.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : header.items) {
                                                data.moveSpeed = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : header.items) {
                                                data.baseScale = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : header.items) {
                                                data.timerRemaining = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                // Closes the items group. origin, center, shape and the three
                                // sizes are read next at header level.
                                stream.exitGroup();
                                break;
                            }
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // origin is an embedded location: a group, a new LocationMessage
                                // and three marked fields, with no count.
                                stream.enterGroup();
                                header.origin = new LocationMessage();
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.origin.latitude = PackingUtils.unpackFloat(stream);
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.origin.longitude = PackingUtils.unpackFloat(stream);
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.origin.mapName = PackingUtils.unpackString(stream);
                                            break;
                                    }
                                }
                                stream.exitGroup();
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // center follows origin with the same three-field layout inside
                                // its own group.
                                stream.enterGroup();
                                header.center = new LocationMessage();
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.center.latitude = PackingUtils.unpackFloat(stream);
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.center.longitude = PackingUtils.unpackFloat(stream);
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.center.mapName = PackingUtils.unpackString(stream);
                                            break;
                                    }
                                }
                                stream.exitGroup();
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // The int is an ordinal into ElementShape.values(). Any value out
                                // of range, including the -1 that writeData uses for a null shape,
                                // gives null. If the enum had three constants, 2 would pick the
                                // third and 3 would give null.
                                int x = PackingUtils.unpackInt(stream);
                                header.shape = (x >= 0 && x < ElementShape.values().length) ? ElementShape.values()[x] : null;
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // radius, width and height are float fields read at header level
                                // after shape.
                                header.radius = PackingUtils.unpackFloat(stream);
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                header.width = PackingUtils.unpackFloat(stream);
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                header.height = PackingUtils.unpackFloat(stream);
                                break;
                        }
                    }
                    // Closes the header group, and appearance follows at top level.
                    stream.exitGroup();
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    // appearance follows the header's pattern: an outer group, then a marked inner
                    // group holding the items list.
                    stream.enterGroup();
                    appearance = new Appearance();
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ: {
                                stream.enterGroup();
                                // Count of appearance items. The bone runs below fill these items
                                // exactly as for top-level bones and header items.
                                int count = PackingUtils.unpackInt(stream);
                                appearance.items = new ArrayList<>(count);
                                for (int i = 0; i < count; i++) {
                                    Bone data = new Bone();
                                    appearance.items.add(data);
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : appearance.items) {
                                                data.elementId = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : appearance.items) {
                                                data.name = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : appearance.items) {
                                                data.maxHp = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : appearance.items) {
                                                data.currentHp = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Appearance item locations: a new LocationMessage per
                                            // item, then the three marked fields.
                                            stream.enterGroup();
                                            for (Bone data : appearance.items) {
                                                data.location = new LocationMessage();
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            data.location.latitude = PackingUtils.unpackFloat(stream);
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            data.location.longitude = PackingUtils.unpackFloat(stream);
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            data.location.mapName = PackingUtils.unpackString(stream);
                                                        }
                                                        break;
                                                }
                                            }
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : appearance.items) {
                                                data.label = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Appearance item layers, with one layer count per
                                            // item first.
                                            stream.enterGroup();
                                            for (Bone data : appearance.items) {
                                                int layerCount = PackingUtils.unpackInt(stream);
                                                data.layers = new ArrayList<>(layerCount);
                                                for (int i = 0; i < layerCount; i++) {
                                                    DisplayLayer layer = new DisplayLayer();
                                                    data.layers.add(layer);
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                layer.name = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        // Points for appearance item layers, read in the
                                                        // usual count-then-runs order.
                                                        stream.enterGroup();
                                                        for (Bone data : appearance.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                int pointCount = PackingUtils.unpackInt(stream);
                                                                layer.points = new ArrayList<>(pointCount);
                                                                for (int i = 0; i < pointCount; i++) {
                                                                    LocationMessage location = new LocationMessage();
                                                                    layer.points.add(location);
                                                                }
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (shouldReadNext(16, stream)) {
                                                                case RETURN:
                                                                    return;
                                                                case READ:
                                                                    for (Bone data : appearance.items) {
                                                                        for (DisplayLayer layer : data.layers) {
                                                                            for (LocationMessage location : layer.points) {
                                                                                location.latitude = PackingUtils.unpackFloat(stream);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (shouldReadNext(16, stream)) {
                                                                case RETURN:
                                                                    return;
                                                                case READ:
                                                                    for (Bone data : appearance.items) {
                                                                        for (DisplayLayer layer : data.layers) {
                                                                            for (LocationMessage location : layer.points) {
                                                                                location.longitude = PackingUtils.unpackFloat(stream);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (shouldReadNext(16, stream)) {
                                                                case RETURN:
                                                                    return;
                                                                case READ:
                                                                    for (Bone data : appearance.items) {
                                                                        for (DisplayLayer layer : data.layers) {
                                                                            for (LocationMessage location : layer.points) {
                                                                                location.mapName = PackingUtils.unpackString(stream);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        stream.exitGroup();
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                int flagCount = PackingUtils.unpackInt(stream);
                                                                layer.visibleSegments = new ArrayList<>(flagCount);
                                                                for (int i = 0; i < flagCount; i++) {
                                                                    Boolean flag = PackingUtils.unpackBoolean(stream);
                                                                    layer.visibleSegments.add(flag);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                layer.color = PackingUtils.unpackInt(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                layer.styleIndex = PackingUtils.unpackInt(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                layer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (DisplayLayer layer : data.layers) {
                                                                layer.touchable = PackingUtils.unpackBoolean(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Appearance item actions, with one count per item
                                            // inside this group.
                                            stream.enterGroup();
                                            for (Bone data : appearance.items) {
                                                int actionCount = PackingUtils.unpackInt(stream);
                                                data.actions = new ArrayList<>(actionCount);
                                                for (int i = 0; i < actionCount; i++) {
                                                    ActionMessage action = new ActionMessage();
                                                    data.actions.add(action);
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.actionType = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.targetName = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.actionId = PackingUtils.unpackInt(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.confirmed = PackingUtils.unpackBoolean(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.payload = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.reason = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Bone data : appearance.items) {
                                                            for (ActionMessage action : data.actions) {
                                                                action.note = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                // The three trailing int runs for appearance items, read after the
                                // actions group has closed.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : appearance.items) {
                                                data.moveSpeed = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : appearance.items) {
                                                data.baseScale = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Bone data : appearance.items) {
                                                data.timerRemaining = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                // Closes the appearance items group. The appearance group itself
                                // closes just after.
                                stream.exitGroup();
                                break;
                            }
                        }
                    }
                    // Closes the appearance group opened before its items.
                    stream.exitGroup();
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    // footer is read at top level, after both appearance groups have closed.
                    footer = PackingUtils.unpackString(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ: {
                    // Rewards open a group holding their count, three string runs and the shared
                    // layer layout.
                    stream.enterGroup();
                    int count = PackingUtils.unpackInt(stream);
                    rewards = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        GetFoodPage food = new GetFoodPage();
                        rewards.add(food);
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // displayName, optionId and subText are three string runs, each
                                // covering every reward in list order.
                                for (GetFoodPage food : rewards) {
                                    food.displayName = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (GetFoodPage food : rewards) {
                                    food.optionId = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (GetFoodPage food : rewards) {
                                    food.subText = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                // Reward layers use the shared layer layout, stored in each
                                // reward's layers list.
                                stream.enterGroup();
                                for (GetFoodPage food : rewards) {
                                    int layerCount = PackingUtils.unpackInt(stream);
                                    food.layers = new ArrayList<>(layerCount);
                                    for (int i = 0; i < layerCount; i++) {
                                        DisplayLayer layer = new DisplayLayer();
                                        food.layers.add(layer);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (GetFoodPage food : rewards) {
                                                for (DisplayLayer layer : food.layers) {
                                                    layer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            // Points for reward layers: counts per layer in this
                                            // group, then three runs over every point.
                                            stream.enterGroup();
                                            for (GetFoodPage food : rewards) {
                                                for (DisplayLayer layer : food.layers) {
                                                    int pointCount = PackingUtils.unpackInt(stream);
                                                    layer.points = new ArrayList<>(pointCount);
                                                    for (int i = 0; i < pointCount; i++) {
                                                        LocationMessage location = new LocationMessage();
                                                        layer.points.add(location);
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (GetFoodPage food : rewards) {
                                                            for (DisplayLayer layer : food.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.latitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (GetFoodPage food : rewards) {
                                                            for (DisplayLayer layer : food.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.longitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (GetFoodPage food : rewards) {
                                                            for (DisplayLayer layer : food.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.mapName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            stream.exitGroup();
                                            break;
                                    }
                                }
                                // Inline flag counts per reward layer, each followed straight away
                                // by its flags.
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (GetFoodPage food : rewards) {
                                                for (DisplayLayer layer : food.layers) {
                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleSegments = new ArrayList<>(flagCount);
                                                    for (int i = 0; i < flagCount; i++) {
                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                        layer.visibleSegments.add(flag);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (GetFoodPage food : rewards) {
                                                for (DisplayLayer layer : food.layers) {
                                                    layer.color = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (GetFoodPage food : rewards) {
                                                for (DisplayLayer layer : food.layers) {
                                                    layer.styleIndex = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (GetFoodPage food : rewards) {
                                                for (DisplayLayer layer : food.layers) {
                                                    layer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (GetFoodPage food : rewards) {
                                                for (DisplayLayer layer : food.layers) {
                                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                // Closes the reward layers group, then the rewards group closes.
                                stream.exitGroup();
                                break;
                        }
                    }
                    stream.exitGroup();
                    break;
                }
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    // break here only ends the switch. Since trailer is the last field, nothing
                    // follows, and the effect is the same as returning.
                    break;
                case READ:
                    // trailer is the last string on the wire, packed by writeData after both
                    // reward groups have closed.
                    trailer = PackingUtils.unpackString(stream);
                    break;
            }
        }
    }

    // Each field is preceded by a 42 marker; reading stops at the first field whose marker is missing.
    protected void readBodyV1(GruntInputStream stream, boolean skipMarker) throws IOException {
        // When skipMarker is true, the first field is read without checking for a marker; every
        // later field still needs its own. The available() test comes first, so nothing is read once
        // the stream is empty. A marker that is not 42 has still been consumed, and parsing of this
        // message ends there.
        if(skipMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            // size is the animations count. Every element list in this method starts with its
            // count, followed by that many elements that each read their own fields.
            int size = PackingUtils.unpackInt(stream);

            // i and the element variable are declared outside the for statement so its update
            // clause can add the element after the body has read it.
            int i = 0;
            Animation2 animation;
            // The default list is replaced even when the count is zero or negative; the loop then
            // adds nothing.
            for(this.animations = new ArrayList(initialCapacity(size, stream)); i < size; this.animations.add(animation)) {
                // Order on each pass: a new element is built, readFieldsV1 fills it, i is
                // incremented, and then the update clause adds it. With size 2 that is build,
                // read, i=1, add, build, read, i=2, add, and then 2 < 2 ends the loop.
                animation = new Animation2();
                // Passing false makes each element check its own leading marker rather than assuming
                // one.
                animation.readFieldsV1(stream, false);
                ++i;
            }

            // Bones follow only when this marker is 42. Any other value has already been consumed,
            // and every field from bones onward keeps its default.
            if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                // size and i are reused for each list in turn and reset before every loop.
                size = PackingUtils.unpackInt(stream);
                i = 0;

                Bone bone;
                // Bones use readFieldsV1 on each element with false, the same call pattern as
                // animations.
                for(this.bones = new ArrayList(initialCapacity(size, stream)); i < size; this.bones.add(bone)) {
                    bone = new Bone();
                    bone.readFieldsV1(stream, false);
                    ++i;
                }

                if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    size = PackingUtils.unpackInt(stream);
                    i = 0;

                    ResourceCostMessage resourceCost;
                    // Hints are read through readV1Fields, the method ResourceCostMessage offers
                    // here, again with false.
                    for(this.hints = new ArrayList(initialCapacity(size, stream)); i < size; this.hints.add(resourceCost)) {
                        resourceCost = new ResourceCostMessage();
                        resourceCost.readV1Fields(stream, false);
                        ++i;
                    }

                    if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        // title is the first scalar. From here on, each field is read only inside
                        // the branch of the marker before it, which is why the nesting deepens
                        // with every field.
                        this.title = PackingUtils.unpackString(stream);
                        if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            // Integer.valueOf boxes the unpacked int into the Integer field.
                            // level, maxLevel, experience, cost2, count and cost all follow this
                            // pattern.
                            this.level = Integer.valueOf(PackingUtils.unpackInt(stream));
                            if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                this.maxLevel = Integer.valueOf(PackingUtils.unpackInt(stream));
                                if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                    this.experience = Integer.valueOf(PackingUtils.unpackInt(stream));
                                    if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                        this.cost2 = Integer.valueOf(PackingUtils.unpackInt(stream));
                                        if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                            // originX and blendTime are unpacked as floats and
                                            // boxed with Float.valueOf.
                                            this.originX = Float.valueOf(PackingUtils.unpackFloat(stream));
                                            if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                this.blendTime = Float.valueOf(PackingUtils.unpackFloat(stream));
                                                if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                    this.count = Integer.valueOf(PackingUtils.unpackInt(stream));
                                                    if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                        this.cost = Integer.valueOf(PackingUtils.unpackInt(stream));
                                                        if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                            // active and enabled are unpacked as booleans and
                                                            // boxed with Boolean.valueOf.
                                                            this.active = Boolean.valueOf(PackingUtils.unpackBoolean(stream));
                                                            if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                this.enabled = Boolean.valueOf(PackingUtils.unpackBoolean(stream));
                                                                if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                    this.description = PackingUtils.unpackString(stream);
                                                                    if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                        this.author = PackingUtils.unpackString(stream);
                                                                        if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                            // mode keeps its default "None" unless this marker
                                                                            // is present, unlike the other strings, which
                                                                            // default to empty.
                                                                            this.mode = PackingUtils.unpackString(stream);
                                                                            if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                                // Categories count. Each Category reads its own
                                                                                // fields through readFieldsV1.
                                                                                size = PackingUtils.unpackInt(stream);
                                                                                i = 0;

                                                                                Category category;
                                                                                for(this.categories = new ArrayList(initialCapacity(size, stream)); i < size; this.categories.add(category)) {
                                                                                    category = new Category();
                                                                                    category.readFieldsV1(stream, false);
                                                                                    ++i;
                                                                                }

                                                                                if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                                    // Block map count. initialCapacity limits the
                                                                                    // preallocated size, while the loop still runs size
                                                                                    // times.
                                                                                    size = PackingUtils.unpackInt(stream);
                                                                                    // The default map is replaced before any entry is
                                                                                    // read, so a zero count leaves an empty map.
                                                                                    this.blocksByKey = new HashMap(initialCapacity(size, stream));
                                                                                    i = 0;

                                                                                    String key;
                                                                                    // The key is read before its Block. A repeated key
                                                                                    // overwrites the earlier entry, so the map can hold
                                                                                    // fewer entries than the declared count.
                                                                                    for(Block block; i < size; this.blocksByKey.put(key, block)) {
                                                                                        // Each key string comes right before its block's
                                                                                        // fields, one pair per pass.
                                                                                        key = PackingUtils.unpackString(stream);
                                                                                        block = new Block();
                                                                                        block.readFieldsV1(stream, false);
                                                                                        ++i;
                                                                                    }

                                                                                    if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                                        // A fresh Header replaces the constructor's instance
                                                                                        // only when this field's marker is present.
                                                                                        this.header = new Header();
                                                                                        // The new Header reads its own fields. false makes
                                                                                        // it check its own leading marker.
                                                                                        this.header.readFieldsV1(stream, false);
                                                                                        if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                                            // The same rule applies here: the default Appearance
                                                                                            // stays unless its marker is present.
                                                                                            this.appearance = new Appearance();
                                                                                            // appearance reads its own fields the same way, with
                                                                                            // its own marker check.
                                                                                            this.appearance.readFieldsV1(stream, false);
                                                                                            if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                                                // footer is one string behind its marker, read only
                                                                                                // when every earlier marker was 42.
                                                                                                this.footer = PackingUtils.unpackString(stream);
                                                                                                if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                                                    // Rewards count, followed by that many GetFoodPage
                                                                                                    // bodies.
                                                                                                    size = PackingUtils.unpackInt(stream);
                                                                                                    i = 0;

                                                                                                    GetFoodPage reward;
                                                                                                    // Each reward is a GetFoodPage read the same way as
                                                                                                    // the other element lists.
                                                                                                    for(this.rewards = new ArrayList(initialCapacity(size, stream)); i < size; this.rewards.add(reward)) {
                                                                                                        reward = new GetFoodPage();
                                                                                                        reward.readFieldsV1(stream, false);
                                                                                                        ++i;
                                                                                                    }

                                                                                                    if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                                                        // The innermost read. It runs only when every
                                                                                                        // earlier marker in this chain was 42.
                                                                                                        this.trailer = PackingUtils.unpackString(stream);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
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
     * Clamps the declared count to the bytes still available, so a huge count cannot preallocate
     * far beyond the remaining input. A negative count gives 0. For example, a count of 1000000
     * with 40 bytes left gives a capacity of 40. This only sizes the collection; the loop still
     * runs the declared count times.
     */
    private static int initialCapacity(int size, GruntInputStream stream) throws IOException {
        // With size 12 and 100 bytes available, min gives 12 and max keeps it, so an ordinary
        // count passes through unchanged.
        return Math.max(0, Math.min(size, stream.available()));
    }

    /**
     * Writes the grouped column format that readBody reads back. Each field begins with the byte
     * 16 from write(16). A list opens a group and writes its count before its runs, and every
     * enterGroup is closed by a matching exitGroup in nested order. Every list, nested object and
     * element must be non-null, because sizes and members are read without checks.
     */
    @Override 
    public void writeData(GruntOutputStream gruntOutputStream) throws IOException {
        // The first marker comes before the animations group is opened.
        gruntOutputStream.write(16);
        // A top-level list opens its group before its own count, and the count is the only value
        // written before the first field run. With two animations named "a" and "b", the stream
        // holds 2, then "a", "b", then both senders, then both senderNames.
        gruntOutputStream.enterGroup();
        // The count goes out first inside the group, so a reader can build that many animations
        // before any run arrives.
        PackingUtils.packInt(gruntOutputStream, this.animations.size());
        // Each run starts with its own 16 marker even when the list is empty and the run writes
        // nothing. With zero animations, the stream still carries every marker of this section.
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            PackingUtils.packString(gruntOutputStream, element.messageId);
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            PackingUtils.packString(gruntOutputStream, element.sender);
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            PackingUtils.packString(gruntOutputStream, element.senderName);
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            // gold is the one int run at animation level. readBody reads it with unpackInt at the
            // same position.
            PackingUtils.packInt(gruntOutputStream, element.gold);
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            PackingUtils.packString(gruntOutputStream, element.body);
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            // date must be set on every animation, because getTime() is called on it with no
            // null check. The value written is milliseconds since the epoch, as a long.
            PackingUtils.packLong(gruntOutputStream, element.date.getTime());
        }
        gruntOutputStream.write(16);
        // Nested lists are flattened. First comes one count per parent, then each field run covers
        // all children of all parents, in parent order. Two animations with 3 and 1 actions write
        // 3, 1, then four actionType strings, then four targetName strings, and so on. The counts
        // are the only thing that lets a reader split each run back per parent.
        gruntOutputStream.enterGroup();
        // Action counts are written per animation before any action field, so an animation with no
        // actions still contributes a 0 here.
        for (Animation2 element : this.animations) {
            PackingUtils.packInt(gruntOutputStream, element.actions.size());
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.actionType);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.targetName);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packInt(gruntOutputStream, entry.actionId);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packBoolean(gruntOutputStream, entry.confirmed);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.payload);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.reason);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.note);
            }
        }
        // Closes only the actions group. The enclosing animations group stays open until after the
        // layers section.
        gruntOutputStream.exitGroup();
        // The layers field marker is written at animations-group level, after the actions group
        // has closed.
        gruntOutputStream.write(16);
        // This DisplayLayer layout is repeated for animations, bones, categories, creation types,
        // blocks, header and appearance bones, and rewards. A change to how a layer is written has
        // to be made in every copy, or the copies stop sharing one layout.
        gruntOutputStream.enterGroup();
        for (Animation2 element : this.animations) {
            // One layer count per animation, taken from its items list.
            PackingUtils.packInt(gruntOutputStream, element.items.size());
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : element.items) {
                PackingUtils.packString(gruntOutputStream, entry.name);
            }
        }
        gruntOutputStream.write(16);
        // Points sit one level deeper. There is one count per layer across all animations, then
        // latitudes, longitudes and map names, each as one run over every point. Layers of
        // sizes 2 and 0 under one animation and 1 under another write counts 2, 0, 1, followed by
        // runs of three values each.
        gruntOutputStream.enterGroup();
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : element.items) {
                PackingUtils.packInt(gruntOutputStream, entry.points.size());
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : element.items) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : element.items) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : element.items) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        // The points group closes here. The remaining layer fields (visibleSegments, color,
        // styleIndex, hasFlag, touchable) are then written at layer level, still inside the layers
        // group.
        gruntOutputStream.exitGroup();
        // visibleSegments break the column pattern. Each layer writes its own count followed directly by its
        // values, with no separate count pass and no group of its own. Layers with flags [true,
        // false] and [] write 2, true, false, 0.
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : element.items) {
                PackingUtils.packInt(gruntOutputStream, entry.visibleSegments.size());
                for (Boolean flag : entry.visibleSegments) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : element.items) {
                // color and styleIndex are int runs, and hasFlag and touchable boolean runs, each
                // written once per layer across all animations.
                PackingUtils.packInt(gruntOutputStream, entry.color);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : element.items) {
                PackingUtils.packInt(gruntOutputStream, entry.styleIndex);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : element.items) {
                PackingUtils.packBoolean(gruntOutputStream, entry.hasFlag);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : element.items) {
                PackingUtils.packBoolean(gruntOutputStream, entry.touchable);
            }
        }
        // Two closes in a row. The first ends the layers group opened above, and the second ends
        // the animations group opened at the top. Dropping either leaves every later group nested
        // one level too deep.
        gruntOutputStream.exitGroup();
        gruntOutputStream.exitGroup();
        // Bones marker, written after both animation groups have closed, so it sits at top level.
        gruntOutputStream.write(16);
        // The bones group opens before the bone count, in the same order used for animations.
        gruntOutputStream.enterGroup();
        // This bone layout is repeated for header.items and appearance.items, and all three copies
        // write the same fields in the same order. Bones written here carry their own layers and
        // actions, so one bone list can contribute several nested groups.
        PackingUtils.packInt(gruntOutputStream, this.bones.size());
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packString(gruntOutputStream, element.elementId);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packString(gruntOutputStream, element.name);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.maxHp);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.currentHp);
        }
        gruntOutputStream.write(16);
        // An embedded single object such as location opens a group and puts a marker before each
        // of its fields, with no count. A list instead writes its count directly after enterGroup.
        // Every bone's location must be non-null, since it is dereferenced for each of its fields.
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packFloat(gruntOutputStream, element.location.latitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packFloat(gruntOutputStream, element.location.longitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packString(gruntOutputStream, element.location.mapName);
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packString(gruntOutputStream, element.label);
        }
        gruntOutputStream.write(16);
        // Bone layers group: counts per bone, then names, then the nested points group.
        gruntOutputStream.enterGroup();
        for (Bone element : this.bones) {
            // A bone with no layers contributes a 0 count and nothing to any layer run.
            PackingUtils.packInt(gruntOutputStream, element.layers.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packString(gruntOutputStream, entry.name);
            }
        }
        gruntOutputStream.write(16);
        // Points group for bone layers: counts per layer first, then three value runs.
        gruntOutputStream.enterGroup();
        for (Bone element : this.bones) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.points.size());
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        // Same inline per-layer flag layout as for animation layers: a count immediately followed
        // by that layer's values.
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.visibleSegments.size());
                for (Boolean flag : entry.visibleSegments) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.color);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.styleIndex);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.hasFlag);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.touchable);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // Bone actions group, written after the layers group has closed: one count per bone, then
        // seven runs.
        gruntOutputStream.enterGroup();
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.actions.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.actionType);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.targetName);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packInt(gruntOutputStream, entry.actionId);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packBoolean(gruntOutputStream, entry.confirmed);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.payload);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.reason);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.note);
            }
        }
        // Closes the bone actions group, so the three remaining bone ints are written at
        // bones-group level.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.moveSpeed);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.baseScale);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.timerRemaining);
        }
        // Closes the bones group. moveSpeed, baseScale and timerRemaining are written inside it, after the
        // actions group has closed.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // The hints group opens right after the bones group has closed.
        gruntOutputStream.enterGroup();
        // hints writes its count, then a resourceName run and an amount run.
        PackingUtils.packInt(gruntOutputStream, this.hints.size());
        gruntOutputStream.write(16);
        for (ResourceCostMessage element : this.hints) {
            PackingUtils.packString(gruntOutputStream, element.resourceName);
        }
        gruntOutputStream.write(16);
        for (ResourceCostMessage element : this.hints) {
            PackingUtils.packInt(gruntOutputStream, element.amount);
        }
        // Closes the hints group before the first top-level scalar.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // The scalar fields are written one after another, each behind its own marker and outside
        // any group.
        PackingUtils.packString(gruntOutputStream, this.title);
        gruntOutputStream.write(16);
        // level through cost are written in the same order that readBody and writeDataV1 use.
        // Swapping two of these writes would exchange the values a reader receives, with nothing
        // on the wire to show it.
        PackingUtils.packInt(gruntOutputStream, this.level);
        gruntOutputStream.write(16);
        PackingUtils.packInt(gruntOutputStream, this.maxLevel);
        gruntOutputStream.write(16);
        PackingUtils.packInt(gruntOutputStream, this.experience);
        gruntOutputStream.write(16);
        PackingUtils.packInt(gruntOutputStream, this.cost2);
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.originX);
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.blendTime);
        gruntOutputStream.write(16);
        PackingUtils.packInt(gruntOutputStream, this.count);
        gruntOutputStream.write(16);
        PackingUtils.packInt(gruntOutputStream, this.cost);
        gruntOutputStream.write(16);
        // active and enabled are written with packBoolean, matching unpackBoolean on the reading
        // side.
        PackingUtils.packBoolean(gruntOutputStream, this.active);
        gruntOutputStream.write(16);
        PackingUtils.packBoolean(gruntOutputStream, this.enabled);
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.description);
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.author);
        gruntOutputStream.write(16);
        // mode is the last top-level scalar before the categories group.
        PackingUtils.packString(gruntOutputStream, this.mode);
        gruntOutputStream.write(16);
        // Categories group, with the count as the first value inside it.
        gruntOutputStream.enterGroup();
        PackingUtils.packInt(gruntOutputStream, this.categories.size());
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            PackingUtils.packString(gruntOutputStream, element.title);
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            PackingUtils.packString(gruntOutputStream, element.name);
        }
        gruntOutputStream.write(16);
        // Category icon group: counts per category, then layer names and the points group.
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            PackingUtils.packInt(gruntOutputStream, element.icon.size());
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : element.icon) {
                PackingUtils.packString(gruntOutputStream, entry.name);
            }
        }
        gruntOutputStream.write(16);
        // Points group for category icon layers, with counts per layer and then three runs.
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            for (DisplayLayer entry : element.icon) {
                PackingUtils.packInt(gruntOutputStream, entry.points.size());
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : element.icon) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : element.icon) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : element.icon) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        // Per-layer count followed directly by that layer's flags, as for every other layer list
        // in this method.
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : element.icon) {
                PackingUtils.packInt(gruntOutputStream, entry.visibleSegments.size());
                for (Boolean flag : entry.visibleSegments) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : element.icon) {
                PackingUtils.packInt(gruntOutputStream, entry.color);
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : element.icon) {
                PackingUtils.packInt(gruntOutputStream, entry.styleIndex);
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : element.icon) {
                PackingUtils.packBoolean(gruntOutputStream, entry.hasFlag);
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : element.icon) {
                PackingUtils.packBoolean(gruntOutputStream, entry.touchable);
            }
        }
        // Closes the icon group, so helpKey, needsCount and hidden are written at category level.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            PackingUtils.packString(gruntOutputStream, element.helpKey);
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            // needsCount and hidden are boolean runs, one value per category.
            PackingUtils.packBoolean(gruntOutputStream, element.needsCount);
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            PackingUtils.packBoolean(gruntOutputStream, element.hidden);
        }
        // Creation types nest a further level. Their layers' points sit four loops deep, and
        // each run still covers every creation type of every category, in that order.
        gruntOutputStream.write(16);
        // creationTypes group, with one count per category.
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            PackingUtils.packInt(gruntOutputStream, element.creationTypes.size());
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                PackingUtils.packString(gruntOutputStream, entry.channelTopic);
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                PackingUtils.packString(gruntOutputStream, entry.title);
            }
        }
        gruntOutputStream.write(16);
        // Creation type layers group: one layer count per creation type, flattened across
        // categories.
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                PackingUtils.packInt(gruntOutputStream, entry.layers.size());
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (DisplayLayer entry2 : entry.layers) {
                    PackingUtils.packString(gruntOutputStream, entry2.name);
                }
            }
        }
        gruntOutputStream.write(16);
        // One point count per layer per creation type per category, flattened in that order. A
        // category with creation types holding 1 and 2 layers contributes three counts here.
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (DisplayLayer entry2 : entry.layers) {
                    PackingUtils.packInt(gruntOutputStream, entry2.points.size());
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (DisplayLayer entry2 : entry.layers) {
                    for (LocationMessage entry3 : entry2.points) {
                        PackingUtils.packFloat(gruntOutputStream, entry3.latitude);
                    }
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (DisplayLayer entry2 : entry.layers) {
                    for (LocationMessage entry3 : entry2.points) {
                        PackingUtils.packFloat(gruntOutputStream, entry3.longitude);
                    }
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (DisplayLayer entry2 : entry.layers) {
                    for (LocationMessage entry3 : entry2.points) {
                        PackingUtils.packString(gruntOutputStream, entry3.mapName);
                    }
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // Inline flag counts again, now one per layer per creation type per category.
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (DisplayLayer entry2 : entry.layers) {
                    PackingUtils.packInt(gruntOutputStream, entry2.visibleSegments.size());
                    for (Boolean flag : entry2.visibleSegments) {
                        PackingUtils.packBoolean(gruntOutputStream, flag);
                    }
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (DisplayLayer entry2 : entry.layers) {
                    PackingUtils.packInt(gruntOutputStream, entry2.color);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (DisplayLayer entry2 : entry.layers) {
                    PackingUtils.packInt(gruntOutputStream, entry2.styleIndex);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (DisplayLayer entry2 : entry.layers) {
                    PackingUtils.packBoolean(gruntOutputStream, entry2.hasFlag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (DisplayLayer entry2 : entry.layers) {
                    PackingUtils.packBoolean(gruntOutputStream, entry2.touchable);
                }
            }
        }
        // Closes the creation type layers group before costs.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // The costs group opens only after the creation type layers group has closed, so layers
        // and costs are sibling groups under creationTypes.
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                // One cost count per creation type. A type with no costs writes 0.
                PackingUtils.packInt(gruntOutputStream, entry.costs.size());
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (ResourceCostMessage entry2 : entry.costs) {
                    PackingUtils.packString(gruntOutputStream, entry2.resourceName);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                for (ResourceCostMessage entry2 : entry.costs) {
                    PackingUtils.packInt(gruntOutputStream, entry2.amount);
                }
            }
        }
        // Closes the costs group opened above.
        gruntOutputStream.exitGroup();
        // helpText is written after the costs group closes, while the creationTypes group is still
        // open.
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : element.creationTypes) {
                PackingUtils.packString(gruntOutputStream, entry.helpText);
            }
        }
        // Closes creationTypes first, then categories. The order mirrors the two enterGroup calls
        // that opened them.
        gruntOutputStream.exitGroup();
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // The map count is written before any group is opened, and the keys follow it with no
        // marker of their own. Lists differ: their count sits inside their group, right after
        // enterGroup.
        PackingUtils.packInt(gruntOutputStream, this.blocksByKey.size());
        // Keys are recorded in the order written so the entry data below follows the same order.
        Map<Map<String, Block>, List<String>> mapAndKeys = new HashMap();
        // The outer map is keyed by blocksByKey itself and holds this one entry. Its list collects
        // keys in write order.
        mapAndKeys.put(this.blocksByKey, new ArrayList());
        // Keys come from a single keySet pass. Every later run uses the recorded list rather than
        // iterating the map again.
        for (String key : this.blocksByKey.keySet()) {
            PackingUtils.packString(gruntOutputStream, key);
            // Each key is appended right after it is written, so the list order equals the wire
            // order of the keys.
            mapAndKeys.get(this.blocksByKey).add(key);
        }
        // The blocks group opens after the keys, so it contains only the per-block fields, in
        // recorded key order.
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        // blocksByKey must not change while this method runs. Every later run looks values up by
        // the recorded keys, so the map must still hold them. Every value must be non-null,
        // because label and iconData are read from it without a check.
        List<String> mapKeys = mapAndKeys.get(this.blocksByKey);
        for (String key : mapKeys) {
            // Label run in recorded key order. With keys written as "b" then "a", the labels go
            // out as b's then a's, which matches readBody's pairing by position.
            PackingUtils.packString(gruntOutputStream, this.blocksByKey.get(key).label);
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (String key : mapKeys) {
            // Icon layer counts per block, in recorded key order, opening the block icon layout.
            PackingUtils.packInt(gruntOutputStream, this.blocksByKey.get(key).iconData.size());
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : this.blocksByKey.get(key).iconData) {
                PackingUtils.packString(gruntOutputStream, entry.name);
            }
        }
        gruntOutputStream.write(16);
        // Points group for block icon layers: counts per layer, then three runs.
        gruntOutputStream.enterGroup();
        for (String key : mapKeys) {
            for (DisplayLayer entry : this.blocksByKey.get(key).iconData) {
                PackingUtils.packInt(gruntOutputStream, entry.points.size());
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : this.blocksByKey.get(key).iconData) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : this.blocksByKey.get(key).iconData) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : this.blocksByKey.get(key).iconData) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : this.blocksByKey.get(key).iconData) {
                PackingUtils.packInt(gruntOutputStream, entry.visibleSegments.size());
                for (Boolean flag : entry.visibleSegments) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : this.blocksByKey.get(key).iconData) {
                PackingUtils.packInt(gruntOutputStream, entry.color);
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : this.blocksByKey.get(key).iconData) {
                PackingUtils.packInt(gruntOutputStream, entry.styleIndex);
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : this.blocksByKey.get(key).iconData) {
                PackingUtils.packBoolean(gruntOutputStream, entry.hasFlag);
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : this.blocksByKey.get(key).iconData) {
                PackingUtils.packBoolean(gruntOutputStream, entry.touchable);
            }
        }
        // Closes the blocks' layers group, then the blocks group.
        gruntOutputStream.exitGroup();
        gruntOutputStream.exitGroup();
        // header is an embedded object: a group with a marker before each member. Its first member
        // is its items list, which has a nested group of its own.
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        // The items count is the first value in the inner group, and readBody builds that many
        // Bone objects from it.
        PackingUtils.packInt(gruntOutputStream, this.header.items.size());
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packString(gruntOutputStream, element.elementId);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packString(gruntOutputStream, element.name);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packInt(gruntOutputStream, element.maxHp);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packInt(gruntOutputStream, element.currentHp);
        }
        gruntOutputStream.write(16);
        // Header item locations use the same embedded location layout as top-level bones, so every
        // item needs a non-null location.
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packFloat(gruntOutputStream, element.location.latitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packFloat(gruntOutputStream, element.location.longitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packString(gruntOutputStream, element.location.mapName);
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packString(gruntOutputStream, element.label);
        }
        gruntOutputStream.write(16);
        // Header item layers group, with one layer count per item.
        gruntOutputStream.enterGroup();
        for (Bone element : this.header.items) {
            PackingUtils.packInt(gruntOutputStream, element.layers.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packString(gruntOutputStream, entry.name);
            }
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : this.header.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.points.size());
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.visibleSegments.size());
                for (Boolean flag : entry.visibleSegments) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.color);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.styleIndex);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.hasFlag);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.touchable);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // Header item actions group, written after the layers group has closed.
        gruntOutputStream.enterGroup();
        for (Bone element : this.header.items) {
            PackingUtils.packInt(gruntOutputStream, element.actions.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.actionType);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.targetName);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packInt(gruntOutputStream, entry.actionId);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packBoolean(gruntOutputStream, entry.confirmed);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.payload);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.reason);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.note);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packInt(gruntOutputStream, element.moveSpeed);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packInt(gruntOutputStream, element.baseScale);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.header.items) {
            PackingUtils.packInt(gruntOutputStream, element.timerRemaining);
        }
        // Closes the header items group, and origin comes next at header level.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // The origin group sits directly inside the header group, after the items group has
        // closed.
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        // origin and center are each an embedded group of latitude, longitude and mapName, the
        // same shape as a bone location. Both must be non-null.
        PackingUtils.packFloat(gruntOutputStream, this.header.origin.latitude);
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.origin.longitude);
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.header.origin.mapName);
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // center follows origin inside the header group.
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.center.latitude);
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.center.longitude);
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.header.center.mapName);
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // A null shape is written as -1, otherwise as its ordinal. Reordering or inserting
        // constants in its enum changes the number written for existing values.
        PackingUtils.packInt(gruntOutputStream, this.header.shape == null ? -1 : this.header.shape.ordinal());
        gruntOutputStream.write(16);
        // radius, width and height are floats written after shape and before the header group
        // closes.
        PackingUtils.packFloat(gruntOutputStream, this.header.radius);
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.width);
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.height);
        // Closes the header group opened before its items. radius, width and height are the
        // last members inside it.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // appearance repeats the header's opening pattern: a group, then a marker and a nested
        // group for its items. No other appearance members follow the items.
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        // Appearance items count, the first value in the inner items group.
        PackingUtils.packInt(gruntOutputStream, this.appearance.items.size());
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packString(gruntOutputStream, element.elementId);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packString(gruntOutputStream, element.name);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packInt(gruntOutputStream, element.maxHp);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packInt(gruntOutputStream, element.currentHp);
        }
        gruntOutputStream.write(16);
        // Appearance item locations, each an embedded group of three marked fields.
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packFloat(gruntOutputStream, element.location.latitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packFloat(gruntOutputStream, element.location.longitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packString(gruntOutputStream, element.location.mapName);
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packString(gruntOutputStream, element.label);
        }
        gruntOutputStream.write(16);
        // Appearance item layers group, with one layer count per item.
        gruntOutputStream.enterGroup();
        for (Bone element : this.appearance.items) {
            PackingUtils.packInt(gruntOutputStream, element.layers.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packString(gruntOutputStream, entry.name);
            }
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : this.appearance.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.points.size());
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.visibleSegments.size());
                for (Boolean flag : entry.visibleSegments) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.color);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.styleIndex);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.hasFlag);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.touchable);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // Appearance item actions group, written after the layers group has closed.
        gruntOutputStream.enterGroup();
        for (Bone element : this.appearance.items) {
            PackingUtils.packInt(gruntOutputStream, element.actions.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.actionType);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.targetName);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packInt(gruntOutputStream, entry.actionId);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packBoolean(gruntOutputStream, entry.confirmed);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.payload);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.reason);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            for (ActionMessage entry : element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.note);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packInt(gruntOutputStream, element.moveSpeed);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packInt(gruntOutputStream, element.baseScale);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.appearance.items) {
            PackingUtils.packInt(gruntOutputStream, element.timerRemaining);
        }
        // Closes the appearance items group, then the appearance group.
        gruntOutputStream.exitGroup();
        gruntOutputStream.exitGroup();
        // footer sits between appearance and rewards, outside any group.
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.footer);
        gruntOutputStream.write(16);
        // rewards writes three string runs, then the shared layer layout, all inside one group.
        gruntOutputStream.enterGroup();
        // Rewards count, the first value inside the rewards group.
        PackingUtils.packInt(gruntOutputStream, this.rewards.size());
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            // displayName, optionId and subText are string runs, one value per reward each.
            PackingUtils.packString(gruntOutputStream, element.displayName);
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            PackingUtils.packString(gruntOutputStream, element.optionId);
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            PackingUtils.packString(gruntOutputStream, element.subText);
        }
        gruntOutputStream.write(16);
        // Reward layers group, with one layer count per reward.
        gruntOutputStream.enterGroup();
        for (GetFoodPage element : this.rewards) {
            PackingUtils.packInt(gruntOutputStream, element.layers.size());
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packString(gruntOutputStream, entry.name);
            }
        }
        gruntOutputStream.write(16);
        // Points group for reward layers: counts per layer, then three runs.
        gruntOutputStream.enterGroup();
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.points.size());
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : element.layers) {
                for (LocationMessage entry2 : entry.points) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.visibleSegments.size());
                for (Boolean flag : entry.visibleSegments) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.color);
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.styleIndex);
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.hasFlag);
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.touchable);
            }
        }
        gruntOutputStream.exitGroup();
        // Closes the rewards' layers group, then the rewards group.
        gruntOutputStream.exitGroup();
        // The trailer marker is written after both reward groups have closed, at top level.
        gruntOutputStream.write(16);
        // trailer is the last value written. No group close or further marker follows it.
        PackingUtils.packString(gruntOutputStream, this.trailer);
    }

    // Writes every field in version 1 wire format, each preceded by the marker value 42.
    @Override
    public void writeDataV1(GruntOutputStream output) throws IOException {
        // The sequence of writes below is the wire layout. Reordering, adding or removing a field
        // changes the format the reading side must match.
        PackingUtils.packInt(output, 42);
        // Each list is written as its size, then its elements, with no marker between elements. An
        // empty list writes only the 0 count.
        PackingUtils.packInt(output, this.animations.size());
        // Each animation writes its own body through writeDataV1. readBodyV1 reads each one back
        // with readFieldsV1.
        for (Animation2 animations : this.animations) {
            animations.writeDataV1(output);
        }
        // The bones marker follows the last animation directly.
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.bones.size());
        for (Bone bones : this.bones) {
            bones.writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
        // Hints count, followed by each ResourceCostMessage body.
        PackingUtils.packInt(output, this.hints.size());
        for (ResourceCostMessage hints : this.hints) {
            hints.writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
        // Each scalar is a packed 42 followed by its value, matching the chain of checks in
        // readBodyV1.
        PackingUtils.packString(output, this.title);
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.level);
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.maxLevel);
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.experience);
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.cost2);
        PackingUtils.packInt(output, 42);
        PackingUtils.packFloat(output, this.originX);
        PackingUtils.packInt(output, 42);
        PackingUtils.packFloat(output, this.blendTime);
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.count);
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.cost);
        PackingUtils.packInt(output, 42);
        PackingUtils.packBoolean(output, this.active);
        PackingUtils.packInt(output, 42);
        PackingUtils.packBoolean(output, this.enabled);
        PackingUtils.packInt(output, 42);
        PackingUtils.packString(output, this.description);
        PackingUtils.packInt(output, 42);
        PackingUtils.packString(output, this.author);
        PackingUtils.packInt(output, 42);
        PackingUtils.packString(output, this.mode);
        PackingUtils.packInt(output, 42);
        // Categories count, followed by each Category body.
        PackingUtils.packInt(output, this.categories.size());
        for (Category categories : this.categories) {
            categories.writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
        // Count of map entries, written before the first key.
        PackingUtils.packInt(output, this.blocksByKey.size());
        // HashMap iteration order is unspecified, so entries can appear on the wire in any order.
        // Each entry is written as its key string followed by its block.
        for (Map.Entry<String, Block> blocksByKey : this.blocksByKey.entrySet()) {
            PackingUtils.packString(output, blocksByKey.getKey());
            // A null value makes this call throw NullPointerException, because writeDataV1 is
            // called on it directly.
            blocksByKey.getValue().writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
        // Nested objects are written inline with no size prefix.
        this.header.writeDataV1(output);
        PackingUtils.packInt(output, 42);
        // appearance is written inline after its marker. readBodyV1 replaces the default
        // Appearance only when it finds this marker.
        this.appearance.writeDataV1(output);
        PackingUtils.packInt(output, 42);
        PackingUtils.packString(output, this.footer);
        PackingUtils.packInt(output, 42);
        // Rewards count, followed by each GetFoodPage body.
        PackingUtils.packInt(output, this.rewards.size());
        for (GetFoodPage rewards : this.rewards) {
            rewards.writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
        // trailer is the last value, after its own 42 marker.
        PackingUtils.packString(output, this.trailer);
    }
}
