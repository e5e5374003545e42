/*
 * Wraps one business package as a leaf entry of a GroupTreeNodeVO's package list; two entries are
 * equal exactly when their packages are equal.
 */
package com.solberix.common.api.vo.tree;

import com.solberix.common.api.vo.VO;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.fr.stable.AssistUtils;

public class PackageTreeNodeVO implements VO {
    private FineBusinessPackage businessPackage;

    public PackageTreeNodeVO(FineBusinessPackage businessPackage) {
        this.businessPackage = businessPackage;
    }

    public FineBusinessPackage getBusinessPackage() {
        return businessPackage;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageTreeNodeVO && AssistUtils.equals(this.businessPackage, ((PackageTreeNodeVO) o).businessPackage);
    }

    @Override
    public int hashCode() {
        // The hash depends only on the package, matching equals, so two entries for equal packages
        // collapse to one in a hash set.
        return AssistUtils.hashCode(businessPackage);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
