package com.galmelio.client;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntException;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.cache.DialogHelper;
import com.galmelio.client.cache.GeoConversions;
import com.galmelio.client.cache.HeapDumpHandler;
import com.galmelio.client.map.MapViewControl;
import com.galmelio.client.net.ServerStatsTracker;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;
import com.galmelio.client.protocol.AddBuyScreenItem;
import com.galmelio.client.protocol.AnalogMoveMessage;
import com.galmelio.client.protocol.Animation2;
import com.galmelio.client.protocol.AnimationData;
import com.galmelio.client.protocol.Bone;
import com.galmelio.client.protocol.BoundsUpdate;
import com.galmelio.client.protocol.BuyScreenInfo;
import com.galmelio.client.protocol.BuyScreenItems;
import com.galmelio.client.protocol.CarriersMessage;
import com.galmelio.client.protocol.Catalog;
import com.galmelio.client.protocol.Category;
import com.galmelio.client.protocol.ChatActions;
import com.galmelio.client.protocol.ChatMessage;
import com.galmelio.client.protocol.ChatRooms;
import com.galmelio.client.protocol.ChatStatusMessage;
import com.galmelio.client.protocol.ClientActionComplete;
import com.galmelio.client.protocol.ClientConfigsMessage;
import com.galmelio.client.protocol.ClientInfo;
import com.galmelio.client.protocol.ClientSideNotificationPush;
import com.galmelio.client.protocol.CommentActionsChangeMessage;
import com.galmelio.client.protocol.ConnectToMessage;
import com.galmelio.client.protocol.CountsUpdate;
import com.galmelio.client.protocol.DeleteAllTopics;
import com.galmelio.client.protocol.DeleteComment;
import com.galmelio.client.protocol.DeleteMessageMessage;
import com.galmelio.client.protocol.DeleteTopicMessage;
import com.galmelio.client.protocol.DoAction;
import com.galmelio.client.protocol.ErrorResponse;
import com.galmelio.client.protocol.FolderUnreadCountsResponse;
import com.galmelio.client.protocol.Gender;
import com.galmelio.client.protocol.GetCommentsResponse;
import com.galmelio.client.protocol.GetComments;
import com.galmelio.client.protocol.GetListPageMessage;
import com.galmelio.client.protocol.GetSearchListPageMessage;
import com.galmelio.client.protocol.GetTopics;
import com.galmelio.client.protocol.GetTopicsResponse;
import com.galmelio.client.protocol.GetZongPricePointsResponse;
import com.galmelio.client.protocol.GoldChange;
import com.galmelio.client.protocol.Header;
import com.galmelio.client.protocol.ItemInsert;
import com.galmelio.client.protocol.ItemLabelUpdate;
import com.galmelio.client.protocol.ItemLevelUpdate;
import com.galmelio.client.protocol.ItemUpdate;
import com.galmelio.client.protocol.ListResponse;
import com.galmelio.client.protocol.LocationMessage;
import com.galmelio.client.protocol.MapElementAttackResult;
import com.galmelio.client.protocol.MapElementExpChange;
import com.galmelio.client.protocol.MapElementHPChange;
import com.galmelio.client.protocol.MapElementLocationChangeMessage;
import com.galmelio.client.protocol.MapElementMovementSpeedChange;
import com.galmelio.client.protocol.MapElementNameChangeMessage;
import com.galmelio.client.protocol.MapElementRemovedMessage;
import com.galmelio.client.protocol.MapElementUpdateTimer;
import com.galmelio.client.protocol.MarkFolderRead;
import com.galmelio.client.protocol.MarkTopicRead;
import com.galmelio.client.protocol.NewComment;
import com.galmelio.client.protocol.NewTopic;
import com.galmelio.client.protocol.Notification2;
import com.galmelio.client.protocol.NumberChoiceListener;
import com.galmelio.client.protocol.PlatformType;
import com.galmelio.client.protocol.PostChatMessage;
import com.galmelio.client.protocol.RealMove;
import com.galmelio.client.protocol.RemoveBuyScreenItem;
import com.galmelio.client.protocol.RequestEmailMessage;
import com.galmelio.client.protocol.RequestUpgrade;
import com.galmelio.client.protocol.SellItem;
import com.galmelio.client.protocol.ShowBetaSwitch;
import com.galmelio.client.protocol.TopicActionsChange;
import com.galmelio.client.protocol.TopicFolderActionsChange;
import com.galmelio.client.protocol.TopicFolders;
import com.galmelio.client.protocol.UpdateEXPHud;
import com.galmelio.client.protocol.ViewUrlMessage;
import com.galmelio.client.protocol.WaypointAddMessage;
import com.galmelio.client.protocol.WeightUpdateMessage;
import com.galmelio.client.views.HUD;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The one activity of the client. It creates the models, pages, tasks and listeners, runs the boot
 * state machine, keeps the stack of screens shown inside it and routes pkclient:// URLs to their
 * actions.
 */
public class PKMain2 extends Activity implements WebPageHost, ItemEventListener {

    /**
     * Log tag for this class: its fully qualified name.
     */
    public static final String TAG = PKMain2.class.getName();

    /**
     * Display layer names of the three aggression states, from the server's configs.
     */
    static String STATUS_PASSIVE;
    static String STATUS_AGGRESSIVE;
    static String STATUS_RAGE;

    /*
     * One UI helper, reached under every name the screens and listeners use for it.
     */
    DialogHelper ui;
    /**
     * All six helper fields point at the one DialogHelper made in onCreate, so any of them reaches
     * the same dialogs, configs and delayed tasks.
     */
    DialogHelper uiHost;
    DialogHelper dialogHelper;
    DialogHelper host;
    DialogHelper dialogs;
    DialogHelper dialogManager;

    /*
     * Boot.
     */
    ConnectionStateMachine bootStateMachine;
    /**
     * buildPages stores the same SplashPage in loadingPage and bootScreen, and the same MapPage in
     * mainPage and mainScreen, so identity checks such as screenStack.peek() == mainPage match
     * through either name.
     */
    ActionHandler loadingPage;
    ActionHandler bootScreen;
    ActionHandler createCharacterPage;
    ActionHandler mainPage;
    ActionHandler mainScreen;
    ActionHandler upgradePage;
    ActionHandler loginPage;
    ActionHandler errorPage;
    ActionHandler verifyEmailPage;
    View rootView;
    /**
     * Written by setLoadingStep. The boot message label is only made visible for a step above zero
     * and is never hidden again here.
     */
    int loadingStep;
    /**
     * The splash tip chosen by loadTip. It stays null when no tip index has been stored yet.
     */
    CharSequence tipText;
    String bootErrorMessage;
    ClickTask bootErrorTask;
    ClickTask emailSentTask;
    Runnable loginStep;
    Runnable retryAction;
    ClickTask nameStep;
    ClickTask submitStep;
    /**
     * Client pushes made before the game connection was open, as "key,value".
     */
    final List<String> pendingNotifications = new ArrayList<String>();
    /**
     * When either skip flag is set, the next onStop clears both and leaves the location finder
     * running, so one set flag skips exactly one stop.
     */
    boolean loggedOut;
    boolean skipStop;
    boolean skipStopAlt;
    ServerStatsTracker statsTracker;

    /*
     * Connections and what the client tells about itself.
     */
    ServerConnection gameConnection;
    /**
     * onCreate makes chatConnection the same object as gameConnection. pk3Connection is a second
     * connection whose address comes from the configs in onBootData.
     */
    ServerConnection pk3Connection;
    ServerConnection chatConnection;
    /**
     * Stays 0 when the package info lookup in onCreate fails.
     */
    int appVersion;
    String clientKey;
    PlatformType platform = PlatformType.ANDROID;

