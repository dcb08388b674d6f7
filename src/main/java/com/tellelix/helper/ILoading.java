package com.tellelix.helper;

/**
 * Something that shows work in progress.
 */
public interface ILoading {
    void startLoading();

    void stopLoading();
}
