/*
 * Generic result wrapper used both for server responses and for results of local tasks; on failure
 * data is expected to be empty and the two exception fields say why.
 */
package pl.brarozo.tkmobile.model;

/**
 * The result of a call or a task: success flag, data, and the error's message and code.
 */
public class SimpleResponse<T> {
    private Boolean success;
    private T data;
    private String exceptionMsg;
    private String exceptionCode;

    /**
     * The no-argument constructor lets Gson or callers fill the fields one by one through the
     * setters.
     */
    public SimpleResponse() {
    }

    public SimpleResponse(Boolean success, T data, String exceptionMsg, String exceptionCode) {
        this.success = success;
        this.data = data;
        this.exceptionMsg = exceptionMsg;
        this.exceptionCode = exceptionCode;
    }

    /**
     * Returns the Boolean wrapper, so callers must handle null, which stays null when the field is
     * absent.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }
}
