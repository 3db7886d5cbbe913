// Stand-in for the MVP base of the app's closed common module: a presenter holds its model and the view attached to it.
package com.brirator.mvp;

public abstract class MvpPresenter<V, M> {

    protected M model;
    private V view;

    public MvpPresenter(M model) {
        this.model = model;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Null while no view is attached.
     */
    public V getView() {
        return view;
    }
}
