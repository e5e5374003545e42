// Stand-in for the decision platform's com.fr.decision.authority.base.constant.type.authority.ViewAuthorityType:
// the authority to view (number 1).
package com.fr.decision.authority.base.constant.type.authority;

public class ViewAuthorityType extends AuthorityType {

    public static final AuthorityType TYPE = register(new ViewAuthorityType());

    private ViewAuthorityType() {
        super(1);
    }
}
