/*
 * Holds four values: an int finish rate, int Write and Attestation values and a help text; fields
 * start at 0 or null and are read and written unchanged.
 */
package com.valleza.cardbabyclient.model;

public class CreditToMoneyInfo {
    private int FinishRate;
    private int Write;
    private String HelpInfo;
    private int Attestation;

    public int getFinishRate() {
        return FinishRate;
    }

    public void setFinishRate(int finishRate) {
        FinishRate = finishRate;
    }

    public int getWrite() {
        return Write;
    }

    public void setWrite(int write) {
        Write = write;
    }

    public String getHelpInfo() {
        return HelpInfo;
    }

    public void setHelpInfo(String helpInfo) {
        HelpInfo = helpInfo;
    }

    public int getAttestation() {
        return Attestation;
    }

    public void setAttestation(int attestation) {
        Attestation = attestation;
    }
}
