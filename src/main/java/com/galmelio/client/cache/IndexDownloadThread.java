package com.galmelio.client.cache;

import android.content.Context;
import android.util.Log;

import com.galmelio.client.ServerConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;

/**
 * Loads the image index from the bundled raw resource, then the saved file, then the server. It
 * then downloads queued images and polls the download queue forever.
 */
class IndexDownloadThread extends Thread {
	final ImageCache cache;

	public IndexDownloadThread(ImageCache cache) {
		super("downloadThread");
		setDaemon(true);
		this.cache = cache;
	}

	public void run() {
		String appPath = cache.host.getAppDirectory();
		File appDir = new File(appPath);
		appDir.mkdirs();

		String etag = null;
		String firstBadLine = null;
		Context context = cache.host.getContext();
		try {
			int id = context.getResources().getIdentifier("imgs_index", "raw",
					"com.galmelio.client");
			// getIdentifier returns 0 when the resource is absent, so the bundled index is
			// optional.
			if (id != 0) {
				InputStream stream = context.getResources()
						.openRawResource(id);
				InputStreamReader reader = new InputStreamReader(stream);
				BufferedReader buff = new BufferedReader(reader);
				String line;
				int c = 0;

				// load the index bundled as a raw resource
				while ((line = buff.readLine()) != null) {
					c++;
					String[] tokens = line.split("\t");

					// Local lines need exactly three tab-separated fields. The first field is the
					// name and the key in entries.
					if (tokens.length == 3) {
						ImageResource currentEntry = new ImageResource(
								tokens[0], tokens[2], tokens[1], true);
						cache.entries.put(currentEntry.getName(), currentEntry);
					} else {
						// The first malformed bundled line is the fallback etag when the saved
						// index yields none.
						if (firstBadLine == null)
							firstBadLine = line;

						Log.w(ImageCache.TAG,
								"Invalid number of tokens in line " + line
										+ " of local index");
					}
				}
				Log.i(ImageCache.TAG,
						"Done loading local index.txt, it had " + c
								+ " lines");
			}
		} catch (FileNotFoundException e) {
			Log.e(ImageCache.TAG, "Problem reading in index from memory", e);
		} catch (IOException e) {
			Log.e(ImageCache.TAG, "Problem reading in index from memory", e);
		}

		// load our local saved index and set the etag
		try {
			FileInputStream fis = cache.host.openExternalOrInternal("imgs_index");
			InputStreamReader reader = new InputStreamReader(fis);
			BufferedReader buff = new BufferedReader(reader);
			String line;
			while ((line = buff.readLine()) != null) {
				// Saved entries are put after bundled ones, so they replace bundled entries of the
				// same name.
				line = line.intern();
				String[] tokens = line.split("\t");

				if (tokens.length == 3) {
					ImageResource currentEntry = new ImageResource(
							tokens[0], tokens[2], tokens[1], true);
					cache.entries.put(currentEntry.getName(), currentEntry);
				} else {
					// The saved index's first line without three fields is taken as its etag.
					if (etag == null)
						etag = line;

					Log.w(ImageCache.TAG,
							"Invalid number of tokens in line " + line
									+ " of local index");
				}
			}
		} catch (FileNotFoundException e) {
			Log.e(ImageCache.TAG, "Problem reading in index from memory", e);
		} catch (IOException e) {
			Log.e(ImageCache.TAG, "Problem reading in index from memory", e);
		}

		// download indexes
		boolean hasChanged = true;
		boolean indexFetched = false;
		String newEtag = null;

		try {
			if (etag == null)
				etag = firstBadLine;

			try {
				// connect to http
				final String INDEX_FILE = ServerConfig.contentUrl + "index.txt";
				URL url = new URL(INDEX_FILE);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				// With an etag, the server may answer 304, which skips both the index and the
				// image downloads.
				if (etag != null) {
					connection.addRequestProperty("If-None-Match", etag);
				}
				connection.connect();

				// see if something has changed
				try {
					// If reading the status fails, hasChanged stays true and the download
					// proceeds.
					hasChanged = connection.getResponseCode() != HttpURLConnection.HTTP_NOT_MODIFIED;
				} catch (IOException e) {
					Log.w(ImageCache.TAG, "Problem fetching etag", e);
				}

				if (hasChanged) {
					Log.i(ImageCache.TAG, "New dynamic content to download");

					// get the new etag
					newEtag = connection.getHeaderField("ETag");

					// read the new index
					InputStream is = connection.getInputStream();
					InputStreamReader isr = new InputStreamReader(is);
					BufferedReader br = new BufferedReader(isr);

					int x = 0;
					String line;
					while ((line = br.readLine()) != null) {
						x++;

						String[] tokens = line.split("\t");
						// Server lines need four fields. Other lines are logged and skipped.
						if (tokens.length == 4) {
							ImageResource entry = cache.entries
									.get(tokens[0]);
							if (entry == null) {
								// new entry
								entry = new ImageResource(tokens[0], true,
										tokens[1], tokens[2], tokens[3]);

								// prefetch new urls
								synchronized (cache.pending) {
									// New entries go to the front of pending and changed ones to
									// the back, so unseen images are fetched first.
									cache.pending.addFirst(entry);
								}
							} else {

								// queue the known entry again if its hash changed
								if (entry.updateHash(false, tokens[1],
										tokens[2], tokens[3]))
								{
									synchronized (cache.pending) {
										cache.pending.addLast(entry);
									}
								}
							}

							cache.entries.put(tokens[0], entry);
						} else {
							Log.w(ImageCache.TAG,
									"Invalid number of tokens in line " + line
											+ " of index.txt");
						}
					}

					indexFetched = true;
					Log.i(ImageCache.TAG, "Downloaded index.txt, it had " + x
							+ " lines");
				}

				connection.disconnect();
			} catch (IOException e) {
				// A failed connection leaves hasChanged true, so the queues are still processed
				// below.
				Log.w(ImageCache.TAG, "Problem downloading index.txt", e);
			}

			// images are only fetched when the index was not reported unchanged
			if (hasChanged) {
				int count = 0;
				// sequential loading of images
				while (!cache.stopped.get()) {
					ImageResource loadTarget = null;
					synchronized (cache.downloadQueue) {
						// downloadQueue always wins. Pending is checked only after a 100 ms pause
						// with that queue empty.
						if (!cache.downloadQueue.isEmpty()) {
							loadTarget = cache.downloadQueue.removeFirst();
						}
					}

					if (loadTarget == null) {
						// load prefetch urls
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							Log.i(ImageCache.TAG,
									"Image Download Thread Inetrupted", e);
						}
						synchronized (cache.pending) {
							if (!cache.pending.isEmpty()) {
								loadTarget = cache.pending.removeFirst();
							}
						}
					}

					// The loop ends when both queues are empty or stopped is set.
					if (loadTarget == null) {
						break;
					}

					cache.retrieveBitmapFromUrl(loadTarget);
					count++;

					// Checkpoints run after images 30, 60, 90 and so on. They store the old etag;
					// the new one is written only after the loop.
					if ((count % 30) == 0) {
						// store the index every 30 loaded images
						Log.i(ImageCache.TAG, "Storing Image Index");
						cache.writeIndex(etag);
					}
				}

				// download complete, write the entries to disk
				Log.i(ImageCache.TAG, "Storing Image Index (Final)");
				if (newEtag == null)
					newEtag = etag;

				// fall back to the local etag when no new one was received
				cache.writeIndex(newEtag);

				// delete the files of updated entries from disk
				Collection<ImageResource> items = cache.entries.values();
				for (ImageResource r : items) {

					// When the server index was read, deletes the file named imgs_ plus the name
					// for each entry flagged updated. A failed delete is only logged.
					if (indexFetched && r.isUpdated()) {
						// remove if it exists
						try {
							boolean success = cache.host.getContext()
									.deleteFile("imgs_" + r.getName());
							if (!success) {
								Log.w(ImageCache.TAG, "Unable to delete file imgs_"
										+ r.getName());
							}
						} catch (Exception e) {
							Log.e(ImageCache.TAG,
									"Error deleting " + r.getName(), e);
						}
					}
				}
			}
		} finally {
			// indexLoading is cleared even if loading throws an unchecked exception.
			cache.indexLoading.set(false);
		}

		// reset the hash state of every entry
		Collection<ImageResource> items = cache.entries.values();
		for (ImageResource r : items) {
			r.clearHash();
		}

		//continue to retry beyond the index to load the queue
		while (true) {
			try {
				while (cache.downloadQueue.size() > 0) {
					ImageResource loadTarget = null;
					synchronized (cache.downloadQueue) {
						loadTarget = cache.downloadQueue.removeFirst();
					}

					if (loadTarget != null) {
						cache.retrieveBitmapFromUrl(loadTarget);
						Thread.sleep(100);
					}
				}

				// slow looping back
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				Log.i(ImageCache.TAG, "Image Download Thread Interrupted", e);
			}
		}
	}
}
