/*
 * Stands in for the phone the app runs on: holds PKMain2 (or any Activity) in Robolectric, passes the
 * user's input to it one command at a time and prints what the screen shows. Used by Launcher (commands
 * from standard input) and by the tests (run(...) in-process, inside a Robolectric test).
 *
 * Commands: tap TEXT|#ID, tap #ID X Y (a finger's tap at that point of the view, e.g. on the map),
 * longtap TEXT|#ID, type #ID TEXT, check #ID, key back|menu|enter, gps LAT LON,
 * link URL (a tap on a link in the shown web page), wait SECONDS, shot FILE.png, screen.
 * Screen: "== TITLE", then one line per visible view showing text, in drawing order, window by window
 * (activity, then dialogs and popups): "#idname Class: text".
 * As a phone does, an activity that the shown one starts (one the manifest declares) is built and shown
 * on top, and commands act on it; once it finishes, the one under it is shown again.
 * It also plays the browser's part in the smallest way: a WebView told to load an address reports
 * it loaded (its WebViewClient's onPageFinished), as Robolectric's WebView loads nothing.
 */
package com.galmelio.client;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

public class Device {

	/** A command the device cannot carry out (unknown command, no such view); the app did nothing. */
	public static class CommandException extends RuntimeException {
		CommandException(String message) {
			super(message);
		}
	}

	/** The shown activity. */
	private ActivityController<? extends Activity> controller;
	/** The activity under the shown one, which started it; null when the app's own is shown. */
	private ActivityController<? extends Activity> under;
	/** Shared by all devices: there is one main looper and one clock. */
	private static long lastSync;
	private Canvas frame;
	/** The address each WebView last reported loaded. */
	private final Map<WebView, String> loaded = new WeakHashMap<WebView, String>();

	public Device(ActivityController<? extends Activity> controller) {
		this.controller = controller;
		lastSync = System.nanoTime();
	}

