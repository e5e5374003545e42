/*
 * Maps a honeypot record between three forms: this bean with id, start time in epoch milliseconds
 * and error code; the metric registry's FocusPoint; and a row of display values. Toward a
 * FocusPoint, the id and error code become its id and text, the start time its time, and the body
 * is set to the log honeypot tag so reads can find it again; the reverse copies id, time and text
 * back. Display rows keep the order id, start time, error code, and the localized column titles
 * follow the same order.
 */
package com.solberix.honeypot.entity;

import com.solberix.honeypot.constant.BILogHoneypotConstants;
import com.fr.intelli.record.FocusPoint;
import com.fr.intelli.record.Original;
import com.fr.locale.InterProvider;
import com.fr.locale.InterProviderFactory;
import com.fr.third.javax.persistence.Column;
import com.fr.third.javax.persistence.Entity;
import com.fr.third.javax.persistence.Table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@Entity
@Table(name = "fine_intelli_log_honeypot")
public class LogHoneypotItem {
    @Column(name = "id")
    private String id;
    @Column(name = "startTime")
    private Long startTime;
    @Column(name = "errorCode")
    private String errorCode;
    /**
     * Pattern for the display time, to the second, formatted in the default time zone.
     */
    private static final String DATAFORMAT = "yyyy-MM-dd HH:mm:ss";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Titles are in the same order as asList, which lets asDisplayList find the time column by its
     * title.
     */
    public static List<String> getColumnName() {
        InterProvider provider = InterProviderFactory.getProvider();
        return Arrays.asList(provider.getLocText(BILogHoneypotConstants.HONEYPOT_TYPE),
                provider.getLocText(BILogHoneypotConstants.LOG_START_TIME),
                provider.getLocText(BILogHoneypotConstants.ERROR_CODE));
    }

    public List<Object> asDisplayList() {
        String time = "";
        // A start time of 0 leaves the time cell as an empty string instead of showing the epoch
        // moment.
        if (getStartTime() != 0) {
            Date ss = new Date(getStartTime());
            // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe, across threads.
            SimpleDateFormat format0 = new SimpleDateFormat(DATAFORMAT);
            time = format0.format(ss.getTime());
        }
        // The list from Arrays.asList is fixed-size, so set works on it while add or remove would
        // throw.
        List<Object> ret = this.asList();
        InterProvider provider = InterProviderFactory.getProvider();
        // With titles ordered id, start time, error code this finds index 1, and the raw
        // milliseconds there are replaced by the formatted string.
        int index = getColumnName().indexOf(provider.getLocText(BILogHoneypotConstants.LOG_START_TIME));
        ret.set(index, time);
        return ret;
    }

    public static LogHoneypotItem convert2LogHoneypotItem(FocusPoint focusPoint) {
        LogHoneypotItem honeypotItem = new LogHoneypotItem();
        honeypotItem.setId(focusPoint.getId());
        // The FocusPoint time is a Date; getTime turns it into epoch milliseconds.
        honeypotItem.setStartTime(focusPoint.getTime().getTime());
        honeypotItem.setErrorCode(focusPoint.getText());
        return honeypotItem;
    }

    public static List<LogHoneypotItem> convert2LogHoneypotItems(List<FocusPoint> focusPoints) {
        List<LogHoneypotItem> honeypotItems = new ArrayList<>();
        for (FocusPoint focusPoint : focusPoints) {
            LogHoneypotItem honeypotItem = convert2LogHoneypotItem(focusPoint);
            honeypotItems.add(honeypotItem);
        }
        return honeypotItems;
    }

    public static FocusPoint convert2FocusPoint(LogHoneypotItem item) {
        // The error code travels as the FocusPoint text, which convert2LogHoneypotItem reads back
        // as the error code.
        FocusPoint focusPoint = FocusPoint.create(item.getId(), item.getErrorCode(), Original.BI, null);
        focusPoint.setTime(new Date(item.getStartTime()));
        // The DAO filter checks this body on read; without it the stored record would not be
        // returned.
        focusPoint.setBody(BILogHoneypotConstants.LOG_HONEYPOT);
        return focusPoint;
    }

    public List<Object> asList() {
        // This order fixes the column order for display rows and titles.
        return Arrays.asList(
                id,
                startTime,
                errorCode
        );
    }
}
