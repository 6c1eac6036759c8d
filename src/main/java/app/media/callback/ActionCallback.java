/*
 * Declares one callback, onAction, which answers its caller with a boolean.
 */
package app.media.callback;

public interface ActionCallback {
    boolean onAction();
}