	/**
	 * Starts the activity as the home screen would: location permissions granted, GPS and network
	 * providers on, MAIN/LAUNCHER intent, created, started and resumed.
	 */
	public static Device start(Class<? extends Activity> activityClass) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		location.setLocationEnabled(true);
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, activityClass);
		return new Device(Robolectric.buildActivity(activityClass, intent).setup());
	}

	public Activity activity() {
		return controller.get();
	}

	/** Carries out one command line and returns the screen after it. */
	public String run(String command) {
		String[] words = command.trim().split(" ", 2);
		String arg = words.length > 1 ? words[1] : "";
		sync();
		switch (words[0]) {
		case "tap":
			String[] point = arg.split(" ");
			if (point.length == 3 && point[0].startsWith("#")) {
				touch(find(point[0]), Float.parseFloat(point[1]), Float.parseFloat(point[2]));
			} else {
				click(find(arg), false);
			}
			break;
		case "longtap":
			click(find(arg), true);
			break;
		case "type":
			String[] field = arg.split(" ", 2);
			TextView typed = (TextView) find(field[0]);
			// As a finger does before typing: the field takes focus, so that keys reach it.
			typed.requestFocus();
			// One setText replaces the whole text. A real keyboard inserts at the cursor through
			// the input connection, so key listeners see no keys here, while text watchers still
			// fire because the text changes.
			typed.setText(field.length > 1 ? field[1] : "");
			break;
		case "check":
			((CompoundButton) find(arg)).performClick();
			break;
		case "key":
			key(arg);
			break;
		case "gps":
			String[] place = arg.trim().split("\\s+");
			gps(Double.parseDouble(place[0]), Double.parseDouble(place[1]));
			break;
		case "link":
			WebView page = (WebView) find(view -> view instanceof WebView, "no web page is shown");
			WebViewClient client = shadowOf(page).getWebViewClient();
			// A real WebView asks its client itself when a link is followed. Here the command
			// calls shouldOverrideUrlLoading directly and, unless that returns true, loads the
			// address, which Robolectric's WebView only records.
			if (client == null || !client.shouldOverrideUrlLoading(page, arg)) {
				page.loadUrl(arg);
			}
			break;
		case "wait":
			pass((long) (Double.parseDouble(arg) * 1000));
			break;
		case "shot":
			shot(arg);
			break;
		case "screen":
		case "":
			break;
		default:
			throw new CommandException("unknown command: " + command);
		}
		sync();
		follow();
		return screen();
	}

	/**
	 * Shows the activity that the shown one started, if the manifest declares one for its intent; goes
	 * back to the one under it once the shown one finishes.
	 */
	private void follow() {
		if (under != null && controller.get().isFinishing()) {
			controller.pause().stop().destroy();
			controller = under.restart().start().resume();
			under = null;
		}
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		ResolveInfo target = started == null ? null : controller.get().getPackageManager().resolveActivity(started, 0);
		if (target != null && under == null) {
			try {
				Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
				under = controller.pause().stop();
				controller = Robolectric.buildActivity(type, started).setup();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper up to now: its clock moves on by the real time passed since the last call. */
	public void sync() {
		long now = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastSync));
		lastSync = now;
		frame();
	}

	/**
	 * Draws every window once, as the display does while the app runs (Robolectric draws nothing by
	 * itself): views that work out state while drawing, such as the map's markers, keep up.
	 */
	private void frame() {
		for (View root : windows()) {
			// As large as the window: with real graphics, views outside the canvas are not drawn.
			if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
				frame = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
						Bitmap.Config.ARGB_8888));
			}
			root.draw(frame);
			for (View view : shown(root, new ArrayList<View>())) {
				if (view instanceof WebView) {
					WebView web = (WebView) view;
					String url = shadowOf(web).getLastLoadedUrl();
					WebViewClient client = shadowOf(web).getWebViewClient();
					// Unlike a browser, onPageFinished comes as soon as a new address is recorded,
					// with no page fetched and no onPageStarted first. Loading the address the map
					// already holds reports nothing again.
					if (url != null && !url.equals(loaded.put(web, url)) && client != null) {
						client.onPageFinished(web, url);
					}
				}
			}
		}
	}

	/** Lets millis of real time pass, the main looper keeping step. */
	public void pass(long millis) {
		long end = System.nanoTime() + millis * 1000000L;
		while (System.nanoTime() < end) {
			try {
				Thread.sleep(Math.max(1, Math.min(10, (end - System.nanoTime()) / 1000000L)));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
			sync();
		}
	}

	/** Whether the app has ended: its own activity (none under it) is finishing. */
	public boolean ended() {
		return under == null && controller.get().isFinishing();
	}

	/** Pauses, stops and destroys the activity (and the one under it). */
	public void finish() {
		controller.pause().stop().destroy();
		if (under != null) {
			under.destroy();
		}
	}

	/** The top page's title (PKMain2's screenStack), else the activity's title. */
	private String title() {
		Activity activity = controller.get();
		ActionHandler top = activity instanceof PKMain2 ? ((PKMain2) activity).screenStack.peek() : null;
		return top != null ? top.getTitle() : String.valueOf(activity.getTitle());
	}

	/** "== TITLE" and one line per visible view showing text, every window from the bottom up. */
	public String screen() {
		StringBuilder out = new StringBuilder("== ").append(title()).append('\n');
		for (View root : windows()) {
			for (View view : shown(root, new ArrayList<View>())) {
				String id = idName(view);
				out.append(id == null ? "" : "#" + id + " ").append(view.getClass().getSimpleName()).append(": ")
						.append(text(view)).append('\n');
			}
		}
		return out.toString();
	}

	/**
	 * The root views of the shown windows, bottom first: the activity's (whenever it was added), then
	 * dialogs and popups.
	 * Windows of another device's activity (two devices in one test) are left out.
	 */
	private List<View> windows() {
		List<View> roots = new ArrayList<View>();
		View decor = controller.get().getWindow().getDecorView();
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			Context context = root.getContext();
			while (!(context instanceof Activity) && context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			boolean mine = root == decor
					|| ((WindowManager.LayoutParams) root.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
							&& (!(context instanceof Activity) || context == controller.get());
			if (root.getVisibility() == View.VISIBLE && mine) {
				roots.add(root == decor ? 0 : roots.size(), root);
			}
		}
		return roots;
	}

	/** Visible views under root that show text (any EditText, a WebView's URL), in drawing order. */
	private List<View> shown(View view, List<View> found) {
		if (view.getVisibility() != View.VISIBLE) {
			return found;
		}
		if (view instanceof WebView || view instanceof EditText
				|| view instanceof TextView && ((TextView) view).getText().length() > 0) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				shown(group.getChildAt(i), found);
			}
		}
		return found;
	}

	private static String text(View view) {
		CharSequence text = view instanceof WebView ? ((WebView) view).getUrl() : ((TextView) view).getText();
		return String.valueOf(text).replace("\n", "\\n");
	}

	private static String idName(View view) {
		if (view.getId() == View.NO_ID) {
			return null;
		}
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	/** The view showing this text, or with this #id, in the topmost window that has one. */
	private View find(String target) {
		if (!target.startsWith("#")) {
			return find(view -> text(view).equals(target), "no view shows " + target);
		}
		int id = id(target.substring(1));
		List<View> roots = windows();
		for (int w = roots.size() - 1; w >= 0; w--) {
			View view = roots.get(w).findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
		}
		throw new CommandException("no view shows " + target);
	}

	/**
	 * The first shown view that matches in the topmost window that has one; of several there, the
	 * first that takes taps, as a finger goes for the button.
	 */
	private View find(Predicate<View> match, String failure) {
		List<View> roots = windows();
		for (int w = roots.size() - 1; w >= 0; w--) {
			List<View> matches = new ArrayList<View>();
			for (View view : shown(roots.get(w), new ArrayList<View>())) {
				if (match.test(view)) {
					matches.add(view);
				}
			}
			if (!matches.isEmpty()) {
				return matches.stream().filter(view -> reached(view, false) != null).findFirst().orElse(matches.get(0));
			}
		}
		throw new CommandException(failure);
	}

	private int id(String name) {
		Resources resources = controller.get().getResources();
		int id = resources.getIdentifier(name, "id", controller.get().getPackageName());
		if (id == 0) {
			id = resources.getIdentifier(name, "id", "android");
		}
		if (id == 0) {
			throw new CommandException("no id " + name);
		}
		return id;
	}

	/**
	 * The view a finger's tap on target reaches: the innermost clickable (for a long tap,
	 * long-clickable) view holding it, or the list row holding it; null if none.
	 */
	private static View reached(View target, boolean longClick) {
		for (View view = target; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
			ViewParent parent = view.getParent();
			if ((longClick ? view.isLongClickable() : view.isClickable())
					|| parent instanceof AdapterView && !(parent instanceof AbsSpinner)) {
				return view;
			}
		}
		return null;
	}

	/**
	 * Clicks the view as a finger would: the view the tap reaches, or the list row (item click) it
	 * reaches.
	 */
	private static void click(View target, boolean longClick) {
		View view = reached(target, longClick);
		if (view != null && !(longClick ? view.isLongClickable() : view.isClickable())) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			long id = list.getItemIdAtPosition(position);
			if (!longClick) {
				// The list's item click is called directly, with no touch events or pressed state,
				// unlike a finger on a real list.
				list.performItemClick(view, position, id);
			} else if (list.getOnItemLongClickListener() != null) {
				list.getOnItemLongClickListener().onItemLongClick(list, view, position, id);
			} else {
				list.showContextMenuForChild(view);
			}
			return;
		}
		View clicked = view == null ? target : view;
		if (longClick) {
			clicked.performLongClick();
		} else {
			clicked.performClick();
		}
	}

	/** A finger's tap (down and up) at x, y of the view, as its parent would pass it on. */
	private static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp and carry no moves, whereas a real finger's up comes
		// some time after its down, so code that times the press sees a zero-length tap.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(up);
		up.recycle();
	}

	/**
	 * A key press (down and up) on the topmost window: the activity's or a dialog's. Enter on a text
	 * field with an IME action is the soft keyboard's action key (send, go, done...).
	 */
	private void key(String name) {
		int code;
		List<View> roots = windows();
		View top = roots.get(roots.size() - 1);
		if (name.equals("back")) {
			code = KeyEvent.KEYCODE_BACK;
		} else if (name.equals("menu")) {
			code = KeyEvent.KEYCODE_MENU;
		} else if (name.equals("enter")) {
			code = KeyEvent.KEYCODE_ENTER;
			// The keyboard types into the focused field, under any popup that takes no focus.
			View focused = null;
			for (int w = roots.size() - 1; w >= 0 && focused == null; w--) {
				focused = roots.get(w).findFocus();
			}
			int action = focused instanceof EditText ? ((EditText) focused).getImeOptions() & EditorInfo.IME_MASK_ACTION
					: EditorInfo.IME_ACTION_NONE;
			if (action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
				((EditText) focused).onEditorAction(action);
				return;
			}
		} else {
			throw new CommandException("unknown key: " + name);
		}
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** The GPS and network providers report this place. */
	private void gps(double latitude, double longitude) {
		ShadowLocationManager manager = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			manager.setProviderEnabled(provider, true);
			Location location = new Location(provider);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			// Fixed accuracies of 5 m for GPS and 50 m for network, and both providers report the
			// same point at the same moment, unlike real fixes.
			location.setAccuracy(provider.equals(LocationManager.GPS_PROVIDER) ? 5 : 50);
			location.setTime(System.currentTimeMillis());
			location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			manager.simulateLocation(location);
		}
	}

	/**
	 * Saves a PNG of the screen: every window drawn in turn where the window manager would place it
	 * (needs @GraphicsMode(NATIVE)).
	 */
	private void shot(String file) {
		int width = controller.get().getResources().getDisplayMetrics().widthPixels;
		int height = controller.get().getResources().getDisplayMetrics().heightPixels;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		for (View root : windows()) {
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
			root.measure(measureSpec(params.width, width), measureSpec(params.height, height));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
			Rect place = new Rect();
			Gravity.apply(params.gravity, root.getMeasuredWidth(), root.getMeasuredHeight(), new Rect(0, 0, width, height),
					params.x, params.y, place);
			canvas.save();
			canvas.translate(place.left, place.top);
			root.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new CommandException("cannot write " + file + ": " + e.getMessage());
		}
	}

	private static int measureSpec(int size, int max) {
		if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
			return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
		}
		return View.MeasureSpec.makeMeasureSpec(size == ViewGroup.LayoutParams.MATCH_PARENT ? max : Math.min(size, max),
				View.MeasureSpec.EXACTLY);
	}
}
