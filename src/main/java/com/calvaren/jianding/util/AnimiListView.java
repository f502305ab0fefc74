/*
 * Subclasses ListView and adds only a constructor that passes the context through.
 */
package com.calvaren.jianding.util;

import android.content.Context;
import android.widget.ListView;

public class AnimiListView extends ListView {
	public AnimiListView(Context context) {
		super(context);
	}
}
