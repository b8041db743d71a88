/*
 * Declares two setters for attaching an empty view: a public one and an internal one.
 */
package cn.dordefen.square.refreashtabview.refreash;

import android.view.View;

public interface EmptyViewMethodAccessor {
	void setEmptyView(View emptyView);
	void setEmptyViewInternal(View emptyView);
}