    /*
     * Screens.
     */
    final LinkedList<ActionHandler> screenStack = new LinkedList<ActionHandler>();
    /**
     * The screen last shown by showTop. screenStack keeps the screen on view at its front
     * (push/peek/pop) and the first screen opened at its end (peekLast).
     */
    ActionHandler activePage;
    /**
     * ActionSets by the title (URL) of the screen they belong to.
     */
    final Map<String, ActionSet> screenCache = new HashMap<String, ActionSet>();
    String[] urlParts = new String[0];
    WebView webView;
    /**
     * Goes up by one on each back press and is never reset here. handleBackPress hands its current
     * value to ScreenTimeoutTask.
     */
    int backPressCount;
    ClickTask screenTimeoutAction;
    ClickTask composeMessageTask;
    ClickTask createListTask;
    ClickTask itemsAction;
    ClickTask messagesAction;
    ClickTask createAction;
    ClickTask skillsAction;
    ClickTask characterAction;
    ClickTask playersAction;
    ClickTask travelAction;
    ClickTask chatAction;
    ClickTask foodAction;
    ClickTask settingsAction;
    ClickTask helpAction;
    View.OnClickListener logoutListener;
    View.OnClickListener pingListener;
    ActionHandler settingsPage;
    ActionHandler skillsPage;
    ActionHandler characterPage;
    ActionHandler foodPage;
    ActionHandler travelPage;
    ActionHandler playerListsPage;
    ActionHandler playerListScreen;
    ActionHandler newMessagePage;
    ActionHandler mainMenuPage;
    ActionHandler menuPage;
    ActionHandler itemsPage;
    ActionHandler chatRoomsPage;
    ActionHandler inboxPage;
    ActionHandler levelPage;
    TextView emptyListLabel;
    TextView labelMoreInfo;
    TextView loadingLabel;
    LayoutInflater layoutInflater;
    DateFormat dateFormat;
    HUD hud;
    String levelUpText;
    ClickTask mapAction;
    boolean quitConfirmed;
    private HelpManager helpManager;
    private FrameLayout gameFrame;
    /**
     * Chat room screens keyed by room id, created on first use by getNamedScreen.
     */
    private final Map<String, ActionHandler> namedScreens = new HashMap<String, ActionHandler>();
    private final Map<String, ClickTask> urlActions = new HashMap<String, ClickTask>();
    private ActionHandler topicListScreen;
    private ActionHandler commentListScreen;

    /*
     * Game state and models.
     */
    PlayerState playerState;
    ChatStore chatStore;
    ItemSelectionModel messageBoard;
    CollectionManager playerLists;
    DataStore buyLists;
    /**
     * The trade screens (BuyScreenInfo) the server announced after the boot data, in order.
     */
    final List<BuyScreenInfo> buyCategories = new ArrayList<BuyScreenInfo>();
    PlayerActionMenu playerActionMenu;
    ZongPaymentManager paymentManager;
    /**
     * Creation categories by type name, from the boot data.
     */
    final AtomicReference<Map<String, Category>> creationCategories = new AtomicReference<Map<String, Category>>(new HashMap<String, Category>());
    /**
     * Type names of the creation categories, in the order the server sent them.
     */
    List<String> categoryNames = new ArrayList<String>();
    /**
     * Food options (GetFoodPage), from the boot data.
     */
    List foodOptions = new ArrayList();
    /**
     * Phone carriers offered in the settings and upgrade forms.
     */
    List<String> carriers = new ArrayList<String>();
    Float sellFraction;
    String currentPlayerName;
    String commentFilter;
    String topicFilter;
    CharSequence topicSearchText;
    String playerFilter;
    String playerSearchText;
    /**
     * The request methods below reset these page counters to 0 when a new listing starts.
     */
    int commentsPage;
    int playersPage;
    int topicsPage;
    /**
     * User id of the last profile opened through onMoveItem(String).
     */
    String lastMove;

    /*
     * Account and settings forms.
     */
    String username;
    /**
     * username is the name the login step sends. The boot tasks copy loginName or characterName
     * into it, and prepareLogin copies it into userName.
     */
    String userName;
    String loginName;
    String characterName;
    String password;
    String storedPassword;
    String newPassword;
    String email;
    String newEmail;
    String phoneNumber;
    String newPhone;
    String carrier;
    String newCarrier;
    /**
     * The age typed into the forms.
     */
    int age;
    Gender gender = Gender.DEFAULT;
    int feedbackGroup;
    boolean smsEnabled;
    boolean newSmsEnabled;
    boolean newEmailEnabled;
    /**
     * Whether e-mail notifications are enabled in the settings form.
     */
    boolean emailEnabled;
    /**
     * -1 while never set, else 0 or 1.
     */
    int satelliteSetting = -1;

    /*
     * Location and map.
     */
    LocationFinder locationFinder;
    /**
     * Created by the first showMap and null before it. onGameState, runActionIfNeeded and
     * getMapControllerFor all check for that.
     */
    MarkerOverlay mapController;
    MapView mapView;
    View mapContainer;
    View mapPanel;
    LocateAction relocator;
    boolean relocating;
    boolean relocatePending;
    private MapViewControl mapControl;
    /**
     * Map name from the origin of the last header shown. getMapControllerFor compares against it.
     */
    private String mapName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before anything else is built, so a crash during the rest of onCreate already
        // reaches the handler.
        Thread.setDefaultUncaughtExceptionHandler(new HeapDumpHandler());
        // Made first because every model, page and task below takes it.
        DialogHelper helper = new DialogHelper(this);
        ui = helper;
        uiHost = helper;
        dialogHelper = helper;
        host = helper;
        dialogs = helper;
        dialogManager = helper;
        layoutInflater = getLayoutInflater();
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        try {
            // On failure appVersion keeps its default of 0 and start-up carries on.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.w(TAG, "No package info", e);
        }
        // Mode 0 is Context.MODE_PRIVATE. The same preferences hold the tip index and the beta
        // switch flag read below.
        SharedPreferences prefs = getSharedPreferences("persInfoPreferences", 0);
        clientKey = ServerConfig.CONFIG_VALUE;
        // -1 when the key has never been saved, which buildGameFrame and showMap treat the same as
        // 0 (no satellite).
        satelliteSetting = prefs.getInt("EnableSatelliteSetting", -1);
        loadTip(prefs);

        gameConnection = new ServerConnection(helper, false);
        // Chat goes over the game connection itself. Only the list server gets a connection of its
        // own.
        chatConnection = gameConnection;
        pk3Connection = new ServerConnection(helper, true);
        locationFinder = new LocationFinder(helper);
        playerState = new PlayerState();
        chatStore = new ChatStore(helper);
        messageBoard = new ItemSelectionModel(helper);
        playerLists = new CollectionManager(helper);
        buyLists = new DataStore(helper);
        playerActionMenu = new PlayerActionMenu(helper, this);
        paymentManager = new ZongPaymentManager(this);
        helpManager = new HelpManager(helper, this);

        // Order matters. buildPages registers pages with helpManager, which must exist.
        // buildActions uses mainPage and createListTask from buildPages. registerBootTasks uses
        // bootErrorTask and verifyEmailPage from both.
        buildGameFrame();
        buildPages();
        buildActions();

        // Both listeners are attached before start-up, so the first location fix is seen by each.
        locationFinder.addListener(new LocateCreateListener(this));
        locationFinder.addListener(new LocationReportListener(this));

