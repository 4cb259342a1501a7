/*
 * Stores a new DeferredAction built around this instance in UiHooks.pendingAction.
 */
package app.ui;

import insets.DeferredAction;

public final class ServiceReceiverSetup extends DeferredAction {

    @Override
    public final void prepare() {
        UiHooks.pendingAction = new DeferredAction(this, 1);
    }
}
