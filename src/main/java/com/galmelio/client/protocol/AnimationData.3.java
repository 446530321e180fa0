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
 * Writes every field of this message, and of the objects it holds, in column order. For each list
 * it writes one field for every element in turn, then moves on to the next field. A reader must
 * consume exactly the same sequence, so adding, removing or reordering any packed field shifts the
 * layout of everything written after it.
 */
public class AnimationData extends GruntMessage {
    /**
     * Every field starts non-null so a freshly built message can be written as it is. Calling
     * size() on a null list, or keySet() on a null map, would throw.
     */
    public List<Animation2> animations = new ArrayList(0);
    public List<Bone> bones = new ArrayList(0);
    public List<ResourceCostMessage> hints = new ArrayList(0);
    public String title = "";
    public Integer level = 0;
    public Integer maxLevel = 0;
    public Integer experience = 0;
    public Integer cost2 = 0;
    public Float originX = 0f;
    public Float blendTime = 0f;
    public Integer count = 0;
    public Integer cost = 0;
    public Boolean active = false;
    public Boolean enabled = false;
    public String description = "";
    public String author = "";
    /**
     * mode defaults to "None", unlike the other string fields, which start empty.
     */
    public String mode = "None";
    public List<Category> categories = new ArrayList(0);
    public Map<String, Block> blocksByKey = new HashMap(0);
    /**
     * header and appearance start as fresh instances because writeData reads their bones and other
     * members directly.
     */
    public Header header = new Header();
    public Appearance appearance = new Appearance();
    public String footer = "";
    public List<GetFoodPage> rewards = new ArrayList(0);
    public String trailer = "";

