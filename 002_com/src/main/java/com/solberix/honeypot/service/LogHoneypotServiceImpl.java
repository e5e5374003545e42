/*
 * Passes each call straight to one DAO instance, adding no logic of its own.
 */
package com.solberix.honeypot.service;

import com.solberix.honeypot.dao.LogHoneypotDAO;
import com.solberix.honeypot.dao.LogHoneypotDAOImpl;
import com.solberix.honeypot.entity.LogHoneypotItem;

import java.util.List;

public class LogHoneypotServiceImpl implements LogHoneypotService {
    /**
     * Each service instance makes its own DAO; the DAO keeps no instance state, so every copy goes
     * through the same static metric registry.
     */
    private LogHoneypotDAO<LogHoneypotItem> logHoneypotDAO = new LogHoneypotDAOImpl();

    @Override
    public void record(LogHoneypotItem logHoneypotItem) {
        logHoneypotDAO.recordHoneypotItem(logHoneypotItem);
    }

    @Override
    public void record(LogHoneypotItem... logHoneypotItems) {
        logHoneypotDAO.recordHoneypotItem(logHoneypotItems);
    }

    @Override
    public List<LogHoneypotItem> getHoneypotItems() {
        // Returns whatever the DAO gives, including null when the registry returns no FocusPoints.
        return logHoneypotDAO.getHoneypotItems();
    }

    @Override
    public List<LogHoneypotItem> getHoneypotItems(long startTime, long endTime) {
        // Start is inclusive and end exclusive, as in the DAO query.
        return logHoneypotDAO.getHoneypotItems(startTime, endTime);
    }
}
