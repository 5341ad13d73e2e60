/*
 * Holds one nullable buffer id, given to the constructor or changed through its setter, with no
 * no-argument constructor.
 */
package pl.brarozo.tkmobile.modules.eodk.magazyn;

public class CheckEOdkBufferResponse {

    private Integer bufferId;

    public Integer getBufferId() {
        return bufferId;
    }

    public void setBufferId(Integer bufferId) {
        this.bufferId = bufferId;
    }

    public CheckEOdkBufferResponse(Integer bufferId) {
        this.bufferId = bufferId;
    }
}
