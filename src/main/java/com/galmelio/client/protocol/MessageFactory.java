/*
 * Turns incoming protocol bytes into message objects. The stream entry point reads a type name
 * first, then hands the same stream to the name-based lookup. That lookup maps the name to a small
 * integer through a table built once at class load. A switch on that integer then calls the
 * constructor that reads the rest of the body. A name missing from the table, or an id with no
 * matching case, gives null instead of an exception, so callers must handle a null result.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntMessageFactory;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the library's factory interface so the framework can call
 * readMessage(GruntInputStream) to decode a message; the class keeps no per-instance state, so one
 * shared instance serves every caller.
 */
public class MessageFactory implements GruntMessageFactory {

    /**
     * Created eagerly during class initialization, after which getInstance returns this same
     * object each time; the private constructor keeps it the only instance.
     */
    private static final MessageFactory INSTANCE = new MessageFactory();
    /**
     * Keyed by the versioned type name sent on the wire, for example "SellItem1", and valued by
     * the case label in the switch below. The two must stay in step, because a name whose id has
     * no case falls to default and decodes to null.
     */
    private static final Map<String, Integer> typeIds;

    // map protocol type strings to a simple number
    static {
        // Filled only here; within this file the map is afterwards only read through get, never
        // changed. A new message type needs both a put here with an unused id and a matching case
        // in readMessage(String, GruntInputStream).
        typeIds = new HashMap<String, Integer>();
        // A repeated id would make two names build the same class, and a repeated name would keep
        // only the later put, silently dropping the earlier mapping.
        typeIds.put("ClientInfo1",0);
        typeIds.put("Carriers1",1);
        typeIds.put("ClientConfigs1",2);
        typeIds.put("CreateCharacter1",3);
        typeIds.put("RequestAuthChallenge1",4);
        typeIds.put("AuthChallenge1",5);
        typeIds.put("AuthResponse1",6);
        typeIds.put("ConnectTo1",7);
        typeIds.put("RequestUpgrade1",8);
        typeIds.put("UpgradeData1",9);
        typeIds.put("RequestEmail1",10);
        typeIds.put("VerifyEmail1",11);
        typeIds.put("ClientRealLocation1",12);
        typeIds.put("BoundsUpdate1",13);
        typeIds.put("PersonalMessagePost1",14);
        typeIds.put("DeleteMessage1",15);
        typeIds.put("PostChat1",16);
        typeIds.put("Chat1",17);
        typeIds.put("BlockPlayerChat1",18);
        typeIds.put("UnblockPlayerChat1",19);
        typeIds.put("ReportChat1",20);
        typeIds.put("EnterChat1",21);
        typeIds.put("ExitChat1",22);
        typeIds.put("SubscribeToChat1",23);
        typeIds.put("UnsubscribeToChat1",24);
        typeIds.put("UpdateProfile1",25);
        typeIds.put("RealMove1",26);
        typeIds.put("AnalogMove1",27);
        typeIds.put("Create1",28);
        typeIds.put("DoAction1",29);
        typeIds.put("ChangeSettings1",30);
        typeIds.put("ViewURL1",31);
        typeIds.put("WebViewActionsRequest1",32);
        typeIds.put("GetBuyScreenItems1",33);
        typeIds.put("AddBuyScreenItem1",34);
        typeIds.put("RemoveBuyScreenItem1",35);
        typeIds.put("UpdateTradePostCut1",36);
        typeIds.put("SellItem1",37);
        typeIds.put("TrainSkill1",38);
        typeIds.put("UntrainSkill1",39);
        typeIds.put("SuccessResponse1",40);
        typeIds.put("ErrorResponse1",41);
        typeIds.put("MapElementAdded1",42);
        typeIds.put("MapElementRemoved1",43);
        typeIds.put("MapElementLocationChange1",44);
        typeIds.put("MapElementHPChange1",45);
        typeIds.put("MapElementExpChange1",46);
        typeIds.put("MapElementAttackResult1",47);
        typeIds.put("MapElementDisplayStringChange1",48);
        typeIds.put("MapElementGoldChange1",49);
        typeIds.put("MapElementUpdateTimer1",50);
        typeIds.put("MapElementMovementSpeedChange1",51);
        typeIds.put("MapElementNameChange1",52);
        typeIds.put("WeightUpdate1",53);
        typeIds.put("FoodUpdate1",54);
        typeIds.put("Action1",55);
        typeIds.put("Location1",56);
        typeIds.put("ResourceCost1",57);
        typeIds.put("LevelInfo1",58);
        typeIds.put("ClientSideNotificationPush1",59);
        typeIds.put("RequestInAppPurchaseForVerify1",60);
        typeIds.put("InAppPurchaseVerifiedAndGiven1",61);
        typeIds.put("InAppPurchaseVerified1",62);
        typeIds.put("InAppPurchaseError1",63);
        typeIds.put("UpdateEXPHud1", 64);
        typeIds.put("ShowBetaSwitch1", 65);
        typeIds.put("GetTopics1", 66);
        typeIds.put("PostNewTopic1", 67);
        typeIds.put("GetComments1", 68);
        typeIds.put("PostNewComment1", 69);
        typeIds.put("NewTopic1", 70);
        typeIds.put("NewComment1", 71);
        typeIds.put("MarkFolderRead1", 72);
        typeIds.put("MarkTopicRead1", 73);
        typeIds.put("DeleteAllTopics1", 74);
        typeIds.put("DeleteTopic1", 75);
        typeIds.put("DeleteComment1", 76);
        typeIds.put("GetFolderUnreadCounts1", 77);
        typeIds.put("FolderUnreadCountsResponse1", 78);
        typeIds.put("WaypointAdd1", 79);
        typeIds.put("WaypointRemove1", 80);
        typeIds.put("ZongPricePoint1", 81);
        typeIds.put("GetZongPricePoints1", 82);
        typeIds.put("ClientActionComplete1", 83);
        typeIds.put("BuyScreenItem1", 84);
        typeIds.put("DisplayLayer1", 85);
        typeIds.put("ResourceUpdate1", 86);
        typeIds.put("TopicFolders1", 87);
        typeIds.put("TopicFolder1", 88);
        typeIds.put("GetFoodPage1", 89);
        typeIds.put("PlayerSkillInfo1", 90);
        typeIds.put("SkillInfo1", 91);
        typeIds.put("MakeTypes1", 92);
        typeIds.put("CreationType1", 93);
        typeIds.put("PersonalMessage1", 94);
        typeIds.put("InAppPurchaseItems1", 95);
        typeIds.put("InAppPurchaseItem1", 96);
        typeIds.put("ChatRooms1", 97);
        typeIds.put("ChatRoom1", 98);
        typeIds.put("MapElement1", 99);
        typeIds.put("BuyScreenInfo1", 100);
        typeIds.put("Estates1", 101);
        typeIds.put("MapElementActionsChange1", 102);
        typeIds.put("BuyScreenItems1", 103);
        typeIds.put("TopicActionsChange1", 104);
        typeIds.put("LocationData1", 105);
        typeIds.put("Resource1", 106);
        typeIds.put("WebViewActions1", 107);
        typeIds.put("CommentActionsChange1", 108);
        typeIds.put("GetCommentsResponse1", 109);
        typeIds.put("MessageComment1", 110);
        typeIds.put("ChatActions1", 111);
        typeIds.put("MapElementDisplayLayersChange1", 112);
        typeIds.put("Notification1", 113);
        typeIds.put("BootData1", 114);
        typeIds.put("GetZongPricePointsResponse1", 115);
        typeIds.put("TopicFolderActionsChange1", 116);
        typeIds.put("GetTopicsResponse1", 117);
        // Ids from 0 up to this last entry, 118, run without gaps, and 118 is also the last case
        // label in the switch, so the next free id is 119.
        typeIds.put("MessageTopic1", 118);
    }

