package com.tellelix.mvp;

/**
 * A presenter that its host releases when the host is destroyed.
 */
public interface IPresenter {

    void unSubscribe();
}
