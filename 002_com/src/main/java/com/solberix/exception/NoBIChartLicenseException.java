/*
 * License exception with code 61100004. Each constructor sets the code after super, because
 * RuntimeEngineException's constructors first reset it to 62400001.
 */
package com.solberix.exception;

public class NoBIChartLicenseException extends RuntimeEngineException {
    public NoBIChartLicenseException(String msg){
        super(msg);
        this.setErrorCode(61100004);
    }
    public NoBIChartLicenseException(){
        super();
        this.setErrorCode(61100004);
    }

    public NoBIChartLicenseException(Exception e){
        super(e);
        this.setErrorCode(61100004);
    }
}
