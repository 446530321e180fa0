/*
 * Encodes and decodes a list of purchase items, each with nested display layers and points, in two
 * layouts. The constructor checks the first body byte and sends the stream to parseDataV1, where
 * each item decodes itself in turn, or to parseData, which rebuilds the nested lists column by
 * column. writeDataV1 and writeData are the matching encoders. In the grouped layout the byte 16
 * comes before every column, and enterGroup/exitGroup calls nest three deep (items, layers,
 * points) in the same order on both sides. readLength checks every list count before a list is
 * allocated.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Message holding a list of InAppPurchaseItem. Each item holds DisplayLayer entries, and each
 * layer holds LocationMessage points plus a list of Boolean visibleSegments. The grouped layout is
 * column-wise: one field is written for every element before the next field starts, and nested
 * lists sit inside their own groups.
 */
public class InAppPurchaseItemsMessage extends GruntMessage {
    /**
     * A raw list of InAppPurchaseItem. Both writers cast each element, so an element of any other
     * type throws ClassCastException. Parsing replaces the list with a new one sized to the count
     * it reads.
     */
    public List items = new ArrayList(0);
    
    private static final String messageName = "InAppPurchaseItems1";
    public InAppPurchaseItemsMessage() {
        super(messageName);
    }
    
    public InAppPurchaseItemsMessage(GruntInputStream in)
            throws IOException {
        super(messageName, in);
        
        // An empty body counts as V1 and leaves items as the empty list.
        if (in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        }
        else {
            // 0x2a followed by three zero bytes marks the V1 format, 0x2b the grouped format
            int ver = in.read();
            if (ver == 0x2a) {
                // && stops reading at the first non-zero byte. In that case neither parser runs
                // and items stays empty.
                if (in.read() == 0x00 && in.read() == 0x00 && in.read() == 0x00) {
                    this.setVersion(GruntVersion.V1);
                    // Passing true skips parseDataV1's own 42 check, because the four-byte prefix
                    // has already been consumed.
                    this.parseDataV1(in, true);
                }
            }
            else if (ver == 0x2b) {
                // 0x2b streams go to the column parser, which expects the marker-prefixed columns
                // that writeData writes.
                this.parseData(in);
            }
            else {
                // Any other first byte ends construction with an unchecked exception rather than
                // an IOException.
                throw new RuntimeException("Incompatable grunt version '" + ver + "'");
            }
        }
    }

