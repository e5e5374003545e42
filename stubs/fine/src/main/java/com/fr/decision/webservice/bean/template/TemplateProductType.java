// Stand-in for the decision platform's com.fr.decision.webservice.bean.template.TemplateProductType:
// the product a template belongs to.
package com.fr.decision.webservice.bean.template;

public enum TemplateProductType {
    DECISION, FINE_BI
}
