/*
 * Shows a URL as a screen in a WebView with JavaScript enabled. The constructor resolves the URL
 * and starts loading at once. URLs matching the configured pk3 pattern get viewCharID and
 * sessionID query parameters from the player's state when they are missing. show attaches the
 * WebView to the layout, publishes it as game.webView and sets the actions button from cached
 * screen actions; dismiss detaches it. onPageInfo updates that button when action info arrives for
 * this page while it is on top.
 */
package com.galmelio.client;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.protocol.ActionSet;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
* A web page displayed within the context of our app
*/
class WebPage implements ActionHandler
{
	public WebPage(PKMain2 game, String url)
	{
		this.game = game;
		// game is assigned first because resolveUrl reads the help strings and the player state
		// through it.
		this.url = resolveUrl(url);
		this.startTime = System.currentTimeMillis();
		this.webView = new WebView(game.uiHost.getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageWebViewClient(this,game));
		webView.setWebChromeClient(new PageWebChromeClient(this,game));
		webView.loadUrl(this.url);
	}

	TextView titleView;
	private long startTime;
	String url;
	final PKMain2 game;
	final WebView webView;

	@Override
	public String getTitle()
	{
		// The title is the resolved URL, including any added query parameters, not the loaded
		// page's title.
		return url;
	}

	private String resolveUrl(String url)
	{
		// Pattern.matches must match the whole URL, not a part of it; non-matching URLs are
		// returned unchanged.
		if (Pattern.matches(game.uiHost.getHelpStrings().getString("pk3_url_regex"),url))
		{
			// The split happens at the first '?' only, so "page?a=1&b=2" becomes "page" and
			// "a=1&b=2". The parts are kept on the shared game.urlParts.
			game.urlParts = url.split("\\?",2);
			Map<String,String> params;
			if (game.urlParts.length>1) params = PKMain2.parseQuery(game.urlParts[1]);
			else params = new HashMap<String,String>();
			boolean changed = false;
			// Parameters already present are kept as given; only missing ones are added from the
			// player's state.
			if (!params.containsKey("viewCharID"))
			{
				changed = true;
				params.put("viewCharID",game.playerState.getUserId());
			}
			if (!params.containsKey("sessionID"))
			{
				changed = true;
				params.put("sessionID",game.playerState.getSessionId());
			}
			// The URL is rebuilt only when a parameter was added; otherwise the input string is
			// returned as is.
			if (changed)
			{
				StringBuilder builder = new StringBuilder(game.urlParts[0]);
				boolean first = true;
				// Parameters are written in the map's iteration order, so "page?x=1" may come back
				// with x, viewCharID and sessionID in any order. Values are appended without
				// further encoding here.
				for (Map.Entry<String,String> entry : params.entrySet())
				{
					if (first)
					{
						builder.append('?');
						first = false;
					}
					else builder.append('&');
					builder.append(entry.getKey());
					builder.append('=');
					builder.append(entry.getValue());
				}
				return builder.toString();
			}
			else return url;
		}
		else return url;
	}

	public void onPageInfo(ActionSet actions)
	{
		// Action info for any other page is ignored.
		if (!actions.id.equals(url)) return;
		// The button is changed only while this page is the top screen, so updates for a covered
		// page do not affect the visible one.
		if (game.screenStack.peek() != this) return;
		if (actions==null || actions.actions.isEmpty())
		{
			game.uiHost.setActionsButtonVisibility(View.GONE);
		}
		else 
		{
			game.uiHost.setActionsButtonVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show()
	{
		// The webview layout must be set before the findViewById lookups below can find the title
		// bar, holder and button.
		game.setGameLayout(R.layout.webview);
		titleView=(TextView)game.findViewById(R.id.titlebar);
		if (titleView != null)
		{
			titleView.setText(webView.getTitle());
		}
		FrameLayout holder=(FrameLayout)game.findViewById(R.id.web_view);
		// game.webView holds the attached view from here until dismiss clears it.
		game.webView=webView;
		holder.addView(game.webView);
		ImageView actionsButton = (ImageView)game.findViewById(R.id.actions_button);
		ActionSet as = game.screenCache.get(url);
		// A cache miss or an empty action list hides the actions button.
		if (as==null || as.actions.isEmpty()) game.uiHost.setActionsButtonVisibility(View.GONE);
		else game.uiHost.setActionsButtonVisibility(View.VISIBLE);
		actionsButton.setOnClickListener(new ActionsButtonClickListener(this));
		game.webView.requestFocus();
	}

	@Override
	public void dismiss()
	{
		// dismiss relies on game.webView set by show, so it must only be called after show.
		FrameLayout holder=(FrameLayout)game.webView.getParent();
		holder.removeView(game.webView);
		game.webView=null;
	}

	@Override
	public void setProgress(int i)
	{
	}
}
