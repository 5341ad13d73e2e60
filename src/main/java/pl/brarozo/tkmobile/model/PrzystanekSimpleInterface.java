/*
 * Lets code treat stops from the course and carrier lists the same way.
 */
package pl.brarozo.tkmobile.model;

/**
 * What a stop of a course and a stop of a carrier share.
 */
public interface PrzystanekSimpleInterface {
    Long getPrzystanekId();

    Long getKursId();

    String getNazwa();

    String getStrefa();
}
