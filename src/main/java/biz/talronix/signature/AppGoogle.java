/*
 * Application class that owns one BillingManager for a fixed yearly subscription id and forwards
 * purchase launches and price queries to it. It also names PurchaseGoogle as the purchase screen.
 */
package biz.talronix.signature;

import android.app.Activity;

import base.AppConfig;

import app.billing.BillingManager;
import app.billing.PurchaseTarget;

import biz.talronix.android.lib.playstore.PurchaseGoogle;

/**
 * This class extends {@link AppConfig} with Google Play billing support.
 */
public class AppGoogle extends AppConfig implements PurchaseTarget {

	private BillingManager subscription;

	@Override
	public void launchPurchaseFlow(final Activity activity) {
		subscription.launchPurchaseFlow(activity);
	}

	@Override
	public String getPrice() {
		return subscription.getPrice();
	}

	@Override
	public Class getPurchaseActivityClass() {
		return PurchaseGoogle.class;
	}

	/**
	 * This method initializes Google Play Store support.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		final String id = "biz.talronix.signature.yearly_subscription";
		// subscription is null until onCreate runs, so launchPurchaseFlow and getPrice rely on the
		// application being created first.
		subscription = new BillingManager(this, id);
		subscription.connect();
	}
}