    /**
     * There is no setter or lazy path, so this always returns the object built at class load and
     * never null.
     */
    public static MessageFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Private so no other code can create a second factory.
     */
    private MessageFactory() {
    }

    /**
     * Entry point used through the GruntMessageFactory interface; IOException comes only from
     * reading the stream, while an unrecognised type gives null.
     */
    @Override
    public GruntMessage readMessage(GruntInputStream in) throws IOException {
        // The type name comes first on the wire and is consumed here, leaving the stream
        // positioned at the message body; the value 30 is passed through unchanged to
        // PackingUtils.
        String typeString = PackingUtils.unpackString(in, 30);
        // Delegates so that the stream path and the name-only path share one table and one switch;
        // a null from the lookup is passed straight back to the framework.
        return readMessage(typeString, in);
    }

    /**
     * Builds the message named typeString, whose body follows in the stream. ServerProtocol
     * passes on the names it does not know itself.
     */
    GruntMessage readMessage(String typeString, GruntInputStream in) throws IOException {
        // An exact-string HashMap lookup, so both case and the trailing version digit must match:
        // "sellitem1" and "SellItem2" both give null.
        Integer typeIdInteger = typeIds.get(typeString);
        
        // Unknown names return null without reading anything more, so the body bytes of an
        // unrecognised message are left unread in the stream for whoever handles the null.
        if (typeIdInteger == null) {
            return null;
        }

        // The Integer cannot be null here because of the check above, so unboxing it for the
        // switch is fine. Worked example: "SellItem1" maps to 37, so case 37 runs new
        // SellItem(in), which then reads its version byte and fields from the same stream.
        switch (typeIdInteger) {
        // Dispatch depends only on the id, not on how the class is named. The constructor, not
        // this factory, decides how many body bytes to read; this factory itself reads nothing
        // after the type name.
        case 0:
            return new ClientInfo(in);
        case 1:
            return new CarriersMessage(in);
        case 2:
            return new ClientConfigsMessage(in);
        case 3:
            return new CreateCharacter(in);
        case 4:
            return new RequestAuthChallenge(in);
        case 5:
            return new AuthChallengeMessage(in);
        case 6:
            return new AuthResponse(in);
        case 7:
            return new ConnectToMessage(in);
        case 8:
            return new RequestUpgrade(in);
        case 9:
            return new UpgradeData(in);
        case 10:
            return new RequestEmailMessage(in);
        case 11:
            return new VerifyEmail(in);
        case 12:
            return new ClientRealLocationMessage(in);
        case 13:
            return new BoundsUpdate(in);
        case 14:
            return new PersonalMessagePost(in);
        case 15:
            return new DeleteMessageMessage(in);
        case 16:
            return new PostChatMessage(in);
        case 17:
            return new ChatMessage(in);
        case 18:
            return new BlockPlayerChat1Message(in);
        case 19:
            return new UnblockPlayerChat(in);
        case 20:
            return new ReportChat(in);
        case 21:
            return new EnterChat(in);
        case 22:
            return new ExitChatMessage(in);
        case 23:
            return new SubscribeChatRequest(in);
        case 24:
            return new UnsubscribeToChatMessage(in);
        case 25:
            return new UpdateProfile(in);
        case 26:
            return new RealMove(in);
        case 27:
            return new AnalogMoveMessage(in);
        case 28:
            return new CreateChannelMessage(in);
        case 29:
            return new DoAction(in);
        case 30:
            return new ChangeSettings(in);
        case 31:
            return new ViewUrlMessage(in);
        case 32:
            return new WebViewActionsRequest(in);
        case 33:
            return new GetBuyItemsRequest(in);
        case 34:
            return new AddBuyScreenItem(in);
        case 35:
            return new RemoveBuyScreenItem(in);
        case 36:
            return new ChatStatusMessage(in);
        case 37:
            return new SellItem(in);
        case 38:
            return new TrainSkill(in);
        case 39:
            return new UntrainSkill(in);
        case 40:
            return new SuccessResponse(in);
        case 41:
            return new ErrorResponse(in);
        case 42:
            return new ItemInsert(in);
        case 43:
            return new MapElementRemovedMessage(in);
        case 44:
            return new MapElementLocationChangeMessage(in);
        case 45:
            return new MapElementHPChange(in);
        case 46:
            return new MapElementExpChange(in);
        case 47:
            return new MapElementAttackResult(in);
        case 48:
            return new ItemLabelUpdate(in);
        case 49:
            return new GoldChange(in);
        case 50:
            return new MapElementUpdateTimer(in);
        case 51:
            return new MapElementMovementSpeedChange(in);
        case 52:
            return new MapElementNameChangeMessage(in);
        case 53:
            return new WeightUpdateMessage(in);
        case 54:
            return new FoodUpdateMessage(in);
        case 55:
            return new ActionMessage(in);
        case 56:
            return new LocationMessage(in);
        case 57:
            return new ResourceCostMessage(in);
        case 58:
            return new LevelInfo(in);
        case 59:
            return new ClientSideNotificationPush(in);
        case 60:
            return new RequestInAppPurchaseForVerify(in);
        case 61:
            return new InAppPurchaseVerifiedAndGivenMessage(in);
        case 62:
            return new InAppPurchaseVerifiedMessage(in);
        case 63:
            return new InAppPurchaseErrorMessage(in);
        case 64:
            return new UpdateEXPHud(in);
        case 65:
            return new ShowBetaSwitch(in);
        case 66:
            return new GetTopics(in);
        case 67:
            return new PostNewTopicMessage(in);
        case 68:
        	return new GetComments(in);
        case 69:
            return new PostNewComment(in);
        case 70:
            return new NewTopic(in);
        case 71:
            return new NewComment(in);
        case 72:
            return new MarkFolderRead(in);
        case 73:
            return new MarkTopicRead(in);
        case 74:
            return new DeleteAllTopics(in);
        case 75:
            return new DeleteTopicMessage(in);
        case 76:
            return new DeleteComment(in);
        case 77:
            return new GetFolderUnreadCounts(in);
        case 78:
            return new FolderUnreadCountsResponse(in);
        case 79:
            return new WaypointAddMessage(in);
        case 80:
            return new NumberChoiceListener(in);
        case 81:
            return new PricePoint(in);
        case 82:
            return new GetZongPricePoints(in);
        case 83:
            return new ClientActionComplete(in);
        case 84:
            return new BuyItem(in);
        case 85:
            return new DisplayLayer(in);
        case 86:
            return new CountsUpdate(in);
        case 87:
        	return new TopicFolders(in);
        case 88:
            return new TopicFolder(in);
        case 89:
            return new GetFoodPage(in);
        case 90:
            return new Catalog(in);
        case 91:
            return new CatalogItem(in);
        case 92:
            return new Category(in);
        case 93:
            return new CreationType(in);
        case 94:
            return new Animation2(in);
        case 95:
            return new InAppPurchaseItemsMessage(in);
        case 96:
            return new InAppPurchaseItem(in);
        case 97:
            return new ChatRooms(in);
        case 98:
            return new ChatChannel(in);
        case 99:
            return new Bone(in);
        case 100:
            return new BuyScreenInfo(in);
        case 101:
            return new Appearance(in);
        case 102:
            return new ItemLevelUpdate(in);
        case 103:
            return new BuyScreenItems(in);
        case 104:
            return new TopicActionsChange(in);
        case 105:
            return new Header(in);
        case 106:
            return new Block(in);
        case 107:
            return new ActionSet(in);
        case 108:
            return new CommentActionsChangeMessage(in);
        case 109:
            return new GetCommentsResponse(in);
        case 110:
            return new MessageComment(in);
        case 111:
            return new ChatActions(in);
        case 112:
            return new ItemUpdate(in);
        case 113:
            return new Notification2(in);
        case 114:
            return new AnimationData(in);
        case 115:
            return new GetZongPricePointsResponse(in);
        case 116:
            return new TopicFolderActionsChange(in);
        case 117:
            return new GetTopicsResponse(in);
        case 118:
            return new MessageTopic(in);
        // Reached only for an id that is in the table but has no case here; it returns null just
        // like an unknown name does.
        default:
            return null;
        }
    }

}
