/*
 * A deprecated Base subclass that shows its message with L.alert on a view.
 */
package dev.misaren.yell.api.model;

import android.view.View;

import dev.misaren.yell.service.L;

@Deprecated
public class BadRequest extends Base {

	public void alert(View v) {
		L.alert(message, v);
	}
}
