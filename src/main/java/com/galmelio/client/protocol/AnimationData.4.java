package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message whose fields are serialized in a fixed order by writeDataV1. The list, map, header and
 * appearance fields must stay non-null, because the writer calls methods on them directly.
 */
public class AnimationData extends GruntMessage {
    public List<Animation2> animations = new ArrayList<>(0);
    public List<Bone> bones = new ArrayList<>(0);
    public List<ResourceCostMessage> hints = new ArrayList<>(0);
    public String title = "";
    public Integer level = 0;
    public Integer maxLevel = 0;
    public Integer experience = 0;
    public Integer cost2 = 0;
    public Float originX = 0.0F;
    public Float blendTime = 0.0F;
    public Integer count = 0;
    public Integer cost = 0;
    public Boolean active = false;
    public Boolean enabled = false;
    public String description = "";
    public String author = "";
    /**
     * Unlike the other string fields, which default to the empty string, this one defaults to
     * "None".
     */
    public String mode = "None";
    public List<Category> categories = new ArrayList<>(0);
    public Map<String, Block> blocksByKey = new HashMap<>(0);
    public Header header = new Header();
    public Appearance appearance = new Appearance();
    public String footer = "";
    public List<GetFoodPage> rewards = new ArrayList<>(0);
    public String trailer = "";

    // Writes every field in version 1 wire format, each preceded by the marker value 42.
    @Override
    public void writeDataV1(GruntOutputStream output) throws IOException {
        // The sequence of writes below is the wire layout. Reordering, adding or removing a field
        // changes the format the reading side must match.
        PackingUtils.packInt(output, 42);
        // Each list is written as its size, then its elements, with no marker between elements. An
        // empty list writes only the 0 count.
        PackingUtils.packInt(output, this.animations.size());
        for (Animation2 animations : this.animations) {
            animations.writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.bones.size());
        for (Bone bones : this.bones) {
            bones.writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.hints.size());
        for (ResourceCostMessage hints : this.hints) {
            hints.writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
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
        PackingUtils.packInt(output, this.categories.size());
        for (Category categories : this.categories) {
            categories.writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.blocksByKey.size());
        // HashMap iteration order is unspecified, so entries can appear on the wire in any order.
        // Each entry is written as its key string followed by its block.
        for (Map.Entry<String, Block> blocksByKey : this.blocksByKey.entrySet()) {
            PackingUtils.packString(output, blocksByKey.getKey());
            blocksByKey.getValue().writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
        // Nested objects are written inline with no size prefix.
        this.header.writeDataV1(output);
        PackingUtils.packInt(output, 42);
        this.appearance.writeDataV1(output);
        PackingUtils.packInt(output, 42);
        PackingUtils.packString(output, this.footer);
        PackingUtils.packInt(output, 42);
        PackingUtils.packInt(output, this.rewards.size());
        for (GetFoodPage rewards : this.rewards) {
            rewards.writeDataV1(output);
        }
        PackingUtils.packInt(output, 42);
        PackingUtils.packString(output, this.trailer);
    }
}
