// Stand-in for the Play in-app billing library/service (billing is not rebuilt); it answers unpaid.
// The outcome of a billing call: a response code (0 = OK) and a message.
package com.priredex.billing;

public final class InventoryResult {
	public static final int RESPONSE_OK = 0;
	public static final int RESPONSE_USER_CANCELED = 1;
	public static final int RESPONSE_ITEM_NOT_OWNED = 8;

	private final int response;
	private final String message;

	public InventoryResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == RESPONSE_OK;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "InventoryResult: " + message + " (response " + response + ")";
	}
}
