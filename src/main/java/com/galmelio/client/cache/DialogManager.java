/*
 * Central UI helper built around one Context. It builds and shows modal dialogs for yes/no,
 * number, text, list and option choices, sends transient and persistent notices to two
 * NotificationBar and two PromptDialog hosts, and caches drawables and icons. Work runs either on
 * handler, which is tied to the thread that constructs the manager, or on a two-thread scheduled
 * executor. File access prefers a pk directory on mounted external storage and falls back to
 * internal storage; reads can also fall back to raw resources of the same name. currentDialog
 * records the last number, text or choice dialog so isDialogShowing can report it. imageCache must
 * be assigned before resolveClient, onActivityAttached, startClient or onStop, and onStop clears
 * the executor and help strings, so the manager is not usable afterwards.
 */
package com.galmelio.client.cache;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galmelio.client.ChatStore;
import com.galmelio.client.ConfigStore;
import com.galmelio.client.R;
import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.drawing.Renderable;
import com.galmelio.client.protocol.Block;
import com.galmelio.client.protocol.ChatMessage;
import com.galmelio.client.protocol.DisplayLayer;
import com.galmelio.client.views.FormattedTextButton;
import com.galmelio.client.views.FormattedTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DialogManager {
    /**
     * Log tag, the fully qualified class name, used by logMessage.
     */
    static final String TAG = DialogManager.class.getName();
    /**
     * Maps icon names to Block entries. It is set through setItemIcons and cleared by onStop, and
     * while it is null getIcon returns defaultIcon.
     */
    private Map itemIcons;

    /**
     * Returned by getIcon when no map is set or when a name has no Block.
     */
    private Drawable defaultIcon;

    private Drawable borderDrawable;

    protected ImageCache imageCache;

    /**
     * Keyed by resource id, holding the origin-centred drawables from getCachedDrawable; onStop
     * clears it.
     */
    private ConcurrentMap drawableCache = new ConcurrentHashMap();

    protected Drawable titleTextBackground;

    protected Drawable areaTile;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs this manager.
     * postDelayed, postDelayedWithId and schedule all run their work there.
     */
    final Handler handler = new Handler();

    /**
     * Two worker threads used by runInBackground; onStop shuts them down and sets this field to
     * null.
     */
    public ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, new DaemonThreadFactory(this));

    /**
     * Icons built by getIcon, one per name. Unlike drawableCache, onStop does not clear it.
     */
    private final Map iconCache = new HashMap();

    /**
     * Created with false; hasPendingBanner asks it whether it is interactive.
     */
    private final PromptDialog bannerHost;

    /**
     * Created with true; showPersistentMessage sends its messages here.
     */
    private final PromptDialog persistentHost;

    /**
     * Bar created with true. It receives plain messages, results, and notices shown with false.
     */
    private final NotificationBar messageDialogs;

    /**
     * Bar created with false. It receives notices when showListItemsSelect is called with true.
     */
    private final NotificationBar choiceDialogs;

    protected final Context context;

    protected Bitmap backgroundTile;

    /**
     * Source of help text for getHelpText; it is null after onStop.
     */
    private ConfigStore helpStrings;

    /**
     * Set only by the number, text and choice builders, so yes/no, option and alert dialogs are
     * not tracked.
     */
    private Dialog currentDialog;

    public DialogManager(Context context) {
        this.context = context;
        // The two PromptDialog hosts differ only by their flag, as do the two bars. All four take
        // this manager and wait for onActivityAttached to attach them to an activity.
        bannerHost = new PromptDialog(this, false);
        persistentHost = new PromptDialog(this, true);
        messageDialogs = new NotificationBar(this, true);
        choiceDialogs = new NotificationBar(this, false);
        backgroundTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.selection_main_area_tile);
        titleTextBackground = context.getResources().getDrawable(R.drawable.selection_title_text_area);
        areaTile = context.getResources().getDrawable(R.drawable.selection_area_tile);
        if (helpStrings == null) {
            helpStrings = new ConfigStore(this);
        }
    }

    /**
     * imageCache must be assigned before this is called. The lookup uses the layer's
     * name.
     */
    public Renderable resolveClient(DisplayLayer displayLayer) {
        return imageCache.findImage(displayLayer.name);
    }

    /**
     * Same lookup as resolveClient, but with the name given directly; imageCache must be set.
     */
    public Renderable resolveClientByName(String str) {
        return imageCache.findImage(str);
    }

    // Cached drawables get bounds centred on the origin.
    public Drawable getCachedDrawable(int i) {
        Drawable drawable = (Drawable) drawableCache.get(i);
        if (drawable == null) {
            drawable = context.getResources().getDrawable(i);
            // Halves the size by shifting, so a 48 by 32 drawable gets bounds (-24,-16,24,16). Odd
            // sizes round down: a width of 33 gives -16 to 16.
            int intrinsicHeight = drawable.getIntrinsicHeight() >> 1;
            int intrinsicWidth = drawable.getIntrinsicWidth() >> 1;
            drawable.setBounds(-intrinsicWidth, -intrinsicHeight, intrinsicWidth, intrinsicHeight);
            // One shared instance per id goes to every caller, so changing its bounds or state
            // affects all users.
            drawableCache.put(i, drawable);
        }
        return drawable;
    }

    /**
     * Loads a new, uncached drawable on each call, placed with its top-left corner at the origin
     * at its intrinsic size.
     */
    public Drawable getDrawable(int i) {
        Drawable drawable = context.getResources().getDrawable(i);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Looks up a drawable resource by name in the app package; the platform returns 0 when no such
     * resource exists.
     */
    public int getDrawableId(String str) {
        return context.getResources().getIdentifier(str, "drawable", "com.galmelio.client");
    }

    /**
     * Builds and shows the dialog, and drops the returned reference.
     */
    public void showYesNoDialog(CharSequence charSequence, ToggleListener toggleListener) {
        buildYesNoDialog(charSequence, toggleListener);
    }

    /**
     * Shows a two-button dialog titled with the prompt, markup stripped. Yes and No each get the
     * callback and the dialog, and the dialog is not stored in currentDialog.
     */
    public Dialog buildYesNoDialog(CharSequence charSequence, ToggleListener toggleListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.vertical_option_list_no_cancel, null);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        ((FormattedTextView) inflate.findViewById(R.id.title_text)).setText(SpanMarkup.stripMarkup(charSequence.toString()));
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.button_list);
        Button button = new Button(context);
        button.setBackgroundResource(R.drawable.selection_button);
        button.setGravity(Gravity.CENTER);
        button.setTypeface(null, Typeface.BOLD);
        button.setTextColor(getColor(R.color.brown_text_color));
        button.setShadowLayer(1.5f, 1.0f, 1.0f, getColor(R.color.dialog_text_shadow));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        // Yes is drawn at 16sp and No at 14sp; otherwise the two buttons are styled the same.
        button.setText(R.string.alert_dialog_yes);
        button.setOnClickListener(new ConfirmButtonListener(this, toggleListener, dialog));
        Button noButton = new Button(context);
        noButton.setBackgroundResource(R.drawable.selection_button);
        noButton.setGravity(Gravity.CENTER);
        noButton.setTypeface(null, Typeface.BOLD);
        noButton.setTextColor(getColor(R.color.brown_text_color));
        noButton.setShadowLayer(1.5f, 1.0f, 1.0f, getColor(R.color.dialog_text_shadow));
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        noButton.setText(R.string.alert_dialog_no);
        noButton.setOnClickListener(new CancelButtonListener(this, toggleListener, dialog));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both buttons share this one LayoutParams object with a 10 pixel bottom margin.
        layoutParams.setMargins(0, 0, 0, 10);
        linearLayout.addView(button, layoutParams);
        linearLayout.addView(noButton, layoutParams);
        dialog.setContentView(inflate);
        dialog.show();
        return dialog;
    }

    /**
     * Number prompt. The Done button and the editor action both hand the text field, dialog and
     * listener to their handlers, the back key goes to a cancel handler, and the key listener also
     * receives the selection listener. The title keeps its markup through setFormattedText.
     */
    public Dialog buildNumberDialog(CharSequence charSequence, NumberSelectionListener numberSelectionListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.number_choice_view, null);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the input field stays
        // visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((FormattedTextView) inflate.findViewById(R.id.title_text)).setFormattedText(charSequence.toString());
        EditText editText = (EditText) inflate.findViewById(R.id.number_value);
        ((Button) inflate.findViewById(R.id.done_button)).setOnClickListener(new NumberInputClickListener(this, editText, dialog, numberSelectionListener));
        editText.setOnEditorActionListener(new NumberInputEditorListener(this, editText, dialog, numberSelectionListener));
        dialog.setOnKeyListener(new CancelOnBackKeyListener(this, dialog));
        editText.setKeyListener(new DigitsInputKeyListener(this, numberSelectionListener));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        dialog.show();
        // Recorded so that isDialogShowing reflects this dialog.
        this.currentDialog = dialog;
        return dialog;
    }

    public Dialog showNumberDialog(CharSequence charSequence, NumberSelectionListener numberSelectionListener) {
        return buildNumberDialog(charSequence, numberSelectionListener);
    }

    /**
     * Text prompt built the same way as the number prompt. Its field's key listener is created
     * with Capitalize.NONE and false and also receives the TextTarget.
     */
    public Dialog buildTextDialog(CharSequence charSequence, TextTarget textTarget) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.text_choice_view, null);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((FormattedTextView) inflate.findViewById(R.id.title_text)).setFormattedText(charSequence.toString());
        EditText editText = (EditText) inflate.findViewById(R.id.text_value);
        ((Button) inflate.findViewById(R.id.done_button)).setOnClickListener(new TextInputOkListener(this, textTarget, editText, dialog));
        editText.setOnEditorActionListener(new TextInputEditorListener2(this, editText, textTarget, dialog));
        dialog.setOnKeyListener(new DismissOnBackKeyListener(this, dialog));
        editText.setKeyListener(new CancelKeyListener(this, TextKeyListener.Capitalize.NONE, false, textTarget));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        dialog.show();
        // Recorded so that isDialogShowing reflects this dialog.
        this.currentDialog = dialog;
        return dialog;
    }

    public Dialog showTextDialog(CharSequence charSequence, TextTarget textTarget) {
        return buildTextDialog(charSequence, textTarget);
    }

    /**
     * Forwards the prompt, labels and listener to showChoiceDialog.
     */
    public Dialog showListDialog(CharSequence charSequence, int i, CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener) {
        return showChoiceDialog(charSequence, charSequenceArr, onClickListener);
    }

    /**
     * Bottom-aligned list dialog with one button per label. Each button's listener gets the
     * label's array position, so clicking the third label reports 2. An empty array gives a dialog
     * with only the title.
     */
    public Dialog buildChoiceDialog(CharSequence charSequence, CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Window features must be requested before any content is set, so this call has to come
        // before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        View inflate = LayoutInflater.from(context).inflate(R.layout.vertical_option_list, null);
        dialog.setContentView(inflate);
        ((FormattedTextView) inflate.findViewById(R.id.title_text)).setText(SpanMarkup.stripMarkup(charSequence.toString()));
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.button_list);
        int i = 0;
        for (CharSequence label : charSequenceArr) {
            FormattedTextButton formattedTextButton = new FormattedTextButton(context);
            formattedTextButton.setBackgroundResource(R.drawable.selection_button);
            formattedTextButton.setGravity(Gravity.CENTER);
            formattedTextButton.setTextColor(getColor(R.color.brown_text_color));
            formattedTextButton.setShadowLayer(1.5f, 1.0f, 1.0f, getColor(R.color.dialog_text_shadow));
            formattedTextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            formattedTextButton.setFormattedText(label.toString());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 10);
            linearLayout.addView(formattedTextButton, layoutParams);
            formattedTextButton.setOnClickListener(new ButtonClickListener(this, onClickListener, dialog, i));
            i++;
        }
        dialog.setContentView(inflate);
        // Touches outside the dialog, and keys through KeyDismissListener, can close it as well as
        // the buttons.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new KeyDismissListener(this, dialog));
        dialog.show();
        this.currentDialog = dialog;
        return dialog;
    }

    public Dialog showChoiceDialog(CharSequence charSequence, CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener) {
        return buildChoiceDialog(charSequence, charSequenceArr, onClickListener);
    }

    /**
     * showMessage, showLongMessage and showMessageThen differ only in the third argument, -1 or
     * 10000, and in whether a callback is passed.
     */
    public void showMessage(CharSequence charSequence) {
        messageDialogs.showNotification(charSequence, null, -1, null, null);
    }

    public void showMessageWithCallback(CharSequence charSequence, Cancellable cancellable) {
        // The method reference binds cancellable at once, so it must not be null; its onCancel is
        // handed over as the bar's callback.
        messageDialogs.showNotification(charSequence, null, -1, null, cancellable::onCancel);
    }

    public void showLongMessage(CharSequence charSequence) {
        messageDialogs.showNotification(charSequence, null, 10000, null, null);
    }

    public void showError(CharSequence charSequence) {
        // Errors take the same path as long messages.
        showLongMessage(charSequence);
    }

    public void showMessageThen(CharSequence charSequence, Runnable runnable) {
        messageDialogs.showNotification(charSequence, null, 10000, null, runnable);
    }

    public void showPersistentMessage(CharSequence charSequence, Runnable runnable) {
        // Goes to the persistent PromptDialog host rather than to either bar.
        persistentHost.showMessageWithAction(charSequence, runnable);
    }

    public void showResult(ChatMessage chatMessage, ChatStore chatStore, Runnable runnable) {
        // Hands the chat message, the store and the callback to the message bar's bind.
        messageDialogs.bind(chatMessage, chatStore, runnable);
    }

    public void showNotice(CharSequence charSequence, List list, int i, String str, Runnable runnable) {
        // Always targets the message bar, because it passes false.
        showListItemsSelect(charSequence, list, i, str, runnable, false);
    }

    /**
     * z picks the bar: true shows on the choice bar and false on the message bar. The other bar
     * first gets dismiss(str) for the same key.
     */
    public void showListItemsSelect(CharSequence charSequence, List list, int i, String str, Runnable runnable, boolean z) {
        if (z) {
            messageDialogs.dismiss(str);
            choiceDialogs.showNotification(charSequence, list, i, str, runnable);
            return;
        }
        choiceDialogs.dismiss(str);
        messageDialogs.showNotification(charSequence, list, i, str, runnable);
    }

    public void showOptions(CharSequence charSequence, ChoiceListener choiceListener, CharSequence... charSequenceArr) {
        buildOptionsDialog(charSequence, choiceListener, charSequenceArr);
    }

    /**
     * Option dialog. Each label becomes a button whose ChoiceClickListener gets the label's array
     * index, the bottom padding view is hidden, and a global layout listener gets the inflated
     * root. The dialog is not stored in currentDialog.
     */
    public Dialog buildOptionsDialog(CharSequence charSequence, ChoiceListener choiceListener, CharSequence... charSequenceArr) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.vertical_option_list_no_cancel, null);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        ((FormattedTextView) inflate.findViewById(R.id.title_text)).setFormattedText(charSequence.toString());
        inflate.findViewById(R.id.extra_padding_bottom).setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.button_list);
        for (int i = 0; i < charSequenceArr.length; i++) {
            FormattedTextButton formattedTextButton = new FormattedTextButton(context);
            formattedTextButton.setBackgroundResource(R.drawable.selection_button);
            formattedTextButton.setGravity(Gravity.CENTER);
            formattedTextButton.setTextColor(getColor(R.color.brown_text_color));
            formattedTextButton.setShadowLayer(1.5f, 1.0f, 1.0f, getColor(R.color.dialog_text_shadow));
            formattedTextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            formattedTextButton.setFormattedText(charSequenceArr[i].toString());
            formattedTextButton.setOnClickListener(new ChoiceClickListener(this, choiceListener, i, dialog));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 10);
            linearLayout.addView(formattedTextButton, layoutParams);
        }
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new PopupBackgroundLayoutListener(this, inflate));
        dialog.setContentView(inflate);
        dialog.show();
        return dialog;
    }

    /**
     * builder.show creates and shows the dialog in one step, so the outside-touch and key settings
     * below apply to a dialog that is already on screen.
     */
    public AlertDialog buildAlertDialog(CharSequence charSequence) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.pk_icon);
        builder.setMessage(charSequence);
        AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
        show.setOnKeyListener(new MenuKeyDismisser(this, show));
        return show;
    }

    public void runInBackground(Runnable runnable) {
        // Throws a NullPointerException after onStop, which sets executor to null.
        executor.execute(runnable);
    }

    /**
     * The int delay is converted to milliseconds, so 3 with SECONDS posts after 3000 ms; the work
     * runs on handler's thread.
     */
    public void postDelayed(Runnable runnable, int i, TimeUnit timeUnit) {
        handler.postDelayed(runnable, timeUnit.toMillis(i));
    }

    public void postDelayedWithId(Runnable runnable, int i, int interval, TimeUnit timeUnit) {
        // i is the first delay. interval and timeUnit go to RepeatingRunnable.
        handler.postDelayed(new RepeatingRunnable(this, runnable, timeUnit, interval), timeUnit.toMillis(i));
    }

    /**
     * Same as postDelayed but takes a long delay; it posts through handler, not executor.
     */
    public void schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        handler.postDelayed(runnable, timeUnit.toMillis(delay));
    }

    public void logMessage(String str) {
        Log.i(TAG, str);
    }

    public Handler getHandler() {
        return handler;
    }

    public int getColor(int i) {
        return context.getResources().getColor(i);
    }

    public Context getContext() {
        return context;
    }

    /**
     * imageCache is attached first, then both bars and both PromptDialog hosts; imageCache must
     * already be set.
     */
    public void onActivityAttached(Activity activity) {
        imageCache.attach(activity);
        messageDialogs.attachTo(activity);
        choiceDialogs.attachTo(activity);
        bannerHost.attachTo(activity);
        persistentHost.attachTo(activity);
    }

    /**
     * Forwards i to the message bar's applyOrientation; the choice bar is left unchanged.
     */
    public void dismissPendingAt(int i) {
        messageDialogs.applyOrientation(i);
    }

    /**
     * Reports whether the banner host is interactive.
     */
    public boolean hasPendingBanner() {
        return bannerHost.isInteractive();
    }

    public boolean isDialogShowing() {
        // Returns false when no tracked dialog has been built, or after onStop has cleared it.
        return this.currentDialog == null ? false : this.currentDialog.isShowing();
    }

    public ConfigStore getHelpStrings() {
        return helpStrings;
    }

    public String getAppDirectory() {
        // The result ends with a separator, so callers append a bare file name. An empty string is
        // returned when external storage is not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() + File.separator + "pk" + File.separator : "";
    }

    public void startClient() {
        // Requires imageCache to be set.
        imageCache.start();
    }

    // Icons are built once per name; without an icon map the default icon is returned uncached.
    public Drawable getIcon(String str) {
        Drawable drawable = (Drawable) iconCache.get(str);
        if (drawable != null) {
            return drawable;
        }
        // Without a map nothing is cached here, so a later setItemIcons still affects these names.
        if (itemIcons == null) {
            return defaultIcon;
        }
        Block block = (Block) itemIcons.get(str);
        // A name with no Block caches defaultIcon. That name keeps the default even if a later map
        // adds it, because setItemIcons does not clear iconCache.
        if (block == null) {
            drawable = defaultIcon;
        } else {
            drawable = new CompositeDrawable(this, block.iconData);
        }
        iconCache.put(str, drawable);
        return drawable;
    }

    public void setItemIcons(Map map) {
        itemIcons = map;
    }

    public InputStream openRawResource2(int i) {
        return context.getResources().openRawResource(i);
    }

    // Falls back to a raw resource of the same name when the file is missing.
    public InputStream openFileOrRaw(String str) throws FileNotFoundException {
        try {
            // Internal app storage is tried first.
            return context.openFileInput(str);
        } catch (FileNotFoundException e) {
            int identifier = context.getResources().getIdentifier(str, "raw", "com.galmelio.client");
            // getIdentifier returns 0 when no raw resource has this name; the original
            // FileNotFoundException is then rethrown.
            if (identifier == 0) {
                throw e;
            }
            return context.getResources().openRawResource(identifier);
        }
    }

    /**
     * Like openFileOrRaw, but the first attempt goes through openExternalOrInternal. With external
     * storage mounted, the internal file is not tried before the raw fallback.
     */
    public InputStream openInput(String str) throws FileNotFoundException {
        try {
            return openExternalOrInternal(str);
        } catch (FileNotFoundException e) {
            int identifier = context.getResources().getIdentifier(str, "raw", "com.galmelio.client");
            if (identifier == 0) {
                throw e;
            }
            return context.getResources().openRawResource(identifier);
        }
    }

    public CharSequence getText(int i) {
        return context.getText(i);
    }

    public void onStop() {
        // The executor is shut down, interrupting running tasks, before its field is cleared, and
        // imageCache is stopped before its cache is cleared. iconCache and the four hosts are left
        // as they are.
        executor.shutdownNow();
        imageCache.stop();
        imageCache.clearCache();
        drawableCache.clear();
        // After these assignments, runInBackground and getHelpText fail, so the manager should not
        // be used again.
        executor = null;
        helpStrings = null;
        currentDialog = null;
        itemIcons = null;
    }

    public String getHelpText(String str) {
        // The key is help_ plus the name, all lowercased with the default locale; for example,
        // Attack gives help_attack.
        return helpStrings.getString(("help_" + str).toLowerCase());
    }

    public void setActionsButtonVisibility(int i) {
        // Forwards to the message bar only.
        messageDialogs.setActionsVisibility(i);
    }

    /**
     * When external storage is mounted, only the pk directory there is read. A missing file then
     * throws rather than falling back to internal storage.
     */
    public FileInputStream openExternalOrInternal(String str) throws FileNotFoundException {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return new FileInputStream(Environment.getExternalStorageDirectory() + File.separator + "pk" + File.separator + str);
        }
        return context.openFileInput(str);
    }

    /**
     * Writes go to the same place that openExternalOrInternal reads from, and internal files are
     * private to the app. FileOutputStream does not create the pk directory, so it must already
     * exist.
     */
    public FileOutputStream openOutput(String str) throws FileNotFoundException {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "pk" + File.separator + str);
        }
        return context.openFileOutput(str, Context.MODE_PRIVATE);
    }

    public void renameFile(String oldName, String newName) {
        // Renames within whichever location the current mount state selects for openOutput.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            new File(getAppDirectory() + oldName).renameTo(new File(getAppDirectory() + newName));
        } else {
            context.getFileStreamPath(oldName).renameTo(context.getFileStreamPath(newName));
        }
    }
}
