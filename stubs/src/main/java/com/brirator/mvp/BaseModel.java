// Stand-in for the MVP base of the app's closed common module: marker type of a presenter's model.
package com.brirator.mvp;

public interface BaseModel {
}
