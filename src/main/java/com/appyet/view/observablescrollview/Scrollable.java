/*
 * Implemented by views that report their scrolling to an ObservableScrollViewCallbacks listener.
 */
package com.appyet.view.observablescrollview;

public interface Scrollable {
    void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);
}
