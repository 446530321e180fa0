/*
 * Builds and shows the activity's pop-up dialogs anchored to the bottom of the screen, and reads
 * or writes the activity's views by id. Each show method follows the same order. It marks
 * dialogShowing, dismisses whatever currentDialog holds, creates a translucent untitled Dialog and
 * inflates a layout. It then fills that layout with styled buttons or an edit field, sizes and
 * shows the window, and attaches a dismiss listener, so a newer dialog always replaces an older
 * one. Clicks, keyboard actions and touches are handed to small listener classes that receive this
 * helper, the dialog and the caller's callback. The two input dialogs also place a backdrop view
 * in the activity's option_picker frame, and the class can release image memory and clear the map
 * tile cache.
 */
package com.galmelio.client.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelio.client.R;
import com.galmelio.client.views.FormattedTextButton;
import com.galmelio.client.views.FormattedTextView;

import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * Uses context, imageCache, getColor and getHelpStrings inherited from DialogManager, while every
 * view looked up by id comes from the activity passed to the constructor.
 */
public class DialogHelper extends DialogManager {

    /**
     * Log tag for the failure message in clearMapTiles.
     */
    private static final String TAG = DialogManager.class.getName();

    /**
     * Host activity: the source of every findViewById, the option_picker frame and the input
     * method service, and the object whose mMap field clearMapTiles reads.
     */
    private final Activity activity;
    /**
     * The most recent dialog opened by any show method; the next show call dismisses it first, so
     * only one of these dialogs is open at a time.
     */
    private Dialog currentDialog;

    /**
     * Set to true by each show method before anything else; isDialogShowing2 returns it.
     */
    boolean dialogShowing = false;

    /**
     * Hands the activity to DialogManager for its own setup, then keeps it here for view lookups.
     */
    public DialogHelper(Activity parentActivity) {
        super(parentActivity);
        activity = parentActivity;
        // resetMapState depends on imageCache, so it has to be assigned here.
        imageCache = new ImageCache(this);
    }

    /**
     * The id must resolve in the activity's current layout; if it doesn't, findViewById returns
     * null and the next line throws a NullPointerException.
     */
    public void setClickListener(int buttonId, View.OnClickListener listener) {
        View view = activity.findViewById(buttonId);
        view.setOnClickListener(listener);
    }

    /**
     * Casts the view that is found, so an id that names a view which is not a Button throws
     * ClassCastException; an id that is absent returns null.
     */
    public Button getButton(int id) {
        return (Button) activity.findViewById(id);
    }

    /**
     * Goes through findTextView, so the id must name a TextView, or a subclass such as EditText,
     * in the current layout.
     */
    public CharSequence getInputText(int buttonId) {
        TextView tv = findTextView(buttonId);
        return tv.getText();
    }

    public void setFieldText(int id, CharSequence text) {
        TextView tv = findTextView(id);
        tv.setText(text);
    }

    /**
     * Returns null when the id is absent. getInputText and setFieldText dereference the result
     * without checking.
     */
    public TextView findTextView(int id) {
        return (TextView) activity.findViewById(id);
    }
    
    /**
     * Returns the text with its markup stripped and applied as spans, as
     * FormattedTextView.setFormattedText does.
     */
    public CharSequence formatText(String text) {
        // The spannable holds the visible text with the markup removed, while applySpans also
        // receives the raw string that still carries the markup.
        SpannableString formatted = new SpannableString(SpanMarkup.stripMarkup(text));
        SpanMarkup.applySpans(formatted, text);
        return formatted;
    }

    /**
     * Looks up the help string by key and sets it only when the view exists, so layouts that lack
     * some help views are left as they are.
     */
    private void setTextFromResource(int id, String key) {
        TextView tv = findTextView(id);
        if (tv != null) {
            String value = getHelpStrings().getString(key);
            tv.setText(value);
        }
    }
    
    /**
     * The keys don't always match the view ids; for example, help_carriers reads key help_carrier
     * and help_phone_number reads help_phone.
     */
    public void applyHelpTexts() {
        setTextFromResource(R.id.help_age, "help_age");
        setTextFromResource(R.id.help_gender, "help_gender");
        setTextFromResource(R.id.help_carriers, "help_carrier");
        setTextFromResource(R.id.help_email, "help_email");
        setTextFromResource(R.id.help_enable_sms, "help_sms");
        setTextFromResource(R.id.help_gender, "help_gender");
        setTextFromResource(R.id.help_phone_number, "help_phone");
    }

