/*
 * Holds shared string keys: a body tag that marks stored honeypot records, and three locale keys
 * for column titles.
 */
package com.solberix.honeypot.constant;

public class BILogHoneypotConstants {
    public static final String LOG_HONEYPOT = "BI-Log_Honeypot";
    public static final String HONEYPOT_TYPE = "BI-Basic_Honeypot_Id";
    public static final String LOG_START_TIME = "BI-Basic_Log_Start_Time";
    public static final String ERROR_CODE = "BI-Basic_Error_Code";
}
