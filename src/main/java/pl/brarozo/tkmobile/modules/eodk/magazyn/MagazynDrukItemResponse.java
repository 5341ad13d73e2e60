/*
 * Plain holder of a document id, a document number and a count, each nullable with its own getter
 * and setter. No constructor is declared, so only the implicit no-argument one exists.
 */
package pl.brarozo.tkmobile.modules.eodk.magazyn;

public class MagazynDrukItemResponse {

    private Integer dokId;

    private String dokNo;

    private Integer odMandateCount;

    public Integer getDokId() {
        return dokId;
    }

    public void setDokId(Integer dokId) {
        this.dokId = dokId;
    }

    public String getDokNo() {
        return dokNo;
    }

    public void setDokNo(String dokNo) {
        this.dokNo = dokNo;
    }

    public Integer getOdMandateCount() {
        return odMandateCount;
    }

    public void setOdMandateCount(Integer odMandateCount) {
        this.odMandateCount = odMandateCount;
    }


}
