package com.tellelix.mvp;

/**
 * Marker for the view side of a presenter contract.
 */
public interface IView {
}
