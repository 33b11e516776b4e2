/*
 * One stage of a GameContext. The context asks isActive() and calls enter(), which runs onEnter
 * only until one call returns. The stage itself calls complete() to let the context move on.
 */
package es.selrovel.base.auto;

import es.selrovel.util.Logger;

public abstract class GameState<T extends GameContext> {
    
    private boolean entered = false;
    private boolean completed = false;
    protected final T context;

    public GameState(T context) {
        this.context = context;
    }

    public abstract boolean isActive();

    protected abstract void onEnter();

    protected final void complete() {
        this.completed = true;
        // %S prints the class name in upper case.
        Logger.info("COMPLETED %S",  getClass().getSimpleName());
    }

    public void enter() {
        // entered is set only after onEnter returns, so if onEnter throws, it runs again on the
        // next call.
        if(!entered) {
            onEnter();
            entered = true;
        }
    }

    public boolean isCompleted() {
        return completed;
    }
}
