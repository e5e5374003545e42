/*
 * License exception with code 61100005. The code is set after each super call, since the parent
 * constructors overwrite it with 62400001.
 */
package com.solberix.exception;

public class NoChartMapLicenseException extends RuntimeEngineException {
    public NoChartMapLicenseException(String msg){
        super(msg);
        this.setErrorCode(61100005);
    }
    public NoChartMapLicenseException(){
        super();
        this.setErrorCode(61100005);
    }

    public NoChartMapLicenseException(Exception e){
        super(e);
        this.setErrorCode(61100005);
    }
}
