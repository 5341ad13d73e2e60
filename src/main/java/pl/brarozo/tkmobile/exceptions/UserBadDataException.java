/*
 * Unchecked exception for rejected user input that carries the offending value, the field name and
 * the expected data type beside the message.
 */
package pl.brarozo.tkmobile.exceptions;

public class UserBadDataException  extends RuntimeException {

    private String value;
    private String name;
    private String dataType;

    /**
     * Leaves value, name and dataType null, while the message-only constructor sets them to empty
     * strings.
     */
    public UserBadDataException(){ }

    public UserBadDataException(String message)
    {
        super(message);
        value="";
        name="";
        dataType="";
    }

    public UserBadDataException(String value, String name, String dataType, String message){
        super(message);
        this.value = value;
        this.name = name;
        this.dataType = dataType;
    }

    public String getValue(){
        return value;
    }

    public String getName(){
        return name;
    }

    public String getDataType(){
        return dataType;
    }

}
