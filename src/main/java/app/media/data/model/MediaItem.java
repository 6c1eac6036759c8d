/*
 * A plain data record for one media entry: image link and its cache key, media link, title and
 * type.
 */
package app.media.data.model;

public class MediaItem {
    public String imgLink;
    public String imgCacheKey;
    public String mediaLink;
    public String title;
    /** "image", "video" or "audio". */
    public String type;
}
