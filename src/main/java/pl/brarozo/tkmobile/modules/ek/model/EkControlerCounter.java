/*
 * Holds two public int counters that start at zero and have no behaviour of their own.
 */
package pl.brarozo.tkmobile.modules.ek.model;

public class EkControlerCounter {
    public int controlerCount;
    public int szkolControlerCount;
}