    /**
     * Reads the columns in exactly the order writeData writes them: sku, title, description, then
     * the layers group (counts, name, the points group, visibleSegments, color, styleIndex,
     * hasFlag, touchable). Reordering either side misaligns every later field.
     */
    protected void parseData(GruntInputStream in) throws IOException {        
        // No bytes after the version byte means items stays the empty list.
        if (in.available() == 0) {
            return;
        }   
        
        // The outer field has no RETURN case, so any result other than READ skips the whole
        // structure and items stays empty.
        readables: switch (shouldReadNext(16, in)) {
        case READ:
            // Opens the items group, mirroring writeData's outermost enterGroup. The exitGroup at
            // the end of this READ case closes it.
            in.enterGroup();
            // The count comes first so that empty item objects exist before any column is read.
            // Each later column then fills one field across these objects in list order.
            int itemsLength = readLength(in);
            this.items = new ArrayList(itemsLength);
            for (int i = 0; i < itemsLength; i++) {
                InAppPurchaseItem obj = new InAppPurchaseItem();
                this.items.add(obj);
            }
                        
            // A column is read only if bytes remain, so a shorter stream leaves the later fields
            // unread. A RETURN result ends parseData at once.
            if (in.available() != 0) {
                readables2: switch (shouldReadNext(16, in)) {
                case READ:            
                    for (Iterator it = this.items.iterator(); it.hasNext();) {            
                        InAppPurchaseItem item = (InAppPurchaseItem) it.next();
                        // One string per item, in list order. The count read above decides how
                        // many strings belong to this column.
                        item.sku = PackingUtils.unpackString(in);
                    }
                    break readables2;   
                case RETURN:
                    return;
                default:
                    break readables2;
                }
            }
                
            if (in.available() != 0) {
                readables2: switch (shouldReadNext(16, in)) {
                case READ:            
                    for (Iterator it = this.items.iterator(); it.hasNext();) {            
                        InAppPurchaseItem item = (InAppPurchaseItem) it.next();
                        item.title = PackingUtils.unpackString(in);
                    }
                    break readables2;   
                case RETURN:
                    return;
                default:
                    break readables2;
                }
            }
                
            if (in.available() != 0) {
                readables2: switch (shouldReadNext(16, in)) {
                case READ:            
                    for (Iterator it = this.items.iterator(); it.hasNext();) {            
                        InAppPurchaseItem item = (InAppPurchaseItem) it.next();
                        item.description = PackingUtils.unpackString(in);
                    }
                    break readables2;   
                case RETURN:
                    return;
                default:
                    break readables2;
                }
            }
                
            // The layers field is itself a group: the layer count of every item comes first, then
            // one column for each layer field.
            if (in.available() != 0) {
                readables2: switch (shouldReadNext(16, in)) {
                case READ:            
                    // Pairs with the enterGroup that writeData calls right after the layers
                    // marker, so the marker sits outside the group on both sides.
                    in.enterGroup();
                    for (Iterator it = this.items.iterator(); it.hasNext();) {
                        InAppPurchaseItem item = (InAppPurchaseItem)it.next();
                        // Example: two items with 1 and 2 layers give the counts 1 and 2 here.
                        // Every later layer column then holds 3 values, the first item's layer
                        // first.
                        int layersLength = readLength(in);
                        item.layers = new ArrayList(layersLength);
                        for (int i = 0; i < layersLength; i++) {
                            DisplayLayer obj = new DisplayLayer();
                            item.layers.add(obj);
                        }
                    }
                                
                    if (in.available() != 0) {
                        readables3: switch (shouldReadNext(16, in)) {
                        case READ:            
                            // Walks items, then their layers, so the name column is read as one
                            // flat run of strings in the same order writeData wrote it.
                            for (Iterator it = this.items.iterator(); it.hasNext();) {
                                InAppPurchaseItem item = (InAppPurchaseItem)it.next();
                                for (Iterator it2 = item.layers.iterator(); it2.hasNext();) {            
                                    DisplayLayer layer = (DisplayLayer) it2.next();
                                    layer.name = PackingUtils.unpackString(in);
                                }
                            }
                            break readables3;   
                        case RETURN:
                            return;
                        default:
                            break readables3;
                        }
                    }
                        
                    if (in.available() != 0) {
                        readables3: switch (shouldReadNext(16, in)) {
                        case READ:            
                            // The points group nests the same way: every layer's location
                            // count, then latitude, longitude and mapName, each as one column
                            // across all points of all layers.
                            in.enterGroup();
                            // Uses the same item-then-layer order as writeData, so each location
                            // count lands on the right layer.
                            for (Iterator it = this.items.iterator(); it.hasNext();) {
                                InAppPurchaseItem item = (InAppPurchaseItem)it.next();
                                for (Iterator it2 = item.layers.iterator(); it2.hasNext();) {
                                    DisplayLayer layer = (DisplayLayer)it2.next();
                                    // Each count passes through readLength, which checks it
                                    // against the bytes still available.
                                    int locationsLength = readLength(in);
                                    layer.points = new ArrayList(locationsLength);
                                    for (int i = 0; i < locationsLength; i++) {
                                        LocationMessage obj = new LocationMessage();
                                        layer.points.add(obj);
                                    }
                                }
                            }
                                        
                            if (in.available() != 0) {
                                readables4: switch (shouldReadNext(16, in)) {
                                case READ:            
                                    // Three nested loops walk items, layers and points. The number
                                    // of floats read equals the sum of all the location counts
                                    // read above.
                                    for (Iterator it = this.items.iterator(); it.hasNext();) {
                                        InAppPurchaseItem item = (InAppPurchaseItem)it.next();
                                        for (Iterator it2 = item.layers.iterator(); it2.hasNext();) {
                                            DisplayLayer layer = (DisplayLayer)it2.next();
                                            for (Iterator it3 = layer.points.iterator(); it3.hasNext();) {            
                                                LocationMessage location = (LocationMessage) it3.next();
                                                location.latitude = PackingUtils.unpackFloat(in);
                                            }
                                        }
                                    }
                                    break readables4;   
                                case RETURN:
                                    return;
                                default:
                                    break readables4;
                                }
                            }
                                
                            if (in.available() != 0) {
                                readables4: switch (shouldReadNext(16, in)) {
                                case READ:            
                                    for (Iterator it = this.items.iterator(); it.hasNext();) {
                                        InAppPurchaseItem item = (InAppPurchaseItem)it.next();
                                        for (Iterator it2 = item.layers.iterator(); it2.hasNext();) {
                                            DisplayLayer layer = (DisplayLayer)it2.next();
                                            for (Iterator it3 = layer.points.iterator(); it3.hasNext();) {            
                                                LocationMessage location = (LocationMessage) it3.next();
                                                location.longitude = PackingUtils.unpackFloat(in);
                                            }
                                        }
                                    }
                                    break readables4;   
                                case RETURN:
                                    return;
                                default:
                                    break readables4;
                                }
                            }
                                
                            // mapName is the last points column. The points group is closed after
                            // it.
                            if (in.available() != 0) {
                                readables4: switch (shouldReadNext(16, in)) {
                                case READ:            
                                    for (Iterator it = this.items.iterator(); it.hasNext();) {
                                        InAppPurchaseItem item = (InAppPurchaseItem)it.next();
                                        for (Iterator it2 = item.layers.iterator(); it2.hasNext();) {
                                            DisplayLayer layer = (DisplayLayer)it2.next();
                                            for (Iterator it3 = layer.points.iterator(); it3.hasNext();) {            
                                                LocationMessage location = (LocationMessage) it3.next();
                                                location.mapName = PackingUtils.unpackString(in);
                                            }
                                        }
                                    }
                                    break readables4;   
                                case RETURN:
                                    return;
                                default:
                                    break readables4;
                                }
                            }
                            // Closes the points group, matching the exitGroup writeData emits
                            // after the mapName column and before visibleSegments.
                            in.exitGroup();
                            break readables3;
                        case RETURN:
                            return;
                        default:
                            break readables3;
                        }
                    }
                        
                    if (in.available() != 0) {
                        readables3: switch (shouldReadNext(16, in)) {
                        case READ:            
                            // Unlike layers and points, visibleSegments are stored inline: each layer's
                            // count is followed straight away by its booleans, with no separate
                            // count column.
                            for (Iterator it = this.items.iterator(); it.hasNext();) {
                                InAppPurchaseItem item = (InAppPurchaseItem)it.next();
                                for (Iterator it2 = item.layers.iterator(); it2.hasNext();) {
                                    DisplayLayer layer = (DisplayLayer)it2.next();
                                    // The count is read inside the loop because each layer's count
                                    // sits directly before its own booleans, as writeData emits
                                    // them.
                                    int flagsLength = readLength(in);
                                    layer.visibleSegments = new ArrayList(flagsLength);
                                    for (int i = 0; i < flagsLength; i++) {
                                        // Example: two layers with 2 and 0 segments are read as
                                        // count 2, two booleans, then count 0.
                                        Boolean obj = PackingUtils.unpackBoolean(in);
                                        layer.visibleSegments.add(obj);
                                    }
                                }
                            }
                            break readables3;   
                        case RETURN:
                            return;
                        default:
                            break readables3;
                        }
                    }
                        
                    if (in.available() != 0) {
                        readables3: switch (shouldReadNext(16, in)) {
                        case READ:            
                            // color, styleIndex, hasFlag and touchable each hold one value per
                            // layer across all items, in the same flattened order as name.
                            for (Iterator it = this.items.iterator(); it.hasNext();) {            
                                InAppPurchaseItem item = (InAppPurchaseItem) it.next();
                                for (Iterator it2 = item.layers.iterator(); it2.hasNext();) {            
                                    DisplayLayer identifier2 = (DisplayLayer) it2.next();
                                    identifier2.color = PackingUtils.unpackInt(in);
                                }
                            }
                            break readables3;   
                        case RETURN:
                            return;
                        default:
                            break readables3;
                        }
                    }
                        
                    if (in.available() != 0) {
                        readables3: switch (shouldReadNext(16, in)) {
                        case READ:            
                            for (Iterator it = this.items.iterator(); it.hasNext();) {            
                                InAppPurchaseItem item = (InAppPurchaseItem) it.next();
                                for (Iterator it2 = item.layers.iterator(); it2.hasNext();) {            
                                    DisplayLayer identifier2 = (DisplayLayer) it2.next();
                                    identifier2.styleIndex = PackingUtils.unpackInt(in);
                                }
                            }
                            break readables3;   
                        case RETURN:
                            return;
                        default:
                            break readables3;
                        }
                    }
                        
                    if (in.available() != 0) {
                        readables3: switch (shouldReadNext(16, in)) {
                        case READ:            
                            for (Iterator it = this.items.iterator(); it.hasNext();) {            
                                InAppPurchaseItem item = (InAppPurchaseItem) it.next();
                                for (Iterator it2 = item.layers.iterator(); it2.hasNext();) {            
                                    DisplayLayer identifier2 = (DisplayLayer) it2.next();
                                    identifier2.hasFlag = PackingUtils.unpackBoolean(in);
                                }
                            }
                            break readables3;   
                        case RETURN:
                            return;
                        default:
                            break readables3;
                        }
                    }
                        
                    // touchable is the last layer column. After it the layers group is closed.
                    if (in.available() != 0) {
                        readables3: switch (shouldReadNext(16, in)) {
                        case READ:            
                            for (Iterator it = this.items.iterator(); it.hasNext();) {            
                                InAppPurchaseItem item = (InAppPurchaseItem) it.next();
                                for (Iterator it2 = item.layers.iterator(); it2.hasNext();) {            
                                    DisplayLayer identifier2 = (DisplayLayer) it2.next();
                                    identifier2.touchable = PackingUtils.unpackBoolean(in);
                                }
                            }
                            break readables3;   
                        case RETURN:
                            return;
                        default:
                            break readables3;
                        }
                    }
                    // Closes the layers group opened at the start of this READ case.
                    in.exitGroup();
                    break readables2;   
                case RETURN:
                    return;
                default:
                    break readables2;
                }
            }
            // Closes the items group. The final exitGroup in writeData pairs with it.
            in.exitGroup();
            break readables;   
        default:
            break readables;
        }
            
   }