    /**
     * Shows the options as a column of buttons; a click passes the option's zero-based index to
     * callback through OptionDismissClickListener, so options A, B, C give indices 0, 1, 2 from
     * top to bottom.
     */
    public void showListDialog(CharSequence title, CharSequence[] options,
            boolean cancelable, final SelectCallback callback) {
        dialogShowing = true;
        // The earlier dialog is closed before the new one is stored, so dialogs are replaced
        // rather than stacked.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        currentDialog = dialog;

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.vertical_button_list, null);
        FormattedTextView titleView = (FormattedTextView) dialogView.findViewById(R.id.title_text);
        // The title is shown as plain text with its markup removed, whereas each option button
        // renders its markup through setFormattedText.
        titleView.setText(SpanMarkup.stripMarkup(title.toString()));
        LinearLayout buttonList = (LinearLayout) dialogView.findViewById(R.id.button_list);

        int i = 0;
        for (CharSequence option : options) {
            // Copied inside the loop so each listener keeps its own index instead of the counter's
            // final value.
            final int selection = i;
            i++;
            FormattedTextButton button = new FormattedTextButton(context);
            button.setBackgroundResource(R.drawable.selection_button);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getColor(R.color.brown_text_color));
            button.setShadowLayer(1.5f, 1, 1, getColor(R.color.dialog_text_shadow));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The maximum width is in pixels, and each button gets a bottom margin of 10 pixels to
            // space out the column.
            button.setMaxWidth(268);
            button.setFormattedText(option.toString());
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, 10);
            buttonList.addView(button, layout);

            button.setOnClickListener(new OptionDismissClickListener(this,
                    callback, selection, dialog));
        }

        // Wrapping the window to its content and pinning it to the bottom makes the dialog sit at
        // the lower edge instead of filling the screen.
        dialog.getWindow()
                .setLayout(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(dialogView);
        dialog.show();
        // Registered after show; ConfirmDismissListener gets this helper for whatever route closes
        // the dialog.
        dialog.setOnDismissListener(new ConfirmDismissListener(this));

        if (cancelable) {
            // This lookup works only because setContentView has already attached dialogView to the
            // window; touches on that container go to OutsideTouchDismissListener.
            View parentView = dialog.getWindow().findViewById(R.id.parent_container);
            parentView.setOnTouchListener(new OutsideTouchDismissListener(this, dialog));
        }
    }

    /**
     * Offers two fixed buttons whose clicks reach listener through ConfirmYesClickListener and
     * ConfirmNoClickListener, and each of them also holds the dialog.
     */
    public void showYesNoDialog(CharSequence title, boolean cancelable, final ToggleListener listener) {
        dialogShowing = true;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
        currentDialog = dialog;

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.vertical_button_list, null);

        FormattedTextView titleView = (FormattedTextView) dialogView.findViewById(R.id.title_text);
        titleView.setText(SpanMarkup.stripMarkup(title.toString()));
        LinearLayout buttonList = (LinearLayout) dialogView.findViewById(R.id.button_list);

        Button yesView = new Button(context);
        yesView.setBackgroundResource(R.drawable.selection_button);
        yesView.setGravity(Gravity.CENTER);
        // Yes is bold at 16sp, larger than the 14sp no button below it.
        yesView.setTypeface(null, Typeface.BOLD);
        yesView.setTextColor(getColor(R.color.brown_text_color));
        yesView.setShadowLayer(1.5f, 1, 1, getColor(R.color.dialog_text_shadow));
        yesView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        yesView.setText(R.string.alert_dialog_yes);
        yesView.setOnClickListener(new ConfirmYesClickListener(this, listener, dialog));

        Button noView = new Button(context);
        noView.setBackgroundResource(R.drawable.selection_button);
        noView.setGravity(Gravity.CENTER);
        noView.setTypeface(null, Typeface.BOLD);
        noView.setTextColor(getColor(R.color.brown_text_color));
        noView.setShadowLayer(1.5f, 1, 1, getColor(R.color.dialog_text_shadow));
        noView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noView.setText(R.string.alert_dialog_no);
        noView.setOnClickListener(new ConfirmNoClickListener(this, listener, dialog));

        // One LayoutParams instance serves both buttons, giving each the same wrap-content size
        // and 10-pixel bottom margin; yes is added first, so it sits above no.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.setMargins(0, 0, 0, 10);
        buttonList.addView(yesView,layout);
        buttonList.addView(noView,layout);

        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.setOnDismissListener(new ChoiceDismissListener(this));

        if (cancelable) {
            View parentView = dialog.getWindow().findViewById(R.id.parent_container);
            // Uses the same parent_container lookup as showListDialog, which is valid only after
            // setContentView.
            parentView.setOnTouchListener(new ContentAreaTouchDismissListener(this, dialog));
        }

    }

    /**
     * Displays a set of options in a vertical list of buttons
     */
    public void showButtonListDialog(CharSequence title,
            boolean cancelable, final ChoiceListener callback, CharSequence... options) {
        // Options arrive as varargs, so a call with none yields a dialog that shows only its
        // title.
        dialogShowing = true;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
        currentDialog = dialog;

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.vertical_button_list,
                null);
        FormattedTextView titleView = (FormattedTextView) dialogView.findViewById(R.id.title_text);
        titleView.setText(SpanMarkup.stripMarkup(title.toString()));
        LinearLayout buttonList = (LinearLayout) dialogView.findViewById(R.id.button_list);

        int i = 0;
        for (CharSequence option : options) {
            // The post-increment gives the first option 0, then 1 and so on, the same numbering as
            // showListDialog.
            final int selection = i++;
            FormattedTextButton button = new FormattedTextButton(context);
            button.setBackgroundResource(R.drawable.selection_button);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getColor(R.color.brown_text_color));
            button.setShadowLayer(1.5f, 0, 1, getColor(R.color.dialog_text_shadow));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setMaxWidth(268);
            button.setFormattedText(option.toString());
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, 10);
            buttonList.addView(button, layout);

            // DialogDismissClickListener receives the dialog and the option's index along with the
            // callback.
            button.setOnClickListener(new DialogDismissClickListener(this, dialog, callback, selection));
        }

        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.setOnDismissListener(new DialogHostResetListener(this));

        if (cancelable) {
            View parentView = dialog.getWindow().findViewById(R.id.parent_container);
            parentView.setOnTouchListener(new ContentViewTouchDismissListener(this, dialog));
        }
    }

    /**
     * Asks for a number in an edit field, which can be submitted either with the done button or
     * through the keyboard's editor action; both listeners hold the same field, input manager,
     * dialog and callback.
     */
    public void showNumberInputDialog(CharSequence title,
            boolean cancelable, final NumberSelectionListener callback) {
        dialogShowing = true;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
        currentDialog = dialog;

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.number_choice_view, null);
        // option_picker is a frame in the activity's layout, not in the dialog; a backdrop view is
        // added to it while the dialog is open.
        FrameLayout popupHost = (FrameLayout) activity.findViewById(R.id.option_picker);
        View backdropView = inflater.inflate(R.layout.vertical_option_empty_view, null);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        FormattedTextView titleView = (FormattedTextView) dialogView.findViewById(R.id.title_text);
        titleView.setText(SpanMarkup.stripMarkup(title.toString()));
        
        final EditText editField = (EditText) dialogView.findViewById(R.id.number_value);
        // Each dialog starts with an empty field that has no focus.
        editField.setText("");
        editField.clearFocus();

        Button confirmButton = (Button) dialogView.findViewById(R.id.done_button);
        confirmButton.setOnClickListener(new NumberInputConfirmListener(this, editField, imm, dialog, callback));

        editField.setOnEditorActionListener(new NumberDialogEditorListener(this, editField, imm, dialog, callback));

        // PopUpBackdropLayoutListener hears every layout pass of dialogView, for example when the
        // keyboard resizes it, and also holds the backdrop view.
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new PopUpBackdropLayoutListener(this, dialogView, backdropView));
        
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE lets the window shrink above the keyboard, and STATE_ALWAYS_VISIBLE asks
        // for the keyboard to open together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(dialogView);
        
        dialog.show();
        // The backdrop is added only after show, and both host and backdrop are handed to
        // DismissRemoveViewListener for the moment the dialog closes.
        popupHost.addView(backdropView);
        dialog.setOnDismissListener(new DismissRemoveViewListener(this, popupHost, backdropView));

        if (cancelable) {
            // Here the touch target is the dialog's view with id content, not parent_container as
            // in the button dialogs.
            View parentView = dialog.getWindow().findViewById(R.id.content);
            parentView.setOnTouchListener(new TitleTextTouchDismissListener(this, dialog));
        }
    }

    /**
     * Follows the same steps as showNumberInputDialog, using text_choice_view and a TextTarget
     * callback; the listeners take their arguments in a different order, so check each constructor
     * when editing.
     */
    public void showTextInputDialog(CharSequence title,
            boolean cancelable, final TextTarget callback) {
        dialogShowing = true;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
               
        final Dialog dialog = new Dialog(context,
        		android.R.style.Theme_Translucent_NoTitleBar);
        currentDialog = dialog;

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.text_choice_view, null);
        FrameLayout popupHost = (FrameLayout) activity.findViewById(R.id.option_picker);
        View backdropView = inflater.inflate(R.layout.vertical_option_empty_view, null);

        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        FormattedTextView titleView = (FormattedTextView) dialogView.findViewById(R.id.title_text);
        titleView.setText(SpanMarkup.stripMarkup(title.toString()));
        
        final EditText editField = (EditText) dialogView.findViewById(R.id.text_value);
        editField.setText("");
        editField.clearFocus();

        Button confirmButton = (Button) dialogView.findViewById(R.id.done_button);
        confirmButton.setOnClickListener(new TextInputConfirmClickListener(this, imm, editField, callback, dialog));

        editField.setOnEditorActionListener(new TextInputEditorListener(this, editField, imm, callback, dialog));
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new PopUpBackdropLayoutListenerAlt(this, dialogView, backdropView));
        
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(dialogView);
        
        dialog.show();
        // As in the number dialog, the backdrop goes into option_picker after show and is passed
        // to OverlayDismissListener together with its host.
        popupHost.addView(backdropView);
        dialog.setOnDismissListener(new OverlayDismissListener(this, popupHost, backdropView));

        if (cancelable) {
            View parentView = dialog.getWindow().findViewById(R.id.content);
            parentView.setOnTouchListener(new TitleAreaTouchDismissListener(this, dialog));
        }
    }

	/**
	 * Does nothing but forward to imageCache.releaseBitmaps.
	 */
	public void resetMapState() {
		// imageCache is the one created in the constructor.
		imageCache.releaseBitmaps();
	}
    
	/**
	 * Clears the map tile cache of the map activity.
	 * Uses reflection to access the hidden classes and fields.
	 */
	public void clearMapTiles() {
        // Resolves three Maps library classes by name; each lookup that fails is printed and
        // leaves its variable null.
        Class<?> MapActivity = null;
        try {
            MapActivity = Class.forName("com.google.android.maps.MapActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Class<?> Map = null;
        try {
            // Map and MapService are looked for first under the android_maps_conflict_avoidance
            // prefix and, if absent, under the plain com.google.googlenav name.
            Map = Class.forName("android_maps_conflict_avoidance.com.google.googlenav.map.Map");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (Map == null) {
            try {
                Map = Class.forName("com.google.googlenav.map.Map");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        Class<?> MapService = null;
        try {
            MapService = Class.forName("android_maps_conflict_avoidance.com.google.googlenav.map.MapService");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (MapService == null) {
            try {
                MapService = Class.forName("com.google.googlenav.map.MapService");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // If any of the three classes is still missing, the method logs and ends before it touches
        // any field.
        if (MapService == null || Map == null || MapActivity == null) {
            Log.e(TAG, "Unable to clear map tiles");
            return;
        }
        // Walks from the activity's mMap to its mapService, then to that service's mapCache
        // Hashtable, and clears it, opening each private field with setAccessible before reading
        // it.
        try {
            Field mMapField = MapActivity.getDeclaredField("mMap");
            mMapField.setAccessible(true);
            // Reading mMap from an activity that is not a MapActivity throws
            // IllegalArgumentException, which the catch below prints.
            Object mMap = mMapField.get(activity);
            Field mapServiceField = Map.getDeclaredField("mapService");
            mapServiceField.setAccessible(true);
            Object mapService = mapServiceField.get(mMap);
            Field mapCacheField = MapService.getDeclaredField("mapCache");
            mapCacheField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Hashtable<Object,Object> mapCache = (Hashtable<Object,Object>) mapCacheField.get(mapService);
            mapCache.clear();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every child of the option_picker frame, including backdrop views added by the input
     * dialogs.
     */
    public void clearOptionPicker() {
        FrameLayout popupHost = (FrameLayout) activity.findViewById(R.id.option_picker);
        popupHost.removeAllViews();
    }

    /**
     * Returns the flag that the show methods set.
     */
    public boolean isDialogShowing2() {
        return dialogShowing;
    }
}
