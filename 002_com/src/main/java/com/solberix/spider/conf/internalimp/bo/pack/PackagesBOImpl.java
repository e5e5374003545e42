/*
 * Builds and lists PackageBO objects that share one config bundle. Every call creates fresh
 * PackageBOImpl instances, each holding its own snapshots read at creation, and nothing is cached
 * here. Lists come from either the common or the analysis package session.
 */
package com.solberix.spider.conf.internalimp.bo.pack;

import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.pack.PackagesBO;

import java.util.List;
import java.util.stream.Collectors;

public class PackagesBOImpl implements PackagesBO {
    private SessionConfigBundle configBundle;

    public PackagesBOImpl(SessionConfigBundle configBundle) {
        this.configBundle = configBundle;
    }

    @Override
    public PackageBO pack(String packageId) {
        return new PackageBOImpl(packageId, configBundle);
    }

    @Override
    public PackageBO pack(PackageInfo packageInfo) {
        // The given info becomes the common snapshot without a session lookup; the analysis
        // snapshot is still read by its id.
        return new PackageBOImpl(packageInfo, configBundle);
    }

    @Override
    public List<PackageBO> getAllPackageBO() {
        List<PackageInfo> packageInfos = configBundle.getManagerBundle().getCommon().getPackageSession().getAllPackages();
        return packageInfos.stream().map(this::pack).collect(Collectors.toList());
    }

    @Override
    public List<PackageBO> getAllPackageBOForAnalysis() {
        List<PackageInfo> packageInfos = configBundle.getManagerBundle().getAnalysis().getPackageSession().getAllPackages();
        // Analysis infos go through the same constructor, so on these objects getPackageInfo
        // returns the analysis copy.
        return packageInfos.stream().map(this::pack).collect(Collectors.toList());
    }

    @Override
    public PackageBO getPackageBOByName(String packageName) {
        PackageInfo packageByName = configBundle.getManagerBundle().getCommon().getPackageSession().getPackageByName(packageName);
        // A missing name still returns a PackageBO, built from an empty id, instead of null;
        // callers can tell by getPackageInfo or isConfigExist.
        return (null == packageByName) ? pack("") : pack(packageByName);
    }

    @Override
    public List<PackageInfo> getAllPackageInfo() {
        return configBundle.getManagerBundle().getCommon().getPackageSession().getAllPackages();
    }

    @Override
    public List<PackageInfo> getAllPackageInfoForAnalysis() {
        return configBundle.getManagerBundle().getAnalysis().getPackageSession().getAllPackages();
    }
}
