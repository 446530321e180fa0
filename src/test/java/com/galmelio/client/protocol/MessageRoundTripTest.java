/*
 * Serialises protocol messages in the framing a connection uses: a packed type name, then either a
 * V1 body or the byte 43 followed by the newer body. The bytes are read back through
 * MessageFactory or ServerProtocol. The tests cover plain fields, nested groups, lists of messages
 * in both body forms, bodies that end early, unknown names, and ServerProtocol reading both its
 * list response and an ordinary chat message.
 */
package com.galmelio.client.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntMessageFactory;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

import org.junit.Test;

/**
 * Writes messages the way a connection frames them (type name, then the body) and reads them back
 * through the message factories.
 */
public class MessageRoundTripTest {

    /**
     * The message's version picks the body: V1 writes its body straight after the name, any other
     * version writes byte 43 first.
     */
    private static byte[] frame(GruntMessage message) throws IOException {
        GruntOutputStream out = new GruntOutputStream();
        PackingUtils.packString(out, message.getName());
        if (message.getVersion() == GruntVersion.V1) {
            message.writeDataV1(out);
        } else {
            out.write(43);
            message.writeData(out);
        }
        return out.toByteArray();
    }

    private static GruntMessage read(GruntMessageFactory factory, byte[] bytes) throws IOException {
        // A fresh input stream on each call, so the same byte array can be read by two factories,
        // as unknownTypeNameReadsAsNull does.
        return factory.readMessage(new GruntInputStream(bytes));
    }

    private static GruntMessage roundTrip(GruntMessage message) throws IOException {
        return read(MessageFactory.getInstance(), frame(message));
    }

    private static TopicFolders twoFolders() {
        // folder0 gets one layer and folder1 two, with unread counts 3 and 4. The list lengths
        // therefore differ per element, which the column-wise reading must keep apart.
        TopicFolders folders = new TopicFolders();
        for (int f = 0; f < 2; f++) {
            TopicFolder folder = new TopicFolder();
            folder.id = "folder" + f;
            folder.unreadCount = f + 3;
            for (int l = 0; l <= f; l++) {
                DisplayLayer layer = new DisplayLayer();
                layer.name = "layer" + f + l;
                LocationMessage point = new LocationMessage();
                // Float division: folder0's layer gets latitude 0, folder1's layers get 1.0 and
                // 1.1; only the l == 0 layers get a true segment.
                point.latitude = f + l / 10f;
                layer.points.add(point);
                layer.visibleSegments.add(l == 0);
                folder.items.add(layer);
            }
            ActionMessage action = new ActionMessage();
            action.actionType = "open" + f;
            folder.actions.add(action);
            folders.folders.add(folder);
        }
        return folders;
    }

    private static void assertTwoFolders(TopicFolders read) {
        assertEquals(2, read.folders.size());
        for (int f = 0; f < 2; f++) {
            TopicFolder folder = read.folders.get(f);
            assertEquals("folder" + f, folder.id);
            // Boxed to match the Integer field, so assertEquals compares objects.
            assertEquals(Integer.valueOf(f + 3), folder.unreadCount);
            assertEquals(f + 1, folder.items.size());
            for (int l = 0; l <= f; l++) {
                DisplayLayer layer = folder.items.get(l);
                assertEquals("layer" + f + l, layer.name);
                // A delta of 0 demands the exact float back.
                assertEquals(f + l / 10f, layer.points.get(0).latitude, 0f);
                assertEquals(l == 0, layer.visibleSegments.get(0));
            }
            assertEquals("open" + f, folder.actions.get(0).actionType);
        }
    }

    @Test
    public void plainFieldsReadBack() throws IOException {
        PersonalMessagePost post = new PersonalMessagePost();
        post.gold = 25;
        post.recipient = "bob";
        post.text = "hi";
        post.inviteToVisit = true;

        PersonalMessagePost read = (PersonalMessagePost) roundTrip(post);

        assertEquals(Integer.valueOf(25), read.gold);
        assertEquals("bob", read.recipient);
        assertEquals("hi", read.text);
        assertEquals(true, read.inviteToVisit);
    }

