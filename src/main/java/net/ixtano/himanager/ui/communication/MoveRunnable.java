package net.ixtano.himanager.ui.communication;

/**
 * Runnable to save the moved location's data.
 *
 */
class MoveRunnable implements Runnable {
    final FloatTouchListener listener;
    MoveRunnable(FloatTouchListener paramFloatTouchListener) {
        listener = paramFloatTouchListener;
    }

    @Override
    public void run() {
        // The on-screen position is read when this runs, which may be after further moves.
        listener.view.saveLocation();
    }
}