    /**
     * In the V1 layout a count is followed by each item's own encoding, so one item is complete
     * before the next starts, unlike the column layout.
     */
    protected void parseDataV1(GruntInputStream in, boolean buffer) throws IOException {        
        if (!buffer && in.available() == 0) {
            return;
        }
        
        // With buffer false, the body must start with the int 42 that writeDataV1 packs first; a
        // different value leaves items untouched.
        if (!buffer && PackingUtils.unpackInt(in) != 42) {
            return;
        }
            
         
        // The constructor passes buffer true, so the count is the first value read after the
        // prefix.
        int itemsLength = readLength(in);
        this.items = new ArrayList(itemsLength);
        for (int i = 0; i < itemsLength; i++) {
            InAppPurchaseItem obj = new InAppPurchaseItem();
            // Each item decodes itself, the counterpart of the item.writeDataV1 call in
            // writeDataV1. buffer is false here, unlike the constructor's call on this class.
            obj.parseDataV1(in, false);
            this.items.add(obj);
        }
                    
    }
    

    /**
     * Checks every list count this class reads, in both layouts, and rejects negative counts and
     * counts above the bytes left. Example: with 10 bytes available, a count of 50 throws
     * IOException before any ArrayList is created. A count of 0 is accepted and gives an empty
     * list.
     */
    private static int readLength(GruntInputStream in) throws IOException {
        int length = PackingUtils.unpackInt(in);
        if (length < 0 || length > in.available()) {
            throw new IOException("Invalid list length " + length);
        }
        return length;
    }

