/*
 * Operations a caller invokes on a view: title, progress, events, resetting and hiding.
 */
package app.ui.callback;

public interface ViewCallbacks {

	void setTitle(String title);

	void setProgress(int progress);

	void handleEvent(Event tar);

	void reset();

	void dismiss();

	void clear();

	void hide();
}