    @Test
    public void nestedGroupReadsBack() throws IOException {
        ItemInsert insert = new ItemInsert();
        // item and its location are used without being assigned here, so ItemInsert must already
        // hold them when constructed.
        insert.item.elementId = "e1";
        insert.item.location.latitude = 1.5f;
        insert.item.location.mapName = "estate";
        insert.item.moveSpeed = 7;
        insert.index = 2;
        insert.location.longitude = -3f;

        ItemInsert read = (ItemInsert) roundTrip(insert);

        assertEquals("e1", read.item.elementId);
        assertEquals(1.5f, read.item.location.latitude, 0f);
        assertEquals("estate", read.item.location.mapName);
        assertEquals(Integer.valueOf(7), read.item.moveSpeed);
        assertEquals(Integer.valueOf(2), read.index);
        assertEquals(-3f, read.location.longitude, 0f);
    }

    @Test
    public void listOfMessagesReadsBackColumnWise() throws IOException {
        assertTwoFolders((TopicFolders) roundTrip(twoFolders()));
    }

    @Test
    public void v1BodyReadsBack() throws IOException {
        TopicFolders folders = twoFolders();
        // With V1 set, frame writes the V1 body, and the reader must report V1 back.
        folders.setVersion(GruntVersion.V1);

        TopicFolders read = (TopicFolders) roundTrip(folders);

        assertEquals(GruntVersion.V1, read.getVersion());
        assertTwoFolders(read);
    }

    @Test
    public void bodyEndingEarlyKeepsDefaults() throws IOException {
        // Tagged GetTopics with only its first field; offset and count are missing.
        GruntOutputStream out = new GruntOutputStream();
        // The name, the marker byte, one more byte, then the filter string; the stream ends there.
        PackingUtils.packString(out, "GetTopics1");
        out.write(43);
        out.write(16);
        PackingUtils.packString(out, "folder");
        // V1 ChangeSettings cut after its second field.
        GruntOutputStream v1 = new GruntOutputStream();
        PackingUtils.packString(v1, "ChangeSettings1");
        // An int, the carrier, another int, the email, and nothing after it, so the password and
        // SMS fields are missing.
        PackingUtils.packInt(v1, 42);
        PackingUtils.packString(v1, "carrier");
        PackingUtils.packInt(v1, 42);
        PackingUtils.packString(v1, "a@b");

        GetTopics topics = (GetTopics) read(MessageFactory.getInstance(), out.toByteArray());
        ChangeSettings settings = (ChangeSettings) read(MessageFactory.getInstance(), v1.toByteArray());

        assertEquals("folder", topics.topicFilter);
        // Reading stops at the end of the bytes without throwing; missing fields keep their
        // defaults: 0 for the counts, and the settings' password and SMS flag as asserted below.
        assertEquals(Integer.valueOf(0), topics.offset);
        assertEquals(Integer.valueOf(0), topics.count);
        assertEquals("carrier", settings.carrier);
        assertEquals("a@b", settings.email);
        assertEquals("", settings.password);
        assertEquals(false, settings.smsEnabled);
    }

    @Test
    public void unknownTypeNameReadsAsNull() throws IOException {
        GruntOutputStream out = new GruntOutputStream();
        PackingUtils.packString(out, "NoSuchMessage1");
        out.write(43);

        // Both factories give null, rather than throwing, for a name they do not know.
        assertNull(read(MessageFactory.getInstance(), out.toByteArray()));
        assertNull(read(ServerProtocol.getInstance(), out.toByteArray()));
    }

    @Test
    public void serverProtocolReadsListResponseAndPassesOtherNamesOn() throws IOException {
        ListResponse response = new ListResponse();
        KeyedEntry entry = new KeyedEntry();
        entry.key = "top";
        // A default DisplayLayer checks that a nested list element with no fields set still reads
        // back as one element.
        entry.icon.add(new DisplayLayer());
        response.entries.add(entry);
        ChatMessage chat = new ChatMessage();
        chat.body = "room";

        ListResponse readResponse = (ListResponse) read(ServerProtocol.getInstance(), frame(response));
        GruntMessage readChat = read(ServerProtocol.getInstance(), frame(chat));

        assertEquals("top", readResponse.entries.get(0).key);
        assertEquals(1, readResponse.entries.get(0).icon.size());
        assertTrue(readChat instanceof ChatMessage);
        assertEquals("room", ((ChatMessage) readChat).body);
    }
}
