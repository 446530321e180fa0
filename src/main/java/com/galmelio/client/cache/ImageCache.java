/*
 * Keeps decoded images for entries looked up by hash. Each image is read lazily from a prefixed
 * local file, and files that are missing or fail to decode are scheduled for download. findImage
 * takes the per-image lock and calls loadImage. loadImage estimates the new bitmap's size, evicts
 * older small bitmaps from the shared bitmaps list to stay under a 5MB budget, decodes the file
 * and stores a wrapping drawable on the image. Unreadable images are marked dirty and pushed to
 * the front of downloadQueue; retrieveBitmapFromUrl fetches a dirty image and clears its flags,
 * and writeIndex saves only entries that are not dirty. start launches at most one
 * IndexDownloadThread, and stop only raises the stopped flag.
 */
package com.galmelio.client.cache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import com.galmelio.client.R;
import com.galmelio.client.ServerConfig;
import com.galmelio.client.drawing.PlainDrawable;
import com.galmelio.client.drawing.PulsingDrawable;
import com.galmelio.client.drawing.Renderable;
import com.galmelio.client.drawing.SafeDrawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageCache{
	static final String TAG = ImageCache.class.getName();
	/**
	 * Image entries keyed by the hash that findImage looks up.
	 */
	final Map<String, ImageResource> entries = new HashMap<String, ImageResource>();
	/**
	 * Images waiting for download; loadImage inserts with addFirst so an image that was just asked
	 * for goes ahead of the rest, holding this list's monitor while it does.
	 */
	final LinkedList<ImageResource> downloadQueue = new LinkedList<ImageResource>();
	final LinkedList<ImageResource> pending = new LinkedList<ImageResource>();

	/**
	 * Set once by start and never reset by stop, so a later start does not launch another thread.
	 */
	final AtomicBoolean threadStarted = new AtomicBoolean(false);
	final AtomicBoolean stopped = new AtomicBoolean(false);
	/**
	 * True until IndexDownloadThread has finished loading the index.
	 */
	final AtomicBoolean indexLoading = new AtomicBoolean(true);

	private static final String FILE_PREFIX = "imgs_";
	
	/**
	 * 5MB (5242880 bytes) budget for decoded bitmaps
	 */
	private final int maxMemory = 5242880;
	/**
	 * 32KB scratch buffer handed to BitmapFactory as inTempStorage for every RGB_565 decode,
	 * reused across calls.
	 */
	private byte[] decodeBuffer = new byte[32 * 1024];
	/**
	 * Once set, loadImage hands out unknownImage for every image without touching disk until
	 * trimOversized or releaseBitmaps clears it.
	 */
	private boolean overCap = false;
	/**
	 * Every decoded bitmap this cache holds, oldest first; eviction always takes from index 0.
	 */
	private List bitmaps = new LinkedList();
	DialogHelper host;
	private static final String INDEX_FILE = "index.txt";
	private static final String INDEX_BASE = "index";
	/**
	 * Starts true, so the heap-dump report in loadImage runs only if something sets it false.
	 */
	private boolean memReportSent = true;
	private static final int UNKNOWN_IMAGE_RES = R.drawable.unknown;
	/**
	 * Returned for an empty hash.
	 */
	private final Renderable emptyImage = new NullDrawable(this) ;
	/**
	 * Fallback for unknown hashes, load failures and the over-cap state; built from a resource in
	 * the constructor.
	 */
	private Renderable unknownImage;
	
	public ImageCache(DialogHelper host){
		this.host = host;
		unknownImage = new PlainDrawable(host.getDrawable(UNKNOWN_IMAGE_RES));
	}
	
	/**
	 * Turns the image's local file into a drawable stored on the image, leaving the drawable unset
	 * when nothing decodes; firstTime decides whether a failed read may schedule a download.
	 */
	private void loadImage(ImageResource image, boolean firstTime){
		Log.i(TAG, "Reading in "+image.getName());
		
		if(overCap){
			image.setDrawable(unknownImage);
			return;
		}
		
		synchronized(image){
			InputStream is1;
			InputStream is2;
			// The file is opened twice because decodeStream consumes its stream: is2 serves only
			// the bounds pass, is1 the real decode.
			try{
				is1 = host.openInput(FILE_PREFIX + image.getName());
				is2 = host.openInput(FILE_PREFIX + image.getName());
			}catch(FileNotFoundException e){
				// A missing file on first access marks the image dirty and queues it at the head
				// of downloadQueue; isPrefetched keeps it from being queued twice.
				if(firstTime){
					Log.w(TAG, "Unable to load image " + image.getName() + " from disk");
                    image.setDirty(true);
                    synchronized(downloadQueue){
                    	if(!image.isPrefetched()){
                    		Log.w(TAG, "Scheduling fast dl of "+image.getName());
                    		downloadQueue.addFirst(image);
                    		image.setPrefetched(true);
                    	}
                    }
                }
				return;
			}
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
	    	BitmapFactory.decodeStream(is2, null, options);
			
			// Worst-case size at 4 bytes per pixel even though the decode below asks for RGB_565;
			// a 320x240 image counts as 307200 bytes.
			int maxBitmap = options.outHeight*options.outWidth*4;
			
			// Start from a 524288-byte reserve plus every held bitmap at the same 4-byte estimate.
			int current = 1024*512;			
			for(Iterator j = bitmaps.iterator(); j.hasNext();){
				Bitmap bmp = (Bitmap) j.next();
				current += bmp.getHeight()*bmp.getWidth()*4;
			}

			// Evict oldest bitmaps until the new one fits. Only bitmaps up to 102400 estimated
			// bytes (for example 160x160) are recycled; a larger one goes to the back of the list
			// and sets overCap, which stops all further loading.
			while(current+maxBitmap > maxMemory && !bitmaps.isEmpty()){
				Bitmap bmp = (Bitmap) bitmaps.remove(0);
				// If we can't free up 100k or so, we won't find this otherwise...
				if(bmp.getHeight()*bmp.getWidth()*4 <= 1024*100){
					current -= bmp.getHeight()*bmp.getWidth()*4;
					bmp.recycle();
				}else{
					bitmaps.add(bmp);
					overCap = true;
					host.logMessage("Internal Image Cap Exceeded");
					break;
				}
			}
			
			if(overCap){
				image.setDrawable(unknownImage);
				return;
			}
			
			Bitmap bitmap = null;
			
			{
				// Decode at 2 bytes per pixel, without dithering, reusing decodeBuffer.
				BitmapFactory.Options options2 = new BitmapFactory.Options();
				options2.inTempStorage = decodeBuffer;
				options2.inDither = false;
				options2.inPreferredConfig = Bitmap.Config.RGB_565;
	    	
				try{
					bitmap = BitmapFactory.decodeStream(is1, null, options2);
				}catch(OutOfMemoryError oome1){
					Log.e(TAG, "OutOfMemoryError stage 1", oome1);
						host.clearMapTiles();
						releaseBitmaps();
						
						Log.i(TAG,"Error occured on bitmap: " + image.getName());
						Log.i(TAG,"Bitmap height: " + options.outHeight + ", Bitmap width: " + options.outWidth);
						Log.i(TAG,"Native Heap Size: " + String.valueOf(android.os.Debug.getNativeHeapSize()) + "\tNative Heap Free: " + String.valueOf(android.os.Debug.getNativeHeapFreeSize()));
						
						InputStream image3 = null;
						try{
							image3= host.openInput(FILE_PREFIX + image.getName());
						}catch(FileNotFoundException e1){
         	               if(firstTime){
            	               Log.w(TAG, "Unable to load image " + image.getName() + " from disk");
                               image.setDirty(true);
                               synchronized(downloadQueue){
                            	   if(!image.isPrefetched()){
                            		   Log.w(TAG, "Scheduling fast dl of "+image.getName());
                            		   downloadQueue.addFirst(image);
                            		   image.setPrefetched(true);
                            	   }
                               }
                           }
           	               return;
						}
						try {
							bitmap = BitmapFactory.decodeStream(image3);
						} catch (OutOfMemoryError oome2) {
							Log.e(TAG, "OutOfMemoryError stage 2", oome2);
							try {
								if (!memReportSent) {
									memReportSent = true;
									String memFile = Environment
											.getExternalStorageDirectory()
											+ File.separator + "pk.mem";
									android.os.Debug.dumpHprofData(memFile);
									Intent mailer = new Intent(
											Intent.ACTION_SEND);
									mailer.setType("plain/text");

									mailer
											.putExtra(
													android.content.Intent.EXTRA_EMAIL,
													new String[] { "mem-reports@studio.example" });

									mailer
											.putExtra(
													android.content.Intent.EXTRA_SUBJECT,
													"Memory Report from PK");
									StringWriter stacktrace = new StringWriter();
									oome1.printStackTrace(new PrintWriter(
											stacktrace));
									int total = 0;
									int totalBitmapSize = 0;
									for (Iterator j = bitmaps.iterator(); j.hasNext();) {
										Bitmap bmp = (Bitmap) j.next();
										totalBitmapSize += bmp.getHeight()*bmp.getRowBytes();
										total += bmp.getHeight()*bmp.getWidth()*4;
									}
									Log.i(TAG,"Error occured on bitmap: " + image.getName());
									Log.i(TAG,"Bitmap height: " + options.outHeight + ", Bitmap width: " + options.outWidth);
									Log.i(TAG,"Native Heap Size: " + String.valueOf(android.os.Debug.getNativeHeapSize()) + "\tNative Heap Free: " + String.valueOf(android.os.Debug.getNativeHeapFreeSize()));
									
									mailer
											.putExtra(
													android.content.Intent.EXTRA_TEXT,
													"PK " + host.getText(R.string.version) + " has crashed. The Time is " + SimpleDateFormat.getDateTimeInstance().format(new Date()) + "\nHere is the memory report. "
													+ "totalBitmapSize: " + totalBitmapSize + " totalSize: "+total + "\n"
													+"Out of memory exception while decoding "+ image.getName() + "\n"
													+"This bitmaps dimensions were "+options.outHeight+" by "+options.outWidth+"\n"
													+"The Native Heap Size is currently "+android.os.Debug.getNativeHeapSize()+"\n"
													+"The Native Heap Free Size is currently "+android.os.Debug.getNativeHeapFreeSize()+"\n"
													+ stacktrace.toString());
									mailer
											.putExtra(
													android.content.Intent.EXTRA_STREAM,
													Uri.parse("file://"
															+ memFile));
									host
											.getContext()
											.startActivity(
													Intent
															.createChooser(
																	mailer,
																	"Email:"));
								}
								bitmap = null;
							} catch (IOException e1) {
								Log.e(TAG,
										"Problem creating and emailing mem dump",
										e1);
								bitmap = null;
							}
						}
				}
			}

			// Checksum "flash" picks the pulsing wrapper; every other decoded image gets the
			// SafeDrawable wrapper.
			if(bitmap != null){
				bitmaps.add(bitmap);
				if("flash".equals(image.getChecksum())){
					image.setDrawable(new PulsingDrawable(image, new BitmapDrawable(bitmap)));
				}else{
					image.setDrawable(new SafeDrawable(image, new BitmapDrawable(bitmap)));
				}
			}else{
		        // A decode that produced nothing is handled like a missing file on first access.
		        if(firstTime){
                    Log.w(TAG, "Unable to decode image " + image.getName() + " from disk");
                    image.setDirty(true);
                    synchronized(downloadQueue){
                    	if(!image.isPrefetched()){
                    		Log.w(TAG, "Scheduling fast dl of "+image.getName());
                    		downloadQueue.addFirst(image);
                    		image.setPrefetched(true);
                    	}
                    }
                }
			}

			// Recount with both the 4-byte estimate and the real rowBytes size, and trim
			// oldest-first while the larger of the two exceeds maxMemory; a 100x100 RGB_565 bitmap
			// counts 20000 real and 40000 estimated bytes, so 40000 is used.
			int total = 0;
			int totalBitmapSize = 0;
			for(Iterator j = bitmaps.iterator(); j.hasNext();){
				Bitmap bmp = (Bitmap) j.next();
				totalBitmapSize += bmp.getHeight()*bmp.getRowBytes();
				total += bmp.getHeight()*bmp.getWidth()*4;
			}
			
			while(Math.max(total, totalBitmapSize) > maxMemory){
				Bitmap bmp = (Bitmap) bitmaps.remove(0);
				totalBitmapSize -= bmp.getHeight()*bmp.getRowBytes();
				total -= bmp.getHeight()*bmp.getWidth()*4;
				bmp.recycle();
			}
		}
	}
	
	/**
	 * Writes to a _TEMP file and renames it over the live name, so a partly written index never
	 * replaces the old one. Nothing is written when entries is empty, leaving any earlier index in
	 * place. Line one is serverName when given, then one tab-separated name, checksum and hash
	 * line per clean entry.
	 */
	public void writeIndex(String serverName){
		try{
			if(entries.size() > 0){
				PrintWriter pw = new PrintWriter(new OutputStreamWriter(
						host.openOutput(FILE_PREFIX+INDEX_BASE+"_TEMP")));
				if(serverName != null){
					pw.println(serverName);
				}

				for(Iterator j = entries.values().iterator(); j.hasNext(); ){
					ImageResource image = (ImageResource) j.next();
					if(image.isDirty()){
						// Don't write out entries that were unable to be downloaded
						continue;
					}
					pw.println(image.getName() + "\t" + image.getChecksum() + "\t" + image.getHash());
				}
				
				pw.close();
				host.renameFile(FILE_PREFIX+INDEX_BASE+"_TEMP", FILE_PREFIX+INDEX_BASE);
			}
		}catch(FileNotFoundException e){
			Log.w("Problem doing final update to local index.txt", e);
		}
	}
	
	/**
	 * Downloads only when the image is dirty; the file name falls back to name plus ".png" and is
	 * appended to ServerConfig.contentUrl. On success the temp copy is renamed into place and
	 * dirty and prefetched are cleared, so a later failure can queue it again. On IOException the
	 * image stays dirty, so writeIndex keeps it out of the index.
	 */
	void retrieveBitmapFromUrl(ImageResource image){
		boolean firstTime = image.isDirty();
		
		try{
			if(firstTime){
				String imageFile = image.getFile();
				if(imageFile == null){
					imageFile = image.getName() + ".png";
				}
		    	URL url = new URL(ServerConfig.contentUrl + imageFile);
		    	URLConnection conn = url.openConnection();			
	            
				InputStream is = conn.getInputStream();
				try{
		            // Written under a _TEMP name and renamed, as the index is, so no reader sees half a file.
		            FileOutputStream fos = host.openOutput(FILE_PREFIX + image.getName() + "_TEMP");
		            // Copies in 10KB chunks until read returns -1.
		            byte[] buffer = new byte[1024*10];
		            while(true){
		            	int read = is.read(buffer);
		            	if(read < 0){
		            		break;
		            	}
		            	fos.write(buffer, 0, read);
		            }
		            fos.close();
				}finally{
					is.close();
				}
	            host.renameFile(FILE_PREFIX + image.getName() + "_TEMP", FILE_PREFIX + image.getName());
	            
	            image.setDirty(false);
	            image.setPrefetched(false);
            }
		}catch(IOException e){
        		Log.w("Problem downloading image for " + image.getFile(), e);
		}
	}
	
	public void start(){
		// Cleared before the thread check; because threadStarted is never reset here, a start
		// after stop only clears this flag.
		stopped.set(false);
		try{
			// Ensure only ever 1 thread running
			if(!threadStarted.getAndSet(true)){
				new IndexDownloadThread(this).start();
			}
		}catch(Exception e){
			Log.w(TAG, "Unable to start download thread", e);
		}
	}
	
	public void stop(){
		stopped.set(true);
	}
	
	/**
	 * Recycles and drops every bitmap and empties entries and both queues.
	 */
	public void clearCache() {
		for(Iterator j = bitmaps.iterator(); j.hasNext();){
			Bitmap bmp = (Bitmap) j.next();
			bmp.recycle();
		}
		bitmaps.clear();
		entries.clear();
		downloadQueue.clear();
		pending.clear();
	}
	
	/**
	 * Lazy lookup: an empty hash gives emptyImage and an unknown one unknownImage. A known image
	 * with no drawable is loaded under its lock, falling back to unknownImage when loading leaves
	 * it null. A null hash throws NullPointerException.
	 */
	Renderable findImage(String hash) {
		if(hash.length() == 0){
			return emptyImage;
		}
		
		ImageResource image = entries.get(hash);
		
		if(image == null){
			return unknownImage;
		}
		
		synchronized(image){
			if(image.getDrawable() == null){
				loadImage(image, true);
				if(image.getDrawable() == null){
					return unknownImage;
				}else{
					return image.getDrawable();
				}
			}else{
				return image.getDrawable();
			}
		}
	}
	
	public void attach(Activity activity){
		
	}
	
	/**
	 * Recycles bitmaps over the 102400-byte estimate, the ones loadImage refuses to evict, and
	 * clears overCap so loading resumes.
	 */
	public void trimOversized(){
		for(Iterator j = bitmaps.iterator(); j.hasNext();) {
			Bitmap bmp = (Bitmap) j.next();
			if(bmp.getWidth()*bmp.getHeight()*4 > 1024*100){
				bmp.recycle();
				j.remove();
			}
		}
		overCap = false;
	}
	
	/**
	 * Recycles every held bitmap and clears overCap; loadImage calls it as its first
	 * OutOfMemoryError fallback.
	 */
	public void releaseBitmaps(){
		while(!bitmaps.isEmpty()){
			Bitmap bmp = (Bitmap) bitmaps.remove(0);
			bmp.recycle();
		}
		overCap = false;
	}
}
