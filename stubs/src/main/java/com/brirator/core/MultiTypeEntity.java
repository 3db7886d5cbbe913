// Stand-in for the list-adapter library's multi-type entity: an item that names its row type.
package com.brirator.core;

public interface MultiTypeEntity {
    int getItemType();
}
