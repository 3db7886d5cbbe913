package com.solmefen.easybrowser.base;

/**
 * One page of a paged list, with the same code and msg as BaseListBean; past the last page msg is
 * empty.
 */
public class BaseListPageBean<T> extends BaseListBean<T> {
}