    /**
     * Writes every column, each with the byte 16 in front that parseData checks through
     * shouldReadNext(16, in). The groups nest as items, then layers, then points, and close in
     * reverse order.
     */
    @Override
    public void writeData(GruntOutputStream out) throws IOException {
        
        out.write(16);
        
        // Opens the items group, which parseData enters right after checking the first marker. All
        // item columns follow inside it.
        out.enterGroup();
        // The size must come before any column, because the reader creates the item objects from
        // it before filling in their fields.
        PackingUtils.packInt(out, this.items.size());
        
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            PackingUtils.packString(out, item.sku);
        }
        
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            PackingUtils.packString(out, item.title);
        }
        
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            PackingUtils.packString(out, item.description);
        }
        
        // Marker for the layers field, written once and before the group opens. This matches the
        // reader calling shouldReadNext before enterGroup.
        out.write(16);
        out.enterGroup();
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            // One count per item, all written before the layer columns. The reader needs them to
            // know how many values each later layer column holds.
            PackingUtils.packInt(out, item.layers.size());
        }
        
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            for (Iterator it1 = item.layers.iterator(); it1.hasNext();) {
                DisplayLayer layer = (DisplayLayer)it1.next();
                PackingUtils.packString(out, layer.name);
            }
        }
        
        // Marker for the points field. Like the layers marker, it comes before its group.
        out.write(16);
        // Opens the points group. All location counts are written before latitude, longitude
        // and mapName.
        out.enterGroup();
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            for (Iterator it1 = item.layers.iterator(); it1.hasNext();) {
                DisplayLayer layer = (DisplayLayer)it1.next();
                PackingUtils.packInt(out, layer.points.size());
            }
        }
        
        // The latitude column holds one float per point over all layers of all items. longitude
        // and mapName follow in the same order.
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            for (Iterator it1 = item.layers.iterator(); it1.hasNext();) {
                DisplayLayer layer = (DisplayLayer)it1.next();
                for (Iterator it2 = layer.points.iterator(); it2.hasNext();) {
                    LocationMessage location = (LocationMessage)it2.next();
                    PackingUtils.packFloat(out, location.latitude);
                }
            }
        }
        
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            for (Iterator it1 = item.layers.iterator(); it1.hasNext();) {
                DisplayLayer layer = (DisplayLayer)it1.next();
                for (Iterator it2 = layer.points.iterator(); it2.hasNext();) {
                    LocationMessage location = (LocationMessage)it2.next();
                    PackingUtils.packFloat(out, location.longitude);
                }
            }
        }
        
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            for (Iterator it1 = item.layers.iterator(); it1.hasNext();) {
                DisplayLayer layer = (DisplayLayer)it1.next();
                for (Iterator it2 = layer.points.iterator(); it2.hasNext();) {
                    LocationMessage location = (LocationMessage)it2.next();
                    PackingUtils.packString(out, location.mapName);
                }
            }
        }
        // Must close here, before visibleSegments, because parseData leaves the points group before it
        // reads the visibleSegments column.
        out.exitGroup();
        
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            for (Iterator it1 = item.layers.iterator(); it1.hasNext();) {
                DisplayLayer layer = (DisplayLayer)it1.next();
                // The count and values are written inline for each layer. A null element in visibleSegments
                // throws NullPointerException at booleanValue.
                PackingUtils.packInt(out, layer.visibleSegments.size());
                // A layer with an empty visibleSegments list writes only its count of 0.
                for (Iterator it2 = layer.visibleSegments.iterator(); it2.hasNext();) {
                    Boolean visible = (Boolean)it2.next();
                    PackingUtils.packBoolean(out, visible.booleanValue());
                }
            }
        }
        
        // From here on, one value per layer in the flattened order: color, styleIndex, hasFlag,
        // touchable, matching the order parseData reads them.
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            for (Iterator it1 = item.layers.iterator(); it1.hasNext();) {
                DisplayLayer layer = (DisplayLayer)it1.next();
                PackingUtils.packInt(out, layer.color);
            }
        }
        
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            for (Iterator it1 = item.layers.iterator(); it1.hasNext();) {
                DisplayLayer layer = (DisplayLayer)it1.next();
                PackingUtils.packInt(out, layer.styleIndex);
            }
        }
        
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            for (Iterator it1 = item.layers.iterator(); it1.hasNext();) {
                DisplayLayer layer = (DisplayLayer)it1.next();
                PackingUtils.packBoolean(out, layer.hasFlag);
            }
        }
        
        out.write(16);
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            for (Iterator it1 = item.layers.iterator(); it1.hasNext();) {
                DisplayLayer layer = (DisplayLayer)it1.next();
                PackingUtils.packBoolean(out, layer.touchable);
            }
        }
        // Closes the layers group. The next line closes the items group, the reverse of the order
        // they were opened.
        out.exitGroup();
        out.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {
        // The leading int 42, which parseDataV1 checks when buffer is false.
        PackingUtils.packInt(out, 42);
                    
         
        // The count comes first, then each item's own V1 body, matching the loop in parseDataV1.
        PackingUtils.packInt(out, this.items.size());
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            InAppPurchaseItem item = (InAppPurchaseItem)it.next();
            item.writeDataV1(out);
        }
    }
}
