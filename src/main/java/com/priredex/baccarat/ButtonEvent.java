/*
 * Button event kinds, each with a fixed int code, 0 through 6 in declaration order.
 */
package com.priredex.baccarat;

public enum ButtonEvent {
	E_BTNEVENT_NONE(0),
	E_BTNEVENT_2IMAGE(1),
	E_BTNEVENT_MOVE(2),
	E_BTNEVENT_TOUCH_W_MOVE(3),
	E_BTNEVENT_TOUCH_MOVE(4),
	E_BTNEVENT_SWING(5),
	E_BTNEVENT_MAX(6);
	private final int value;
	ButtonEvent(final int _value) {
		value = _value;
	}
}
