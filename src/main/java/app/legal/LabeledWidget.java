/*
 * Adds no behaviour; it passes the context and label straight to BaseWidget.
 */
package app.legal;

import android.content.Context;

import app.base.BaseWidget;

public class LabeledWidget extends BaseWidget {
    public LabeledWidget(Context context, String label) {
        super(context, label);
    }
}
