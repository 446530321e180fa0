/*
 * Holds one image's name, hash and checksum, together with a new flag, a dirty flag, a prefetched
 * flag and its decoded Renderable. updateHash compares a freshly reported hash and marks the
 * resource dirty when the hash changed. The dirty, prefetched and drawable state is read and
 * written under the instance lock, while name, hash, checksum and updated are accessed without it.
 */
package com.galmelio.client.cache;

import com.galmelio.client.drawing.Renderable;

public class ImageResource {
    
    private static final String IMAGE_EXTENSION = ".png";

    private String checksum = "";
    private String hash = "";
    private Renderable drawable;
    private boolean prefetched;
    private final String name;
    private boolean updated;
    private boolean dirty;
    
    /**
     * Copies each string into a new instance; a null argument throws NullPointerException from
     * toCharArray.
     */
    public ImageResource(String newName, String newHash, String newChecksum, boolean isNew) {
        name = new String(newName.toCharArray());
        hash = new String(newHash.toCharArray());
        checksum = new String(newChecksum.toCharArray());
        updated = isNew;
    }
    
    /**
     * Takes the dirty flag from the caller and leaves updated false.
     */
    public ImageResource(String newName, boolean isDirty, String newFile, String newChecksum, String newHash) {
        name = new String(newName.toCharArray());
        checksum = new String(newChecksum.toCharArray());
        dirty = isDirty;
        hash = new String(newHash.toCharArray());
    }

    public String getName() {
        return name;
    }

    /**
     * Always clears updated and replaces the checksum. Only a differing hash text sets dirty and
     * stores the new hash: "a1" replaced by "b2" returns true, while the same text returns false
     * and leaves dirty as it was. The local updated shadows the field, which stays false.
     */
    public boolean updateHash(boolean force, String newFile, String newChecksum, String newHash ) {
        updated = false;
        checksum = new String(newChecksum.toCharArray());
        boolean updated = !hash.equals(newHash);
        if ( updated ) {
            dirty = true;
            hash = newHash;
        }
        return updated;
    }

    public synchronized boolean isDirty() {
        return dirty;
    }

    /**
     * The file name is the name with .png appended; a resource called icon maps to icon.png.
     */
    public String getFile() {
        return name + IMAGE_EXTENSION;
    }

    public synchronized void setDirty(boolean newDirty) {
        dirty = newDirty;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getHash() {
        return hash;
    }
    
    /**
     * updateHash calls equals on the stored hash, so it must not run while the hash is cleared.
     */
    public void clearHash() {
        hash = null;
    }

    public boolean isUpdated() {
        return updated;
    }
    
    public synchronized void setDrawable( Renderable newDrawable) {
        drawable = newDrawable;
    }
    
    public synchronized Renderable getDrawable() {
        return drawable;
    }
    
    public synchronized void setPrefetched(boolean isPrefetched) {
        prefetched = isPrefetched;
    }
    
    public synchronized boolean isPrefetched() {
        return prefetched;
    }

    public synchronized void clearDrawable() {
        drawable = null;
    }

}
