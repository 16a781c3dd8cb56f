/*
 * A marker type with no methods, passed to ViewCallbacks.handleEvent.
 */
package app.ui.callback;

public interface Event {

}
