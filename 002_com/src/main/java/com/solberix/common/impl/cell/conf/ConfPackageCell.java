/*
 * Gives the package cell base class its configuration-backed read and save providers. Each cell
 * creates one of each when it is built and returns those same instances on every call.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.common.impl.cell.AbstractPackageModifyCell;
import com.solberix.common.impl.cell.pack.PackageCellConfProvider;
import com.solberix.common.impl.cell.pack.PackageCellSaveProvider;

/**
 * The package cell over the business configuration kept by ConfManager.
 */
public class ConfPackageCell extends AbstractPackageModifyCell {
    private final PackageCellConfProvider provider = new ConfPackageCellConfProvider();
    private final PackageCellSaveProvider saver = new ConfPackageCellSaveProvider();

    @Override
    protected PackageCellConfProvider getProvider() {
        return provider;
    }

    @Override
    protected PackageCellSaveProvider getSaver() {
        return saver;
    }
}
