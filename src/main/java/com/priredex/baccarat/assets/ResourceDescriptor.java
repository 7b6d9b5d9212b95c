/*
 * Mutable holder for one resource's playback settings and file location, tied for life to the
 * ResourceLoader passed at construction; every other field starts at its Java default.
 */
package com.priredex.baccarat.assets;

public final class ResourceDescriptor {
    final ResourceLoader owner;

    public boolean looping;
    public int bufferCount;
    public float volume;

    public String name;
    public String directory;
    public String fileName;

    public ResourceDescriptor(ResourceLoader owner) {
        this.owner = owner;
    }
}
