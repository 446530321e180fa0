package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimationData extends GruntMessage {

    private static final String bootDataTag = "BootData1";

    public List<Animation> animations = new ArrayList<>(0);
    public List<ElementData> bones = new ArrayList<>(0);
    public List<ResourceCost> hints = new ArrayList<>(0);
    public String title = "";
    public Integer level = 0;
    public Integer maxLevel = 0;
    public Integer experience = 0;
    public Integer cost2 = 0;
    public Float originX = 0.0f;
    public Float blendTime = 0.0f;
    public Integer count = 0;
    public Integer cost = 0;
    public Boolean active = false;
    public Boolean enabled = false;
    public String description = "";
    public String author = "";
    public String mode = "None";
    public List<Category> categories = new ArrayList<>(0);
    public Map<String, Block> blocksByKey = new HashMap<>(0);
    public Header header = new Header();
    public Appearance appearance = new Appearance();
    public String footer = "";
    public List<GetFoodPage> rewards = new ArrayList<>(0);
    public String trailer = "";

    public AnimationData() { super(bootDataTag); }

    public AnimationData(GruntInputStream stream) throws IOException {
        super(bootDataTag, stream);
        if(stream.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }
        int version = stream.read();
        switch (version) {
            case 42:
                if((stream.read() == 0) && (stream.read() == 0) && (stream.read() == 0)) {
                    setVersion(GruntVersion.V1);
                    readBodyV1(stream, true);
                }
                break;
            case 43:
                readBody(stream);
                break;
            default:
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
    }

    protected void readBody(GruntInputStream stream) throws IOException {
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ: {
                    stream.enterGroup();
                    int count = PackingUtils.unpackInt(stream);
                    animations = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        Animation animation = new Animation();
                        animations.add(animation);
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation animation : animations) {
                                    animation.tag = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation animation : animations) {
                                    animation.skin = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation animation : animations) {
                                    animation.subtitle = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation animation : animations) {
                                    animation.sortOrder = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation animation : animations) {
                                    animation.group = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Animation animation : animations) {
                                    animation.createdAt = new Date(PackingUtils.unpackLong(stream));
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                stream.enterGroup();
                                for (Animation animation : animations) {
                                    int actionCount = PackingUtils.unpackInt(stream);
                                    animation.actions = new ArrayList<>(actionCount);
                                    for (int i = 0; i < actionCount; i++) {
                                        ActionMessage action = new ActionMessage();
                                        animation.actions.add(action);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation animation : animations) {
                                                for (ActionMessage action : (List<ActionMessage>) animation.actions) {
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
                                            for (Animation animation : animations) {
                                                for (ActionMessage action : (List<ActionMessage>) animation.actions) {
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
                                            for (Animation animation : animations) {
                                                for (ActionMessage action : (List<ActionMessage>) animation.actions) {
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
                                            for (Animation animation : animations) {
                                                for (ActionMessage action : (List<ActionMessage>) animation.actions) {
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
                                            for (Animation animation : animations) {
                                                for (ActionMessage action : (List<ActionMessage>) animation.actions) {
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
                                            for (Animation animation : animations) {
                                                for (ActionMessage action : (List<ActionMessage>) animation.actions) {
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
                                            for (Animation animation : animations) {
                                                for (ActionMessage action : (List<ActionMessage>) animation.actions) {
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
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                stream.enterGroup();
                                for (Animation animation : animations) {
                                    int layerCount = PackingUtils.unpackInt(stream);
                                    animation.layers = new ArrayList<>(layerCount);
                                    for (int i = 0; i < layerCount; i++) {
                                        DisplayLayer layer = new DisplayLayer();
                                        animation.layers.add(layer);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Animation animation : animations) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) animation.layers) {
                                                    layer.texture = PackingUtils.unpackString(stream);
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
                                            stream.enterGroup();
                                            for (Animation animation : animations) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) animation.layers) {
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
                                                        for (Animation animation : animations) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) animation.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                        for (Animation animation : animations) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) animation.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                        for (Animation animation : animations) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) animation.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                            for (Animation animation : animations) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) animation.layers) {
                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleFlags = new ArrayList<>(flagCount);
                                                    for (int i = 0; i < flagCount; i++) {
                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                        layer.visibleFlags.add(flag);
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
                                            for (Animation animation : animations) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) animation.layers) {
                                                    layer.zIndex = PackingUtils.unpackInt(stream);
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
                                            for (Animation animation : animations) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) animation.layers) {
                                                    layer.blendMode = PackingUtils.unpackInt(stream);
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
                                            for (Animation animation : animations) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) animation.layers) {
                                                    layer.flipX = PackingUtils.unpackBoolean(stream);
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
                                            for (Animation animation : animations) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) animation.layers) {
                                                    layer.flipY = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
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
                    return;
                case READ: {
                    stream.enterGroup();
                    int count = PackingUtils.unpackInt(stream);
                    bones = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        ElementData data = new ElementData();
                        bones.add(data);
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (ElementData data : bones) {
                                    data.tag = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (ElementData data : bones) {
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
                                for (ElementData data : bones) {
                                    data.minLevel = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (ElementData data : bones) {
                                    data.priority = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                stream.enterGroup();
                                for (ElementData data : bones) {
                                    data.origin = new LocationMessage();
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : bones) {
                                                data.origin.latitude = PackingUtils.unpackFloat(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : bones) {
                                                data.origin.longitude = PackingUtils.unpackFloat(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : bones) {
                                                data.origin.mapName = PackingUtils.unpackString(stream);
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
                                for (ElementData data : bones) {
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
                                stream.enterGroup();
                                for (ElementData data : bones) {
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
                                            for (ElementData data : bones) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                    layer.texture = PackingUtils.unpackString(stream);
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
                                            stream.enterGroup();
                                            for (ElementData data : bones) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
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
                                                        for (ElementData data : bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                        for (ElementData data : bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                        for (ElementData data : bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                            for (ElementData data : bones) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleFlags = new ArrayList<>(flagCount);
                                                    for (int i = 0; i < flagCount; i++) {
                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                        layer.visibleFlags.add(flag);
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
                                            for (ElementData data : bones) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                    layer.zIndex = PackingUtils.unpackInt(stream);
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
                                            for (ElementData data : bones) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                    layer.blendMode = PackingUtils.unpackInt(stream);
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
                                            for (ElementData data : bones) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                    layer.flipX = PackingUtils.unpackBoolean(stream);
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
                                            for (ElementData data : bones) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                    layer.flipY = PackingUtils.unpackBoolean(stream);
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
                                stream.enterGroup();
                                for (ElementData data : bones) {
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
                                            for (ElementData data : bones) {
                                                for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                            for (ElementData data : bones) {
                                                for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                            for (ElementData data : bones) {
                                                for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                            for (ElementData data : bones) {
                                                for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                            for (ElementData data : bones) {
                                                for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                            for (ElementData data : bones) {
                                                for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                            for (ElementData data : bones) {
                                                for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (ElementData data : bones) {
                                    data.startFrame = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (ElementData data : bones) {
                                    data.endFrame = PackingUtils.unpackInt(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (ElementData data : bones) {
                                    data.loopCount = PackingUtils.unpackInt(stream);
                                }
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
                    return;
                case READ: {
                    stream.enterGroup();
                    int count = PackingUtils.unpackInt(stream);
                    hints = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        ResourceCost cost = new ResourceCost();
                        hints.add(cost);
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (ResourceCost cost : hints) {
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
                                for (ResourceCost cost : hints) {
                                    cost.amount = PackingUtils.unpackInt(stream);
                                }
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
                    count = PackingUtils.unpackInt(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
                    cost = PackingUtils.unpackInt(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ:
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
                    mode = PackingUtils.unpackString(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ: {
                    stream.enterGroup();
                    int count = PackingUtils.unpackInt(stream);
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
                                for (Category category : categories) {
                                    category.key = PackingUtils.unpackString(stream);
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
                                    category.label = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                stream.enterGroup();
                                for (Category category : categories) {
                                    int layerCount = PackingUtils.unpackInt(stream);
                                    category.layers = new ArrayList<>(layerCount);
                                    for (int i = 0; i < layerCount; i++) {
                                        DisplayLayer layer = new DisplayLayer();
                                        category.layers.add(layer);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) category.layers) {
                                                    layer.texture = PackingUtils.unpackString(stream);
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
                                            stream.enterGroup();
                                            for (Category category : categories) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) category.layers) {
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
                                                            for (DisplayLayer layer : (List<DisplayLayer>) category.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                            for (DisplayLayer layer : (List<DisplayLayer>) category.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                            for (DisplayLayer layer : (List<DisplayLayer>) category.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                            for (Category category : categories) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) category.layers) {
                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleFlags = new ArrayList<>(flagCount);
                                                    for (int i = 0; i < flagCount; i++) {
                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                        layer.visibleFlags.add(flag);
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
                                                for (DisplayLayer layer : (List<DisplayLayer>) category.layers) {
                                                    layer.zIndex = PackingUtils.unpackInt(stream);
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
                                                for (DisplayLayer layer : (List<DisplayLayer>) category.layers) {
                                                    layer.blendMode = PackingUtils.unpackInt(stream);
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
                                                for (DisplayLayer layer : (List<DisplayLayer>) category.layers) {
                                                    layer.flipX = PackingUtils.unpackBoolean(stream);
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
                                                for (DisplayLayer layer : (List<DisplayLayer>) category.layers) {
                                                    layer.flipY = PackingUtils.unpackBoolean(stream);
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
                                for (Category category : categories) {
                                    category.icon = PackingUtils.unpackString(stream);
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
                                    category.locked = PackingUtils.unpackBoolean(stream);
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
                                    category.visible = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                stream.enterGroup();
                                for (Category category : categories) {
                                    int typeCount = PackingUtils.unpackInt(stream);
                                    category.creationTypes = new ArrayList<>(typeCount);
                                    for (int i = 0; i < typeCount; i++) {
                                        CreationType type = new CreationType();
                                        category.creationTypes.add(type);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Category category : categories) {
                                                for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                    type.kind = PackingUtils.unpackString(stream);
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
                                                for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                    type.label = PackingUtils.unpackString(stream);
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
                                            stream.enterGroup();
                                            for (Category category : categories) {
                                                for (CreationType type : (List<CreationType>) category.creationTypes) {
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
                                                            for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                for (DisplayLayer layer : (List<DisplayLayer>) type.layers) {
                                                                    layer.texture = PackingUtils.unpackString(stream);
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
                                                        stream.enterGroup();
                                                        for (Category category : categories) {
                                                            for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                for (DisplayLayer layer : (List<DisplayLayer>) type.layers) {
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
                                                                        for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                            for (DisplayLayer layer : (List<DisplayLayer>) type.layers) {
                                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                                        for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                            for (DisplayLayer layer : (List<DisplayLayer>) type.layers) {
                                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                                        for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                            for (DisplayLayer layer : (List<DisplayLayer>) type.layers) {
                                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
                                                                                    location.mapName = PackingUtils.unpackString(stream);
                                                                                }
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
                                                        for (Category category : categories) {
                                                            for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                for (DisplayLayer layer : (List<DisplayLayer>) type.layers) {
                                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                                    layer.visibleFlags = new ArrayList<>(flagCount);
                                                                    for (int i = 0; i < flagCount; i++) {
                                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                                        layer.visibleFlags.add(flag);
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
                                                            for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                for (DisplayLayer layer : (List<DisplayLayer>) type.layers) {
                                                                    layer.zIndex = PackingUtils.unpackInt(stream);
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
                                                            for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                for (DisplayLayer layer : (List<DisplayLayer>) type.layers) {
                                                                    layer.blendMode = PackingUtils.unpackInt(stream);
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
                                                            for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                for (DisplayLayer layer : (List<DisplayLayer>) type.layers) {
                                                                    layer.flipX = PackingUtils.unpackBoolean(stream);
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
                                                            for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                for (DisplayLayer layer : (List<DisplayLayer>) type.layers) {
                                                                    layer.flipY = PackingUtils.unpackBoolean(stream);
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
                                            stream.enterGroup();
                                            for (Category category : categories) {
                                                for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                    int costCount = PackingUtils.unpackInt(stream);
                                                    type.resourceCosts = new ArrayList<>(costCount);
                                                    for (int i = 0; i < costCount; i++) {
                                                        ResourceCost cost = new ResourceCost();
                                                        type.resourceCosts.add(cost);
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (Category category : categories) {
                                                            for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                for (ResourceCost cost : (List<ResourceCost>) type.resourceCosts) {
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
                                                            for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                                for (ResourceCost cost : (List<ResourceCost>) type.resourceCosts) {
                                                                    cost.amount = PackingUtils.unpackInt(stream);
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
                                            for (Category category : categories) {
                                                for (CreationType type : (List<CreationType>) category.creationTypes) {
                                                    type.icon = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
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
                    return;
                case READ: {
                    // Keys come first, then a group with the values; pairs are joined at the end.
                    blocksByKey = new HashMap<>(0);
                    int blockCount = PackingUtils.unpackInt(stream);
                    List<String> blockcontemp1 = new ArrayList<>();
                    for (int i = 0; i < blockCount; i++) {
                        blockcontemp1.add(PackingUtils.unpackString(stream));
                    }
                    List<Block> blocktemp2 = new ArrayList<>();
                    stream.enterGroup();
                    for (int i = 0; i < blockCount; i++) {
                        blocktemp2.add(new Block());
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                for (Block block : blocktemp2) {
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
                                stream.enterGroup();
                                for (Block block : blocktemp2) {
                                    int layerCount = PackingUtils.unpackInt(stream);
                                    block.layers = new ArrayList<>(layerCount);
                                    for (int i = 0; i < layerCount; i++) {
                                        DisplayLayer layer = new DisplayLayer();
                                        block.layers.add(layer);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (Block block : blocktemp2) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) block.layers) {
                                                    layer.texture = PackingUtils.unpackString(stream);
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
                                            stream.enterGroup();
                                            for (Block block : blocktemp2) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) block.layers) {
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
                                                        for (Block block : blocktemp2) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) block.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                        for (Block block : blocktemp2) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) block.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                        for (Block block : blocktemp2) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) block.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                            for (Block block : blocktemp2) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) block.layers) {
                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleFlags = new ArrayList<>(flagCount);
                                                    for (int i = 0; i < flagCount; i++) {
                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                        layer.visibleFlags.add(flag);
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
                                            for (Block block : blocktemp2) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) block.layers) {
                                                    layer.zIndex = PackingUtils.unpackInt(stream);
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
                                            for (Block block : blocktemp2) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) block.layers) {
                                                    layer.blendMode = PackingUtils.unpackInt(stream);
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
                                            for (Block block : blocktemp2) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) block.layers) {
                                                    layer.flipX = PackingUtils.unpackBoolean(stream);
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
                                            for (Block block : blocktemp2) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) block.layers) {
                                                    layer.flipY = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                stream.exitGroup();
                                break;
                        }
                    }
                    stream.exitGroup();
                    for (int i = 0; i < blockCount; i++) {
                        blocksByKey.put(blockcontemp1.get(i), blocktemp2.get(i));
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
                    stream.enterGroup();
                    header = new Header();
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ: {
                                stream.enterGroup();
                                int count = PackingUtils.unpackInt(stream);
                                header.bones = new ArrayList<>(count);
                                for (int i = 0; i < count; i++) {
                                    ElementData data = new ElementData();
                                    header.bones.add(data);
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) header.bones) {
                                                data.tag = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) header.bones) {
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
                                            for (ElementData data : (List<ElementData>) header.bones) {
                                                data.minLevel = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) header.bones) {
                                                data.priority = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            stream.enterGroup();
                                            for (ElementData data : (List<ElementData>) header.bones) {
                                                data.origin = new LocationMessage();
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            data.origin.latitude = PackingUtils.unpackFloat(stream);
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            data.origin.longitude = PackingUtils.unpackFloat(stream);
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            data.origin.mapName = PackingUtils.unpackString(stream);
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
                                            for (ElementData data : (List<ElementData>) header.bones) {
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
                                            stream.enterGroup();
                                            for (ElementData data : (List<ElementData>) header.bones) {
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                layer.texture = PackingUtils.unpackString(stream);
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
                                                        stream.enterGroup();
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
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
                                                                    for (ElementData data : (List<ElementData>) header.bones) {
                                                                        for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                            for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                                    for (ElementData data : (List<ElementData>) header.bones) {
                                                                        for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                            for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                                    for (ElementData data : (List<ElementData>) header.bones) {
                                                                        for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                            for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                int flagCount = PackingUtils.unpackInt(stream);
                                                                layer.visibleFlags = new ArrayList<>(flagCount);
                                                                for (int i = 0; i < flagCount; i++) {
                                                                    Boolean flag = PackingUtils.unpackBoolean(stream);
                                                                    layer.visibleFlags.add(flag);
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                layer.zIndex = PackingUtils.unpackInt(stream);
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                layer.blendMode = PackingUtils.unpackInt(stream);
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                layer.flipX = PackingUtils.unpackBoolean(stream);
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                layer.flipY = PackingUtils.unpackBoolean(stream);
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
                                            stream.enterGroup();
                                            for (ElementData data : (List<ElementData>) header.bones) {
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) header.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) header.bones) {
                                                data.startFrame = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) header.bones) {
                                                data.endFrame = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) header.bones) {
                                                data.loopCount = PackingUtils.unpackInt(stream);
                                            }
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
                                return;
                            case READ:
                                stream.enterGroup();
                                header.pivot = new LocationMessage();
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.pivot.latitude = PackingUtils.unpackFloat(stream);
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.pivot.longitude = PackingUtils.unpackFloat(stream);
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.pivot.mapName = PackingUtils.unpackString(stream);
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
                                stream.enterGroup();
                                header.size = new LocationMessage();
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.size.latitude = PackingUtils.unpackFloat(stream);
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.size.longitude = PackingUtils.unpackFloat(stream);
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            header.size.mapName = PackingUtils.unpackString(stream);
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
                                header.rotation = PackingUtils.unpackFloat(stream);
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                header.scaleX = PackingUtils.unpackFloat(stream);
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
                                header.scaleY = PackingUtils.unpackFloat(stream);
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
                    stream.enterGroup();
                    appearance = new Appearance();
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ: {
                                stream.enterGroup();
                                int count = PackingUtils.unpackInt(stream);
                                appearance.bones = new ArrayList<>(count);
                                for (int i = 0; i < count; i++) {
                                    ElementData data = new ElementData();
                                    appearance.bones.add(data);
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
                                                data.tag = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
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
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
                                                data.minLevel = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
                                                data.priority = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            stream.enterGroup();
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
                                                data.origin = new LocationMessage();
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            data.origin.latitude = PackingUtils.unpackFloat(stream);
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            data.origin.longitude = PackingUtils.unpackFloat(stream);
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (shouldReadNext(16, stream)) {
                                                    case RETURN:
                                                        return;
                                                    case READ:
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            data.origin.mapName = PackingUtils.unpackString(stream);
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
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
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
                                            stream.enterGroup();
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                layer.texture = PackingUtils.unpackString(stream);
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
                                                        stream.enterGroup();
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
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
                                                                    for (ElementData data : (List<ElementData>) appearance.bones) {
                                                                        for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                            for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                                    for (ElementData data : (List<ElementData>) appearance.bones) {
                                                                        for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                            for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                                    for (ElementData data : (List<ElementData>) appearance.bones) {
                                                                        for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                            for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                int flagCount = PackingUtils.unpackInt(stream);
                                                                layer.visibleFlags = new ArrayList<>(flagCount);
                                                                for (int i = 0; i < flagCount; i++) {
                                                                    Boolean flag = PackingUtils.unpackBoolean(stream);
                                                                    layer.visibleFlags.add(flag);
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                layer.zIndex = PackingUtils.unpackInt(stream);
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                layer.blendMode = PackingUtils.unpackInt(stream);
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                layer.flipX = PackingUtils.unpackBoolean(stream);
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (DisplayLayer layer : (List<DisplayLayer>) data.layers) {
                                                                layer.flipY = PackingUtils.unpackBoolean(stream);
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
                                            stream.enterGroup();
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                                        for (ElementData data : (List<ElementData>) appearance.bones) {
                                                            for (ActionMessage action : (List<ActionMessage>) data.actions) {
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
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
                                                data.startFrame = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
                                                data.endFrame = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (shouldReadNext(16, stream)) {
                                        case RETURN:
                                            return;
                                        case READ:
                                            for (ElementData data : (List<ElementData>) appearance.bones) {
                                                data.loopCount = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                stream.exitGroup();
                                break;
                            }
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
                    footer = PackingUtils.unpackString(stream);
                    break;
            }
        }
        if (stream.available() != 0) {
            switch (shouldReadNext(16, stream)) {
                case RETURN:
                    return;
                case READ: {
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
                                for (GetFoodPage food : rewards) {
                                    food.label = PackingUtils.unpackString(stream);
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
                                    food.icon = PackingUtils.unpackString(stream);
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
                                    food.note = PackingUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (shouldReadNext(16, stream)) {
                            case RETURN:
                                return;
                            case READ:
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
                                                for (DisplayLayer layer : (List<DisplayLayer>) food.layers) {
                                                    layer.texture = PackingUtils.unpackString(stream);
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
                                            stream.enterGroup();
                                            for (GetFoodPage food : rewards) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) food.layers) {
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
                                                            for (DisplayLayer layer : (List<DisplayLayer>) food.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                            for (DisplayLayer layer : (List<DisplayLayer>) food.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                                            for (DisplayLayer layer : (List<DisplayLayer>) food.layers) {
                                                                for (LocationMessage location : (List<LocationMessage>) layer.points) {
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
                                            for (GetFoodPage food : rewards) {
                                                for (DisplayLayer layer : (List<DisplayLayer>) food.layers) {
                                                    int flagCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleFlags = new ArrayList<>(flagCount);
                                                    for (int i = 0; i < flagCount; i++) {
                                                        Boolean flag = PackingUtils.unpackBoolean(stream);
                                                        layer.visibleFlags.add(flag);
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
                                                for (DisplayLayer layer : (List<DisplayLayer>) food.layers) {
                                                    layer.zIndex = PackingUtils.unpackInt(stream);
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
                                                for (DisplayLayer layer : (List<DisplayLayer>) food.layers) {
                                                    layer.blendMode = PackingUtils.unpackInt(stream);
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
                                                for (DisplayLayer layer : (List<DisplayLayer>) food.layers) {
                                                    layer.flipX = PackingUtils.unpackBoolean(stream);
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
                                                for (DisplayLayer layer : (List<DisplayLayer>) food.layers) {
                                                    layer.flipY = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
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
                    break;
                case READ:
                    trailer = PackingUtils.unpackString(stream);
                    break;
            }
        }
    }

}
