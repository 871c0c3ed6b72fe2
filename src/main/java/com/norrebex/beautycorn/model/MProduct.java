/*
 * Holds one product record in six public string fields that callers set directly; Serializable
 * lets instances pass through Java serialization.
 */
package com.norrebex.beautycorn.model;

import java.io.Serializable;

public class MProduct implements Serializable {

    public String pKey;
    public String pBarcode;
    public String pName;
    public String pJunga;
    public String pDate;
    public String pImageName;

    public MProduct(String pKey, String pBarcode, String pName, String pJunga, String pDate, String pImageName) {
        this.pKey = pKey;
        this.pBarcode = pBarcode;
        this.pName = pName;
        this.pJunga = pJunga;
        this.pDate = pDate;
        this.pImageName = pImageName;
    }
    /**
     * Leaves every field null until callers assign them.
     */
    public MProduct() {
    }

}
