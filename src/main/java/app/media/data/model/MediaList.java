/*
 * Wraps a list of media items that starts empty rather than null.
 */
package app.media.data.model;

import java.util.ArrayList;

public class MediaList {
    public ArrayList<MediaItem> items = new ArrayList<>();
}
