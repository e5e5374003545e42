// Stand-in for the decision platform's com.fr.decision.webservice.interceptor.handler.HyperlinkGenerator:
// a hyperlink jump from a source template to a target, for which a token is issued.
package com.fr.decision.webservice.interceptor.handler;

import com.fr.decision.webservice.bean.template.TemplateProductType;

public class HyperlinkGenerator {

    private final String hyperlink;
    private final TemplateProductType productType;
    private final String source;
    private final String to;
    private String digitalSignature;

    public HyperlinkGenerator(String hyperlink, TemplateProductType productType, String source, String to) {
        this.hyperlink = hyperlink;
        this.productType = productType;
        this.source = source;
        this.to = to;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public TemplateProductType getProductType() {
        return productType;
    }

    public String getSource() {
        return source;
    }

    public String getTo() {
        return to;
    }

    public String getDigitalSignature() {
        return digitalSignature;
    }

    public void setDigitalSignature(String digitalSignature) {
        this.digitalSignature = digitalSignature;
    }
}