    @Override 
    public void writeData(GruntOutputStream gruntOutputStream) throws IOException {
        // The first marker comes before the animations group is opened.
        gruntOutputStream.write(16);
        // A top-level list opens its group before its own count, and the count is the only value
        // written before the first field run. With two animations named "a" and "b", the stream
        // holds 2, then "a", "b", then both labels, then both tags.
        gruntOutputStream.enterGroup();
        PackingUtils.packInt(gruntOutputStream, this.animations.size());
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            PackingUtils.packString(gruntOutputStream, element.name);
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            PackingUtils.packString(gruntOutputStream, element.label);
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            PackingUtils.packString(gruntOutputStream, element.tag);
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            PackingUtils.packInt(gruntOutputStream, element.order);
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            PackingUtils.packString(gruntOutputStream, element.group);
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            // createdAt must be set on every animation, because getTime() is called on it with no
            // null check. The value written is milliseconds since the epoch, as a long.
            PackingUtils.packLong(gruntOutputStream, element.createdAt.getTime());
        }
        gruntOutputStream.write(16);
        // Nested lists are flattened. First comes one count per parent, then each field run covers
        // all children of all parents, in parent order. Two animations with 3 and 1 actions write
        // 3, 1, then four actionType strings, then four targetName strings, and so on. The counts
        // are the only thing that lets a reader split each run back per parent.
        gruntOutputStream.enterGroup();
        for (Animation2 element : this.animations) {
            PackingUtils.packInt(gruntOutputStream, element.actions.size());
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.actionType);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.targetName);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packInt(gruntOutputStream, entry.actionId);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packBoolean(gruntOutputStream, entry.confirmed);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.payload);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.reason);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.note);
            }
        }
        // Closes only the actions group. The enclosing animations group stays open until after the
        // layers section.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // This DisplayLayer layout is repeated for animations, bones, categories, creation types,
        // blocks, header and appearance bones, and rewards. A change to how a layer is written has
        // to be made in every copy, or the copies stop sharing one layout.
        gruntOutputStream.enterGroup();
        for (Animation2 element : this.animations) {
            PackingUtils.packInt(gruntOutputStream, element.layers.size());
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packString(gruntOutputStream, entry.path);
            }
        }
        gruntOutputStream.write(16);
        // Keyframes sit one level deeper. There is one count per layer across all animations, then
        // latitudes, longitudes and map names, each as one run over every keyframe. Layers of
        // sizes 2 and 0 under one animation and 1 under another write counts 2, 0, 1, followed by
        // runs of three values each.
        gruntOutputStream.enterGroup();
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.keyframes.size());
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        // The keyframes group closes here. The remaining layer fields (flags, priority, offset,
        // looping, visible) are then written at layer level, still inside the layers group.
        gruntOutputStream.exitGroup();
        // Flags break the column pattern. Each layer writes its own count followed directly by its
        // values, with no separate count pass and no group of its own. Layers with flags [true,
        // false] and [] write 2, true, false, 0.
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.flags.size());
                for (Boolean flag : (List<Boolean>) entry.flags) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.priority);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.offset);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.looping);
            }
        }
        gruntOutputStream.write(16);
        for (Animation2 element : this.animations) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.visible);
            }
        }
        // Two closes in a row. The first ends the layers group opened above, and the second ends
        // the animations group opened at the top. Dropping either leaves every later group nested
        // one level too deep.
        gruntOutputStream.exitGroup();
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        // This bone layout is repeated for header.bones and appearance.bones, and all three copies
        // write the same fields in the same order. Bones written here carry their own layers and
        // actions, so one bone list can contribute several nested groups.
        PackingUtils.packInt(gruntOutputStream, this.bones.size());
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packString(gruntOutputStream, element.id);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packString(gruntOutputStream, element.name);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.parent);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.index);
        }
        gruntOutputStream.write(16);
        // An embedded single object such as position opens a group and puts a marker before each
        // of its fields, with no count. A list instead writes its count directly after enterGroup.
        // Every bone's position must be non-null, since it is dereferenced for each of its fields.
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packFloat(gruntOutputStream, element.position.latitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packFloat(gruntOutputStream, element.position.longitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packString(gruntOutputStream, element.position.mapName);
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packString(gruntOutputStream, element.attachment);
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.layers.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packString(gruntOutputStream, entry.path);
            }
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : this.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.keyframes.size());
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        // Same inline per-layer flag layout as for animation layers: a count immediately followed
        // by that layer's values.
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.flags.size());
                for (Boolean flag : (List<Boolean>) entry.flags) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.priority);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.offset);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.looping);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.visible);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.actions.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.actionType);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.targetName);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packInt(gruntOutputStream, entry.actionId);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packBoolean(gruntOutputStream, entry.confirmed);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.payload);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.reason);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.note);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.extraA);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.extraB);
        }
        gruntOutputStream.write(16);
        for (Bone element : this.bones) {
            PackingUtils.packInt(gruntOutputStream, element.extraC);
        }
        // Closes the bones group. extraA, extraB and extraC are written inside it, after the
        // actions group has closed.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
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
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // The scalar fields are written one after another, each behind its own marker and outside
        // any group.
        PackingUtils.packString(gruntOutputStream, this.title);
        gruntOutputStream.write(16);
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
        PackingUtils.packBoolean(gruntOutputStream, this.active);
        gruntOutputStream.write(16);
        PackingUtils.packBoolean(gruntOutputStream, this.enabled);
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.description);
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.author);
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.mode);
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        PackingUtils.packInt(gruntOutputStream, this.categories.size());
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            PackingUtils.packString(gruntOutputStream, element.id);
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            PackingUtils.packString(gruntOutputStream, element.label);
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            PackingUtils.packInt(gruntOutputStream, element.layers.size());
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packString(gruntOutputStream, entry.path);
            }
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.keyframes.size());
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.flags.size());
                for (Boolean flag : (List<Boolean>) entry.flags) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.priority);
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.offset);
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.looping);
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.visible);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            PackingUtils.packString(gruntOutputStream, element.icon);
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            PackingUtils.packBoolean(gruntOutputStream, element.locked);
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            PackingUtils.packBoolean(gruntOutputStream, element.hidden);
        }
        // Creation types nest a further level. Their layers' keyframes sit four loops deep, and
        // each run still covers every creation type of every category, in that order.
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            PackingUtils.packInt(gruntOutputStream, element.creationTypes.size());
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                PackingUtils.packString(gruntOutputStream, entry.code);
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                PackingUtils.packString(gruntOutputStream, entry.label);
            }
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                PackingUtils.packInt(gruntOutputStream, entry.layers.size());
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (DisplayLayer entry2 : (List<DisplayLayer>) entry.layers) {
                    PackingUtils.packString(gruntOutputStream, entry2.path);
                }
            }
        }
        gruntOutputStream.write(16);
        // One keyframe count per layer per creation type per category, flattened in that order. A
        // category with creation types holding 1 and 2 layers contributes three counts here.
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (DisplayLayer entry2 : (List<DisplayLayer>) entry.layers) {
                    PackingUtils.packInt(gruntOutputStream, entry2.keyframes.size());
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (DisplayLayer entry2 : (List<DisplayLayer>) entry.layers) {
                    for (LocationMessage entry3 : (List<LocationMessage>) entry2.keyframes) {
                        PackingUtils.packFloat(gruntOutputStream, entry3.latitude);
                    }
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (DisplayLayer entry2 : (List<DisplayLayer>) entry.layers) {
                    for (LocationMessage entry3 : (List<LocationMessage>) entry2.keyframes) {
                        PackingUtils.packFloat(gruntOutputStream, entry3.longitude);
                    }
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (DisplayLayer entry2 : (List<DisplayLayer>) entry.layers) {
                    for (LocationMessage entry3 : (List<LocationMessage>) entry2.keyframes) {
                        PackingUtils.packString(gruntOutputStream, entry3.mapName);
                    }
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (DisplayLayer entry2 : (List<DisplayLayer>) entry.layers) {
                    PackingUtils.packInt(gruntOutputStream, entry2.flags.size());
                    for (Boolean flag : (List<Boolean>) entry2.flags) {
                        PackingUtils.packBoolean(gruntOutputStream, flag);
                    }
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (DisplayLayer entry2 : (List<DisplayLayer>) entry.layers) {
                    PackingUtils.packInt(gruntOutputStream, entry2.priority);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (DisplayLayer entry2 : (List<DisplayLayer>) entry.layers) {
                    PackingUtils.packInt(gruntOutputStream, entry2.offset);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (DisplayLayer entry2 : (List<DisplayLayer>) entry.layers) {
                    PackingUtils.packBoolean(gruntOutputStream, entry2.looping);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (DisplayLayer entry2 : (List<DisplayLayer>) entry.layers) {
                    PackingUtils.packBoolean(gruntOutputStream, entry2.visible);
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // The costs group opens only after the creation type layers group has closed, so layers
        // and costs are sibling groups under creationTypes.
        gruntOutputStream.enterGroup();
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                PackingUtils.packInt(gruntOutputStream, entry.costs.size());
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (ResourceCostMessage entry2 : (List<ResourceCostMessage>) entry.costs) {
                    PackingUtils.packString(gruntOutputStream, entry2.resourceName);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                for (ResourceCostMessage entry2 : (List<ResourceCostMessage>) entry.costs) {
                    PackingUtils.packInt(gruntOutputStream, entry2.amount);
                }
            }
        }
        gruntOutputStream.exitGroup();
        // icon is written after the costs group closes, while the creationTypes group is still
        // open.
        gruntOutputStream.write(16);
        for (Category element : this.categories) {
            for (CreationType entry : (List<CreationType>) element.creationTypes) {
                PackingUtils.packString(gruntOutputStream, entry.icon);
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
        mapAndKeys.put(this.blocksByKey, new ArrayList());
        // Keys come from a single keySet pass. Every later run uses the recorded list rather than
        // iterating the map again.
        for (String key : this.blocksByKey.keySet()) {
            PackingUtils.packString(gruntOutputStream, key);
            mapAndKeys.get(this.blocksByKey).add(key);
        }
        // The blocks group opens after the keys, so it contains only the per-block fields, in
        // recorded key order.
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        // blocksByKey must not change while this method runs. Every later run looks values up by
        // the recorded keys, so the map must still hold them. Every value must be non-null,
        // because label and layers are read from it without a check.
        List<String> mapKeys = mapAndKeys.get(this.blocksByKey);
        for (String key : mapKeys) {
            PackingUtils.packString(gruntOutputStream, this.blocksByKey.get(key).label);
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (String key : mapKeys) {
            PackingUtils.packInt(gruntOutputStream, this.blocksByKey.get(key).layers.size());
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : (List<DisplayLayer>) this.blocksByKey.get(key).layers) {
                PackingUtils.packString(gruntOutputStream, entry.path);
            }
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (String key : mapKeys) {
            for (DisplayLayer entry : (List<DisplayLayer>) this.blocksByKey.get(key).layers) {
                PackingUtils.packInt(gruntOutputStream, entry.keyframes.size());
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : (List<DisplayLayer>) this.blocksByKey.get(key).layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : (List<DisplayLayer>) this.blocksByKey.get(key).layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : (List<DisplayLayer>) this.blocksByKey.get(key).layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : (List<DisplayLayer>) this.blocksByKey.get(key).layers) {
                PackingUtils.packInt(gruntOutputStream, entry.flags.size());
                for (Boolean flag : (List<Boolean>) entry.flags) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : (List<DisplayLayer>) this.blocksByKey.get(key).layers) {
                PackingUtils.packInt(gruntOutputStream, entry.priority);
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : (List<DisplayLayer>) this.blocksByKey.get(key).layers) {
                PackingUtils.packInt(gruntOutputStream, entry.offset);
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : (List<DisplayLayer>) this.blocksByKey.get(key).layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.looping);
            }
        }
        gruntOutputStream.write(16);
        for (String key : mapKeys) {
            for (DisplayLayer entry : (List<DisplayLayer>) this.blocksByKey.get(key).layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.visible);
            }
        }
        // Closes the blocks' layers group, then the blocks group.
        gruntOutputStream.exitGroup();
        gruntOutputStream.exitGroup();
        // header is an embedded object: a group with a marker before each member. Its first member
        // is its bones list, which has a nested group of its own.
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        PackingUtils.packInt(gruntOutputStream, this.header.bones.size());
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packString(gruntOutputStream, element.id);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packString(gruntOutputStream, element.name);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packInt(gruntOutputStream, element.parent);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packInt(gruntOutputStream, element.index);
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packFloat(gruntOutputStream, element.position.latitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packFloat(gruntOutputStream, element.position.longitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packString(gruntOutputStream, element.position.mapName);
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packString(gruntOutputStream, element.attachment);
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packInt(gruntOutputStream, element.layers.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packString(gruntOutputStream, entry.path);
            }
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : (List<Bone>) this.header.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.keyframes.size());
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.flags.size());
                for (Boolean flag : (List<Boolean>) entry.flags) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.priority);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.offset);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.looping);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.visible);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packInt(gruntOutputStream, element.actions.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.actionType);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.targetName);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packInt(gruntOutputStream, entry.actionId);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packBoolean(gruntOutputStream, entry.confirmed);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.payload);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.reason);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.note);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packInt(gruntOutputStream, element.extraA);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packInt(gruntOutputStream, element.extraB);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.header.bones) {
            PackingUtils.packInt(gruntOutputStream, element.extraC);
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        // origin and center are each an embedded group of latitude, longitude and mapName, the
        // same shape as a bone position. Both must be non-null.
        PackingUtils.packFloat(gruntOutputStream, this.header.origin.latitude);
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.origin.longitude);
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.header.origin.mapName);
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.center.latitude);
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.center.longitude);
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.header.center.mapName);
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // A null align is written as -1, otherwise as its ordinal. Reordering or inserting
        // constants in its enum changes the number written for existing values.
        PackingUtils.packInt(gruntOutputStream, this.header.align == null ? -1 : this.header.align.ordinal());
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.offsetX);
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.offsetY);
        gruntOutputStream.write(16);
        PackingUtils.packFloat(gruntOutputStream, this.header.offsetZ);
        // Closes the header group opened before its bones. offsetX, offsetY and offsetZ are the
        // last members inside it.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // appearance repeats the header's opening pattern: a group, then a marker and a nested
        // group for its bones. No other appearance members follow the bones.
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        PackingUtils.packInt(gruntOutputStream, this.appearance.bones.size());
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packString(gruntOutputStream, element.id);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packString(gruntOutputStream, element.name);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packInt(gruntOutputStream, element.parent);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packInt(gruntOutputStream, element.index);
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packFloat(gruntOutputStream, element.position.latitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packFloat(gruntOutputStream, element.position.longitude);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packString(gruntOutputStream, element.position.mapName);
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packString(gruntOutputStream, element.attachment);
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packInt(gruntOutputStream, element.layers.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packString(gruntOutputStream, entry.path);
            }
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.keyframes.size());
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.flags.size());
                for (Boolean flag : (List<Boolean>) entry.flags) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.priority);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.offset);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.looping);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.visible);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packInt(gruntOutputStream, element.actions.size());
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.actionType);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.targetName);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packInt(gruntOutputStream, entry.actionId);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packBoolean(gruntOutputStream, entry.confirmed);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.payload);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.reason);
            }
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            for (ActionMessage entry : (List<ActionMessage>) element.actions) {
                PackingUtils.packString(gruntOutputStream, entry.note);
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packInt(gruntOutputStream, element.extraA);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packInt(gruntOutputStream, element.extraB);
        }
        gruntOutputStream.write(16);
        for (Bone element : (List<Bone>) this.appearance.bones) {
            PackingUtils.packInt(gruntOutputStream, element.extraC);
        }
        // Closes the appearance bones group, then the appearance group.
        gruntOutputStream.exitGroup();
        gruntOutputStream.exitGroup();
        // footer sits between appearance and rewards, outside any group.
        gruntOutputStream.write(16);
        PackingUtils.packString(gruntOutputStream, this.footer);
        gruntOutputStream.write(16);
        // rewards writes three string runs, then the shared layer layout, all inside one group.
        gruntOutputStream.enterGroup();
        PackingUtils.packInt(gruntOutputStream, this.rewards.size());
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            PackingUtils.packString(gruntOutputStream, element.label);
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            PackingUtils.packString(gruntOutputStream, element.icon);
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            PackingUtils.packString(gruntOutputStream, element.note);
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (GetFoodPage element : this.rewards) {
            PackingUtils.packInt(gruntOutputStream, element.layers.size());
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packString(gruntOutputStream, entry.path);
            }
        }
        gruntOutputStream.write(16);
        gruntOutputStream.enterGroup();
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.keyframes.size());
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.latitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packFloat(gruntOutputStream, entry2.longitude);
                }
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                for (LocationMessage entry2 : (List<LocationMessage>) entry.keyframes) {
                    PackingUtils.packString(gruntOutputStream, entry2.mapName);
                }
            }
        }
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.flags.size());
                for (Boolean flag : (List<Boolean>) entry.flags) {
                    PackingUtils.packBoolean(gruntOutputStream, flag);
                }
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.priority);
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packInt(gruntOutputStream, entry.offset);
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.looping);
            }
        }
        gruntOutputStream.write(16);
        for (GetFoodPage element : this.rewards) {
            for (DisplayLayer entry : (List<DisplayLayer>) element.layers) {
                PackingUtils.packBoolean(gruntOutputStream, entry.visible);
            }
        }
        gruntOutputStream.exitGroup();
        // Closes the rewards' layers group, then the rewards group.
        gruntOutputStream.exitGroup();
        gruntOutputStream.write(16);
        // trailer is the last value written. No group close or further marker follows it.
        PackingUtils.packString(gruntOutputStream, this.trailer);
    }

}
