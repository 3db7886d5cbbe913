package com.solmefen.easybrowser.base;

/**
 * Base of the list items that Gson builds. It keeps the implicit no-arg constructor, so Gson
 * constructs the items and their field initialisers run.
 */
public class DataBean {
}
