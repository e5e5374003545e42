package com.solberix.common.impl.helper;

import com.solberix.spider.common.api.structure.pack.PackageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Reads the contents of a business package.
 */
public class PackageInfoDelegate {

    /**
     * The ids of the package's tables in their configured order, without gaps; a copy the caller
     * may change.
     */
    public List<String> getPackageTableIds(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.getTableIds() == null) {
            return new ArrayList<>();
        }
        // Nulls are dropped and a repeated id keeps only its first position, e.g. [a, null, b, a]
        // gives [a, b].
        return packageInfo.getTableIds().stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }
}
