/*
 * Entry point for reaching packages: looks one up by id, by PackageInfo or by name, and lists all
 * of them as PackageBO objects or as PackageInfo, each list with a ForAnalysis variant.
 */
package com.solberix.spider.conf.structure.bo.pack;

import com.solberix.spider.common.api.structure.pack.PackageInfo;

import java.util.List;

public interface PackagesBO {


    /**
     * 获取某个包的对象实例
     */
    PackageBO pack(String packageId);

    PackageBO pack(PackageInfo packageInfo);


    /**
     * 获取所有包的对象实例
     */
    List<PackageBO> getAllPackageBO();

    List<PackageBO> getAllPackageBOForAnalysis();

    PackageBO getPackageBOByName(String name);
    /**
     * 获取所有包的信息包装类
     */
    List<PackageInfo> getAllPackageInfo();

    List<PackageInfo> getAllPackageInfoForAnalysis();

}
