/*
 * Unchecked exception naming the missing item; it has no message, so getMessage returns null.
 */
package pl.brarozo.tkmobile.exceptions;

public class UserNoDataException extends RuntimeException {

    private String name;

    public UserNoDataException(String name){
        this.name=name;
    }

    public String getName(){
        return name;
    }

}
