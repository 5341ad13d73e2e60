// Stand-in for the label printer vendor's SDK: a hierarchical state machine run on the main thread.
// A state's parent is the state with its lowest non-zero hex digit cleared (0x20100100 ->
// 0x20100000 -> 0x20000000 -> none). A message goes to the current state, then to its parents
// while they answer 0.
package com.syrovia.common;

import com.syrovia.view.MainHandler;

public abstract class StateMachine {
    public static final int MSG_ENTER = 0x7F0000F1;
    public static final int MSG_EXIT = 0x7F0000F2;
    public static final int MSG_TIMEOUT = 0x7F0000F3;
    public static final int MSG_DELAY = 0x7F0000F4;
    public static final int MSG_WATCHDOG = 0x7F0000F6;

    // A message to be delivered later, on the main thread
    public static class Event {
        final int what;
        final int arg;
        final Object obj;

        protected Event(int what, int arg, Object obj) {
            this.what = what;
            this.arg = arg;
            this.obj = obj;
        }
    }

    protected final String name;
    protected int stepIndex;
    private int state;
    private final Runnable timeout = () -> sendMessage(MSG_TIMEOUT, 0, null);
    private final Runnable delay = () -> sendMessage(MSG_DELAY, 0, null);
    private final Runnable watchdog = () -> sendMessage(MSG_WATCHDOG, 0, null);

    protected StateMachine(String name) {
        this.name = name;
    }

    // Answers non-zero when the message was handled
    public abstract int handleMessage(int state, int msg, int arg, Object obj);

    private static int parentOf(int state) {
        for (int shift = 0; shift < 32; shift += 4) {
            if ((state & (0xF << shift)) != 0)
                return state & ~(0xF << shift);
        }
        return 0;
    }

    // Exits from the current state up to the common ancestor, then enters down to the new one
    protected final synchronized void setState(int newState) {
        int common = 0;
        for (int a = state; a != 0 && common == 0; a = parentOf(a)) {
            for (int b = newState; b != 0; b = parentOf(b)) {
                if (a == b) {
                    common = a;
                    break;
                }
            }
        }
        for (int s = state; s != common; s = parentOf(s))
            handleMessage(s, MSG_EXIT, 0, null);
        state = newState;
        enter(common, newState);
    }

    private void enter(int from, int to) {
        if (to == from)
            return;
        enter(from, parentOf(to));
        handleMessage(to, MSG_ENTER, 0, null);
    }

    // Synchronous; 0 when no state handled it
    public final synchronized int sendMessage(int msg, int arg, Object obj) {
        for (int s = state; s != 0; s = parentOf(s)) {
            int result = handleMessage(s, msg, arg, obj);
            if (result != 0)
                return result;
        }
        return 0;
    }

    protected final void postEvent(Event event) {
        MainHandler.get().post(() -> sendMessage(event.what, event.arg, event.obj));
    }

    private static void start(Runnable timer, long ms) {
        MainHandler.get().removeCallbacks(timer);
        MainHandler.get().postDelayed(timer, ms);
    }

    protected final void startTimeout(long ms) {
        start(timeout, ms);
    }

    protected final void stopTimeout() {
        MainHandler.get().removeCallbacks(timeout);
    }

    protected final void startDelay(long ms) {
        start(delay, ms);
    }

    protected final void stopDelay() {
        MainHandler.get().removeCallbacks(delay);
    }

    protected final void startWatchdog(long ms) {
        start(watchdog, ms);
    }

    protected final void stopWatchdog() {
        MainHandler.get().removeCallbacks(watchdog);
    }
}
