/*
 * Holds two public fields that stay null until a caller assigns them; nothing checks that current
 * is one of items.
 */
package app.media.core;

import app.media.data.model.MediaItem;

import java.util.List;

/**
 * The media item being shown and the list it was chosen from.
 */
public class MediaStore {
    public MediaItem current;
    public List<MediaItem> items;
}