        bootStateMachine = new ConnectionStateMachine(helper);
        registerBootTasks();
        // With the beta flag saved, the player picks a server from a two-button dialog instead of
        // connecting straight to the default address.
        if (prefs.getBoolean("ShowBetaSwitchFlag", false)) {
            helper.showButtonListDialog(ServerConfig.gameServerAddress, false, new ZoomChoiceListener(this),
                    ServerConfig.gameServerAddress, ServerConfig.BETA_GAME_SERVER);
        } else {
            startLoginConnection();
        }
        // Started last, after every state has its entry task registered.
        bootStateMachine.start();
    }

    /**
     * Picks the splash tip stored by ConfigUpdateListener and moves the index on to the next one.
     */
    private void loadTip(SharedPreferences prefs) {
        int index = prefs.getInt("tipIndexKey", -1);
        // A negative index means no tips have been stored, so tipText stays null and nothing is
        // written.
        if (index < 0) {
            return;
        }
        String tip = prefs.getString("tipPrefix" + index, null);
        // Past the last stored tip it wraps to tip 0. For example, with index 3 and no
        // "tipPrefix3", tip 0 is shown and 1 is saved as the next index.
        if (tip == null) {
            index = 0;
            tip = prefs.getString("tipPrefix0", null);
        }
        tipText = tip;
        // Saves index + 1, so the next launch shows the following tip.
        prefs.edit().putInt("tipIndexKey", index + 1).commit();
    }

    /**
     * Inflates the game frame: map panel, screen area and HUD. It becomes the content once the
     * player is logged in (SaveCredentialsTask).
     */
    private void buildGameFrame() {
        // Inflated without a parent and kept in rootView. It only becomes the content when a later
        // task sets it.
        rootView = layoutInflater.inflate(R.layout.game, null);
        mapPanel = rootView.findViewById(R.id.map_panel);
        mapContainer = rootView.findViewById(R.id.map_container);
        gameFrame = (FrameLayout) rootView.findViewById(R.id.game_screen);
        hud = (HUD) rootView.findViewById(R.id.hud);
        // The MapView is made in code and added to its container, and mapControl wraps that same
        // view.
        mapView = new MapView(this);
        ((ViewGroup) mapContainer).addView(mapView);
        mapControl = new MapViewControl(mapView);
        // Satellite only for a saved setting of 1. Both -1 (never set) and 0 give the plain map.
        mapView.setSatellite(satelliteSetting > 0);
        // One listener serves both buttons. true zooms in and false zooms out.
        final ZoomListener zoomListener = new ZoomListener(this);
        ZoomControls zoomControls = (ZoomControls) rootView.findViewById(R.id.zoom_controls);
        zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomListener.onZoom(true);
            }
        });
        zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomListener.onZoom(false);
            }
        });
        rootView.findViewById(R.id.hud_back_button).setOnClickListener(new MainMenuClickListener(this));
        hud.menuButton.setOnClickListener(new MenuClickListener(this));
        hud.mapButton.setOnClickListener(new PopAllScreensClickListener(this));
        hud.leftButton.setOnClickListener(new MainMenuClickListener(this));
        hud.rightButton.setOnClickListener(new OpenSettingsClickListener(this));
        hud.experienceView.setOnClickListener(new ConfirmClickListener(this));
    }

    private void buildPages() {
        // One SplashPage serves as both loadingPage and bootScreen.
        SplashPage splash = new SplashPage(this);
        loadingPage = splash;
        bootScreen = splash;
        createCharacterPage = new CreateCharacterPage(this);
        loginPage = new LoginPage(this);
        final AboutYouPage aboutYou = new AboutYouPage(this);
        verifyEmailPage = new ValidateEmailScreen(this);
        upgradePage = new UpgradeAccountScreen(this);
        MapPage map = new MapPage(this);
        mainPage = map;
        mainScreen = map;
        MenuScreen menu = new MenuScreen(this);
        menuPage = menu;
        mainMenuPage = menu;
        settingsPage = new SettingsScreen(this);
        skillsPage = new SkillsPage(this);
        // levelPage is the same object as skillsPage.
        levelPage = skillsPage;
        foodPage = new GetFoodScreen(this);
        travelPage = new EstatesPage(this);
        playerListsPage = new PlayerListsScreen(this);
        playerListScreen = new PlayerListScreen(this);
        newMessagePage = new NewMessagePage(this);
        itemsPage = new ItemsPage(this);
        chatRoomsPage = new ChatRoomsScreen(this);
        inboxPage = new InboxPage(this);
        topicListScreen = new TopicListScreen(this);
        commentListScreen = new CommentListScreen(this);
        final ActionHandler folders = new FolderListScreen(this);
        final ActionHandler createList = new CreateListScreen(this);
        final ActionHandler newTopic = new NewTopicScreen(this);
        final ActionHandler newComment = new NewCommentScreen(this);

        // The same HideDialogTask is both nameStep and the Runnable loginStep.
        nameStep = new HideDialogTask(this);
        loginStep = nameStep;
        // submitStep and retryAction are one task that opens the about-you page.
        submitStep = opener(aboutYou);
        retryAction = submitStep;
        composeMessageTask = opener(newMessagePage);
        createListTask = opener(createList);
        messagesAction = opener(folders);
        // The folder, new-topic and new-comment screens stay local, so these URL actions are the
        // only way to open them.
        urlActions.put("folders", messagesAction);
        urlActions.put("newtopic", opener(newTopic));
        urlActions.put("newcomment", opener(newComment));

        // Each key names the help text that helpManager ties to that page when it is shown (see
        // showTop).
        helpManager.register(map, "help_map");
        helpManager.register(itemsPage, "help_items");
        helpManager.register(inboxPage, "help_inbox");
        helpManager.register(settingsPage, "help_settings");
        helpManager.register(playerListsPage, "help_players");
        helpManager.register(skillsPage, "help_skills");
        helpManager.register(createList, "help_make");
        helpManager.register(newMessagePage, "help_send_message");
    }

    private void buildActions() {
        bootErrorTask = new ShowErrorMessageTask(this);
        emailSentTask = new VerifyEmailSentTask(this);
        itemsAction = new RemoveInfoPageAction(this);
        // Same task as createListTask, which is why buildActions has to run after buildPages.
        createAction = createListTask;
        skillsAction = new ShowSkillsScreenAction(this);
        characterAction = new ShowCharacterScreenAction(this);
        playersAction = new ShowPlayerListsScreenAction(this);
        travelAction = new ShowTravelScreenAction(this);
        chatAction = new RemoveListPageAction(this);
        foodAction = new ShowFoodScreenAction(this);
        settingsAction = new OpenSettingsAction(this);
        helpAction = new OpenHelpUrlAction(this);
        logoutListener = new LogoutTask(this);
        statsTracker = new ServerStatsTracker();
        // Each tap runs a fresh SendDataRunnable on the UI thread.
        pingListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SendDataRunnable(PKMain2.this).run();
            }
        };
        relocator = new LocateAction(this);
        mapAction = opener(mainPage);
        // Asks before quitting, and the listener receives the yes/no answer.
        screenTimeoutAction = new ClickTask() {
            @Override
            public void execute() {
                dialogHelper.showYesNoDialog(getText(R.string.are_you_sure_you_want_to_quit), true,
                        new ConfirmDialogListener(PKMain2.this));
            }
        };

        // A new opener, separate from mapAction but doing the same thing.
        urlActions.put("map", opener(mainPage));
        urlActions.put("mapchat", new OpenMapAction(this));
        urlActions.put("menu", new OpenMainMenuAction(this));
        urlActions.put("settings", settingsAction);
        urlActions.put("skills", new OpenSkillAction(this));
        urlActions.put("create", new OpenMessageTypeAction(this));
        urlActions.put("chat", new OpenRoomFromArgsAction(this));
        urlActions.put("globalchat", new OpenGlobalChatAction(this));
        urlActions.put("chatrooms", chatAction);
        urlActions.put("newmessage", new ComposeMessageAction(this));
        urlActions.put("referral", new ReferralAction(this));
        urlActions.put("topics", new FolderAction(this));
        urlActions.put("comments", new TopicOpenStep(this));
        urlActions.put("inbox", new LatestTimeAction(this));
        urlActions.put("items", itemsAction);
        // "estates" and "travel" run the same task.
        urlActions.put("estates", travelAction);
        urlActions.put("travel", travelAction);
        urlActions.put("character", characterAction);
        urlActions.put("players", playersAction);
        urlActions.put("playerlist", new RemovePlayerListPageAction(this));
        urlActions.put("getfood", foodAction);
        urlActions.put("buyfood", new BuyFoodAction(this));
        urlActions.put("buyitems", new OpenCurrentRoomAction(this));
        urlActions.put("help", helpAction);
        urlActions.put("location", new ShowLocationAction(this));
        urlActions.put("lastmove", new RepeatLastMoveAction(this));
        urlActions.put("relocate", relocator);
        urlActions.put("offers", new TapjoyOfferAction(this));
        urlActions.put("payment", new EnableSoundAction(this));
    }

    /**
     * A task that opens page.
     */
    private ClickTask opener(final ActionHandler page) {
        // Goes through removePage, so a page already on the stack is brought back instead of
        // pushed twice.
        return new ClickTask() {
            @Override
            public void execute() {
                removePage(page);
            }
        };
    }

    /**
     * The entry task of each boot state.
     */
    private void registerBootTasks() {
        // Each state's task runs when the state machine enters that state. States not registered
        // here have no entry task.
        final ClickTask sendLogin = new SendLoginTask(this);
        final ClickTask sendCreate = new SendAuthChallengeTask(this);
        bootStateMachine.registerAction(StartupState.INIT_LOAD_PREF, new LoadCredentialsTask(this));
        bootStateMachine.registerAction(StartupState.SHOW_SPLASH, new SplashDelayTask(this));
        bootStateMachine.registerAction(StartupState.SHOW_LOGIN, new ShowLoginTask(this));
        bootStateMachine.registerAction(StartupState.CONNECT_LOGIN, new ConnectingState(this));
        bootStateMachine.registerAction(StartupState.CONNECT_CREATE, new ConnectingState(this));
        bootStateMachine.registerAction(StartupState.LOCATE_CREATE, new LocatingState(this));
        // A name typed on the login form, or chosen on the create form, is the one sent.
        bootStateMachine.registerAction(StartupState.SEND_LOGIN_MESSAGE, new ClickTask() {
            @Override
            public void execute() {
                if (loginName != null) {
                    username = loginName;
                }
                sendLogin.execute();
            }
        });
        // The chosen character name always becomes username before the account is created.
        bootStateMachine.registerAction(StartupState.SEND_CREATE_ACCOUNT_MESSAGE, new ClickTask() {
            @Override
            public void execute() {
                username = characterName;
                sendCreate.execute();
            }
        });
        bootStateMachine.registerAction(StartupState.DOWNLOAD_DATA, new DownloadingDataTask(this));
        bootStateMachine.registerAction(StartupState.UPGRADE_ACCOUNT, new OpenSettingsScreenState(this));
        bootStateMachine.registerAction(StartupState.VERIFY_EMAIL, opener(verifyEmailPage));
        bootStateMachine.registerAction(StartupState.SHOW_MAP, new SaveCredentialsTask(this));
        bootStateMachine.registerAction(StartupState.SHOW_CONNECTION_ERROR, new ConnectionErrorTask(this));
        // Server and download errors share one task, which shows the message on the loading page.
        bootStateMachine.registerAction(StartupState.SHOW_SERVER_ERROR_MESSAGE, bootErrorTask);
        bootStateMachine.registerAction(StartupState.SHOW_DOWNLOAD_ERROR_MESSAGE, bootErrorTask);
        bootStateMachine.registerAction(StartupState.TIMEOUT, new TimeoutTask(this));
        bootStateMachine.registerAction(StartupState.SHOW_LOCATE_ERROR, new LocateErrorTask(this));
        // An invalid state is handled like a generic error.
        bootStateMachine.registerAction(StartupState.GENERIC_ERROR, new InternalErrorTask(this));
        bootStateMachine.registerAction(StartupState.INVALID_STATE, new InternalErrorTask(this));
    }

    /**
     * Opens the game connection; BootTask runs once it is open, SplashFailureTask if it fails.
     */
    void startLoginConnection() {
        // The address is set before connect, so the first attempt already goes to it.
        gameConnection.connectToAddress(ServerConfig.gameServerAddress);
        gameConnection.connect(new BootTask(this), new SplashFailureTask(this));
    }

    /**
     * Registers the listener of every message the game server sends on its own.
     */
    void registerMessageListeners() throws GruntException {
        // Message classes handled by their own listener class. Each listener gets the activity.
        ServerConnection c = gameConnection;
        c.setListener(GetZongPricePointsResponse.class, new ActionListener(this));
        c.setListener(ShowBetaSwitch.class, new BetaSwitchListener(this));
        c.setListener(ChatMessage.class, new ChatListener(this));
        c.setListener(RemoveBuyScreenItem.class, new ChatMessageListener(this));
        c.setListener(MarkFolderRead.class, new ChatMessageListener2(this));
        c.setListener(GetTopicsResponse.class, new CityListener(this));
        c.setListener(TopicFolderActionsChange.class, new CityUpdateListener(this));
        c.setListener(NumberChoiceListener.class, new ClosePanelListener(this));
        c.setListener(DeleteComment.class, new CommentDeletedListener(this));
        c.setListener(ClientConfigsMessage.class, new ConfigUpdateListener(this));
        c.setListener(RequestUpgrade.class, new DownloadUpgradeListener(this));
        c.setListener(Catalog.class, new EventForwardListener(this));
        c.setListener(MapElementRemovedMessage.class, new EventListener(this));
        c.setListener(BuyScreenItems.class, new GruntMessageForwarder(this));
        c.setListener(ActionSet.class, new InboundMessageListener(this));
        c.setListener(MapElementExpChange.class, new ItemChangeListener(this));
        c.setListener(ItemInsert.class, new ListUpdateListener(this));
        c.setListener(AddBuyScreenItem.class, new ListUpdateListener2(this));
        c.setListener(ConnectToMessage.class, new LoginListener(this));
        c.setListener(MapElementAttackResult.class, new MainStateListener(this));
        c.setListener(GetCommentsResponse.class, new MapListener(this));
        c.setListener(MarkTopicRead.class, new MessageReceiveListener(this));
        c.setListener(TopicFolders.class, new MessageReceiver(this));
        c.setListener(NewComment.class, new NewCommentListener(this));
        c.setListener(DeleteAllTopics.class, new PKMessageReceiver(this));
        c.setListener(WaypointAddMessage.class, new PanelListener(this));
        c.setListener(MapElementLocationChangeMessage.class, new PlayerUpdateListener(this));
        c.setListener(BuyScreenInfo.class, new ReceiveEventListener(this));
        c.setListener(ErrorResponse.class, new ReloadListener(this));
        c.setListener(BoundsUpdate.class, new RequestListener(this));
        c.setListener(ChatRooms.class, new ResponseListener(this));
        c.setListener(ChatActions.class, new RosterListener(this));
        c.setListener(ViewUrlMessage.class, new ServerEventListener(this));
        c.setListener(ChatStatusMessage.class, new ServerFlagListener(this));
        c.setListener(CommentActionsChangeMessage.class, new ServerMessageListener(this));
        c.setListener(CarriersMessage.class, new ServerTimeListener(this));
        c.setListener(UpdateEXPHud.class, new StatsListener(this));
        c.setListener(MapElementHPChange.class, new StatusUpdateListener(this));
        c.setListener(DeleteTopicMessage.class, new TopicDeletedListener(this));
        c.setListener(ClientActionComplete.class, new TutorialListener(this));
        c.setListener(NewTopic.class, new UnitListener(this));
        c.setListener(FolderUnreadCountsResponse.class, new UnreadCountsListener(this));
        c.setListener(RequestEmailMessage.class, new VerifyListener(this));
        // One listener for the 15 classes below, all handled in onGameState.
        GruntListener stateListener = new GruntListener() {
            @Override
            public void onReceive(GruntConnection connection, GruntMessage message) {
                onGameState(message);
            }
        };
        c.setListener(AnimationData.class, stateListener);
        c.setListener(Animation2.class, stateListener);
        c.setListener(DeleteMessageMessage.class, stateListener);
        c.setListener(CountsUpdate.class, stateListener);
        c.setListener(WeightUpdateMessage.class, stateListener);
        c.setListener(Header.class, stateListener);
        c.setListener(ItemLabelUpdate.class, stateListener);
        c.setListener(ItemLevelUpdate.class, stateListener);
        c.setListener(ItemUpdate.class, stateListener);
        c.setListener(GoldChange.class, stateListener);
        c.setListener(MapElementUpdateTimer.class, stateListener);
        c.setListener(MapElementMovementSpeedChange.class, stateListener);
        c.setListener(MapElementNameChangeMessage.class, stateListener);
        c.setListener(Notification2.class, stateListener);
        c.setListener(TopicActionsChange.class, stateListener);
    }

    /**
     * Applies the server messages that have no listener class of their own to the player state
     * and the map.
     */
    final void onGameState(GruntMessage message) {
        // The types are disjoint, so the order of the tests only matters for the mapController
        // check further down.
        if (message instanceof AnimationData) {
            onBootData((AnimationData) message);
        } else if (message instanceof Animation2) {
            playerState.addMessage((Animation2) message);
        } else if (message instanceof Header) {
            showMap((Header) message);
        } else if (message instanceof DeleteMessageMessage) {
            playerState.removeMessage((DeleteMessageMessage) message);
        } else if (message instanceof CountsUpdate) {
            playerState.applyCountsUpdate((CountsUpdate) message);
        } else if (message instanceof WeightUpdateMessage) {
            playerState.applyWeight((WeightUpdateMessage) message);
        } else if (message instanceof ItemLabelUpdate) {
            playerState.applyItemLabelUpdate((ItemLabelUpdate) message);
            // Player state is updated first, and the overlay only if a map has been shown.
            if (mapController != null) mapController.onLabelUpdated((ItemLabelUpdate) message);
        } else if (message instanceof ItemLevelUpdate) {
            playerState.applyItemLevelUpdate((ItemLevelUpdate) message);
            if (mapController != null) mapController.onItemLevelUpdate((ItemLevelUpdate) message);
        } else if (message instanceof ItemUpdate) {
            playerState.applyItemUpdate((ItemUpdate) message);
            if (mapController != null) mapController.onItemUpdated((ItemUpdate) message);
        } else if (message instanceof GoldChange) {
            GoldChange change = (GoldChange) message;
            // Only the player's own gold changes the HUD. For example, gold 100 and a change of
            // -30 show 70. The overlay gets the change for any element.
            if (change.elementId.equals(playerState.getUserId())) {
                playerState.setGold(playerState.getGold() + change.gold);
                refreshHudStats();
            }
            if (mapController != null) mapController.onGoldChanged(change);
        } else if (message instanceof Notification2) {
            // Shown until closed; a screen dismisses it by its key.
            dialogHelper.showNotice(((Notification2) message).text, null, -1, ((Notification2) message).key, null);
        } else if (message instanceof TopicActionsChange) {
            // Stores the topic's new action list under its key in the message board.
            messageBoard.setEntryValues(((TopicActionsChange) message).topicKey, ((TopicActionsChange) message).actions);
        } else if (mapController == null) {
            return;
        } else if (message instanceof MapElementUpdateTimer) {
            mapController.onTimerUpdate((MapElementUpdateTimer) message);
        } else if (message instanceof MapElementMovementSpeedChange) {
            mapController.onSpeedChanged((MapElementMovementSpeedChange) message);
        } else if (message instanceof MapElementNameChangeMessage) {
            mapController.onNameChanged((MapElementNameChangeMessage) message);
        }
    }

    /**
     * The player's data after login: fills the player state, the creation and food lists and the
     * map, then lets the boot go on to the map.
     */
    final void onBootData(AnimationData data) {
        // Player state is loaded first. showMap further down passes playerState to a new overlay.
        playerState.loadPlayer(data);
        // The account's settings, as the settings form shows them.
        emailEnabled = data.active;
        smsEnabled = data.enabled;
        email = data.description;
        phoneNumber = data.author;
        carrier = data.mode;
        // Both collections are built apart and swapped in at the end. With a repeated name the
        // later category wins in the map, but the name is listed twice.
        Map<String, Category> categories = new HashMap<String, Category>();
        List<String> names = new ArrayList<String>();
        for (Category category : data.categories) {
            categories.put(category.name, category);
            names.add(category.name);
        }
        creationCategories.set(categories);
        categoryNames = names;
        // Trade screens from an earlier boot are cleared. BuyScreenInfo messages received after
        // this fill the list again.
        buyCategories.clear();
        foodOptions = data.rewards;
        // Item icons must be known before showMap adds markers for the header's items.
        dialogHelper.setItemIcons(data.blocksByKey);
        showMap(data.header);
        ConfigStore configs = dialogHelper.getHelpStrings();
        // The list server address and port come from the configs, so the list connection is opened
        // only after boot data arrives.
        pk3Connection.setAddress(configs.getString("pk3_host"), configs.getInt("pk3_port"));
        pk3Connection.connect(new NetworkSetupTask(this), null);
        // The character page is a WebPage on the configured profile URL, made anew on each boot.
        characterPage = new WebPage(this, dialogHelper.getHelpStrings().getString("web_view_url"));
        // Last step: moves the state machine past DOWNLOAD_DATA with success, once every field
        // above is set.
        bootStateMachine.setState(StartupState.DOWNLOAD_DATA, AccountState.SUCUESS);
    }

    /**
     * Shows the map around the header's origin (after login and after a relocation): the player
     * there and the elements around.
     */
    final void showMap(Header header) {
        // The map is centred first: the player's place on screen is worked out from the centre,
        // and the markers from the player's place.
        mapControl.setCenter(GeoConversions.coordToGeoPoint(header.center));
        // Stored for getMapControllerFor.
        mapName = header.origin.mapName;
        // The overlay is built once, from the first header, and later calls reuse it.
        if (mapController == null) {
            mapController = new MarkerOverlay(dialogHelper, playerState, this, mapControl, header);
            // ARGB: opaque red in satellite mode, opaque black otherwise. Fixed when the overlay
            // is created.
            mapController.setCircleColor(satelliteSetting > 0 ? 0xffff0000 : 0xff000000);
        }
        // Old markers are cleared before the player and the header's items are placed, so a
        // relocation does not keep markers from the previous place.
        mapController.clear();
        mapController.setPlayerLocation(header.origin);
        for (Object item : header.items) {
            mapController.addMarker((Bone) item);
        }
    }

    /**
     * The overlay of the map with this name, or null when no such map is shown.
     */
    MarkerOverlay getMapControllerFor(String name) {
        // Only the shown map's name matches. For example, with mapName "A",
        // getMapControllerFor("A") gives the overlay, and "B" or null gives null.
        if (mapController != null && name != null && name.equals(mapName)) {
            return mapController;
        }
        return null;
    }

    /*
     * Screen stack.
     */

    /**
     * Shows page as the only screen.
     */
    @Override
    public void addPage(ActionHandler page) {
        // The old top is dismissed before the stack is cleared. Screens below it are dropped
        // without a dismiss call.
        ActionHandler top = screenStack.peek();
        if (top != null) {
            top.dismiss();
        }
        // Afterwards the stack holds only page, so back from it can only finish the activity (see
        // handleBackPress).
        screenStack.clear();
        screenStack.push(page);
        showTop();
    }

    /**
     * Opens page on top of the current screen. A page already on the stack is brought back by
     * closing the screens above it.
     */
    @Override
    public void removePage(ActionHandler page) {
        // The screen on view is always dismissed, even when it is page itself, which is then shown
        // again.
        ActionHandler top = screenStack.peek();
        if (top != null) {
            top.dismiss();
        }
        // With stack [C, B, A] (C on view), removePage(B) dismisses C, pops it and shows B.
        // Screens popped below the old top are not dismissed.
        if (screenStack.contains(page)) {
            while (screenStack.peek() != page) {
                screenStack.pop();
            }
        } else {
            screenStack.push(page);
        }
        showTop();
    }

    /**
     * Same as removePage, under the name some callers use.
     */
    void startScreen(ActionHandler page) {
        removePage(page);
    }

    /**
     * Shows page unless it is already the current screen.
     */
    void setGameView(ActionHandler page) {
        // Compares identity with the screen on view, so the same page is not cleared and reshown.
        if (screenStack.peek() != page) {
            addPage(page);
        }
    }

    /**
     * Goes back one screen.
     */
    @Override
    public void refresh() {
        // Never finishes the activity. On the last screen it does nothing.
        popScreen(false);
    }

    /**
     * Closes the current screen. On the last one, finish decides whether the activity ends.
     */
    void popScreen(boolean finish) {
        // The popped screen is dismissed before the one beneath is shown.
        if (screenStack.size() > 1) {
            screenStack.pop().dismiss();
            showTop();
        } else if (finish) {
            finish();
        }
    }

    /**
     * Back to the first screen of the stack.
     */
    void popAllScreens() {
        // Only the screen on view is dismissed. The others are popped silently, leaving just the
        // first screen opened, which is then shown.
        if (screenStack.size() > 1) {
            screenStack.pop().dismiss();
            while (screenStack.size() > 1) {
                screenStack.pop();
            }
            showTop();
        }
    }

    /**
     * Goes back one screen. On the map, once the presses queued so far are handled
     * (ScreenTimeoutTask), it asks before leaving; a boot page is left at once.
     */
    void handleBackPress() {
        // Counted before the check, so the task posted below carries the number of this press.
        backPressCount++;
        // Only the map as the sole screen asks before leaving. The task is posted with no delay,
        // so it runs after the presses already queued.
        if (screenStack.size() == 1 && screenStack.peek() == mainPage) {
            dialogHelper.postDelayed(new ScreenTimeoutTask(this, backPressCount), 0, TimeUnit.MILLISECONDS);
        } else {
            // Any other single screen (a boot page) finishes the activity. With more screens, one
            // is popped.
            popScreen(screenStack.size() <= 1);
        }
    }

    /**
     * Opens the menu, or closes it when it is the current screen. The menu belongs to the game,
     * so it does nothing on the boot pages.
     */
    void onMenuPressed() {
        // peekLast is the bottom of the stack, so the menu only works when the map is the first
        // screen, as in the game.
        if (screenStack.peekLast() != mainPage) {
            return;
        }
        // Pressing menu while the menu is on view goes back one screen.
        if (screenStack.peek() == menuPage) {
            refresh();
        } else {
            removePage(menuPage);
        }
    }

    void openSettings() {
        removePage(settingsPage);
    }

    private void showTop() {
        // Only called right after a push or with more than one screen, so the stack is not empty
        // here.
        ActionHandler page = screenStack.peek();
        activePage = page;
        page.show();
        // Each screen gets the current orientation when shown, as onConfigurationChanged gives it
        // on rotation.
        page.setProgress(getResources().getConfiguration().orientation);
        dialogHelper.applyHelpTexts();
        // Help is checked after the page is shown, against the key registered for that page in
        // buildPages or getNamedScreen.
        helpManager.showHelpIfNeeded(page);
    }

    /**
     * Puts a screen layout into the game area, over the map. The top bar then finds the screen's
     * actions button, whose visibility the screens set through the UI helper.
     */
    void setGameLayout(int layoutRes) {
        // Old screen views are removed first, so only one screen layout is in the game area at a
        // time.
        gameFrame.removeAllViews();
        layoutInflater.inflate(layoutRes, gameFrame, true);
        gameFrame.setVisibility(View.VISIBLE);
        // The map panel is hidden while a screen covers it, and showMapPanel shows it again.
        mapPanel.setVisibility(View.GONE);
        // Called after inflation so the helper sees the new screen's views.
        dialogHelper.onActivityAttached(this);
    }

    /**
     * Reverses setGameLayout: empties and hides the game area and shows the given panel.
     */
    static void showMapPanel(PKMain2 main, View panel) {
        main.gameFrame.removeAllViews();
        main.gameFrame.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Both overloads tell the helper after the content changes, so it always works on the
        // views on view.
        super.setContentView(layoutResID);
        dialogHelper.onActivityAttached(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        dialogHelper.onActivityAttached(this);
    }

    /**
     * The chat room screen for a room id ("MAP" and "GLOBAL" included), made once per room.
     */
    ActionHandler getNamedScreen(String name) {
        ActionHandler screen = namedScreens.get(name);
        // Made once per room and cached. "GLOBAL" and "MAP" also get their help texts when first
        // made.
        if (screen == null) {
            screen = new ChatRoomScreen(this, name);
            namedScreens.put(name, screen);
            if (name.equals("GLOBAL")) {
                helpManager.register(screen, "help_global_chat");
            } else if (name.equals("MAP")) {
                helpManager.register(screen, "help_map_chat");
            }
        }
        return screen;
    }

    ActionHandler createScreenFor(BuyScreenInfo info) {
        // The info's name is both the screen's title and its second argument.
        return new BuyItemsScreen(this, info.name, info.name);
    }

    /**
     * The screen of the current trade post: its categories when the server announced several
     * trade screens, else the items of the one.
     */
    static ActionHandler createScreenFor(PKMain2 main, BuyScreenInfo info) {
        // With 0 or 1 announced trade screens, the items screen for info is shown.
        if (main.buyCategories.size() > 1) {
            return new BuyCategoriesScreen(main, main.getString(R.string.title_trade_post), main.buyCategories);
        }
        return main.createScreenFor(info);
    }

    /*
     * Boot screen.
     */

    void setLoadingStep(int step) {
        loadingStep = step;
        View message = findViewById(R.id.label_bootmessage);
        // Only shows the label, and only for a step above zero. The text is left as it is.
        if (message != null && step > 0) {
            message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a boot error on the loading page; tapping it opens the error report page.
     */
    void showBootError(CharSequence message) {
        // Needs the loading layout on view, since the label is looked up in the current content.
        TextView label = (TextView) findViewById(R.id.label_bootmessage);
        label.setText(message);
        label.setVisibility(View.VISIBLE);
        label.setOnClickListener(new BootErrorClickListener(this, message));
    }

    void showBootErrorRes(int resId) {
        showBootError(getText(resId));
    }

    /**
     * Copies the login name for the server hand-off login.
     */
    void prepareLogin() throws GruntException {
        // userName is copied before ClientInfo is sent. A send failure is thrown to the caller.
        userName = username;
        gameConnection.send2(new ClientInfo());
    }

    /*
     * Sending.
     */

    /**
     * Tells the server about a client event; queued until the game connection is open.
     */
    void sendClientPush(String key, String value) {
        ClientSideNotificationPush push = new ClientSideNotificationPush();
        push.key = key;
        push.value = value;
        try {
            // A failed send is queued as "key,value". For example, key "tutorial" and value "done"
            // give "tutorial,done".
            gameConnection.send2(push);
        } catch (GruntException e) {
            pendingNotifications.add(key + "," + value);
        }
    }

    /**
     * Sends a line to the map chat.
     */
    void sendChatLine(String line) {
        PostChatMessage request = new PostChatMessage();
        request.body = "MAP";
        request.channel = line;
        sendOrTell(request);
    }

    /**
     * Sends a DoAction: action on target, with the typed text and the picked count where there
     * are any.
     */
    void sendGenericAction(String action, String target, String text, Integer count) {
        sendAction(action, "", target, text, count);
    }

    private void sendAction(String action, String payload, String target, String text, Integer count) {
        DoAction request = new DoAction();
        request.actionType = action;
        request.payload = payload;
        request.target = target;
        request.text = text;
        // A null count leaves the request's count at its default.
        if (count != null) {
            request.count = count;
        }
        sendOrTell(request);
    }

    /**
     * Moves the player to a real-world place; done runs once the request is out.
     */
    void sendRealMove(LocationMessage location, Runnable done) {
        RealMove request = new RealMove();
        request.location = location;
        sendOrTell(request);
        // done runs even if sending failed, since sendOrTell reports the error itself and does not
        // throw.
        done.run();
    }

    private void sendOrTell(GruntMessage message) {
        try {
            // Send failures are logged and shown as a message, so callers never see a
            // GruntException.
            gameConnection.send2(message);
        } catch (GruntException e) {
            Log.e(TAG, "Problem sending " + message.getName(), e);
            dialogHelper.showMessage(getText(R.string.error_problem_sending_to_the_server));
        }
    }

    /**
     * Asks the list server for the overview of player lists.
     */
    void requestLists() throws GruntException {
        // The list response listener is set before the request, so a fast reply is not missed.
        pk3Connection.setListener(ListResponse.class, new UpdateListener(this));
        GetListPageMessage request = new GetListPageMessage();
        request.listType = playerState.getUserId();
        // The page size comes from the server configs under "player_page_size".
        request.count = dialogHelper.getHelpStrings().getInt("player_page_size");
        pk3Connection.send2(request);
    }

    void openList(String key) {
        // Browsing a list clears any name search, and requestPlayersByName does the reverse, so
        // only one of the two filters is set.
        playerFilter = key;
        playerSearchText = null;
        topicsPage = 0;
        GetListPageMessage request = new GetListPageMessage();
        request.listType = playerState.getUserId();
        request.count = dialogHelper.getHelpStrings().getInt("player_page_size");
        request.sortOrder = key;
        sendToLists(request);
        removePage(playerListScreen);
    }

    void requestPlayersByName(String name) {
        // Name search clears the list filter set by openList.
        playerSearchText = name;
        playerFilter = null;
        topicsPage = 0;
        GetSearchListPageMessage request = new GetSearchListPageMessage();
        request.searchText = playerState.getUserId();
        request.count = dialogHelper.getHelpStrings().getInt("player_page_size");
        request.searchCategory = name;
        sendToLists(request);
        removePage(playerListScreen);
    }

    private void sendToLists(GruntMessage request) {
        try {
            // Like sendOrTell, but for the list server, with its own error text.
            pk3Connection.send2(request);
        } catch (GruntException e) {
            Log.e(TAG, "Problem sending " + request.getName(), e);
            dialogHelper.showMessage(getText(R.string.error_problem_sending_to_pk3_server));
        }
    }

    void installSearchHandlers(EditText field) {
        // The search field gets both a key listener and a click listener, each holding the
        // activity.
        field.setKeyListener(new SearchKeyListener(this, TextKeyListener.Capitalize.NONE, false));
        field.setOnClickListener(new SearchClickListener(this));
    }

    void requestTopics(String folderId, String label) {
        topicFilter = folderId;
        topicSearchText = label;
        commentsPage = 0;
        // The board is emptied for this folder before the request, so the screen shows no topics
        // from another folder while it waits.
        messageBoard.setEntries(new ArrayList(), folderId);
        GetTopics request = new GetTopics();
        request.topicFilter = folderId;
        request.offset = 0;
        // The first page: 20 topics from offset 0.
        request.count = 20;
        sendOrTell(request);
        removePage(topicListScreen);
    }

    void requestComments(String topicId) {
        commentFilter = topicId;
        playersPage = 0;
        // Clears the topic's comments first, then asks for the first 20.
        messageBoard.setSubEntries(new ArrayList(), topicId);
        GetComments request = new GetComments();
        request.key = topicId;
        request.offset = 0;
        request.count = 20;
        sendOrTell(request);
        removePage(commentListScreen);
    }

    /*
     * URLs and actions.
     */

    /**
     * Splits the query of a URL ("a=1&b=2") into its parameters.
     */
    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        // Empty pairs (as from "a=1&&b=2") are skipped, and a repeated key keeps its last value.
        // query must not be null.
        for (String pair : query.split("&")) {
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            // A pair with no '=' maps to "". Only the first '=' splits, so "x=1=2" gives x →
            // "1=2".
            if (eq < 0) params.put(pair, "");
            else params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return params;
    }

    /**
     * Opens a URL: pkclient:// ones run the action named by their path, others open a web page.
     */
    @Override
    public void onSelectItem(String url) {
        if (url.startsWith("pkclient://")) {
            urlParts = url.split("\\?", 2);
            // An unknown path is only logged.
            ClickTask action = urlActions.get(urlParts[0].substring("pkclient://".length()));
            if (action != null) {
                action.execute();
            } else {
                Log.w(TAG, "No action for " + url);
            }
        } else {
            // Any other URL opens in a new WebPage pushed on the stack.
            removePage(new WebPage(this, url));
        }
    }

    /**
     * Opens the message form to the given player.
     */
    @Override
    public void onRemoveItem(String recipient) {
        // The name is stored before the form opens, so the message form can pick it up.
        currentPlayerName = recipient;
        composeMessageTask.execute();
    }

    /**
     * Shows a player's profile.
     */
    @Override
    public void onMoveItem(String userId) {
        lastMove = userId;
        // Passes no query, so the plain profile URL is opened.
        onMoveItem(userId, null);
    }

    /**
     * Shows a player's profile; query, when given, is added to the profile URL.
     */
    void onMoveItem(String userId, String query) {
        String url = dialogHelper.getHelpStrings().getString("web_view_url") + "?viewCharID=" + userId;
        onSelectItem(query == null ? url : url + "&" + query);
    }

    @Override
    public void onAddItem(String itemId) {
    }

    @Override
    public void onRenameItem(String itemId) {
    }

    /**
     * Walks the player to a place on the map.
     */
    @Override
    public void onItemUpdated(LocationMessage location) {
        // Sent as it is. The server does the walking.
        AnalogMoveMessage request = new AnalogMoveMessage();
        request.location = location;
        sendOrTell(request);
    }

    /**
     * Runs an action on a target: a sell asks how many, an action that wants confirming asks first.
     */
    @Override
    public void onItemAction(ActionMessage action, String target) {
        // A sell first asks for a count, and the count's dialog listener carries on from there.
        if (isSell(action)) {
            dialogHelper.showNumberInputDialog(getText(R.string.how_many), true, new IndexedSubmit(this, action, target, null));
        } else if (Boolean.TRUE.equals(action.confirmed)) {
            dialogHelper.showYesNoDialog(confirmText(action), true,
                    new ConfirmedSubmit(this, action, target, null, null));
        } else {
            runActionIfNeeded(action, target, null, null);
        }
    }

    /**
     * A web page action: sending a message opens the message form, anything else is run.
     */
    void performAction(ActionMessage action, String target) {
        String type = action.actionType;
        // Both message commands come from the configs, and either one opens the form to the
        // target, not a server action.
        if (type.equals(dialogHelper.getHelpStrings().getString("send_message_command_string"))
                || type.equals(dialogHelper.getHelpStrings().getString("reply_command_string"))) {
            onRemoveItem(target);
        } else {
            onItemAction(action, target);
        }
    }

    /**
     * Buys (count > 0) or sells (count < 0) an item, after a confirmation where the action asks
     * for one.
     */
    void confirmItemActionCount(ActionMessage action, String itemName, int count) {
        // The count travels with the confirmation, so a confirmed sale sends the same count.
        if (Boolean.TRUE.equals(action.confirmed)) {
            dialogHelper.showYesNoDialog(confirmText(action), true,
                    new ConfirmedSubmit(this, action, itemName, null, Integer.valueOf(count)));
        } else {
            runActionIfNeeded(action, itemName, null, Integer.valueOf(count));
        }
    }

    /**
     * Walks to the target first when it lies out of reach on the map, then sends the action.
     */
    void runActionIfNeeded(ActionMessage action, String target, String source, Integer amount) {
        // Without an overlay there is no distance to check, so the action goes out at once.
        if (mapController != null) {
            mapController.handleAction(action, target, source, amount);
        } else {
            onItemTrade(action, target, source, amount);
        }
    }

    /**
     * Same as runActionIfNeeded, after the player confirmed.
     */
    void runItemActionConfirmed(ActionMessage action, String target, String source, Integer amount) {
        runActionIfNeeded(action, target, source, amount);
    }

    /**
     * Sends an action once the target is in reach: a sell as SellItem, anything else as DoAction.
     */
    @Override
    public void onItemTrade(ActionMessage action, String target, String source, Integer amount) {
        // A sell always goes out as a SellItem marked confirmed, since any confirmation happened
        // before this point.
        if (isSell(action)) {
            SellItem request = new SellItem();
            request.itemId = target;
            request.count = amount;
            request.confirmed = Boolean.TRUE;
            sendOrTell(request);
        } else {
            // Other actions keep their payload, and source is sent as the action's text.
            sendAction(action.actionType, action.payload, target, source, amount);
        }
    }

    /**
     * The question asked before an action: its note, or its label when it has none.
     */
    private static CharSequence confirmText(ActionMessage action) {
        // A null or empty note falls back to the target name.
        return action.note != null && action.note.length() > 0 ? action.note : action.targetName;
    }

    private boolean isSell(ActionMessage action) {
        // An action counts as a sale when its type equals either configured sell command.
        ConfigStore configs = dialogHelper.getHelpStrings();
        return action.actionType.equals(configs.getString("sell_for_food_command_string"))
                || action.actionType.equals(configs.getString("sell_for_gold_command_string"));
    }

    /**
     * Passes its arguments on to runActionIfNeeded.
     */
    static void access$5700(PKMain2 main, ActionMessage action, String target, String text, Integer index) {
        main.runActionIfNeeded(action, target, text, index);
    }

    /**
     * A number picked for an enabled command is sent with it.
     */
    static void access$6100(PKMain2 main, String command, boolean enabled, int count) {
        // When the command is disabled, the picked number is dropped and nothing is sent.
        if (enabled) {
            main.sendGenericAction(command, null, null, Integer.valueOf(count));
        }
    }

    /**
     * The row goes as the target text and the count as the count.
     */
    static void access$6200(PKMain2 main, String command, boolean enabled, int row, int count) {
        if (enabled) {
            main.sendGenericAction(command, null, String.valueOf(row), Integer.valueOf(count));
        }
    }

    /**
     * The row goes as the target text and the column in the count field.
     */
    static void access$12600(PKMain2 main, String command, boolean enabled, int row, int column) {
        if (enabled) {
            main.sendGenericAction(command, null, String.valueOf(row), Integer.valueOf(column));
        }
    }

    /**
     * Action and note texts as the server sent them.
     */
    String localize(String text) {
        // Returns the text unchanged.
        return text;
    }

    /*
     * HUD and map.
     */

    void refreshHudStats() {
        // Health and gold are redrawn from playerState, so callers update the state first.
        hud.hitpointView.setHitpoints(playerState.getHealth(), playerState.getMaxHealth());
        hud.goldView.setGold(playerState.getGold());
    }

    void refreshCompass() {
        // Sets the HUD's weight view from the player's weight and capacity.
        hud.weightView.setWeightAndCapacity(playerState.getWeight(), playerState.getCapacity());
    }

    /**
     * After the player dies, respawns once the configured respawn time has passed.
     */
    void showRespawnDialog() {
        // The delay is read from the configs in seconds each time a respawn is scheduled.
        dialogHelper.postDelayed(new RespawnTask(this), dialogHelper.getHelpStrings().getInt("respawn_time"), TimeUnit.SECONDS);
    }

    /**
     * Centres the map on a point.
     */
    void showLocation(GeoPoint point) {
        // Moves the MapView itself, not through mapControl.
        mapView.getController().setCenter(point);
    }

    /*
     * Activity.
     */

    @Override
    protected void onResume() {
        super.onResume();
        // A new location request on every resume, the first one included.
        locationFinder.requestLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A skip flag spares exactly one onStop, and both flags are cleared together.
        if (skipStop || skipStopAlt) {
            skipStop = false;
            skipStopAlt = false;
            return;
        }
        locationFinder.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // chatConnection is the same object as gameConnection, so it is stopped here too.
        gameConnection.onStop();
        pk3Connection.onStop();
        dialogHelper.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen on view gets the new orientation, as showTop gives it when a screen is shown.
        ActionHandler top = screenStack.peek();
        if (top != null) {
            top.setProgress(newConfig.orientation);
        }
        dialogHelper.dismissPendingAt(newConfig.orientation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu are always consumed. Other keys go to the default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            handleBackPress();
            return true;
        case KeyEvent.KEYCODE_MENU:
            onMenuPressed();
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }
}
