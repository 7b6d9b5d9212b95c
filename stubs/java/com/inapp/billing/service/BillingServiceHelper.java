// Stand-in for the Play in-app billing library/service (billing is not rebuilt); it answers unpaid.
// The role of the billing service's binder interface: only a type here, with no calls.
package com.inapp.billing.service;

public interface BillingServiceHelper {
}
