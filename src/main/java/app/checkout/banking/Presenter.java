/*
 * Marker interface with no methods, handed to the view through attachPresenter.
 */
package app.checkout.banking;

public interface Presenter {}
