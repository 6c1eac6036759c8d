package app.media.core;

/**
 * Names where an ad goes; AdManager.load shows the constant's name in its banner text.
 */
public enum AdPlacement {
    FeedArticleList
}
