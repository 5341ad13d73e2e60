/*
 * Names three states an unlock request can be in; no behavior.
 */
package pl.brarozo.tkmobile.modules.appunlock;

public enum UnlockRequestStatusEnum {
    REQUEST_DONE, UNLOCKED, WAITING_FOR_UNLOCK
}
