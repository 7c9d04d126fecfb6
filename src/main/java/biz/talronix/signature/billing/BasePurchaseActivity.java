package biz.talronix.signature.billing;

import android.app.Activity;

/**
 * Base of the older purchase screens; subclasses set their layout, then call initViews to wire
 * their buttons.
 */
public abstract class BasePurchaseActivity extends Activity {

	/**
	 * Wires the views of the layout; the base layout parts need no wiring.
	 */
	protected void initViews() {
	}

	/**
	 * Receives the result of a purchase; 0 means success.
	 */
	public void onPurchaseResult(Integer result) {
	}
}
