package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A page of comments.
 */
public class GetCommentsResponse extends GruntMessage {

    private static final String MESSAGE_NAME = "GetCommentsResponse1";

    public List<MessageComment> comments = new ArrayList<MessageComment>(0);

    public GetCommentsResponse() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public GetCommentsResponse(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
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
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    stream.enterGroup();
                    int commentsCount = PackingUtils.unpackInt(stream);
                    if (commentsCount < 0 || commentsCount > stream.available()) {
                        throw new IOException("Invalid comments count '" + commentsCount + "'");
                    }
                    this.comments = new ArrayList<MessageComment>(commentsCount);
                    for (int i = 0; i < commentsCount; i++) {
                        this.comments.add(new MessageComment());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageComment messageComment : this.comments) {
                                    messageComment.id = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageComment messageComment : this.comments) {
                                    messageComment.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageComment messageComment : this.comments) {
                                    messageComment.userName = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageComment messageComment : this.comments) {
                                    messageComment.subject = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageComment messageComment : this.comments) {
                                    messageComment.date = new Date(PackingUtils.unpackLong(stream));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageComment messageComment : this.comments) {
                                    messageComment.unread = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                stream.enterGroup();
                                for (MessageComment messageComment : this.comments) {
                                    int actionsCount1 = PackingUtils.unpackInt(stream);
                                    if (actionsCount1 < 0 || actionsCount1 > stream.available()) {
                                        throw new IOException("Invalid actions count '" + actionsCount1 + "'");
                                    }
                                    messageComment.actions = new ArrayList<ActionMessage>(actionsCount1);
                                    for (int i = 0; i < actionsCount1; i++) {
                                        messageComment.actions.add(new ActionMessage());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (MessageComment messageComment : this.comments) {
                                                for (ActionMessage actionMessage : messageComment.actions) {
                                                    actionMessage.actionType = PackingUtils.unpackString(stream);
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
                                            for (MessageComment messageComment : this.comments) {
                                                for (ActionMessage actionMessage : messageComment.actions) {
                                                    actionMessage.targetName = PackingUtils.unpackString(stream);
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
                                            for (MessageComment messageComment : this.comments) {
                                                for (ActionMessage actionMessage : messageComment.actions) {
                                                    actionMessage.actionId = PackingUtils.unpackInt(stream);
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
                                            for (MessageComment messageComment : this.comments) {
                                                for (ActionMessage actionMessage : messageComment.actions) {
                                                    actionMessage.confirmed = PackingUtils.unpackBoolean(stream);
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
                                            for (MessageComment messageComment : this.comments) {
                                                for (ActionMessage actionMessage : messageComment.actions) {
                                                    actionMessage.payload = PackingUtils.unpackString(stream);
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
                                            for (MessageComment messageComment : this.comments) {
                                                for (ActionMessage actionMessage : messageComment.actions) {
                                                    actionMessage.reason = PackingUtils.unpackString(stream);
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
                                            for (MessageComment messageComment : this.comments) {
                                                for (ActionMessage actionMessage : messageComment.actions) {
                                                    actionMessage.note = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageComment messageComment : this.comments) {
                                    messageComment.replyText = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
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
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            int commentsCount = PackingUtils.unpackInt(stream);
            if (commentsCount < 0 || commentsCount > stream.available()) {
                throw new IOException("Invalid comments count '" + commentsCount + "'");
            }
            this.comments = new ArrayList<MessageComment>(commentsCount);
            for (int i = 0; i < commentsCount; i++) {
                MessageComment messageComment = new MessageComment();
                messageComment.readFieldsV1(stream, false);
                this.comments.add(messageComment);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        stream.enterGroup();
        PackingUtils.packInt(stream, this.comments.size());
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            PackingUtils.packString(stream, messageComment.id);
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            PackingUtils.packString(stream, messageComment.name);
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            PackingUtils.packString(stream, messageComment.userName);
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            PackingUtils.packString(stream, messageComment.subject);
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            PackingUtils.packLong(stream, messageComment.date.getTime());
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            PackingUtils.packBoolean(stream, messageComment.unread);
        }
        stream.write(16);
        stream.enterGroup();
        for (MessageComment messageComment : this.comments) {
            PackingUtils.packInt(stream, messageComment.actions.size());
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            for (ActionMessage actionMessage : messageComment.actions) {
                PackingUtils.packString(stream, actionMessage.actionType);
            }
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            for (ActionMessage actionMessage : messageComment.actions) {
                PackingUtils.packString(stream, actionMessage.targetName);
            }
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            for (ActionMessage actionMessage : messageComment.actions) {
                PackingUtils.packInt(stream, actionMessage.actionId);
            }
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            for (ActionMessage actionMessage : messageComment.actions) {
                PackingUtils.packBoolean(stream, actionMessage.confirmed);
            }
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            for (ActionMessage actionMessage : messageComment.actions) {
                PackingUtils.packString(stream, actionMessage.payload);
            }
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            for (ActionMessage actionMessage : messageComment.actions) {
                PackingUtils.packString(stream, actionMessage.reason);
            }
        }
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            for (ActionMessage actionMessage : messageComment.actions) {
                PackingUtils.packString(stream, actionMessage.note);
            }
        }
        stream.exitGroup();
        stream.write(16);
        for (MessageComment messageComment : this.comments) {
            PackingUtils.packString(stream, messageComment.replyText);
        }
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.comments.size());
        for (MessageComment element : this.comments) {
            element.writeDataV1(stream);
        }
    }
}
