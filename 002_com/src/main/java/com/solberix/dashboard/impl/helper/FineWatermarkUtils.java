/*
 * Produces the watermark settings with their text expanded for a viewer. The user name and IP come
 * either from a request or from a given user name paired with the server IP. Each path pushes a
 * WatermarkNamespace holding those two values onto a new Calculator, and the configured text type
 * generates the final text from it. If expansion throws, the configured watermark is returned with
 * its text unexpanded and marked invalid.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.foundation.api.utils.IPFactory;
import com.fr.decision.security.WatermarkTextType;
import com.fr.decision.security.base.WatermarkNamespace;
import com.fr.decision.webservice.bean.security.WatermarkBean;
import com.fr.decision.webservice.v10.security.SecurityService;
import com.fr.script.Calculator;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;

import org.jetbrains.annotations.NotNull;

public class FineWatermarkUtils {
    public static WatermarkBean getWatermark(HttpServletRequest req) {
        try {
            return getParsedWatermarkBean(req);
        } catch (Exception e) {
            return getDefaultWatermark();
        }
    }

    public static WatermarkBean getWatermark(String userName) {
        try {
            return getParsedWatermarkBean(userName);
        } catch (Exception e) {
            return getDefaultWatermark();
        }
    }

    @NotNull
    private static WatermarkBean getDefaultWatermark() {
        WatermarkBean watermarkBean = SecurityService.getInstance().getWatermarkBean();
        watermarkBean.setValid(false);
        return watermarkBean;
    }

    @NotNull
    private static WatermarkBean getParsedWatermarkBean(String userName) {
        // With no request, the server's IP goes into the namespace in place of a client IP.
        WatermarkNamespace namespace = new WatermarkNamespace(IPFactory.INSTANCE.getServerIP(), userName);
        Calculator calculator = Calculator.createCalculator();
        calculator.pushNameSpace(namespace);
        WatermarkBean bean = SecurityService.getInstance().getWatermarkBean();
        // The bean's text type decides how its configured text is expanded against the namespace
        // values.
        String realText = WatermarkTextType.parse(bean.getTextType()).generateWaterMarkText(calculator, bean.getText());
        bean.setText(realText);
        return bean;
    }

    private static WatermarkBean getParsedWatermarkBean(HttpServletRequest req) {
        Calculator calculator = getCalculator(req);
        WatermarkBean bean = SecurityService.getInstance().getWatermarkBean();
        String realText = WatermarkTextType.parse(bean.getTextType()).generateWaterMarkText(calculator, bean.getText());
        bean.setText(realText);
        return bean;
    }

    private static Calculator getCalculator(HttpServletRequest req) {
        // A request whose user cannot be resolved gets an empty user name instead of failing, so
        // such viewers still get a watermark with their IP.
        String userName = "";
        try {
            userName = FineUserUtils.getUserByRequestCookie(req).getUserName();
        } catch (Exception e) {
        }
        String ip = WebUtils.getIpAddr(req);
        Calculator calculator = Calculator.createCalculator();
        WatermarkNamespace namespace = new WatermarkNamespace(ip, userName);
        calculator.pushNameSpace(namespace);
        return calculator;
    }
}
